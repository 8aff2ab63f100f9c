/*
 * Wraps an optional segment id string used when requesting a polygon by segment.
 */
package com.priribex.meserhadashtv.data.get_poligon

class GetPolygonBySegmentIdParam {
    var segmentsId: String? = null

    constructor(segmentsId: String?) {
        this.segmentsId = segmentsId
    }
}
