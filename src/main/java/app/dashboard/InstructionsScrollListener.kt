/*
 * Updates the back and front arrows of the instructions list whenever its scrolling comes to rest.
 * Each arrow shows only when instructions lie beyond that edge of the fully visible range. With 3
 * or fewer instructions both arrows are hidden.
 */
package app.dashboard

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.priribex.meserhadashtv.ui.dashboard.DashboardFragment

/**
 * The stored list's state is checked instead of the callback argument, so this listener must be
 * built with the list it is added to.
 */
class InstructionsScrollListener(val recyclerView: RecyclerView, val f : DashboardFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (this.recyclerView.scrollState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                // The instruction count, used for the end check.
                val total = f.instructionCount
                // With total 5 and last fully visible position 4, the front arrow in left-to-right
                // is hidden because 4 < 4 is false.
                if (total > 3) {
                    Log.d("ARROWVISIBLE", "scrollstate changed")
                    // Throws NullPointerException when the fragment's binding is null.
                    val b = f.binding!!
                    val layoutManager = f.instructionsLayoutManager
                    // In right-to-left, the front arrow follows the first visible item and the
                    // back arrow the last, the reverse of the else branch.
                    if(f.isRtlLanguage) {
                        b.itemsInFrontMessagesInstructions.visibility =
                            if (layoutManager.findFirstCompletelyVisibleItemPosition() != 0) View.VISIBLE else View.GONE
                        b.itemsInBackInstructions.visibility =
                            if (layoutManager.findLastCompletelyVisibleItemPosition() < total - 1) View.VISIBLE else View.GONE
                    }
                    else {
                        b.itemsInBackInstructions.visibility =
                            if (layoutManager.findFirstCompletelyVisibleItemPosition() != 0) View.VISIBLE else View.GONE
                        b.itemsInFrontMessagesInstructions.visibility =
                            if (layoutManager.findLastCompletelyVisibleItemPosition() < total - 1) View.VISIBLE else View.GONE
                    }
                }
                else {
                    // Both arrows are hidden here whatever the scroll position.
                    f.binding!!.itemsInBackInstructions.visibility = View.GONE
                    f.binding!!.itemsInFrontMessagesInstructions.visibility = View.GONE
                }
            }
        }
    }
}
