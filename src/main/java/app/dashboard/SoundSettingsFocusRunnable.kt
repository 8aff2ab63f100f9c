package app.dashboard

import androidx.constraintlayout.widget.ConstraintLayout
import com.priribex.meserhadashtv.R
import com.priribex.meserhadashtv.ui.dashboard.DashboardFragment

/**
 * Throws unless the fragment is non-null; does nothing once its view is gone (a settings item
 * chosen within the 100 ms).
 */
class SoundSettingsFocusRunnable(val fragment: DashboardFragment?) : Runnable {
    override fun run() {
        // Leaves touch mode first, so the button can hold focus after touch input.
        fragment!!.view?.findViewById<ConstraintLayout>(R.id.btnChangeSoundSettings)?.requestFocusFromTouch()
        fragment.view?.findViewById<ConstraintLayout>(R.id.btnChangeSoundSettings)?.requestFocus()
    }

}
