/*
 * Immutable alert notification value holding time, type and description strings.
 */
package com.priribex.meserhadashtv.data.models

data class AlertNotification(
    val time: String,
    val type: String,
    val description: String,
)
