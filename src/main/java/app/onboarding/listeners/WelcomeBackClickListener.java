package app.onboarding.listeners;

import android.view.View;

import com.priribex.meserhadashtv.ui.onboarding.screens.WelcomeFragment;

import f.p.c.h_2;

/** Click listener of WelcomeFragment
* hands the fragment to b.a.i.h()
*/
public final class WelcomeBackClickListener implements View.OnClickListener {
    public final WelcomeFragment fragment;

    public WelcomeBackClickListener(WelcomeFragment welcomeFragment) {
        this.fragment = welcomeFragment;
    }

    /**
     * The clicked view is ignored and only the fragment goes to b.a.i.h(), matching the other back
     * listeners.
     */
    @Override
    public final void onClick(View view) {
        WelcomeFragment welcomeFragment = this.fragment;
        int initialState = WelcomeFragment.initialState;
        h_2.d(welcomeFragment, "this$0");
        b.a.i.h(welcomeFragment);
    }
}
