/*
 * Dismisses the confirm dialog, then reports the request-permissions action to its listener if one
 * is set.
 */
package app.events;

import android.app.Dialog;
import android.view.View;

public final class DialogRequestPermissionsClickListener implements View.OnClickListener {
    public final ConfirmDialog fragment;

    public DialogRequestPermissionsClickListener(ConfirmDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Dismissal comes first here, the reverse of the order in the mute-warning handler.
        Dialog dialog = fragment.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        DialogListener listener = fragment.listener;
        if (listener != null) {
            listener.onAction(AlertAction.REQUEST_PERMISSIONS);
        }
    }
}
