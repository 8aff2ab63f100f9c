/*
 * Switches the dashboard to settings: it hides the no-data frame, sets the settings focus links,
 * shows the settings view and records the section, then moves focus after a 100 ms delay.
 */
package app.dashboard;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.priribex.meserhadashtv.R;
import com.priribex.meserhadashtv.ui.dashboard.DashboardFragment;

public final class SettingsClickListener implements View.OnClickListener {
    public final DashboardFragment fragment;

    public SettingsClickListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        app.util.UtilsKt.disableFocusAndHide(fragment.binding.noDataFoundFrame);
        fragment.setSettingsFocusLinks();

        app.util.UtilsKt.showSettingsView(fragment, fragment.binding);
        // The alert list observer toggles the no-data frame only when the section is ALERTS, so
        // from here on it leaves that frame alone.
        fragment.currentSection = DashboardFragment.Section.SETTINGS;

        //Moves focus to the first settings element after 100 ms
        ((ConstraintLayout) fragment.findCachedViewById(R.id.btnChangeSoundSettings))
                .postDelayed(new SoundSettingsFocusRunnable(fragment), 100L);
    }
}
