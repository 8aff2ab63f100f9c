package app.onboarding.listeners;

import android.view.View;

import app.instructions.observers.OnboardingStep;
import com.priribex.meserhadashtv.ui.onboarding.screens.PermissionsFragment;

/**
 * A View.OnClickListener that handles the navigation action in the [PermissionsFragment].
 *
 * When the button is clicked, this listener notifies the fragment's view model
 * that the user leaves the permissions step.
 *
 * @constructor Creates an instance with a reference to the associated fragment.
 */
public final class PermissionsNavigateClickListener implements View.OnClickListener {
    /**
     * Reference to the PermissionsFragment that owns this listener.
     */
    public final PermissionsFragment fragment;

    /**
     * Creates a new PermissionsNavigateClickListener.
     *
     * @param fragment The PermissionsFragment containing the navigation button
     */
    public PermissionsNavigateClickListener(PermissionsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Handles click events on the permissions navigation button.
     *
     * When clicked, this method notifies the view model
     * that the user leaves the permissions step.
     *
     * @param view The view that was clicked
     */
    @Override
    public final void onClick(View view) {
        PermissionsFragment fragment = this.fragment;
        int defaultRequestCode = PermissionsFragment.defaultRequestCode;

        // Calls leaveStep, not completeStep. Unlike OverlayPermissionClickListener, this writes no
        // preference and does not check the overlay permission before the view model is told.
        fragment.getViewModel().leaveStep(OnboardingStep.PERMISSIONS_FRAGMENT);
    }
}
