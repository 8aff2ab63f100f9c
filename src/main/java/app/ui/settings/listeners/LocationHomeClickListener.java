package app.ui.settings.listeners;

import android.view.View;

import app.dashboard.ScreenType;
import com.priribex.meserhadashtv.R;
import com.priribex.meserhadashtv.ui.settings.screens.LocationSettingsFragment;
import app.util.UtilsKt;

/**
 * View.OnClickListener implementation that handles navigation to the
 * settings screen from [LocationSettingsFragment].
 *
 * When triggered:
 * - It notifies the fragment's view model about the menu change to SETTINGS_SCREEN.
 * - Then navigates with the global action to the navigation dashboard.
 *
 * @constructor Creates an instance associated with [LocationSettingsFragment].
 */
public final class LocationHomeClickListener implements View.OnClickListener {
    /**
     * Reference to the [LocationSettingsFragment] that owns this listener.
     */
    public final LocationSettingsFragment fragment;

    /**
     * Creates a new LocationHomeClickListener.
     *
     * @param fragment The [LocationSettingsFragment] instance.
     */
    public LocationHomeClickListener(LocationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Handles click events on the settings button.
     *
     * Upon clicking:
     * - Notifies the view model that the menu changed to SETTINGS_SCREEN.
     * - Navigates to the navigation dashboard using the global navigation action.
     *
     * @param view The view that was clicked.
     */
    @Override
    public final void onClick(View view) {
        LocationSettingsFragment fragment = this.fragment;

        ScreenType screenType = ScreenType.SETTINGS_SCREEN;

        // Uses getNavigationViewModel, not getViewModel. The SETTINGS_SCREEN change is issued
        // before the dashboard action call; swapping the two lines reverses that order.
        fragment.getNavigationViewModel().notifyMenuChanged(screenType);
        // Same action id as the other settings listeners; only the screen type passed above tells
        // them apart.
        UtilsKt.findNavController(fragment).navigate(R.id.action_global_to_navigation_dashboard);
    }
}
