package app.onboarding.listeners;

import android.view.View;

import com.priribex.meserhadashtv.ui.onboarding.screens.FinishedFragment;

import kotlin.jvm.internal.Intrinsics;

/** Click listener of FinishedFragment
* hands the fragment to UtilsKt.goToHomeScreen()
*/
public final class FinishedClickListener implements View.OnClickListener {
    public final FinishedFragment fragment;

    public FinishedClickListener(FinishedFragment finishedFragment) {
        this.fragment = finishedFragment;
    }

    /**
     * Each click passes the fragment given at construction, not the clicked view, to UtilsKt.goToHomeScreen().
     */
    @Override
    public final void onClick(View view) {
        FinishedFragment finishedFragment = this.fragment;
        Intrinsics.checkNotNullParameter(finishedFragment, "this$0");
        app.util.UtilsKt.goToHomeScreen(finishedFragment);
    }

}
