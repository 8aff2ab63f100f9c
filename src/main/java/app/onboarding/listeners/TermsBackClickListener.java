package app.onboarding.listeners;

import android.view.View;

import com.priribex.meserhadashtv.ui.onboarding.screens.TermsFragment;

import kotlin.jvm.internal.Intrinsics;

/** Click listener of TermsFragment
* hands the fragment to UtilsKt.goToHomeScreen()
*/
public final class TermsBackClickListener implements View.OnClickListener {
    public final TermsFragment fragment; // The TermsFragment instance

    public TermsBackClickListener(TermsFragment termsFragment) {
        this.fragment = termsFragment;
    }

    /**
     * Like LocationBackClickListener, this ignores the clicked view and hands only the fragment to
     * UtilsKt.goToHomeScreen().
     */
    @Override
    public final void onClick(View view) {
        TermsFragment termsFragment = this.fragment; // Get the TermsFragment instance
        int requestCode = TermsFragment.requestCode; // Read the request code (unused)
        Intrinsics.checkNotNullParameter(termsFragment, "this$0"); // Check if the TermsFragment instance is not null

        app.util.UtilsKt.goToHomeScreen(termsFragment);
    }
}
