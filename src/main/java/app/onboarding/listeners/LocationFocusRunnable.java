package app.onboarding.listeners;

import app.ui.binding.KeyboardLayoutBinding;

import com.priribex.meserhadashtv.ui.onboarding.screens.InitialLocationSettingsFragment;

import kotlin.jvm.internal.Intrinsics;

/** Enables the submit button of InitialLocationSettingsFragment
* and requests focus for it
*/
public final class LocationFocusRunnable implements Runnable {
    public final InitialLocationSettingsFragment fragment; // The InitialLocationSettingsFragment

    public LocationFocusRunnable(InitialLocationSettingsFragment initialLocationSettingsFragment) {
        this.fragment = initialLocationSettingsFragment;
    }

    /**
     * The button is enabled before any focus request because Android gives focus only to enabled
     * views. Unlike LocationDelayedFocusRunnable, this leaves step unchanged.
     */
    @Override
    public final void run() {
        InitialLocationSettingsFragment initialLocationSettingsFragment = this.fragment; // Get the InitialLocationSettingsFragment instance

        Intrinsics.checkNotNullParameter(initialLocationSettingsFragment, "this$0"); // Check if the InitialLocationSettingsFragment instance is not null

        KeyboardLayoutBinding keyboardLayoutBinding = initialLocationSettingsFragment.binding; // Get the binding for the InitialLocationSettingsFragment
        Intrinsics.checkNotNull(keyboardLayoutBinding); // Check if the binding is not null
        keyboardLayoutBinding.submitButton.setEnabled(true); // Set the submit button to enabled

        keyboardLayoutBinding = initialLocationSettingsFragment.binding; // Get the binding for the InitialLocationSettingsFragment
        Intrinsics.checkNotNull(keyboardLayoutBinding); // Check if the binding is not null
        // requestFocusFromTouch() leaves touch mode before asking for focus, and requestFocus()
        // then asks again, so focus lands whether or not the device was in touch mode.
        keyboardLayoutBinding.submitButton.requestFocusFromTouch(); // Request focus from touch

        keyboardLayoutBinding = initialLocationSettingsFragment.binding; // Get the binding for the InitialLocationSettingsFragment
        Intrinsics.checkNotNull(keyboardLayoutBinding); // Check if the binding is not null
        keyboardLayoutBinding.submitButton.requestFocus(); // Request focus
    }
}
