/*
 * Base for responses that may carry an error object; error stays null unless set.
 */
package com.priribex.meserhadashtv.data

open class MHBaseResponseData {
    var error: MHErrorData? = null
}
