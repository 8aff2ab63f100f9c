/*
 * On each click, hands the TERMS_FRAGMENT step to the view model's navigateTo.
 */
package app.onboarding.listeners;

import android.view.View;

import app.instructions.observers.OnboardingStep;

import com.priribex.meserhadashtv.ui.onboarding.screens.TermsFragment;

import kotlin.jvm.internal.Intrinsics;

/** Click listener of TermsFragment
* navigates from the TERMS_FRAGMENT onboarding step
*/
public final class TermsClickListener implements View.OnClickListener {
    public final TermsFragment fragment; /** The TermsFragment instance */

    public TermsClickListener(TermsFragment termsFragment) {
        this.fragment = termsFragment;
    }

    @Override
    public final void onClick(View view) {
        TermsFragment termsFragment = this.fragment;
        int requestCode = TermsFragment.requestCode;
        Intrinsics.checkNotNullParameter(termsFragment, "this$0");
        // Unlike TermsAcceptClickListener, this records no terms confirmation before moving, and
        // it uses navigateTo rather than proceedTo.
        termsFragment.getViewModel().navigateTo(OnboardingStep.TERMS_FRAGMENT);
    }
}
