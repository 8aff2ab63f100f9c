/*
 * A response holding a nullable list of instructions, each with a type, title and text; the type
 * string maps through InstructionsType.
 */
package com.priribex.meserhadashtv.data.get_instructions

import com.priribex.meserhadashtv.data.MHBaseResponseData

class GetInstructionsData : MHBaseResponseData() {
     var instructions: List<Instruction>? = null

    data class Instruction(var type: String?, var title: String?, var text: String?)
}
