/*
 * Holds a nullable list of style entries, each with nullable start, end, tag and value strings.
 */
package com.priribex.meserhadashtv.data.silent_push

class FormattingData {

    var style: List<StyleClass>? = null

    class StyleClass {
        var end: String? = null
        var start: String? = null
        var tag: String? = null
        var value: String? = null
    }
}
