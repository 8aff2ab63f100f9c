/*
 * On click, starts an ACTION_MAIN intent in the CATEGORY_HOME category to bring up the device home
 * screen, without finishing InstructionsActivity.
 */
package app.locale;

import android.content.Intent;
import android.view.View;

import com.priribex.meserhadashtv.ui.activities.InstructionsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class HomeIntentClickListener implements View.OnClickListener {
    public final InstructionsActivity activity;

    public HomeIntentClickListener(InstructionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        InstructionsActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // FLAG_ACTIVITY_NEW_TASK starts the home activity in its own task rather than on this
        // activity's stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
