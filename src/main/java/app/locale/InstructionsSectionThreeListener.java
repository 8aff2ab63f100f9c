/*
 * Handles a click on the third instructions tab. It links focus for the third title view and asks
 * InstructionsActivity to show the section for the clicked title. It then refills the title and
 * the instructions container from the third entry of sections. Each entry pairs a section title
 * with a list of row Pairs, and each row becomes one numbered InstructionHolder.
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

public final class InstructionsSectionThreeListener implements View.OnClickListener {
    public final InstructionsActivity activity;
    public final TextView titleView;
    /**
     * Section list captured at construction; null leaves the title empty and adds no rows.
     */
    public final List sections;

    public InstructionsSectionThreeListener(InstructionsActivity activity, TextView titleView, List sections) {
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
        TextView textView = activityInstructionsBinding.tvTitleThree;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.tvTitleThree");
        activity.linkFocusNeighbors(textView);
        // Clearing the container comes next, so the previous tab's rows are dropped before this
        // section's rows are added.
        activity.showSectionFor(titleView);
        ((LinearLayout) activity.findCachedView(R.id.tvInstructions)).removeAllViews();
        TextView sectionTitleView = (TextView) activity.findCachedView(R.id.tvTitle);
        String title = null;
        if (sections != null) {
            // Index 2 is the third entry; a list of two entries or fewer throws
            // IndexOutOfBoundsException.
            Pair section = (Pair) sections.get(2);
            if (section != null) {
                title = (String) section.getFirst();
            }
        }
        // A null title, from a null list or a null entry, shows as empty text.
        sectionTitleView.setText(title);
        if (sections != null) {
            Pair section = (Pair) sections.get(2);
            if (section != null) {
                List pairs = (List) section.getSecond();
                if (pairs != null) {
                    // Rows are numbered from 1, so the third pair shows "3"; a null pair.first throws
                    // on toString.
                    int index = 1;
                    for (Pair pair : (Iterable<Pair>) pairs) {
                        InstructionHolder instructionHolder = new InstructionHolder(activity);
                        // The holder receives only the pair's first element via toString; the
                        // pair's second element is never read.
                        instructionHolder.setInstructionText(pair.getFirst().toString(), String.valueOf(index));
                        index++;
                        ((LinearLayout) activity.findCachedView(R.id.tvInstructions)).addView(instructionHolder);
                    }
                }
            }
        }

    }

}
