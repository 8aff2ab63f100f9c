/*
 * Response model extending the base response, carrying three-level nested Double lists plus a
 * segment id and a streets file version.
 */
package com.priribex.meserhadashtv.data.get_poligon

import com.priribex.meserhadashtv.data.MHBaseResponseData

class GetPolygonData : MHBaseResponseData() {
    val polygonPointList: ArrayList<ArrayList<ArrayList<Double>>>? = null
    val segmentId: String? = null
    val streetsFileVersion: String? = null
}
