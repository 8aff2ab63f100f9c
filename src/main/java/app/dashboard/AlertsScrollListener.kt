/*
 * Shows or hides the two arrows beside the alert history list each time it stops scrolling. One
 * arrow shows when items lie before the first fully visible position, and the other when items
 * remain after the last. The fragment's binding, layout manager, alert count and layout direction
 * are all read from DashboardFragment on each call.
 */
package app.dashboard

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.priribex.meserhadashtv.ui.dashboard.DashboardFragment

/**
 * Holds only the fragment, so the binding, count and layout manager are read fresh on every
 * callback.
 */
class AlertsScrollListener(val f: DashboardFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Throws NullPointerException when the fragment's binding is null.
        val b = f.binding!!

        // Switches on the list's current state rather than newState, and handles only IDLE, so
        // dragging and settling change nothing.
        when (b.rvAlertHistory.scrollState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                Log.d("ARROWVISIBLE","scrollstate changed")
                // With 3 or fewer alerts nothing here runs, so both arrows keep whatever
                // visibility they had before.
                if (f.alertCount > 3) {
                    val layoutManager = f.alertsLayoutManager
                    // Arrow sides swap with the layout direction.
                    if (f.isRtlLanguage) {
                        // With alertCount 10 and the last fully visible position 6, 6 < 9 shows
                        // this arrow.
                        b.itemsInBackAlertsHistory.visibility =
                            if (layoutManager.findLastCompletelyVisibleItemPosition() < f.alertCount - 1) View.VISIBLE else View.GONE
                        b.itemsInFrontAlertsHistory.visibility =
                            if (layoutManager.findFirstCompletelyVisibleItemPosition() != 0) View.VISIBLE else View.GONE
                    } else {
                        // Left to right, a first fully visible position of 0 hides this arrow,
                        // while 2 shows it.
                        b.itemsInBackAlertsHistory.visibility =
                            if (layoutManager.findFirstCompletelyVisibleItemPosition() != 0) View.VISIBLE else View.GONE
                        b.itemsInFrontAlertsHistory.visibility =
                            if (layoutManager.findLastCompletelyVisibleItemPosition() < f.alertCount - 1) View.VISIBLE else View.GONE
                    }
                }

            }
        }
    }

}
