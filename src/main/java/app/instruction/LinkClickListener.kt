/*
 * Click listener that, on every click, has the holder announce its stored word for accessibility,
 * whatever view was clicked.
 */
package app.instruction

import android.view.View

/**
 * Click on an instruction line set up by InstructionHolder.setAccesibility: the line's word is
 * announced to the accessibility service.
 */
class LinkClickListener(private val word: String, private val holder: InstructionHolder) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.announceForAccessibility(word)
    }
}
