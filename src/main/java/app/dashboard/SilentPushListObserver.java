/*
 * Rebuilds the alert-history list each time the observed pushes change. The fragment filters the
 * pushes first; while the alerts section is shown, the no-data frame and the more-items icon
 * follow the filtered count. A new horizontal adapter then gets the fragment as its layout and
 * click listener. The count and the list go to the fragment and the view model, and focus moves to
 * the alerts tab when either the list or the no-data frame is visible.
 */
package app.dashboard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alerts.AlertsAdapter;

import com.priribex.meserhadashtv.R;
import com.priribex.meserhadashtv.data.silent_push.SilentPushData;
import com.priribex.meserhadashtv.ui.dashboard.DashboardFragment;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class SilentPushListObserver implements Observer<List<SilentPushData>> {
    public final DashboardFragment fragment;

    public SilentPushListObserver(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(List<SilentPushData> it) {
        List<SilentPushData> silentPushes = fragment.filterRecentPushes(it);
        RecyclerView rvAlertHistory = fragment.binding.rvAlertHistory;

        // Outside ALERTS, the no-data frame and the icons are left untouched.
        if (fragment.currentSection == DashboardFragment.Section.ALERTS) {
            if (silentPushes.isEmpty()) {
                fragment.binding.noDataFoundFrame.setVisibility(View.VISIBLE);
            } else {
                fragment.binding.noDataFoundFrame.setVisibility(View.GONE);
                // More than three pushes shows the more-items icon: 4 shows it and 3 does not. RTL
                // uses the back icon and LTR the front one.
                if (silentPushes.size() > 3) {
                    if (fragment.isRtlLanguage) {
                        View addToAlerts = fragment.binding.itemsInBackAlertsHistory;
                        addToAlerts.setVisibility(View.VISIBLE);
                    } else {
                        View addToAlerts = fragment.binding.itemsInFrontAlertsHistory;
                        addToAlerts.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        fragment.alertCount = silentPushes.size();

        //Horizontal layout manager for the alert history
        fragment.alertsLayoutManager = new LinearLayoutManager(fragment.requireContext(), LinearLayoutManager.HORIZONTAL, false);

        //Initialize the adapter and register the fragment as its listeners
        AlertsAdapter adapter = new AlertsAdapter(CollectionsKt.toList(silentPushes));
        // The adapter is built from a copy of the filtered list, so later changes to that list do
        // not reach it.
        fragment.alertsLogic = adapter;
        adapter.layoutListener = fragment;
        adapter.clickListener = fragment;
        rvAlertHistory.setAdapter(adapter);
        rvAlertHistory.setLayoutManager(fragment.alertsLayoutManager);

        //Hand the pushes to the view model
        fragment.getDashboardViewModel().silentPushes = silentPushes;

        View alertHistoryView = (RecyclerView) fragment.findCachedViewById(R.id.rvAlertHistory);
        boolean isAnyPushAvailable = alertHistoryView.getVisibility() == View.VISIBLE;
        View noDataView = (LinearLayout) fragment.findCachedViewById(R.id.noDataFoundFrame);
        boolean isNoDataPopupVisible = noDataView.getVisibility() == View.VISIBLE;
        // Visibility is read after the updates above. The focus links are refreshed only after
        // focus has moved to the alerts tab.
        if (isAnyPushAvailable || isNoDataPopupVisible) {
            ((TextView) fragment.findCachedViewById(R.id.btnAlertsAndNews)).requestFocus();
            fragment.updateFocusLinks();
        }
    }
}
