package app.onboarding.listeners;

import com.priribex.meserhadashtv.ui.onboarding.screens.WelcomeFragment;

import kotlin.jvm.internal.Intrinsics;

/** Observer of WelcomeFragment
* resets the connection view model and, when the observed value is true,
* dismisses and clears the noConnectionDialog
*/
public final class WelcomeDialogObserver implements androidx.lifecycle.Observer {
    public final WelcomeFragment fragment; // The WelcomeFragment instance

    public WelcomeDialogObserver(WelcomeFragment welcomeFragment) {
        this.fragment = welcomeFragment;
    }

    @Override
    public final void onChanged(Object t) {
        WelcomeFragment welcomeFragment = this.fragment; // Get the WelcomeFragment instance
        Boolean isConnected = (Boolean) t; // Get the Boolean object

        int initialState = WelcomeFragment.initialState; // Read the initial state (unused)
        Intrinsics.checkNotNullParameter(welcomeFragment, "this$0"); // Check if the WelcomeFragment instance is not null

        // reset() runs on every value, true or false, and before the dialog handling.
        welcomeFragment.getConnectionViewModel().hideProgress(); // Reset the connection view model

        // t must be a non-null Boolean, or unboxing throws.
        Intrinsics.checkNotNullExpressionValue(isConnected, "it"); // Check if the Boolean object is not null
        if (isConnected.booleanValue()) { // If the boolean value is true
            androidx.fragment.app.DialogFragment dialog = welcomeFragment.noConnectionDialog; // Get the noConnectionDialog
            if (dialog != null) { // If the noConnectionDialog is not null
                dialog.dismiss(); // Dismiss the noConnectionDialog
                // Clearing the field after dismissing makes a later true value skip the dismiss.
                // The dismissed dialog is also not reached again through this field.
                welcomeFragment.noConnectionDialog = null; // Set the noConnectionDialog to null
            }
        }
    }
}
