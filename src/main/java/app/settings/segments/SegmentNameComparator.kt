/*
 * Swapping the arguments to compareValues reverses the natural order of names, so "B" sorts before
 * "A".
 */
package app.settings.segments

import com.priribex.meserhadashtv.data.segments.Segment

/**
 * Orders segments by name, descending.
 */
class SegmentNameComparator : Comparator<Segment> {
    override fun compare(s1: Segment, s2: Segment): Int {
        return compareValues(s2.name, s1.name)
    }
}
