package app.onboarding.listeners;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import app.ui.binding.ActionPanelBinding;
import com.priribex.meserhadashtv.R;
import com.priribex.meserhadashtv.ui.onboarding.screens.PermissionsFragment;

/**
 * Provides focus handling logic for a Button within the [PermissionsFragment].
 *
 * While the action button is enabled, this listener swaps the background of the managed
 * button and updates the focused view's appearance whenever the focus changes.
 *
 * @property fragment The [PermissionsFragment] instance that provides the context.
 * @property button The Button view that this listener manages.
 */
public final class PermissionsFocusListener implements View.OnFocusChangeListener {
    /**
     * Reference to the PermissionsFragment that owns this listener.
     */
    public final PermissionsFragment fragment;

    /**
     * The Button managed by this listener.
     */
    public final Button button;

    /**
     * Creates a new PermissionsFocusListener.
     *
     * @param fragment The PermissionsFragment containing the button
     * @param button The Button that will be focused by this listener
     */
    public PermissionsFocusListener(PermissionsFragment fragment, Button button) {
        // The button given here need not be the view passed to onFocusChange: backgrounds always
        // go on this button, while v is whatever view reported the focus change.
        this.fragment = fragment;
        this.button = button;
    }

    /**
     * Handles focus changes for the permission button.
     * When focus changes, this method:
     * 1. If the button gains focus and the action button is enabled, applies the terms button background.
     * 2. If the button loses focus and the action button is enabled, applies the regular blue button background.
     *
     * @param v The view whose focus changed
     * @param hasFocus true if the view has focus, false otherwise
     */
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        PermissionsFragment fragment = this.fragment;
        Button button = this.button;
        int defaultRequestCode = PermissionsFragment.defaultRequestCode;

        if (hasFocus) {
            ActionPanelBinding binding = fragment.binding;
            // While the action button is disabled, focus changes do nothing, so the button keeps
            // whichever background it had when the action button was turned off.
            if (binding.actionButton.isEnabled()) {
                // requireContext throws IllegalStateException when the fragment is not attached.
                Context context = fragment.requireContext();
                button.setBackground(ContextCompat.getDrawable(context, R.drawable.terms_button_background));
                app.util.UtilsKt.enlargeView(v);
            }
        } else {
            ActionPanelBinding binding2 = fragment.binding;
            if (binding2.actionButton.isEnabled()) {
                Context requireContext = fragment.requireContext();
                // Losing focus restores rounded_blue_button_bg and gaining it sets
                // terms_button_background; both drawables are fetched anew on every change.
                button.setBackground(ContextCompat.getDrawable(requireContext, R.drawable.rounded_blue_button_bg));
                app.util.UtilsKt.resetViewScale(v);
            }
        }
    }
}
