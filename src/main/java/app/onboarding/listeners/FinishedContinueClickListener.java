package app.onboarding.listeners;

import android.provider.Settings;
import android.view.View;

import app.instructions.observers.OnboardingStep;

import com.priribex.meserhadashtv.ui.onboarding.screens.FinishedFragment;

import kotlin.jvm.internal.Intrinsics;

/** Click listener of the continue button of FinishedFragment
* proceeds from the FINISHED_FRAGMENT step when the app may draw overlays,
* otherwise shows the fragment's confirm dialog
*/
public final class FinishedContinueClickListener implements View.OnClickListener {
    public final FinishedFragment fragment;

    public FinishedContinueClickListener(FinishedFragment finishedFragment) {
        this.fragment = finishedFragment;
    }

    @Override
    public final void onClick(View view) {
        FinishedFragment finishedFragment = this.fragment;
        Intrinsics.checkNotNullParameter(finishedFragment, "this$0");

        // Check if the application can draw over other apps
        if (Settings.canDrawOverlays(finishedFragment.requireContext())) {
            finishedFragment.getViewModel().proceedTo(OnboardingStep.FINISHED_FRAGMENT);
        } else {
            finishedFragment.showConfirmDialog();
        }
    }
}
