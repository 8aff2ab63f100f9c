package app.onboarding.listeners;

import android.content.Context;
import android.view.View;

import app.alert.AppPreferences;
import app.instructions.observers.OnboardingStep;

import com.priribex.meserhadashtv.ui.onboarding.screens.TermsFragment;

import kotlin.jvm.internal.Intrinsics;

/** Click listener of TermsFragment
* stores that the user confirmed the terms
* and proceeds from the TERMS_FRAGMENT onboarding step
*/
public final class TermsAcceptClickListener implements View.OnClickListener {
    public final TermsFragment termsFragment; // The TermsFragment instance

    public TermsAcceptClickListener(TermsFragment termsFragment) { // Constructor
        this.termsFragment = termsFragment;
    }

    @Override
    public final void onClick(View view) {
        TermsFragment termsFragment = this.termsFragment; // Get the TermsFragment instance
        int requestCode = TermsFragment.requestCode; // Read the request code (unused)

        Intrinsics.checkNotNullParameter(termsFragment, "this$0"); // Check if the TermsFragment instance is not null

        AppPreferences.Companion companion = AppPreferences.Companion; // Get the AppPreferences.Companion instance
        Context requireContext = termsFragment.requireContext(); // Get the Context instance
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()"); // Check if the Context instance is not null

        // The flag is written before proceedTo runs, so it is already stored when the onboarding
        // moves on from the terms step.
        companion.setUserConfirmedTerms(requireContext, true); // Set the user confirmed terms
        termsFragment.getViewModel().proceedTo(OnboardingStep.TERMS_FRAGMENT); // Proceed from the terms step
    }
}
