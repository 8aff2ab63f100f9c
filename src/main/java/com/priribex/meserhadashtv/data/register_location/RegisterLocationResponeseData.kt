/*
 * Registration response extending the base response; every field is nullable, including the
 * segment, subdomain and city lists and the version strings, so readers must handle null for any
 * of them.
 */
package com.priribex.meserhadashtv.data.register_location

import com.priribex.meserhadashtv.data.MHBaseResponseData

class RegisterLocationResponeseData(
    val KA: String?,
    val accountKey: String?,
    val clientType: String?,
    val fenceRadius: Int?,
    val segmentId: String?,
    val segmentsVersion: String?,
    val subdomains: List<String>?,
    val citiesIntersectWithDistance: List<String>?,
    val segment: List<String>?,
    val timeToShelter: String?,
    val version: String?,
    val areaName: String?,
) : MHBaseResponseData()
