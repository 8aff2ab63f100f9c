/*
 * Routes a menu click to the fragment's settings navigation, keyed by the clicked view's id, so
 * one instance can serve several views.
 */
package app.dashboard;

import android.view.View;

import com.priribex.meserhadashtv.ui.dashboard.DashboardFragment;

public final class MenuItemClickListener implements View.OnClickListener {
    public final DashboardFragment fragment;

    public MenuItemClickListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.navigateToSettings(v.getId());
    }
}
