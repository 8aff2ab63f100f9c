/*
 * Reports the mute-warning action to the dialog's listener, then dismisses the dialog if it still
 * exists.
 */
package app.events;

import android.app.Dialog;
import android.view.View;

public final class DialogMuteWarningClickListener implements View.OnClickListener {
    public final ConfirmDialog fragment;

    public DialogMuteWarningClickListener(ConfirmDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The listener is called without a null check and before the dialog is dismissed.
        fragment.listener.onAction(AlertAction.MUTE_WARNING);
        Dialog dialog = fragment.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
