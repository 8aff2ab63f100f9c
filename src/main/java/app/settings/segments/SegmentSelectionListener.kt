/*
 * Receives a chosen segment, including the saved one looked up at startup.
 */
package app.settings.segments

import com.priribex.meserhadashtv.data.segments.Segment

interface SegmentSelectionListener {
    fun onSegmentSelected(segment: Segment)
}
