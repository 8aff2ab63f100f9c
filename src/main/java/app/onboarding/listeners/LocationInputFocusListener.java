package app.onboarding.listeners;

import android.view.View;

import com.priribex.meserhadashtv.ui.onboarding.screens.InitialLocationSettingsFragment;

import kotlin.jvm.internal.Intrinsics;

/** Focus listener of InitialLocationSettingsFragment
* when a view gains focus, calls showKeyboardFor() with the focused view
*/
public final class LocationInputFocusListener implements View.OnFocusChangeListener {
    public final InitialLocationSettingsFragment fragment; /** The InitialLocationSettingsFragment instance */

    public LocationInputFocusListener(InitialLocationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Acts only on focus gain, so a focus loss does not hide the keyboard. Behaves the same as
     * LocationFocusListener and LocationSearchFocusListener.
     */
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        InitialLocationSettingsFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (hasFocus && view != null) {
            /** the view, or the descendant of it that holds focus */
            View findFocus = view.findFocus();
            Intrinsics.checkNotNullExpressionValue(findFocus, "view.findFocus()");
            fragment.showKeyboardFor(findFocus);
        }
    }
}
