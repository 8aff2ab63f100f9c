package app.onboarding.listeners;

import android.content.Context;
import android.provider.Settings;
import android.view.View;

import app.alert.AppPreferences;
import app.events.AlertAction;
import app.events.ConfirmDialog;
import app.instructions.observers.OnboardingStep;
import com.priribex.meserhadashtv.ui.onboarding.screens.PermissionsFragment;

/**
 * A View.OnClickListener that handles overlay permission setup in the [PermissionsFragment].
 *
 * When clicked, this listener:
 * 1. Checks if the app has overlay permission.
 * 2. If permission is granted, stores the confirmation in the preferences
 *    and notifies the view model that this step has been completed.
 * 3. If permission is not granted, shows a confirmation dialog to request overlay permission.
 *
 * @constructor Creates an instance with a reference to the associated fragment.
 */
public final class OverlayPermissionClickListener implements View.OnClickListener {
    /**
     * Reference to the PermissionsFragment that owns this listener.
     */
    public final PermissionsFragment fragment;

    /**
     * Creates a new OverlayPermissionClickListener.
     *
     * @param fragment The PermissionsFragment containing the overlay permission button
     */
    public OverlayPermissionClickListener(PermissionsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Handles clicks on the overlay permission button.
     *
     * If overlay permission is already granted:
     * - Stores the confirmation in the preferences.
     * - Notifies the view model that this onboarding step is complete.
     *
     * If overlay permission is not granted:
     * - Shows a confirmation dialog allowing the user to request the overlay permission.
     *
     * @param view The view that was clicked
     */
    @Override
    public final void onClick(View view) {
        PermissionsFragment fragment = this.fragment;
        int defaultRequestCode = PermissionsFragment.defaultRequestCode;

        // Permission is read at click time, so the step completes only from a click made while
        // overlay permission is held.
        if (Settings.canDrawOverlays(fragment.requireContext())) {
            AppPreferences.Companion companion = AppPreferences.Companion;
            Context context = fragment.requireContext();
            // The flag written is the terms confirmation, set to true on this path alone; nothing
            // here ever writes false.
            companion.setUserConfirmedTerms(context, true);
            fragment.getViewModel().completeStep(OnboardingStep.PERMISSIONS_FRAGMENT);
        } else {
            AlertAction action = AlertAction.REQUEST_PERMISSIONS;
            // A new dialog is built on every click without permission. fragment.permissionDialog is
            // replaced before show, so it already refers to the dialog being shown.
            ConfirmDialog dialog = new ConfirmDialog(fragment, action, null);
            fragment.permissionDialog = dialog;
            // The tag is the enum name "REQUEST_PERMISSIONS". The dialog attaches to the
            // activity's fragment manager, not to this fragment's child manager.
            dialog.show(fragment.requireActivity().getSupportFragmentManager(), action.name());
        }
    }
}
