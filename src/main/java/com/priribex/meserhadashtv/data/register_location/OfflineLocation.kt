/*
 * Location record with time text, optional coordinates, radius and a type string.
 */
package com.priribex.meserhadashtv.data.register_location

data class OfflineLocation(
    val time: String,
    val latitude: Double?,
    val longitude: Double?,
    val radius: Int?,
    val type: String?
)
