/*
 * A TextWatcher that resets the location form whenever the watched text changes while a city is
 * selected. It clears the city, street, number and address fields, empties and hides the street
 * inputs and the underline, disables continue, returns to step 1 and lists all cities again.
 */
package app.ui.settings.listeners

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.priribex.meserhadashtv.ui.settings.screens.LocationSettingsFragment

class LocationResetWatcher(val fragment: LocationSettingsFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        // Nothing here tells typing apart from text set in code. Any change after a city is picked
        // resets the selection.
        if (fragment.selectedCityName != null) {
            fragment.selectedCityName = null
            fragment.streetNumber = null
            fragment.confirmedCityName = ""
            fragment.fullAddress = ""
            fragment.selectedStreetName = null
            fragment.binding.etStreetLocation.setText("")
            fragment.binding.etStreetNumber.setText("")
            fragment.currentStep = 1
            fragment.binding.btnContinue.isEnabled = false

            fragment.binding.etStreetLocation.visibility = View.GONE
            fragment.binding.etStreetLocationUnderLine.visibility = View.GONE
            fragment.binding.etStreetNumber.visibility = View.GONE

            // The list is rebuilt from cities so a city can be picked again.
            fragment.setupCitiesList(fragment.cities)
        }
    }
}
