/*
 * Holds a mutable reference to a HashMap of string keys to string values.
 */
package com.priribex.meserhadashtv.data.register_location

import java.util.HashMap

class SegmentsMap(var sMap: HashMap<String, String>)
