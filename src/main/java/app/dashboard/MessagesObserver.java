/*
 * Keeps the messages-and-updates row in step with the observed list of silent pushes. Each list is
 * first narrowed by the fragment's filterRecentPushes, and that result is stored on the dashboard
 * view model as pendingSilentPushes, where ShowMessagesClickListener later reads it. While the
 * fragment is in the MESSAGES section, the no-data frame and the overflow indicators follow the
 * list size. In every section a new horizontal layout manager and AlertsAdapter are bound and
 * messageCount is updated.
 */
package app.dashboard;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.location.MenuViewModel;
import app.ui.alerts.AlertsAdapter;
import app.ui.binding.MainLayoutBinding;

import com.priribex.meserhadashtv.data.silent_push.SilentPushData;
import com.priribex.meserhadashtv.ui.dashboard.DashboardFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MessagesObserver implements Observer {
    public final DashboardFragment fragment;

    public MessagesObserver(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        DashboardFragment dashboardFragment = this.fragment;
        List<SilentPushData> it = (List) obj;
        Intrinsics.checkNotNullParameter(dashboardFragment, "this$0");
        // Unlike the instructions observer, a null list is not skipped: this check throws before
        // any view is touched.
        Intrinsics.checkNotNullExpressionValue(it, "it");
        List<SilentPushData> filterRecentPushes = dashboardFragment.filterRecentPushes(it);
        MainLayoutBinding mainLayoutBinding = dashboardFragment.binding;
        Intrinsics.checkNotNull(mainLayoutBinding);
        RecyclerView rvMessagesAndUpdates = mainLayoutBinding.rvMessagesAndUpdates;
        MenuViewModel dashboardViewModel = dashboardFragment.getDashboardViewModel();
        Objects.requireNonNull(dashboardViewModel);
        Intrinsics.checkNotNullParameter(filterRecentPushes, "silentPushData");
        // The view model is updated before the section check, so pendingSilentPushes holds the
        // latest filtered list even when another section is on screen.
        dashboardViewModel.pendingSilentPushes = filterRecentPushes;
        // currentSection must already be set; if it is null, this throws after the view model has
        // been updated but before any view changes.
        DashboardFragment.Section access$getMenuType = dashboardFragment.currentSection;
        if (access$getMenuType == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menuType");
            throw null;
        } else if (access$getMenuType == DashboardFragment.Section.MESSAGES) {
            // The filtered result is cast to ArrayList here and again for the count below, so
            // filterRecentPushes must return an ArrayList or a ClassCastException follows.
            ArrayList<SilentPushData> recentPushList = (ArrayList) filterRecentPushes;
            // Both indicators start hidden (8 is View.GONE, 0 is View.VISIBLE), so a list that
            // drops to three or fewer items, or to none, shows neither of them.
            dashboardFragment.binding.itemsInBackMessagesAndUpdates.setVisibility(8);
            dashboardFragment.binding.itemsInFrontMessagesAndUpdates.setVisibility(8);
            if (recentPushList.isEmpty()) {
                MainLayoutBinding mainLayoutBinding2 = dashboardFragment.binding;
                Intrinsics.checkNotNull(mainLayoutBinding2);
                mainLayoutBinding2.noDataFoundFrame.setVisibility(0);
            } else {
                MainLayoutBinding mainLayoutBinding3 = dashboardFragment.binding;
                Intrinsics.checkNotNull(mainLayoutBinding3);
                mainLayoutBinding3.noDataFoundFrame.setVisibility(8);
                // With more than three messages, exactly one indicator shows: back in RTL, front
                // otherwise. With three or fewer, both stay hidden.
                if (recentPushList.size() > 3) {
                    if (dashboardFragment.isRtlLanguage) {
                        MainLayoutBinding mainLayoutBinding4 = dashboardFragment.binding;
                        Intrinsics.checkNotNull(mainLayoutBinding4);
                        View itemsInBackMessagesAndUpdates = mainLayoutBinding4.itemsInBackMessagesAndUpdates;
                        Intrinsics.checkNotNullExpressionValue(itemsInBackMessagesAndUpdates, "binding.itemsInBackMessagesAndUpdates");
                        itemsInBackMessagesAndUpdates.setVisibility(0);
                        MainLayoutBinding mainLayoutBinding5 = dashboardFragment.binding;
                        Intrinsics.checkNotNull(mainLayoutBinding5);
                        View itemsInFrontMessagesAndUpdates = mainLayoutBinding5.itemsInFrontMessagesAndUpdates;
                        Intrinsics.checkNotNullExpressionValue(itemsInFrontMessagesAndUpdates, "binding.itemsInFrontMessagesAndUpdates");
                        itemsInFrontMessagesAndUpdates.setVisibility(8);
                    } else {
                        MainLayoutBinding mainLayoutBinding6 = dashboardFragment.binding;
                        Intrinsics.checkNotNull(mainLayoutBinding6);
                        View itemsInBackMessagesAndUpdates2 = mainLayoutBinding6.itemsInBackMessagesAndUpdates;
                        Intrinsics.checkNotNullExpressionValue(itemsInBackMessagesAndUpdates2, "binding.itemsInBackMessagesAndUpdates");
                        itemsInBackMessagesAndUpdates2.setVisibility(8);
                        MainLayoutBinding mainLayoutBinding7 = dashboardFragment.binding;
                        Intrinsics.checkNotNull(mainLayoutBinding7);
                        View itemsInFrontMessagesAndUpdates2 = mainLayoutBinding7.itemsInFrontMessagesAndUpdates;
                        Intrinsics.checkNotNullExpressionValue(itemsInFrontMessagesAndUpdates2, "binding.itemsInFrontMessagesAndUpdates");
                        itemsInFrontMessagesAndUpdates2.setVisibility(0);
                    }
                }
            }
        }
        // Runs in every section: orientation 0 is horizontal, false keeps normal item order, and
        // both the layout manager and the adapter are replaced on each change.
        dashboardFragment.messagesLayoutManager = new LinearLayoutManager(dashboardFragment.requireContext(), 0, false);
        // The adapter gets the list returned by toList rather than the ArrayList stored in the
        // view model; the fragment keeps the adapter as messagesLogic and handles its item
        // callbacks as its listener.
        AlertsAdapter alertsAdapter = new AlertsAdapter(CollectionsKt.toList(filterRecentPushes));
        dashboardFragment.messagesLogic = alertsAdapter;
        alertsAdapter.setListener(dashboardFragment);
        rvMessagesAndUpdates.setAdapter(alertsAdapter);
        LinearLayoutManager access$getMessagesLayoutManager$p = dashboardFragment.messagesLayoutManager;
        if (access$getMessagesLayoutManager$p != null) {
            rvMessagesAndUpdates.setLayoutManager(access$getMessagesLayoutManager$p);
            // Stores the message count. ShowMessagesClickListener
            // compares it with 3 to decide on an indicator.
            dashboardFragment.messageCount = ((ArrayList) filterRecentPushes).size();
            Intrinsics.checkNotNullExpressionValue(rvMessagesAndUpdates, "binding.rvMessagesAndUpd\u2026tPushData.size\n\n        }");
            return;
        }
        // The intrinsic always throws, so the throw null after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("messagesAndUpdatesLayoutManager");
        throw null;
    }
}
