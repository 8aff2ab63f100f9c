package app.ui.settings.listeners;

import android.view.View;

import app.dashboard.ScreenType;
import com.priribex.meserhadashtv.R;
import com.priribex.meserhadashtv.ui.settings.screens.AboutFragment;
import app.util.UtilsKt;

/**
 * View.OnClickListener implementation that allows navigation from
 * the about section back to the settings screen within [AboutFragment].
 *
 * When triggered:
 * - Notifies the view model that the menu changed to SETTINGS_SCREEN.
 * - Navigates to the navigation dashboard screen.
 *
 * @constructor Creates an instance associated with [AboutFragment].
 */
public final class AboutSettingsReturnClickListener implements View.OnClickListener {
    /**
     * Reference to the [AboutFragment] that owns this listener.
     */
    public final AboutFragment fragment;

    /**
     * Creates a new AboutSettingsReturnClickListener.
     *
     * @param fragment The [AboutFragment] that contains the return button.
     */
    public AboutSettingsReturnClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Handles click events on the Return button.
     *
     * Upon click:
     * - Notifies the view model that the menu changed to SETTINGS_SCREEN.
     * - Navigates to the navigation dashboard using the global action.
     *
     * @param view The view that was clicked.
     */
    @Override
    public final void onClick(View view) {
        AboutFragment fragment = this.fragment;
        int initialIndex = AboutFragment.initialIndex;

        // Identical to AboutSettingsClickListener: SETTINGS_SCREEN, then the dashboard action.
        // Changing one without the other makes the two buttons behave differently.
        fragment.getViewModel().notifyMenuChanged(ScreenType.SETTINGS_SCREEN);
        UtilsKt.findNavController(fragment).navigate(R.id.action_global_to_navigation_dashboard);
    }
}
