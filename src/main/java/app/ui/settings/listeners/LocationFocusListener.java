package app.ui.settings.listeners;

import android.view.View;

import com.priribex.meserhadashtv.ui.settings.screens.LocationSettingsFragment;

/**
 * View.OnFocusChangeListener implementation that shows the keyboard
 * when an input field in [LocationSettingsFragment] gains focus.
 *
 * When the view gains focus, this listener:
 * - Retrieves the actually focused view (`findFocus()`).
 * - Calls `showKeyboard(...)` to display the soft keyboard.
 *
 * @constructor Creates an instance associated with [LocationSettingsFragment].
 */
public final class LocationFocusListener implements View.OnFocusChangeListener {
    /**
     * Reference to the [LocationSettingsFragment] instance.
     */
    public final LocationSettingsFragment fragment;

    /**
     * Creates a new LocationFocusListener.
     *
     * @param fragment The [LocationSettingsFragment] that owns this listener.
     */
    public LocationFocusListener(LocationSettingsFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * Handles focus changes for the input view.
     *
     * When the input field gains focus:
     * - The focused view is retrieved using `findFocus()`.
     * - The keyboard is displayed via `showKeyboard(...)`.
     *
     * @param v The view whose focus has changed.
     * @param hasFocus Boolean indicating whether the view has gained or lost focus.
     */
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        LocationSettingsFragment fragment = this.fragment;

        // Only a focus gain acts; losing focus leaves the keyboard as it is. A null v is skipped.
        if (hasFocus && v != null) {
            // findFocus returns v itself or, when v is a container, the descendant that holds
            // focus, so the keyboard targets the actual input.
            View focusedView = v.findFocus();
            fragment.showKeyboard(focusedView);
        }
    }
}
