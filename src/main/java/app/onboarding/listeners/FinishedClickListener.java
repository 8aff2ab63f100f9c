package app.onboarding.listeners;

import android.view.View;

import com.priribex.meserhadashtv.ui.onboarding.screens.FinishedFragment;

import f.p.c.h_2;

/** Click listener of FinishedFragment
* hands the fragment to b.a.i.h()
*/
public final class FinishedClickListener implements View.OnClickListener {
    public final FinishedFragment fragment;

    public FinishedClickListener(FinishedFragment finishedFragment) {
        this.fragment = finishedFragment;
    }

    /**
     * Each click passes the fragment given at construction, not the clicked view, to b.a.i.h().
     */
    @Override
    public final void onClick(View view) {
        FinishedFragment finishedFragment = this.fragment;
        int defaultId = FinishedFragment.DEFAULT_ID;
        h_2.d(finishedFragment, "this$0");
        b.a.i.h(finishedFragment);
    }

}
