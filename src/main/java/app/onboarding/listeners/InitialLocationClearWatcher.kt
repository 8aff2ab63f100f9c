/*
 * A TextWatcher that wipes the fragment's whole address selection once the watched text changes
 * after a city was chosen. It clears the city, street, street number and address fields, empties
 * and hides the second and third inputs and the second divider, disables submit, returns to step 1
 * and shows all cities again.
 */
package app.onboarding.listeners

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.priribex.meserhadashtv.ui.onboarding.screens.InitialLocationSettingsFragment

class InitialLocationClearWatcher(val fragment: InitialLocationSettingsFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        // cityPreset lets exactly one change through without a reset, so text set in code with the
        // flag raised keeps the selection; the flag then clears itself.
        if (fragment.cityPreset) {
            fragment.cityPreset = false
            return
        }

        if (fragment.selectedCity != null) {
            fragment.selectedCity = null
            fragment.selectedStreetNumber = null
            fragment.typedCity = ""
            fragment.fullAddress = ""
            fragment.selectedStreet = null
            // Step 1 means only the city input remains visible.
            fragment.step = 1
            fragment.binding!!.secondInput.setText("")
            fragment.binding!!.thirdInput.setText("")
            fragment.binding!!.submitButton.isEnabled = false

            fragment.binding!!.secondInput.visibility = View.GONE
            fragment.binding!!.secondDivider.visibility = View.GONE
            fragment.binding!!.thirdInput.visibility = View.GONE

            // The list is rebuilt from allCities so a new city can be picked.
            fragment.setupCitiesList(fragment.allCities)
        }
    }
}
