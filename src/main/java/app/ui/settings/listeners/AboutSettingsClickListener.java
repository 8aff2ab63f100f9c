package app.ui.settings.listeners;

import android.view.View;

import app.dashboard.ScreenType;
import com.priribex.meserhadashtv.R;
import com.priribex.meserhadashtv.ui.settings.screens.AboutFragment;
import app.util.UtilsKt;

/**
 * View.OnClickListener implementation that navigates from
 * [AboutFragment] to the settings screen in the app.
 *
 * When triggered:
 * - Notifies the view model that the menu has changed to SETTINGS_SCREEN.
 * - Navigates to the navigation dashboard screen.
 *
 * @constructor Creates an instance associated with [AboutFragment].
 */
public final class AboutSettingsClickListener implements View.OnClickListener {
    /**
     * Reference to the [AboutFragment] that owns this listener.
     */
    public final AboutFragment fragment;

    /**
     * Creates a new AboutSettingsClickListener.
     *
     * @param fragment The [AboutFragment] that contains the settings button.
     */
    public AboutSettingsClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Handles click events on the Settings button.
     *
     * Upon clicking:
     * - Notifies the view model that the menu changed to SETTINGS_SCREEN.
     * - Navigates to the navigation dashboard using the global navigation action.
     *
     * @param view The view that was clicked.
     */
    @Override
    public final void onClick(View view) {
        AboutFragment fragment = this.fragment;
        int initialIndex = AboutFragment.initialIndex;

        ScreenType screenType = ScreenType.SETTINGS_SCREEN;
        // Same screen type and action id as AboutSettingsReturnClickListener, so both buttons
        // behave alike; AboutMainClickListener differs only by MAIN_SCREEN.
        fragment.getViewModel().notifyMenuChanged(screenType);
        UtilsKt.findNavController(fragment).navigate(R.id.action_global_to_navigation_dashboard);
    }
}
