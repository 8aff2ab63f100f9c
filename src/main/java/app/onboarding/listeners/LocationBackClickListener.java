package app.onboarding.listeners;

import android.view.View;

import com.priribex.meserhadashtv.ui.onboarding.screens.InitialLocationSettingsFragment;

import kotlin.jvm.internal.Intrinsics;

/** Click listener of InitialLocationSettingsFragment
* hands the fragment to UtilsKt.goToHomeScreen()
*/
public final class LocationBackClickListener implements View.OnClickListener {
    public final InitialLocationSettingsFragment fragment; // The InitialLocationSettingsFragment instance

    public LocationBackClickListener(InitialLocationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The clicked view is ignored and only the fragment goes to UtilsKt.goToHomeScreen(), as in the terms,
     * welcome and finished back listeners.
     */
    @Override
    public final void onClick(View view) {
        InitialLocationSettingsFragment fragment = this.fragment; // Get the InitialLocationSettingsFragment instance
        Intrinsics.checkNotNullParameter(fragment, "this$0"); // Check if the InitialLocationSettingsFragment instance is not null

        app.util.UtilsKt.goToHomeScreen(fragment);
    }
}
