/*
 * Builds a location registration request from the constructor values, device fields read from
 * android.os.Build and fixed strings, with its three lists filled in the init block.
 */
package com.priribex.meserhadashtv.data.register_location

import android.os.Build
import com.priribex.meserhadashtv.MHApplication

data class RegisterLocationParam(
    val tokenId: String?,
    val deviceGUID: String?,
    var segmentString: List<String>?,
    val language: String?,
    var version: String?,
    val x: Double?,
    val y: Double?
) {
    val deviceModel: String = Build.MODEL
    val deviceName = ""
    val deviceType = "ANDROID"
    val deviceVendor: String = Build.MANUFACTURER
    val osVersion: String = Build.VERSION.RELEASE
    val status = "ACTIVE"
    val clientType = "ANDROID"
    val firstInfo = "true"
    val instance: ArrayList<Int> = ArrayList()
    val type: ArrayList<Int> = ArrayList()
    val segment: ArrayList<Int> = ArrayList()

    /**
     * The property initializers above run before this block, so the lists already exist here; for
     * segmentString ["12","ab","7"], segment becomes [12, 7].
     */
    init {
        instance.add(MHApplication.flavor.reality.hashCode())
        type.add(1)
        type.add(2)
        type.add(3)
        type.add(4)
        type.add(5)
        // Segment ids that are not valid integers are skipped
        segmentString?.forEach {
            it.toIntOrNull()?.let {
                segment.add(it)
            }
        }
        // Cleared after the conversion loop, so only the integer segment list is left set.
        segmentString = null
    }
}
