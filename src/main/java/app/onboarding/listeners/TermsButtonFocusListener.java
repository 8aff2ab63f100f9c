package app.onboarding.listeners;

import android.view.View;
import android.widget.Button;

import app.ui.binding.PreferencesLayoutBinding;

import com.priribex.meserhadashtv.R;
import com.priribex.meserhadashtv.ui.onboarding.screens.TermsFragment;

import f.p.c.h_2;

/** Focus listener of a button on the terms screen
* while the action button is enabled, swaps the button's background on focus changes
*/
public final class TermsButtonFocusListener implements View.OnFocusChangeListener {
    public final TermsFragment fragment; /** The TermsFragment that owns the button */
    public final Button button; /** The button whose background is changed */

    public TermsButtonFocusListener(TermsFragment termsFragment, Button button) {
        this.fragment = termsFragment;
        this.button = button;
    }

    /**
     * Both branches act only while actionButton is enabled, so focus changes on a disabled button
     * leave its background as it was.
     */
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        TermsFragment termsFragment = this.fragment;
        Button button = this.button;
        int requestCode = TermsFragment.requestCode;
        h_2.d(termsFragment, "this$0");
        h_2.d(button, "$this_apply");
        // The check reads binding.actionButton, while the background change applies to the button
        // passed in at construction.
        if (hasFocus) {
            /** the button got focus */
            PreferencesLayoutBinding preferencesLayoutBinding = termsFragment.binding;
            // The binding is read on each focus change rather than kept, so the listener always
            // uses the fragment's current binding.
            h_2.b(preferencesLayoutBinding);
            if (preferencesLayoutBinding.actionButton.isEnabled()) {
                Object ignored = b.h.c.a.a;
                button.setBackground(b.h.c.a.b_2.b(termsFragment.requireContext(), R.drawable.terms_button_background));
                h_2.c(view, "v");
                b.a.i.N(view);
            }
        } else {
            /** the button lost focus */
            PreferencesLayoutBinding preferencesLayoutBinding = termsFragment.binding;
            h_2.b(preferencesLayoutBinding);
            if (preferencesLayoutBinding.actionButton.isEnabled()) {
                Object ignored = b.h.c.a.a;
                button.setBackground(b.h.c.a.b_2.b(termsFragment.requireContext(), R.drawable.rounded_blue_button_bg));
                h_2.c(view, "v");
                b.a.i.M(view);
            }
        }
    }
}
