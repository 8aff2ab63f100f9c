/*
 * Moves MainActivity to the tab before the emitted onboarding step, computed as the step's enum
 * ordinal minus one.
 */
package app.locale;

import androidx.lifecycle.Observer;

import com.priribex.meserhadashtv.ui.activities.MainActivity;

import app.instructions.observers.OnboardingStep;

import kotlin.jvm.internal.Intrinsics;

public final class PreviousTabObserver implements Observer<OnboardingStep> {
    public final MainActivity activity;

    public PreviousTabObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(OnboardingStep it) {
        MainActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // A step with ordinal 2 shows tab 1, and ordinal 0 passes -1 to showTab.
        activity.showTab(it.ordinal() - 1);
    }

}
