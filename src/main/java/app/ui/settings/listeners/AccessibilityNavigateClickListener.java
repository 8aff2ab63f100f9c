package app.ui.settings.listeners;

import android.view.View;

import app.dashboard.ScreenType;
import com.priribex.meserhadashtv.R;
import com.priribex.meserhadashtv.ui.settings.screens.AccessibilitySettingsFragment;
import app.util.UtilsKt;

/**
 * View.OnClickListener implementation that navigates from
 * [AccessibilitySettingsFragment] to the navigation dashboard.
 *
 * When triggered:
 * - Navigates using the global navigation action.
 *
 * @constructor Creates an instance associated with [AccessibilitySettingsFragment].
 */
public final class AccessibilityNavigateClickListener implements View.OnClickListener {
    /**
     * Reference to the [AccessibilitySettingsFragment] that owns this listener.
     */
    public final AccessibilitySettingsFragment fragment;

    /**
     * Creates a new AccessibilityNavigateClickListener.
     *
     * @param fragment The [AccessibilitySettingsFragment] that contains the navigate button.
     */
    public AccessibilityNavigateClickListener(AccessibilitySettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Handles click events on the navigate button.
     *
     * Upon clicking:
     * - Navigates to the dashboard using the global navigation action.
     *
     * @param view The view that was clicked.
     */
    @Override
    public final void onClick(View view) {
        AccessibilitySettingsFragment fragment = this.fragment;

        // The dashboard opens on its settings list, as from the other settings screens.
        fragment.viewModel.getValue().notifyMenuChanged(ScreenType.SETTINGS_SCREEN);
        UtilsKt.findNavController(fragment).navigate(R.id.action_global_to_navigation_dashboard);
    }
}
