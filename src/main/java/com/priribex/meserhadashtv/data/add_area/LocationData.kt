/*
 * Holds a place's nullable address parts plus non-null longitude and latitude, all mutable after
 * construction.
 */
package com.priribex.meserhadashtv.data.add_area

class LocationData(
        var address: String?,
        var city: String?,
        var state: String?,
        var country: String?,
        var postalCode: String?,
        var knownName: String?,
        var longitude: Double,
        var latitude: Double
)
