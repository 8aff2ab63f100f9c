/*
 * Styles a terms-screen button on focus changes. On gain it gets the terms_button_background
 * drawable and is enlarged; on loss it gets rounded_blue_button_bg and its scale is reset. Both
 * paths act only while the binding's actionButton is enabled, so while the checkbox is unticked
 * the grey background set by TermsCheckedChangeListener is not replaced here. The button to
 * restyle is fixed at construction, while the view to scale is the one passed with the event.
 */
package app.onboarding.listeners;

import android.view.View;
import android.widget.Button;

import app.ui.binding.PreferencesLayoutBinding;

import com.priribex.meserhadashtv.R;
import com.priribex.meserhadashtv.ui.onboarding.screens.TermsFragment;

import kotlin.jvm.internal.Intrinsics;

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

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        TermsFragment termsFragment = this.fragment;
        Button button = this.button;
        int requestCode = TermsFragment.requestCode;
        Intrinsics.checkNotNullParameter(termsFragment, "this$0");
        Intrinsics.checkNotNullParameter(button, "$this_apply");
        if (hasFocus) {
            /** the button got focus */
            PreferencesLayoutBinding preferencesLayoutBinding = termsFragment.binding;
            Intrinsics.checkNotNull(preferencesLayoutBinding);
            // The test is on actionButton, not on the button being restyled, so when the two
            // differ a focused button keeps its look whenever actionButton is disabled.
            if (preferencesLayoutBinding.actionButton.isEnabled()) {
                button.setBackground(androidx.core.content.ContextCompat.getDrawable(termsFragment.requireContext(), R.drawable.terms_button_background));
                // checkNotNullExpressionValue throws NullPointerException if the event's view is
                // null, before any scaling happens.
                Intrinsics.checkNotNullExpressionValue(view, "v");
                app.util.UtilsKt.enlargeView(view);
            }
        } else {
            /** the button lost focus */
            PreferencesLayoutBinding preferencesLayoutBinding = termsFragment.binding;
            Intrinsics.checkNotNull(preferencesLayoutBinding);
            // The check is repeated on focus loss. If actionButton is disabled while the button
            // has focus, the enlarged scale and focus background stay until a later loss with
            // actionButton enabled.
            if (preferencesLayoutBinding.actionButton.isEnabled()) {
                button.setBackground(androidx.core.content.ContextCompat.getDrawable(termsFragment.requireContext(), R.drawable.rounded_blue_button_bg));
                Intrinsics.checkNotNullExpressionValue(view, "v");
                app.util.UtilsKt.resetViewScale(view);
            }
        }
    }
}
