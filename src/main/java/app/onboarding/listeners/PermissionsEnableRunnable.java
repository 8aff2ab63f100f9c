package app.onboarding.listeners;

import app.ui.binding.ActionPanelBinding;
import com.priribex.meserhadashtv.ui.onboarding.screens.PermissionsFragment;

/**
 * A Runnable that enables the action button in the [PermissionsFragment].
 *
 * When executed, this Runnable sets the `isEnabled` property of the button
 * in the layout binding to `true`, allowing the user to interact with it.
 *
 * @constructor Creates an instance with a reference to the associated fragment.
 */
public final class PermissionsEnableRunnable implements Runnable {
    /**
     * Reference to the PermissionsFragment that owns this runnable.
     */
    public final PermissionsFragment fragment;

    /**
     * Creates a new PermissionsEnableRunnable.
     *
     * @param fragment The PermissionsFragment containing the component to enable
     */
    public PermissionsEnableRunnable(PermissionsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Executes the action to enable the button.
     * This method retrieves the button from the layout binding and sets its `isEnabled` property to `true`.
     */
    @Override
    public final void run() {
        PermissionsFragment fragment = this.fragment;
        int defaultRequestCode = PermissionsFragment.defaultRequestCode;

        ActionPanelBinding binding = fragment.binding;
        // PermissionsFocusListener checks this same button's enabled state, so its background
        // swaps start taking effect once this runs.
        binding.actionButton.setEnabled(true);
    }
}
