package app.ui.settings.listeners;

import android.view.View;

import com.priribex.meserhadashtv.ui.settings.screens.AboutFragment;
import app.util.UtilsKt;

/**
 * View.OnClickListener implementation that handles the back button
 * of the [AboutFragment].
 *
 * @constructor Creates an instance associated with [AboutFragment].
 */
public final class AboutBackClickListener implements View.OnClickListener {
    /**
     * Reference to the [AboutFragment] that owns this listener.
     */
    public final AboutFragment fragment;

    /**
     * Creates a new AboutBackClickListener.
     *
     * @param fragment The [AboutFragment] that contains the back button.
     */
    public AboutBackClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Handles click events on the back button by handing the fragment
     * to the shared back handler.
     *
     * @param view The view that was clicked.
     */
    @Override
    public final void onClick(View view) {
        AboutFragment fragment = this.fragment;
        int initialIndex = AboutFragment.initialIndex;

        // Same call as the other back listeners; no menu notification is sent, unlike
        // AboutSettingsClickListener and AboutMainClickListener.
        UtilsKt.goToHomeScreen(fragment);
    }
}
