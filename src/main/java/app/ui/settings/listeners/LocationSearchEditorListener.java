package app.ui.settings.listeners;

import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.ui.binding.LoginLayoutBinding;
import com.priribex.meserhadashtv.ui.settings.screens.LocationSettingsFragment;

/**
 * TextView.OnEditorActionListener implementation that listens for the "Next"
 * action in the location input field within [LocationSettingsFragment].
 *
 * When the user presses the "Next" button on the keyboard:
 * 1. The input is logged for debugging purposes.
 * 2. The input value is set again on the EditText view.
 * 3. The street number is stored.
 * 4. The full address is formed, and `isAddressComplete()` is called to update location data.
 *
 * @constructor Creates an instance associated with [LocationSettingsFragment].
 */
public final class LocationSearchEditorListener implements TextView.OnEditorActionListener {
    /**
     * Reference to the [LocationSettingsFragment] instance.
     */
    public final LocationSettingsFragment fragment;

    /**
     * Creates a new LocationSearchEditorListener.
     *
     * @param fragment The [LocationSettingsFragment] that owns this listener.
     */
    public LocationSearchEditorListener(LocationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Handles the editor action triggered by the user pressing "Next" on the keyboard.
     *
     * @param v The TextView where the action occurred.
     * @param actionId The ID of the action triggered. Handled only for `EditorInfo.IME_ACTION_NEXT` (5).
     * @param event The optional KeyEvent associated with the action (may be null).
     * @return true if the action was handled, false otherwise.
     */
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        LocationSettingsFragment fragment = this.fragment;

        // Returning true consumes the action, so the keyboard's default move to the next field
        // does not happen; any other action returns false and keeps that default.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            LoginLayoutBinding binding = fragment.binding;
            Log.d("LOCATION_TAG", "query: " + binding.etStreetNumber.getText());
            LoginLayoutBinding binding2 = fragment.binding;
            // Writing the unchanged text back still re-fires any TextWatcher attached to
            // thirdInput.
            binding2.etStreetNumber.setText((CharSequence) binding2.etStreetNumber.getText());
            LoginLayoutBinding binding3 = fragment.binding;
            // streetNumber holds only thirdInput; fullAddress below combines both inputs.
            fragment.streetNumber = binding3.etStreetNumber.getText().toString();
            StringBuilder sb = new StringBuilder();
            LoginLayoutBinding binding4 = fragment.binding;
            sb.append((Object) binding4.etStreetLocation.getText());
            sb.append(" ");
            LoginLayoutBinding binding5 = fragment.binding;
            sb.append((Object) binding5.etStreetNumber.getText());
            // For example, secondInput "Main" and thirdInput "12" give "Main 12"; an empty
            // thirdInput gives "Main " with a trailing space.
            fragment.fullAddress = sb.toString();
            // Both fields are assigned before this call, so it works with the values just typed.
            fragment.isAddressComplete();
            return true;
        }
        return false;
    }
}
