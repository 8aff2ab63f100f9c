/*
 * Click handler for retry that cancels and dismisses the dialog, the same call the dismiss handler
 * makes.
 */
package app.events;

import android.view.View;

public final class DialogRetryClickListener implements View.OnClickListener {
    public final ConfirmDialog fragment;

    public DialogRetryClickListener(ConfirmDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.cancelAndDismiss();
    }
}
