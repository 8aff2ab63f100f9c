/*
 * Handles a click on the fifth instructions tab. It links focus for the fifth title view and asks
 * InstructionsActivity to show the section for the clicked title. It then fills the title view and
 * the instructions container from the fifth entry of sections. Each entry is a Pair of a section
 * title and a list of row Pairs, and each row becomes one numbered InstructionHolder.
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

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class InstructionsSectionFiveListener implements View.OnClickListener {
    public final InstructionsActivity activity;
    public final TextView titleView;
    /**
     * Raw list of section Pairs captured at construction; a null list still clears the container
     * and leaves the title empty.
     */
    public final List sections;

    public InstructionsSectionFiveListener(InstructionsActivity activity, TextView titleView, List sections) {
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
        TextView textView = activityInstructionsBinding.tvTitleFive;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.tvTitleFive");
        activity.linkFocusNeighbors(textView);
        // After this call the container is emptied before refilling, so rows from a previously
        // clicked tab never remain above this section's rows.
        activity.showSectionFor(titleView);
        ((LinearLayout) activity.findCachedView(R.id.tvInstructions)).removeAllViews();
        TextView sectionTitleView = (TextView) activity.findCachedView(R.id.tvTitle);
        String title = null;
        if (sections != null) {
            // Index 4 is the fifth entry; a list with fewer than five entries throws
            // IndexOutOfBoundsException here.
            Pair section = (Pair) sections.get(4);
            if (section != null) {
                title = (String) section.getFirst();
            }
        }
        // A null title, from a null list or a null entry, leaves the TextView showing no text.
        sectionTitleView.setText(title);
        if (sections != null) {
            Pair section = (Pair) sections.get(4);
            if (section != null) {
                List pairs = (List) section.getSecond();
                if (pairs != null) {
                    // Numbering starts at 1 and counts every pair; a pair whose first is null throws
                    // NullPointerException.
                    int index = 1;
                    for (Pair pair : (Iterable<Pair>) pairs) {
                        InstructionHolder instructionHolder = new InstructionHolder(activity);
                        // Only the first element of each row Pair reaches the holder, as text via
                        // toString; its second element is never read.
                        instructionHolder.setInstructionText(pair.getFirst().toString(), String.valueOf(index));
                        index++;
                        ((LinearLayout) activity.findCachedView(R.id.tvInstructions)).addView(instructionHolder);
                    }
                }
            }
        }

    }
}
