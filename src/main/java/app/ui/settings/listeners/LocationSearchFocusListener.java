package app.ui.settings.listeners;

import android.view.View;

import com.priribex.meserhadashtv.ui.settings.screens.LocationSettingsFragment;

/**
 * View.OnFocusChangeListener implementation that shows the keyboard
 * when the search input field in [LocationSettingsFragment] gains focus.
 *
 * When the field gains focus:
 * - If the view is not null, it retrieves the actually focused view (`findFocus()`).
 * - Calls `showKeyboard(...)` to display the soft keyboard.
 *
 * @constructor Creates an instance associated with [LocationSettingsFragment].
 */
public final class LocationSearchFocusListener implements View.OnFocusChangeListener {
    /**
     * Reference to the [LocationSettingsFragment] that owns this listener.
     */
    public final LocationSettingsFragment fragment;

    /**
     * Creates a new LocationSearchFocusListener.
     *
     * @param fragment The [LocationSettingsFragment] instance.
     */
    public LocationSearchFocusListener(LocationSettingsFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * Handles focus changes for the search input field.
     *
     * When the input field gains focus:
     * - The focused view is retrieved using `findFocus()`.
     * - The soft keyboard is displayed using `showKeyboard(...)`.
     *
     * @param v The view whose focus has changed.
     * @param hasFocus Boolean indicating whether the view has gained or lost focus.
     */
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        LocationSettingsFragment fragment = this.fragment;

        // Acts only when focus is gained and v is non-null; a focus loss leaves the keyboard
        // untouched.
        if (hasFocus && v != null) {
            // findFocus yields v or its focused descendant, so a container that gains focus still
            // opens the keyboard for the child that holds it.
            View focusedView = v.findFocus();
            fragment.showKeyboard(focusedView);
        }
    }
}
