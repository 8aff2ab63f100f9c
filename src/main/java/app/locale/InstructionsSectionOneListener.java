/*
 * Rebuilds the instructions panel of InstructionsActivity for the first section on a click. It
 * links focus for the first title view, shows the section for the clicked title, clears the
 * instructions container, sets the section title, then adds one numbered InstructionHolder per row
 * Pair.
 */
package app.locale;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priribex.meserhadashtv.R;
import com.priribex.meserhadashtv.ui.activities.InstructionsActivity;

import app.ui.binding.ActivityInstructionsBinding;
import app.instruction.InstructionHolder;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for the first tab; unlike the other tabs it picks its entry with firstOrNull instead
 * of a fixed index.
 */
public final class InstructionsSectionOneListener implements View.OnClickListener {
    public final InstructionsActivity activity;
    public final TextView titleView;
    /**
     * List of section Pairs, each holding a title and a list of row Pairs; null is tolerated.
     */
    public final List sections;

    public InstructionsSectionOneListener(InstructionsActivity activity, TextView titleView, List sections) {
        this.activity = activity;
        this.titleView = titleView;
        this.sections = sections;
    }

    @Override
    public final void onClick(View view) {
        InstructionsActivity activity = this.activity;
        TextView titleView = this.titleView;
        List sections = this.sections;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(titleView, "$this_apply");
        ActivityInstructionsBinding activityInstructionsBinding = activity.binding;
        if (activityInstructionsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TextView textView = activityInstructionsBinding.tvTitleOne;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.tvTitleOne");
        activity.linkFocusNeighbors(textView);
        // The container is emptied right after this call, so rows left from another tab never stay
        // above this tab's rows.
        activity.showSectionFor(titleView);
        ((LinearLayout) activity.findCachedView(R.id.tvInstructions)).removeAllViews();
        TextView sectionTitleView = (TextView) activity.findCachedView(R.id.tvTitle);
        String title = null;
        // A null list, or an empty one, leaves the title empty and adds no rows.
        if (sections != null) {
            // Taking the first element means an empty list cannot raise IndexOutOfBoundsException
            // here, as the fixed-index get calls in the other tabs can.
            Pair section = (Pair) CollectionsKt.firstOrNull(sections);
            if (section != null) {
                title = (String) section.getFirst();
            }
        }
        // A null title becomes empty text in the TextView.
        sectionTitleView.setText(title);
        if (sections != null) {
            Pair section = (Pair) CollectionsKt.firstOrNull(sections);
            if (section != null) {
                List pairs = (List) section.getSecond();
                if (pairs != null) {
                    // Rows are numbered from 1 in list order; a null pair.first throws on toString.
                    int index = 1;
                    for (Pair pair : (Iterable<Pair>) pairs) {
                        InstructionHolder instructionHolder = new InstructionHolder(activity);
                        // Only the first element of each row Pair is shown, as a string; the
                        // second element is ignored.
                        instructionHolder.setInstructionText(pair.getFirst().toString(), String.valueOf(index));
                        index++;
                        ((LinearLayout) activity.findCachedView(R.id.tvInstructions)).addView(instructionHolder);
                    }
                }
            }
        }
    }
}
