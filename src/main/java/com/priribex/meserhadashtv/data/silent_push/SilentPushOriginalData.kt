/*
 * Holds a push's fields and copies them into SilentPushData entries whose read flag starts as
 * false.
 */
package com.priribex.meserhadashtv.data.silent_push

class SilentPushOriginalData(
    val areaName: String?,
    val desc: String?,
    val id: String,
    val instance: String?,
    val isForYourLocation: String?,
    val segmentsId: String?,
    val threatId: String?,
    var time: String?,
    val title: String?,
    var type: String?,
    var citiesIds : String?,
    var formatting : String = ""
) {
    fun createSilentPushData(
        isForYourLocation: String?,
        segmentsId: String?,
        areaName: String?,
        timeToProtectedSpace: String?
    ): SilentPushData {
        // The push id is combined with the segment id so each segment gets its own entry
        val pushId = id + segmentsId
        // The parameters shadow the properties of the same names, so areaName, isForYourLocation
        // and segmentsId come from the caller rather than from this object.
        return SilentPushData(
            areaName, desc, pushId, instance, isForYourLocation, segmentsId, threatId, time, title, type,
            false, timeToProtectedSpace, formatting
        )
    }
}
