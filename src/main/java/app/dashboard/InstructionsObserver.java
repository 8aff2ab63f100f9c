/*
 * Rebuilds the emergency instructions row of the dashboard each time a new instructions list is
 * observed. On the first call it also launches SettingsCollector in the fragment's lifecycle scope
 * and keeps that job on the fragment. The fragment's currentSection decides whether the no-data
 * frame and the overflow indicators are updated. The adapter, a new horizontal layout manager and
 * instructionCount are set in every section. The fragment's binding must be non-null whenever a
 * non-null list arrives.
 */
package app.dashboard;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.MainLayoutBinding;
import app.ui.instructions.InstructionsAdapter;
import app.util.UtilsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

import com.priribex.meserhadashtv.ui.dashboard.DashboardFragment;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class InstructionsObserver implements Observer {
    public final DashboardFragment fragment;

    public InstructionsObserver(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        DashboardFragment dashboardFragment = this.fragment;
        // The observed value is cast unchecked to a raw List, so any other type throws
        // ClassCastException here.
        List it = (List) obj;
        Intrinsics.checkNotNullParameter(dashboardFragment, "this$0");
        // Start the settings collector only once
        if (dashboardFragment.instructionsRefreshJob == null) {
            // Storing the returned Job on the fragment is what makes the null check above skip
            // later launches; the coroutine runs in the fragment's lifecycle scope with the
            // default context and start mode.
            dashboardFragment.instructionsRefreshJob = kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(dashboardFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingsCollector(dashboardFragment, null));
        }
        // A null list returns at once, so the previous adapter, layout manager and
        // instructionCount stay as they were; an empty one clears the row.
        if ((it == null ? 1 : 0) == 0) {
            Intrinsics.checkNotNullExpressionValue(it, "it");
            MainLayoutBinding mainLayoutBinding = dashboardFragment.binding;
            Intrinsics.checkNotNull(mainLayoutBinding);
            RecyclerView rvEmergencyInstructions = mainLayoutBinding.rvEmergencyInstructions;
            // currentSection must be set before the first list arrives; if it is not, this
            // throws.
            DashboardFragment.Section access$getMenuType = dashboardFragment.currentSection;
            if (access$getMenuType == null) {
                Intrinsics.throwUninitializedPropertyAccessException("menuType");
                throw null;
            } else if (access$getMenuType == DashboardFragment.Section.INSTRUCTION) {
                // 8 is View.GONE and 0 is View.VISIBLE; clearing both indicators first means a
                // list that shrinks, say from 5 items to 2, leaves neither showing.
                dashboardFragment.binding.itemsInBackInstructions.setVisibility(8);
                dashboardFragment.binding.itemsInFrontMessagesInstructions.setVisibility(8);
                if (it.isEmpty()) {
                    MainLayoutBinding mainLayoutBinding2 = dashboardFragment.binding;
                    Intrinsics.checkNotNull(mainLayoutBinding2);
                    mainLayoutBinding2.noDataFoundFrame.setVisibility(0);
                } else {
                    MainLayoutBinding mainLayoutBinding3 = dashboardFragment.binding;
                    Intrinsics.checkNotNull(mainLayoutBinding3);
                    mainLayoutBinding3.noDataFoundFrame.setVisibility(8);
                    // The overflow indicator appears only with more than three items: the back one
                    // in RTL and the front one otherwise. Both were hidden above.
                    if (it.size() > 3) {
                        if (dashboardFragment.isRtlLanguage) {
                            MainLayoutBinding mainLayoutBinding4 = dashboardFragment.binding;
                            Intrinsics.checkNotNull(mainLayoutBinding4);
                            View itemsInBackInstructions = mainLayoutBinding4.itemsInBackInstructions;
                            Intrinsics.checkNotNullExpressionValue(itemsInBackInstructions, "binding.itemsInBackInstructions");
                            itemsInBackInstructions.setVisibility(0);
                        } else {
                            MainLayoutBinding mainLayoutBinding5 = dashboardFragment.binding;
                            Intrinsics.checkNotNull(mainLayoutBinding5);
                            View itemsInFrontInstructions = mainLayoutBinding5.itemsInFrontMessagesInstructions;
                            Intrinsics.checkNotNullExpressionValue(itemsInFrontInstructions, "binding.itemsInFrontMessagesInstructions");
                            itemsInFrontInstructions.setVisibility(0);
                        }
                    }
                }
            }
            // Orientation 0 is horizontal and false keeps items in normal order; the layout
            // manager and adapter are replaced on every change rather than updated in place.
            dashboardFragment.instructionsLayoutManager = new LinearLayoutManager(dashboardFragment.requireContext(), 0, false);
            InstructionsAdapter instructionsAdapter = new InstructionsAdapter(it);
            // The fragment keeps this adapter in instructionsLogic and receives its item callbacks as
            // listener.
            dashboardFragment.instructionsLogic = instructionsAdapter;
            instructionsAdapter.setListener(dashboardFragment);
            rvEmergencyInstructions.setAdapter(instructionsAdapter);
            LinearLayoutManager access$getInstructionsLayoutManager$p = dashboardFragment.instructionsLayoutManager;
            if (access$getInstructionsLayoutManager$p != null) {
                rvEmergencyInstructions.setLayoutManager(access$getInstructionsLayoutManager$p);
                // Stores the item count, not a position; a five-item list stores
                // 5.
                dashboardFragment.instructionCount = it.size();
                Intrinsics.checkNotNullExpressionValue(rvEmergencyInstructions, "binding.rvEmergencyInstr\u2026structions.size\n        }");
                return;
            }
            // throwUninitializedPropertyAccessException always throws, so the throw null after it
            // never runs; the menuType check above uses the same pattern.
            Intrinsics.throwUninitializedPropertyAccessException("instructionsLayoutManager");
            throw null;
        }
    }
}
