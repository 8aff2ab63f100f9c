package app.onboarding.listeners;

import app.ui.binding.PreferencesLayoutBinding;

import com.priribex.meserhadashtv.ui.onboarding.screens.TermsFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Checks the terms checkbox and enables the action button of the TermsFragment
 */
public final class TermsCheckRunnable implements Runnable {
    public final TermsFragment fragment;  // The TermsFragment instance

    public TermsCheckRunnable(TermsFragment termsFragment) {
        this.fragment = termsFragment;  // Initialize the TermsFragment instance
    }

    /**
     * Android calls any OnCheckedChangeListener on the checkbox when setChecked changes its state,
     * so those listeners run before the enable below.
     */
    @Override
    public final void run() {
        TermsFragment termsFragment = this.fragment;  // Get the TermsFragment instance
        int requestCode = TermsFragment.requestCode;  // Read the request code (unused)

        Intrinsics.checkNotNullParameter(termsFragment, "this$0");  // Check if the TermsFragment instance is not null

        // Get the binding for the TermsFragment
        PreferencesLayoutBinding binding = termsFragment.binding;
        Intrinsics.checkNotNull(binding);  // Check if the binding is not null

        // Check the checkbox
        binding.checkBox.setChecked(true);

        // Get the binding for the TermsFragment
        binding = termsFragment.binding;
        Intrinsics.checkNotNull(binding);  // Check if the binding is not null

        // Enable the action button
        binding.actionButton.setEnabled(true);

        // This runs last, after the button is already enabled, because Android does not give focus
        // to a disabled view.
        termsFragment.focusContinueButton();
    }
}
