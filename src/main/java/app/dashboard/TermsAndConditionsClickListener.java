/*
 * Click listener that forwards the clicked view's id to the held fragment's navigateToSettings, so
 * one instance can serve several views and the fragment decides by id.
 */
package app.dashboard;

import android.view.View;

import com.priribex.meserhadashtv.ui.dashboard.DashboardFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Passes the clicked view's id to navigateToSettings. Its body matches the other
 * settings listeners.
 */
public final class TermsAndConditionsClickListener implements View.OnClickListener {
    public final DashboardFragment fragment;

    public TermsAndConditionsClickListener(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }

    @Override
    public final void onClick(View view) {
        DashboardFragment dashboardFragment = this.fragment;
        // Throws a null-parameter exception at click time if the listener was built with a null
        // fragment.
        Intrinsics.checkNotNullParameter(dashboardFragment, "this$0");
        dashboardFragment.navigateToSettings(view.getId());
    }
}
