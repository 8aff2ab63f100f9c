/*
 * Server response extending the base response with segment street lists and a file version.
 */
package com.priribex.meserhadashtv.data.streets

import com.priribex.meserhadashtv.data.MHBaseResponseData

class StreetsFromServerData(var cities: List<SegmentStreet>?, var streetsFileVersion: String?) :
        MHBaseResponseData() {
}
