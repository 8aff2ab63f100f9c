package app.onboarding.listeners;

import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.binding.KeyboardLayoutBinding;

import com.priribex.meserhadashtv.ui.onboarding.screens.InitialLocationSettingsFragment;

import kotlin.jvm.internal.Intrinsics;

/** Editor action listener of InitialLocationSettingsFragment
* on the "next" action stores the street number query,
* appends the second and third input to the full address
* and calls canContinue()
*/
public final class LocationEditorActionListener implements TextView.OnEditorActionListener {
    public final InitialLocationSettingsFragment fragment; // The InitialLocationSettingsFragment instance

    public LocationEditorActionListener(InitialLocationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only IME_ACTION_NEXT is consumed. Any other action returns false, so the text view's default
     * handling still runs.
     */
    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        InitialLocationSettingsFragment fragment = this.fragment; // Get the InitialLocationSettingsFragment instance
        Intrinsics.checkNotNullParameter(fragment, "this$0"); // Check if the InitialLocationSettingsFragment instance is not null

        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            KeyboardLayoutBinding binding = fragment.binding; // Get the binding for the InitialLocationSettingsFragment
            Intrinsics.checkNotNull(binding); // Check if the binding is not null
            Log.d("LOCATION_TAG", Intrinsics.stringPlus("query: ", binding.thirdInput.getText())); // Log the query

            binding = fragment.binding; // Get the binding for the InitialLocationSettingsFragment
            Intrinsics.checkNotNull(binding); // Check if the binding is not null
            EditText editText = binding.thirdInput; // Get the EditText for the binding

            binding = fragment.binding; // Get the binding for the InitialLocationSettingsFragment
            Intrinsics.checkNotNull(binding); // Check if the binding is not null
            // editText is thirdInput itself, so this writes its current text back into it, which
            // fires any TextWatcher on that field.
            editText.setText(binding.thirdInput.getText()); // Set the text for the EditText

            binding = fragment.binding; // Get the binding for the InitialLocationSettingsFragment
            Intrinsics.checkNotNull(binding); // Check if the binding is not null
            // The raw thirdInput text is stored without trimming.
            fragment.selectedStreetNumber = binding.thirdInput.getText().toString(); // Set the selected street number
            String previousAddress = fragment.fullAddress;
            binding = fragment.binding; // Get the binding for the InitialLocationSettingsFragment
            Intrinsics.checkNotNull(binding); // Check if the binding is not null
            String secondText = String.valueOf(binding.secondInput.getText());

            binding = fragment.binding; // Get the binding for the InitialLocationSettingsFragment
            Intrinsics.checkNotNull(binding); // Check if the binding is not null
            // The address is appended to, not replaced. For example, fullAddress "A", secondInput
            // "B" and thirdInput "12" give "AB 12", and a second Next gives "AB 12B 12". A null
            // fullAddress gives the prefix "null".
            fragment.fullAddress = previousAddress + secondText + " " + binding.thirdInput.getText(); // Set the full address

            // This runs after selectedStreetNumber and fullAddress are set, so it sees the new
            // values.
            fragment.canContinue();
            handled = true; // Set the result to true
        }
        return handled;
    }
}
