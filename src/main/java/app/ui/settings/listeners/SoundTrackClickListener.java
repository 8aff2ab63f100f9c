package app.ui.settings.listeners;

import android.view.View;

import app.dashboard.ScreenType;
import com.priribex.meserhadashtv.R;
import com.priribex.meserhadashtv.ui.settings.screens.SoundSettingsFragment;
import app.util.UtilsKt;

/**
 * View.OnClickListener implementation that navigates from
 * [SoundSettingsFragment] to the main settings screen.
 *
 * When triggered:
 * - Notifies the view model about the menu change
 *   to SETTINGS_SCREEN.
 * - Navigates to the navigation dashboard screen.
 *
 * @constructor Creates an instance associated with [SoundSettingsFragment].
 */
public final class SoundTrackClickListener implements View.OnClickListener {
    /**
     * Reference to the [SoundSettingsFragment] that owns this listener.
     */
    public final SoundSettingsFragment fragment;

    /**
     * Creates a new SoundTrackClickListener.
     *
     * @param fragment The [SoundSettingsFragment] containing the navigation button.
     */
    public SoundTrackClickListener(SoundSettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Handles click events on the navigation button.
     *
     * Upon clicking:
     * - Notifies the view model that the menu changed to SETTINGS_SCREEN.
     * - Navigates to the navigation dashboard using the global navigation action.
     *
     * @param view The view that was clicked.
     */
    @Override
    public final void onClick(View view) {
        SoundSettingsFragment fragment = this.fragment;

        ScreenType screenType = ScreenType.SETTINGS_SCREEN;
        // The menu change is issued before the dashboard action, in the same order as the other
        // settings listeners.
        fragment.getViewModel().notifyMenuChanged(screenType);
        UtilsKt.findNavController(fragment).navigate(R.id.action_global_to_navigation_dashboard);
    }
}
