package app.onboarding.listeners;

import android.content.Context;
import android.widget.Button;
import android.widget.CompoundButton;

import app.ui.binding.PreferencesLayoutBinding;

import com.priribex.meserhadashtv.R;
import com.priribex.meserhadashtv.ui.onboarding.screens.TermsFragment;

import kotlin.jvm.internal.Intrinsics;

/** Checked change listener of the terms checkbox
* the action button is enabled while the box is checked
* when checked, calls focusContinueButton()
* otherwise sets the action button's background to grey_button_bg
*/
public final class TermsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final TermsFragment fragment; // The TermsFragment instance

    public TermsCheckedChangeListener(TermsFragment termsFragment) {
        this.fragment = termsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        TermsFragment termsFragment = this.fragment; // Get the TermsFragment instance
        int requestCode = TermsFragment.requestCode; // Read the request code (unused)

        Intrinsics.checkNotNullParameter(termsFragment, "this$0"); // Check if the TermsFragment instance is not null

        PreferencesLayoutBinding binding = termsFragment.binding; // The binding for the preferences layout
        Intrinsics.checkNotNull(binding); // Check if the binding is not null
        // The enabled state follows the box in both directions, so unchecking disables the button
        // before its background turns grey.
        binding.actionButton.setEnabled(isChecked);

        if (isChecked) {
            // Checking sets no background here, so the grey set on an earlier uncheck stays until
            // other code replaces it.
            termsFragment.focusContinueButton();
        } else {
            binding = termsFragment.binding; // Get the binding for the TermsFragment
            Intrinsics.checkNotNull(binding); // Check if the binding is not null
            Button button = binding.actionButton; // Get the action button
            Context requireContext = termsFragment.requireContext(); // Get the Context instance
            // TermsButtonFocusListener acts only while actionButton is enabled. Once the button is
            // disabled above, focus changes will not overwrite this grey background.
            button.setBackground(androidx.core.content.ContextCompat.getDrawable(requireContext, R.drawable.grey_button_bg)); // Set the background of the action button
        }
    }
}
