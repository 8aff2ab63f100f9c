/*
 * Shows or hides the back and front arrows of the messages list when its scrolling stops. Each
 * arrow marks messages lying past that edge of the fully visible range. With 3 or fewer messages
 * both arrows are hidden.
 */
package app.dashboard

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.priribex.meserhadashtv.ui.dashboard.DashboardFragment

/**
 * The parameter is renamed so that the stored list, not the callback argument, supplies the scroll
 * state that is checked.
 */
class MessagesScrollListener(val recyclerView: RecyclerView, val f: DashboardFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerViewIn: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerViewIn, newState)
        when (this.recyclerView.scrollState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                // The message count, used for the end check.
                val total = f.messageCount
                // With total 8 and first fully visible position 0, the left-to-right back arrow is
                // hidden and the front arrow shows if the last visible position is below 7.
                if (total > 3) {
                    Log.d("ARROWVISIBLE", "scrollstate changed")
                    // Throws NullPointerException when the fragment's binding is null.
                    val b = f.binding!!
                    val messagesLayoutManager = f.messagesLayoutManager
                    // In right-to-left the back arrow follows the end of the list and the front
                    // arrow its start.
                    if(f.isRtlLanguage) {
                        b.itemsInBackMessagesAndUpdates.visibility = if (messagesLayoutManager.findLastCompletelyVisibleItemPosition() < total - 1) View.VISIBLE else View.GONE
                        b.itemsInFrontMessagesAndUpdates.visibility = if (messagesLayoutManager.findFirstCompletelyVisibleItemPosition() != 0) View.VISIBLE else View.GONE
                    }
                    else {
                        b.itemsInBackMessagesAndUpdates.visibility = if (messagesLayoutManager.findFirstCompletelyVisibleItemPosition() != 0) View.VISIBLE else View.GONE
                        b.itemsInFrontMessagesAndUpdates.visibility = if (messagesLayoutManager.findLastCompletelyVisibleItemPosition() < total - 1) View.VISIBLE else View.GONE
                    }
                }
                else {
                    // Both arrows are hidden here regardless of scroll position.
                    f.binding!!.itemsInBackMessagesAndUpdates.visibility = View.GONE
                    f.binding!!.itemsInFrontMessagesAndUpdates.visibility = View.GONE
                }
            }
        }
    }
}
