/*
 * Switches the dashboard to its alerts section when clicked. It refreshes the fragment's focus
 * links and asks the fragment whether there are alerts. It shows the no-data frame only when there
 * are none, hands the rest of the layout to UtilsKt.showAlertsSection with the same flag, and
 * finally records ALERTS as currentSection.
 */
package app.dashboard;

import android.view.View;
import android.widget.LinearLayout;

import app.ui.binding.MainLayoutBinding;
import app.util.UtilsKt;

import com.priribex.meserhadashtv.ui.dashboard.DashboardFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ShowAlertsClickListener implements View.OnClickListener {
    public final DashboardFragment fragment;

    public ShowAlertsClickListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        DashboardFragment dashboardFragment = this.fragment;
        Intrinsics.checkNotNullParameter(dashboardFragment, "this$0");
        dashboardFragment.updateFocusLinks();
        // hasAlerts is read once and used for both the no-data frame and showAlertsSection, so the
        // two cannot disagree within one click.
        boolean hasAlerts = dashboardFragment.hasAlerts();
        if (hasAlerts) {
            MainLayoutBinding mainLayoutBinding = dashboardFragment.binding;
            Intrinsics.checkNotNull(mainLayoutBinding);
            LinearLayout noDataFoundFrame = mainLayoutBinding.noDataFoundFrame;
            Intrinsics.checkNotNullExpressionValue(noDataFoundFrame, "binding.noDataFoundFrame");
            UtilsKt.disableFocusAndHide(noDataFoundFrame);
        } else {
            MainLayoutBinding mainLayoutBinding2 = dashboardFragment.binding;
            Intrinsics.checkNotNull(mainLayoutBinding2);
            LinearLayout noDataFoundFrame2 = mainLayoutBinding2.noDataFoundFrame;
            Intrinsics.checkNotNullExpressionValue(noDataFoundFrame2, "binding.noDataFoundFrame");
            UtilsKt.enableFocusAndShow(noDataFoundFrame2);
        }
        MainLayoutBinding mainLayoutBinding3 = dashboardFragment.binding;
        Intrinsics.checkNotNull(mainLayoutBinding3);
        UtilsKt.showAlertsSection(dashboardFragment, mainLayoutBinding3, hasAlerts);
        // This is set last; with ALERTS as the section, the messages and instructions observers
        // skip their indicator and no-data updates on later list changes.
        dashboardFragment.currentSection = DashboardFragment.Section.ALERTS;
    }
}
