/*
 * Click handler that calls the dialog's applyVolumeAndDismiss, the same path the back key takes
 * for test-sound dialogs.
 */
package app.events;

import android.view.View;

public final class DialogPlaySoundClickListener implements View.OnClickListener {
    public final ConfirmDialog fragment;

    public DialogPlaySoundClickListener(ConfirmDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.applyVolumeAndDismiss();
    }
}
