/*
 * Response payload that maps string keys to Segment records, with a version string.
 */
package com.priribex.meserhadashtv.data.segments

import com.priribex.meserhadashtv.data.MHBaseResponseData

data class SegmentsData(
    val segments: Map<String, Segment>?,
    val version: String?
): MHBaseResponseData()
