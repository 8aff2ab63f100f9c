package app.ui.settings.listeners;

import android.view.View;

import com.priribex.meserhadashtv.ui.settings.screens.AccessibilitySettingsFragment;
import app.util.UtilsKt;

/**
 * View.OnClickListener implementation that handles the back button click event in the
 * [AccessibilitySettingsFragment].
 *
 * @constructor Creates an instance associated with [AccessibilitySettingsFragment].
 */
public final class AccessibilityBackClickListener implements View.OnClickListener {
    /**
     * Reference to the [AccessibilitySettingsFragment] that owns this listener.
     */
    public final AccessibilitySettingsFragment fragment;

    /**
     * Creates a new AccessibilityBackClickListener.
     *
     * @param fragment The [AccessibilitySettingsFragment] instance.
     */
    public AccessibilityBackClickListener(AccessibilitySettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Handles click events on the Back button by handing the fragment
     * to the shared back handler.
     *
     * @param view The Back button view that was clicked.
     */
    @Override
    public final void onClick(View view) {
        AccessibilitySettingsFragment fragment = this.fragment;

        // Same call as the other back listeners; unlike AccessibilityTrackClickListener, the
        // viewModel holder is never touched here.
        UtilsKt.goToHomeScreen(fragment);
    }
}
