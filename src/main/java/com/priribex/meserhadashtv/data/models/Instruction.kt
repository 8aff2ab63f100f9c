/*
 * Immutable pairing of a title with its instruction text.
 */
package com.priribex.meserhadashtv.data.models

data class Instruction(
    val title: String,
    val instruction: String,
)
