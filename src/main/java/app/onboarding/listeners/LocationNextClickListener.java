package app.onboarding.listeners;

import android.view.View;

import app.instructions.observers.OnboardingStep;

import com.priribex.meserhadashtv.ui.onboarding.screens.InitialLocationSettingsFragment;

import kotlin.jvm.internal.Intrinsics;

/** Click listener of InitialLocationSettingsFragment
* navigates from the LOCATION_FRAGMENT onboarding step
*/
public final class LocationNextClickListener implements View.OnClickListener {
    public final InitialLocationSettingsFragment fragment; // The InitialLocationSettingsFragment instance

    public LocationNextClickListener(InitialLocationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * This goes through getNavigationViewModel() and saves nothing itself. fullAddress and
     * selectedStreetNumber keep whatever values earlier listeners set.
     */
    @Override
    public final void onClick(View view) {
        InitialLocationSettingsFragment fragment = this.fragment; // Get the InitialLocationSettingsFragment instance
        Intrinsics.checkNotNullParameter(fragment, "this$0"); // Check if the InitialLocationSettingsFragment instance is not null

        fragment.getNavigationViewModel().navigateTo(OnboardingStep.LOCATION_FRAGMENT); // Navigate from the location step
    }
}
