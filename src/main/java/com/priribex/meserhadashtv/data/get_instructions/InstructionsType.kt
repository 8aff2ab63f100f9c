/*
 * Maps instruction type code strings to named categories, with None as the fallback.
 */
package com.priribex.meserhadashtv.data.get_instructions

enum class InstructionsType(val type: String) {
    None(""),
    Education("2"),
    Work("3"),
    Crowd("1"),
    Services("4");

    companion object {
        /**
         * Scans every value and keeps the last match, so "2" gives Education, while a null or
         * unknown code gives None.
         */
        fun getInstructionsByType(type: String?): InstructionsType {
            var instructionsType = None
            values().forEach { if (it.type == type) instructionsType = it }
            return instructionsType
        }
    }
}
