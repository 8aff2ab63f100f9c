/*
 * Handles a click on the fourth instructions tab. It links focus for the fourth title view and
 * asks InstructionsActivity to show the section for the clicked title. It then rebuilds the title
 * and the instructions container from the fourth entry of sections. Entries are Pairs of a section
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

public final class InstructionsSectionFourListener implements View.OnClickListener {
    public final InstructionsActivity activity;
    public final TextView titleView;
    /**
     * Untyped list of section Pairs; it may be null, and the click then shows no title and no
     * rows.
     */
    public final List sections;

    public InstructionsSectionFourListener(InstructionsActivity activity, TextView titleView, List sections) {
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
        TextView textView = activityInstructionsBinding.tvTitleFour;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.tvTitleFour");
        activity.linkFocusNeighbors(textView);
        // The container is emptied next, so switching tabs replaces the rows instead of appending
        // to them.
        activity.showSectionFor(titleView);
        ((LinearLayout) activity.findCachedView(R.id.tvInstructions)).removeAllViews();
        TextView sectionTitleView = (TextView) activity.findCachedView(R.id.tvTitle);
        String title = null;
        if (sections != null) {
            // Index 3 selects the fourth entry; with fewer than four entries this throws
            // IndexOutOfBoundsException, and a non-String first throws ClassCastException.
            Pair section = (Pair) sections.get(3);
            if (section != null) {
                title = (String) section.getFirst();
            }
        }
        // setText(null) shows an empty title.
        sectionTitleView.setText(title);
        if (sections != null) {
            Pair section = (Pair) sections.get(3);
            if (section != null) {
                List pairs = (List) section.getSecond();
                if (pairs != null) {
                    // Rows are labelled from 1 in list order, so three pairs show "1", "2" and
                    // "3"; a pair whose first is null throws NullPointerException on toString.
                    int index = 1;
                    for (Pair pair : (Iterable<Pair>) pairs) {
                        InstructionHolder instructionHolder = new InstructionHolder(activity);
                        // Each row shows only its pair's first element; the second element is not
                        // read.
                        instructionHolder.setInstructionText(pair.getFirst().toString(), String.valueOf(index));
                        index++;
                        ((LinearLayout) activity.findCachedView(R.id.tvInstructions)).addView(instructionHolder);
                    }
                }
            }
        }

    }
}
