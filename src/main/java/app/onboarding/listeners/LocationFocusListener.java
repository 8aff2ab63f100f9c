/*
 * Shows the fragment's keyboard for whichever view ends up holding focus once a watched view gains
 * it; losing focus does nothing.
 */
package app.onboarding.listeners;

import android.view.View;

import com.priribex.meserhadashtv.ui.onboarding.screens.InitialLocationSettingsFragment;

import kotlin.jvm.internal.Intrinsics;

/** Focus listener of InitialLocationSettingsFragment
* when a view gains focus, calls showKeyboardFor() with the focused view
*/
public final class LocationFocusListener implements View.OnFocusChangeListener {
    public final InitialLocationSettingsFragment fragment; /** The InitialLocationSettingsFragment instance */

    public LocationFocusListener(InitialLocationSettingsFragment fragment) {
    this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        InitialLocationSettingsFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Focus loss and a null view are skipped, so showKeyboardFor is never called on those
        // events.
        if (hasFocus && view != null) {
            View currentFocus = view.findFocus();
            // findFocus returns the view itself, its focused descendant, or null; a null result
            // throws NullPointerException here before showKeyboardFor runs.
            Intrinsics.checkNotNullExpressionValue(currentFocus, "view.findFocus()");
            fragment.showKeyboardFor(currentFocus);
        }
    }
}
