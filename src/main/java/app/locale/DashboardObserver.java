/*
 * Reacts to each Boolean dashboard value from an observed source. True runs the panel animation
 * utility on the MainActivity's binding, and false only validates the binding. Either value is
 * then logged under the SETTINGS tag.
 */
package app.locale;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.priribex.meserhadashtv.ui.activities.MainActivity;

import app.ui.binding.ItemLayoutBinding;

import kotlin.jvm.internal.Intrinsics;

public final class DashboardObserver implements Observer<Boolean> {
    public final MainActivity activity;

    public DashboardObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Boolean isDashboard) {
        MainActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // A null emission fails this check before the if below unboxes it.
        Intrinsics.checkNotNullExpressionValue(isDashboard, "it");
        if (isDashboard) {
            // Reading binding before the activity has assigned it throws
            // UninitializedPropertyAccessException, on either branch.
            ItemLayoutBinding binding = activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            } else {
                // Only the true case slides the panels.
                app.util.UtilsKt.animatePanelOffsetFirst(activity, binding);
            }
        } else {
            ItemLayoutBinding binding2 = activity.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            } else {
                // Only the argument checks remain for the hidden dashboard
                Intrinsics.checkNotNullParameter(activity, "<this>");
                Intrinsics.checkNotNullParameter(binding2, "binding");
            }
        }
        // stringPlus concatenates, so a true value logs "isDashboard showing: true".
        Log.d("SETTINGS", Intrinsics.stringPlus("isDashboard showing: ", isDashboard));

    }
}
