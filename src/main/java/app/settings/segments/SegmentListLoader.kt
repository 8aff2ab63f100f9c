/*
 * Loads the saved segments into a view model and reports them to a listener, sorted by name. The
 * first loader for a view model creates the LiveData, reads the saved ids and watches each segment
 * in the database with the view model's SegmentObserver. Later loaders reuse that LiveData. Every
 * loader watches the list and hands it on after each change.
 */
package app.settings.segments

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.alert.AppPreferences
import app.location.InstructionsViewModel
import com.priribex.meserhadashtv.MHApplication
import com.priribex.meserhadashtv.data.segments.Segment
import java.util.Collections

class SegmentListLoader(
    val context: Context,
    val lifecycleOwner: LifecycleOwner,
    val viewModel: InstructionsViewModel,
    val listener: SegmentsListener
) {

    interface SegmentsListener {
        fun onSegmentsLoaded(segments: ArrayList<Segment>?)
    }

    init {
        // The null check runs the setup once per view model, so a second loader does not register
        // the database observers again.
        if (viewModel.segmentsLiveData == null) {
            viewModel.segmentsLiveData = MutableLiveData()
            viewModel.segmentIds = AppPreferences.getSegmentList(context)
            // Starting with an empty list means observers first receive an empty list before any
            // segment arrives.
            viewModel.segmentsLiveData?.setValue(ArrayList())

            for (segmentId in viewModel.segmentIds.orEmpty()) {
                MHApplication.database.segmentDao()
                    .observeSegmentById(segmentId)
                        .observe(lifecycleOwner, viewModel.SegmentObserver())
            }
        }

        viewModel.segmentsLiveData?.observe(lifecycleOwner, SegmentsObserver())
    }

    /**
     * Sorts the segments by name, descending, and hands them to the listener.
     */
    inner class SegmentsObserver : Observer<ArrayList<Segment>?> {
        /**
         * A null value is ignored, so the listener is never called with null from here.
         */
        override fun onChanged(segments: ArrayList<Segment>?) {
            if (segments == null) {
                return
            }
            val comparator = SegmentNameComparator()

            // The sort is skipped for zero or one items. When it runs, it reorders the list that
            // the LiveData holds.
            if (segments.size > 1)
                Collections.sort(segments, comparator)

            listener.onSegmentsLoaded(segments)
        }
    }
}
