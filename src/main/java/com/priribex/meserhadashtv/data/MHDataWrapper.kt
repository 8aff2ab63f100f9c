/*
 * Pairs an optional payload with an optional error. The payload constructor copies the error from
 * any MHBaseResponseData payload, so callers can check error alone.
 */
package com.priribex.meserhadashtv.data

class MHDataWrapper<T> {
    var data: T? = null
    var error: MHErrorData? = null

    constructor()
    constructor(`object`: T?) {
        this.data = `object`
        if (`object` is MHBaseResponseData) {
            error = `object`.error
        }
    }

    constructor(errorData: MHErrorData?) {
        error = errorData
    }
}
