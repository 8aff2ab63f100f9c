/*
 * Click handler that cancels and dismisses the confirm dialog through its cancelAndDismiss method.
 */
package app.events;

import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final ConfirmDialog fragment;

    public DialogDismissClickListener(ConfirmDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.cancelAndDismiss();
    }
}
