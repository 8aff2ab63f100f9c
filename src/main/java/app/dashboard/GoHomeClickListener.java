/*
 * Handles a click by telling the dashboard view model that the menu changed to MAIN_SCREEN while
 * the fragment's isNavigatingHome flag is set, then starts the home activity in a new task.
 */
package app.dashboard;

import android.content.Intent;
import android.view.View;

import com.priribex.meserhadashtv.ui.dashboard.DashboardFragment;

import kotlin.jvm.internal.Intrinsics;

public final class GoHomeClickListener implements View.OnClickListener {
    public final DashboardFragment fragment;

    public GoHomeClickListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        DashboardFragment dashboardFragment = this.fragment;
        Intrinsics.checkNotNullParameter(dashboardFragment, "this$0");
        // The flag is set just before notifyMenuChanged and cleared right after it, so it is true
        // only while that call runs and is already false when startActivity is called.
        dashboardFragment.isNavigatingHome = true;
        dashboardFragment.getDashboardViewModel().notifyMenuChanged(ScreenType.MAIN_SCREEN);
        dashboardFragment.isNavigatingHome = false;
        // Together with MAIN and the HOME category, this
        // opens the device home screen.
        dashboardFragment.startActivity(new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
