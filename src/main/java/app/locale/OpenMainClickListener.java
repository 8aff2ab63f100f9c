/*
 * On click, opens MainActivity from InstructionsActivity and then finishes InstructionsActivity.
 */
package app.locale;

import android.content.Intent;
import android.view.View;

import com.priribex.meserhadashtv.ui.activities.InstructionsActivity;
import com.priribex.meserhadashtv.ui.activities.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OpenMainClickListener implements View.OnClickListener {
    public final InstructionsActivity activity;

    public OpenMainClickListener(InstructionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        InstructionsActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finishing after the start removes the instructions screen from the back stack, so Back
        // from MainActivity does not return to it.
        activity.finish();

    }
}
