package app.ui.settings.listeners;

import android.view.View;

import app.dashboard.ScreenType;
import com.priribex.meserhadashtv.R;
import com.priribex.meserhadashtv.ui.settings.screens.AboutFragment;
import app.util.UtilsKt;

/**
 * View.OnClickListener implementation that navigates back to the
 * main screen from [AboutFragment].
 *
 * When triggered:
 * - Notifies the view model about the menu change to MAIN_SCREEN.
 * - Navigates to the navigation dashboard screen.
 *
 * @constructor Creates an instance associated with [AboutFragment].
 */
public final class AboutMainClickListener implements View.OnClickListener {
    /**
     * Reference to the [AboutFragment] that owns this listener.
     */
    public final AboutFragment fragment;

    /**
     * Creates a new AboutMainClickListener.
     *
     * @param fragment The [AboutFragment] that contains the main navigation button.
     */
    public AboutMainClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Handles click events on the Main Screen button.
     *
     * Upon clicking:
     * - Notifies the view model that the menu has changed to MAIN_SCREEN.
     * - Navigates to the navigation dashboard using the global navigation action.
     *
     * @param view The view that was clicked.
     */
    @Override
    public final void onClick(View view) {
        AboutFragment fragment = this.fragment;
        int initialIndex = AboutFragment.initialIndex;

        // MAIN_SCREEN is the only difference from the About settings listeners; the action id
        // below is the same, so this screen type is all that sets this click apart.
        fragment.getViewModel().notifyMenuChanged(ScreenType.MAIN_SCREEN);
        UtilsKt.findNavController(fragment).navigate(R.id.action_global_to_navigation_dashboard);
    }
}
