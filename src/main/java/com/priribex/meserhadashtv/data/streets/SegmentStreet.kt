/*
 * Pairs a nullable identifier with a nullable list of street names.
 */
package com.priribex.meserhadashtv.data.streets

data class SegmentStreet(val id: String?, val streets: List<String>?)
