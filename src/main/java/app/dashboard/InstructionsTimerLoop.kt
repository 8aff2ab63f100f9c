/*
 * Polls for instructions without end inside a coroutine. Each pass reads the saved segment id,
 * asks the view model to fetch instructions for it, and then suspends.
 */
package app.dashboard

import app.alert.AppPreferences
import com.priribex.meserhadashtv.ui.dashboard.DashboardFragment
import kotlinx.coroutines.delay

class InstructionsTimerLoop(val fragment: DashboardFragment) {
    // Reloads the instructions for the saved segment every 30 seconds.
    suspend fun run() {
        // Ends only through cancellation, which delay observes.
        while (true) {
            // requireContext throws IllegalStateException if the fragment is detached, which ends
            // the loop.
            val segId = AppPreferences.getSegmentId(fragment.requireContext())
            // A null id skips the fetch but still waits.
            if (segId != null) {
                fragment.preferencesViewModel.fetchInstructions(fragment.requireContext(), segId)
            }
            delay(30000)
        }
    }
}
