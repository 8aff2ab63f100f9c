/*
 * Holds a list of strings in a var so the whole list can be replaced.
 */
package com.priribex.meserhadashtv.data.segments

class UserSegmentList(var userSegmentList : List<String>)
