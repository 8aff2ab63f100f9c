/*
 * Handles a click on the second instructions tab. It links focus for the second title view and
 * asks InstructionsActivity to show the section for the clicked title. It then fills the title
 * view and the instructions container from the second entry of sections. Each entry is a Pair of a
 * section title and a list of row Pairs, and each row becomes one numbered InstructionHolder.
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

public final class InstructionsSectionTwoListener implements View.OnClickListener {

    public final InstructionsActivity activity;
    public final TextView titleView;
    /**
     * Untyped list of section Pairs captured at construction; a null list clears the container and
     * leaves the title empty.
     */
    public final List sections;

    public InstructionsSectionTwoListener(InstructionsActivity activity, TextView titleView, List sections) {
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
        TextView textView = activityInstructionsBinding.tvTitleTwo;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.tvTitleTwo");
        activity.linkFocusNeighbors(textView);
        // The container is cleared right after this call and before refilling, so rows from a
        // previously clicked tab never stay in the list.
        activity.showSectionFor(titleView);
        ((LinearLayout) activity.findCachedView(R.id.tvInstructions)).removeAllViews();
        TextView sectionTitleView = (TextView) activity.findCachedView(R.id.tvTitle);
        String title = null;
        if (sections != null) {
            // Index 1 picks the second entry; a list with one entry or none throws
            // IndexOutOfBoundsException.
            Pair section = (Pair) sections.get(1);
            if (section != null) {
                title = (String) section.getFirst();
            }
        }
        // setText(null), from a null list or a null entry, leaves the title view empty.
        sectionTitleView.setText(title);
        if (sections != null) {
            Pair section = (Pair) sections.get(1);
            if (section != null) {
                List pairs = (List) section.getSecond();
                if (pairs != null) {
                    // Labels start at 1: the first pair shows "1", the second "2"; a null pair.first
                    // throws.
                    int index = 1;
                    for (Pair pair : (Iterable<Pair>) pairs) {
                        InstructionHolder instructionHolder = new InstructionHolder(activity);
                        // Only the first element of each row Pair reaches the holder, via
                        // toString; its second element is not read.
                        instructionHolder.setInstructionText(pair.getFirst().toString(), String.valueOf(index));
                        index++;
                        ((LinearLayout) activity.findCachedView(R.id.tvInstructions)).addView(instructionHolder);
                    }
                }
            }
        }

    }
}
