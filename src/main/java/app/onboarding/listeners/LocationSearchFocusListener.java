package app.onboarding.listeners;

import android.view.View;

import com.priribex.meserhadashtv.ui.onboarding.screens.InitialLocationSettingsFragment;

import kotlin.jvm.internal.Intrinsics;

/** Focus listener of InitialLocationSettingsFragment
* when a view gains focus, calls showKeyboardFor() with the focused view
*/
public final class LocationSearchFocusListener implements View.OnFocusChangeListener {
    public final InitialLocationSettingsFragment fragment; // The InitialLocationSettingsFragment instance

    public LocationSearchFocusListener(InitialLocationSettingsFragment initialLocationSettingsFragment) {
        this.fragment = initialLocationSettingsFragment; // init value
    }

    /**
     * Acts only on focus gain. findFocus() returns the view itself when it holds focus, or a
     * focused descendant, and that view gets the keyboard. A focus loss does nothing.
     */
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        InitialLocationSettingsFragment initialLocationSettingsFragment = this.fragment;
        Intrinsics.checkNotNullParameter(initialLocationSettingsFragment, "this$0");
        if (hasFocus && view != null) {
            View findFocus = view.findFocus(); // findFocus() of the view
            Intrinsics.checkNotNullExpressionValue(findFocus, "view.findFocus()");
            initialLocationSettingsFragment.showKeyboardFor(findFocus); // the view that holds focus
        }
    }
}
