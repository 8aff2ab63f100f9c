/*
 * Holds a nullable device GUID and message id as one value with data-class equality.
 */
package com.priribex.meserhadashtv.data.ack

data class AckParam(
    val deviceGUID: String?,
    val messageId: String?
)
