/*
 * Observes screen-type changes and switches the dashboard between its main and settings views,
 * logging each event name first.
 */
package app.dashboard;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.priribex.meserhadashtv.ui.dashboard.DashboardFragment;

public final class MenuTypeObserver implements Observer<ScreenType> {
    public final DashboardFragment fragment;

    public MenuTypeObserver(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(ScreenType event) {
        Log.d("DASHBOARD_TAG", event.name());
        // While the fragment is navigating home, every event is logged but otherwise ignored.
        if (!fragment.isNavigatingHome) {
            switch (event) {
                case MAIN_SCREEN:
                    app.util.UtilsKt.showMainDashboard(fragment, fragment.binding);
                    break;
                case SETTINGS_SCREEN:
                    app.util.UtilsKt.showSettingsView(fragment, fragment.binding);
                    break;
                // Any other screen type falls back to the main dashboard, the same as MAIN_SCREEN.
                default:
                    app.util.UtilsKt.showMainDashboard(fragment, fragment.binding);
                    break;
            }
        }
    }
}
