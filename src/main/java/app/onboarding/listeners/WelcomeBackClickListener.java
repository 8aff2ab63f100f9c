package app.onboarding.listeners;

import android.view.View;

import com.priribex.meserhadashtv.ui.onboarding.screens.WelcomeFragment;

import kotlin.jvm.internal.Intrinsics;

/** Click listener of WelcomeFragment
* hands the fragment to UtilsKt.goToHomeScreen()
*/
public final class WelcomeBackClickListener implements View.OnClickListener {
    public final WelcomeFragment fragment;

    public WelcomeBackClickListener(WelcomeFragment welcomeFragment) {
        this.fragment = welcomeFragment;
    }

    /**
     * The clicked view is ignored and only the fragment goes to UtilsKt.goToHomeScreen(), matching the other back
     * listeners.
     */
    @Override
    public final void onClick(View view) {
        WelcomeFragment welcomeFragment = this.fragment;
        int initialState = WelcomeFragment.initialState;
        Intrinsics.checkNotNullParameter(welcomeFragment, "this$0");
        app.util.UtilsKt.goToHomeScreen(welcomeFragment);
    }
}
