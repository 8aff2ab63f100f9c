package app.dashboard

import androidx.constraintlayout.widget.ConstraintLayout
import com.priribex.meserhadashtv.R
import com.priribex.meserhadashtv.ui.dashboard.DashboardFragment

/**
 * Throws unless the fragment is non-null and has a view when this runs.
 */
class SoundSettingsFocusRunnable(val fragment: DashboardFragment?) : Runnable {
    override fun run() {
        // Leaves touch mode first, so the button can hold focus after touch input.
        fragment!!.requireView().findViewById<ConstraintLayout>(R.id.btnChangeSoundSettings).requestFocusFromTouch()
        fragment.requireView().findViewById<ConstraintLayout>(R.id.btnChangeSoundSettings).requestFocus()
    }

}
