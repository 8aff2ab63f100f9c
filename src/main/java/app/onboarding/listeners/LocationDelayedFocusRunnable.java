/*
 * Moves the location screen to step 2, then makes its submit button usable and focused, run as a
 * Runnable after it is created. It reads the fragment's binding anew before each button call, so
 * the view binding must still be set when it runs.
 */
package app.onboarding.listeners;

import app.ui.binding.KeyboardLayoutBinding;

import com.priribex.meserhadashtv.ui.onboarding.screens.InitialLocationSettingsFragment;

import kotlin.jvm.internal.Intrinsics;

/** Sets the step of InitialLocationSettingsFragment to 2,
* enables its submit button and requests focus for it
*/
public final class LocationDelayedFocusRunnable implements Runnable {
    public final InitialLocationSettingsFragment fragment; // The InitialLocationSettingsFragment instance

    public LocationDelayedFocusRunnable(InitialLocationSettingsFragment initialLocationSettingsFragment) {
        this.fragment = initialLocationSettingsFragment;
    }

    @Override
    public final void run() {
        InitialLocationSettingsFragment initialLocationSettingsFragment = this.fragment;
        Intrinsics.checkNotNullParameter(initialLocationSettingsFragment, "this$0");
        // The step is written before any binding check, so it changes even if the run then fails
        // on a cleared binding.
        initialLocationSettingsFragment.step = 2;
        KeyboardLayoutBinding keyboardLayoutBinding = initialLocationSettingsFragment.binding;
        // checkNotNull throws NullPointerException when the binding is null, e.g. if the run
        // happens after the fragment's view is gone.
        Intrinsics.checkNotNull(keyboardLayoutBinding);
        keyboardLayoutBinding.submitButton.setEnabled(true);
        keyboardLayoutBinding = initialLocationSettingsFragment.binding;
        Intrinsics.checkNotNull(keyboardLayoutBinding);
        // The button is enabled before focus is requested because a disabled view may not take
        // focus. requestFocusFromTouch also leaves touch mode, and the plain requestFocus follows
        // as a second attempt.
        keyboardLayoutBinding.submitButton.requestFocusFromTouch();
        keyboardLayoutBinding = initialLocationSettingsFragment.binding;
        Intrinsics.checkNotNull(keyboardLayoutBinding);
        keyboardLayoutBinding.submitButton.requestFocus();
    }
}
