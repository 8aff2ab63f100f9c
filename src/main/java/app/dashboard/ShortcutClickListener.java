/*
 * Routes a click to DashboardFragment.navigateToSettings with the clicked view's id and leaves the
 * choice of destination to the fragment.
 */
package app.dashboard;

import android.view.View;

import com.priribex.meserhadashtv.ui.dashboard.DashboardFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ShortcutClickListener implements View.OnClickListener {
    public final DashboardFragment fragment;

    public ShortcutClickListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        DashboardFragment dashboardFragment = this.fragment;
        Intrinsics.checkNotNullParameter(dashboardFragment, "this$0");
        // The fragment receives only the id; no other state of the view is passed on.
        dashboardFragment.navigateToSettings(view.getId());
    }
}
