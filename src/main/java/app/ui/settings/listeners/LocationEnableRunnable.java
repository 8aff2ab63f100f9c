package app.ui.settings.listeners;

import app.ui.binding.LoginLayoutBinding;
import com.priribex.meserhadashtv.ui.settings.screens.LocationSettingsFragment;

/**
 * Runnable implementation that enables the submit button in [LocationSettingsFragment].
 *
 * This Runnable:
 * - Sets the current step to `2`.
 * - Enables the "Submit" button.
 * - Moves the focus to the submit button.
 *
 * @constructor Creates an instance associated with [LocationSettingsFragment].
 */
public final class LocationEnableRunnable implements Runnable {
    /**
     * Reference to the [LocationSettingsFragment] that owns this Runnable.
     */
    public final LocationSettingsFragment fragment;

    /**
     * Creates a new LocationEnableRunnable.
     *
     * @param fragment The [LocationSettingsFragment] instance.
     */
    public LocationEnableRunnable(LocationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Executes the action to enable the submit button and focus.
     *
     * When executed, this Runnable:
     * - Sets `currentStep` to `2`.
     * - Enables the "Submit" button.
     * - Requests focus using `requestFocusFromTouch()` and `requestFocus()`.
     */
    @Override
    public final void run() {
        LocationSettingsFragment fragment = this.fragment;

        // The step is set first, so any focus listener fired by the requests below already sees
        // step 2.
        fragment.currentStep = 2;
        LoginLayoutBinding binding = fragment.binding;
        // Enabled before focus is requested, because a disabled view can refuse focus.
        binding.btnContinue.setEnabled(true);
        LoginLayoutBinding binding2 = fragment.binding;
        // requestFocusFromTouch leaves touch mode first, so focus can land on the button even
        // after touch input.
        binding2.btnContinue.requestFocusFromTouch();
        LoginLayoutBinding binding3 = fragment.binding;
        binding3.btnContinue.requestFocus();
    }
}
