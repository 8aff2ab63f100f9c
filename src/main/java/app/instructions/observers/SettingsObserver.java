package app.instructions.observers;

import androidx.lifecycle.Observer;

import com.priribex.meserhadashtv.data.MHDataWrapper;

import kotlin.jvm.internal.Intrinsics;

/** Observer of OnboardingLogic
* passes its latitude and longitude, "0.0" where one is missing, to showMessage() of the onboarding view
*/
public final class SettingsObserver implements Observer {
    public final OnboardingLogic onboardingLogic;  /** OnboardingLogic object that holds the location */

    public SettingsObserver(OnboardingLogic onboardingLogic) {
        this.onboardingLogic = onboardingLogic;
    }

    /**
     * Each change reads the current latitude and longitude from onboardingLogic. A missing
     * coordinate reaches showMessage as the text "0.0", never as null.
     */
    @Override
    public final void onChanged(Object t) {
        OnboardingLogic onboardingLogic = this.onboardingLogic;
        MHDataWrapper wrapper = (MHDataWrapper) t;
        Intrinsics.checkNotNullParameter(onboardingLogic, "this$0");
        // onboardingView must be set before a change arrives, or showMessage throws
        // NullPointerException.
        OnboardingView onboardingView = onboardingLogic.onboardingView;
        String latitude = onboardingLogic.latitude;
        if (latitude == null) {
            latitude = "0.0";
        }
        String longitude = onboardingLogic.longitude;
        onboardingView.showMessage(latitude, longitude != null ? longitude : "0.0");
    }
}
