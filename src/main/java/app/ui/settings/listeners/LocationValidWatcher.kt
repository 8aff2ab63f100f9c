/*
 * A TextWatcher that forgets the chosen street name as soon as the street input's text no longer
 * matches it exactly.
 */
package app.ui.settings.listeners

import android.text.Editable
import android.text.TextWatcher
import com.priribex.meserhadashtv.ui.settings.screens.LocationSettingsFragment

class LocationValidWatcher(val fragment: LocationSettingsFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        if (fragment.selectedStreetName != null) {
            // For example, after picking "Main St", deleting one letter clears the selection, and
            // retyping it does not restore it.
            if(fragment.selectedStreetName != fragment.binding.etStreetLocation.text.toString()) {
                fragment.selectedStreetName = null
            }
        }
    }
}
