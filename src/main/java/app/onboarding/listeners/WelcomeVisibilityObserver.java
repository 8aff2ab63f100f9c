package app.onboarding.listeners;

import com.priribex.meserhadashtv.ui.onboarding.screens.WelcomeFragment;

import kotlin.jvm.internal.Intrinsics;

/** Observer of WelcomeFragment
* clears the noConnectionDialog reference when the observed value is true
*/
public final class WelcomeVisibilityObserver implements androidx.lifecycle.Observer {
    public final WelcomeFragment fragment; // The WelcomeFragment instance

    public WelcomeVisibilityObserver(WelcomeFragment welcomeFragment) {
        this.fragment = welcomeFragment;
    }

    /**
     * This only drops the reference and does not dismiss the dialog, unlike WelcomeDialogObserver.
     * A false value leaves it untouched. t must be a non-null Boolean, or unboxing throws.
     */
    @Override
    public final void onChanged(Object t) {
        WelcomeFragment welcomeFragment = this.fragment; // Get the WelcomeFragment instance
        Boolean isConnected = (Boolean) t; // Get the Boolean object

        int initialState = WelcomeFragment.initialState; // Read the initial state (unused)
        Intrinsics.checkNotNullParameter(welcomeFragment, "this$0"); // Check if the WelcomeFragment instance is not null
        Intrinsics.checkNotNullExpressionValue(isConnected, "it"); // Check if the Boolean object is not null
        if (isConnected.booleanValue()) {
            welcomeFragment.noConnectionDialog = null; // If the boolean value is true, set the noConnectionDialog to null
        }
    }
}
