package app.ui.settings.listeners;

import android.view.View;

import app.dashboard.ScreenType;
import app.location.MenuViewModel;
import com.priribex.meserhadashtv.R;
import com.priribex.meserhadashtv.ui.settings.screens.AccessibilitySettingsFragment;
import app.util.UtilsKt;

/**
 * View.OnClickListener implementation that navigates from
 * [AccessibilitySettingsFragment] to the main settings screen.
 *
 * When triggered:
 * - Notifies the `MenuViewModel` about the menu change
 *   to SETTINGS_SCREEN.
 * - Navigates to the navigation dashboard screen.
 *
 * @constructor Creates an instance associated with [AccessibilitySettingsFragment].
 */
public final class AccessibilityTrackClickListener implements View.OnClickListener {
    /**
     * Reference to the [AccessibilitySettingsFragment] that owns this listener.
     */
    public final AccessibilitySettingsFragment fragment;

    /**
     * Creates a new AccessibilityTrackClickListener.
     *
     * @param fragment The [AccessibilitySettingsFragment] containing the navigation button.
     */
    public AccessibilityTrackClickListener(AccessibilitySettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Handles click events on the navigation button.
     *
     * Upon clicking:
     * - Notifies the MenuViewModel that the menu changed to SETTINGS_SCREEN.
     * - Navigates to the navigation dashboard using the global navigation action.
     *
     * @param view The view that was clicked.
     */
    @Override
    public final void onClick(View view) {
        AccessibilitySettingsFragment fragment = this.fragment;

        // The holder's value is cast to MenuViewModel; any other type throws ClassCastException
        // before the menu change or the action call.
        MenuViewModel menuViewModel = (MenuViewModel) fragment.viewModel.getValue();
        menuViewModel.notifyMenuChanged(ScreenType.SETTINGS_SCREEN);
        // Same action id as AccessibilityNavigateClickListener; the only difference is the menu
        // notification above.
        UtilsKt.findNavController(fragment).navigate(R.id.action_global_to_navigation_dashboard);
    }
}
