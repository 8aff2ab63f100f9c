/*
 * Moves MainActivity to the tab after the emitted onboarding step, computed as the step's enum
 * ordinal plus one.
 */
package app.locale;

import androidx.lifecycle.Observer;

import com.priribex.meserhadashtv.ui.activities.MainActivity;

import app.instructions.observers.OnboardingStep;

import kotlin.jvm.internal.Intrinsics;

public final class NextTabObserver implements Observer<OnboardingStep> {
    public final MainActivity activity;

    public NextTabObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(OnboardingStep it) {
        MainActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // A step with ordinal 0 shows tab 1, and ordinal 2 shows tab 3; a null step throws on
        // ordinal().
        activity.showTab(it.ordinal() + 1);
    }

}
