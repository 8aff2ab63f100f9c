/*
 * Handles the back key on the confirm dialog and lets every other key pass through unhandled.
 */
package app.events;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final ConfirmDialog fragment;

    public DialogKeyListener(ConfirmDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In the test-sound dialog, back applies the volume before dismissing; other dialog
            // types only dismiss, and only if the dialog exists.
            if (fragment.dialogType == AlertAction.TEST_SOUND) {
                fragment.applyVolumeAndDismiss();
            } else {
                Dialog fragmentDialog = fragment.getDialog();
                if (fragmentDialog != null) {
                    fragmentDialog.dismiss();
                }
            }
            // Returning true consumes the back event, so the dialog's default back handling does
            // not also run.
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
