/*
 * A TextWatcher that forgets the chosen street as soon as the second input's text stops matching
 * it, so a selection survives only while the text equals it.
 */
package app.onboarding.listeners

import android.text.Editable
import android.text.TextWatcher
import com.priribex.meserhadashtv.ui.onboarding.screens.InitialLocationSettingsFragment

class InitialLocationValidWatcher(val fragment: InitialLocationSettingsFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        if (fragment.selectedStreet != null) {
            // The match is exact, so typing "Main S" after picking "Main St" clears the selection.
            if (fragment.selectedStreet != fragment.binding!!.secondInput.text.toString()) {
                fragment.selectedStreet = null
            }
        }
    }
}
