/*
 * Geocodes a free-text address and returns the first match whose country code is IL, as a
 * two-element list: latitude, then longitude, both as strings.
 */
package app.alert

import android.content.Context
import android.location.Geocoder

class GeoHelper {
    companion object {
        // Returns latitude and longitude of the first geocoded result located in Israel
        fun findIsraelCoordinates(context: Context?, address: String?): List<String>? {
            val geocoder:Geocoder? = context?.let { Geocoder(context) }
            val response: MutableList<String> = arrayListOf()

            try {
                // A null context or address leaves addresses null, so the method returns null. Up
                // to 10000 results are requested, which lets the loop look past matches in other
                // countries.
                val addresses = address?.let { geocoder?.getFromLocationName(address, 10000) }
                if (addresses == null) {
                    return null
                } else {
                    for (address in addresses) {
                        if (address.countryCode.equals("IL")) {
                            response.add(
                                address.latitude.toString())
                            response.add(address.longitude.toString()
                            )
                            return response
                        }
                    }

                    // When no result is in Israel, the method returns an empty list rather than
                    // null.
                    return response
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
    }
}
