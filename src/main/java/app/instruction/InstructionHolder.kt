/*
 * Shows one instruction inside a ConstraintLayout that inflates its own layout, and can make that
 * instruction clickable with a spoken description. Call setInstructionText before setAccesibility,
 * because the description is built from the text stored at that moment.
 */
package app.instruction

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.priribex.meserhadashtv.R

class InstructionHolder : ConstraintLayout {
    // The instruction's text, which starts the content description
    private var message: String? = null

    constructor(context: Context) : super(context) {
        // Nothing is inflated in the editor preview, so there the text view is missing and both
        // setters would throw on the non-null assertion.
        if (!isInEditMode) {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            inflate(context, R.layout.instruction_holder, this)
        }
    }

    fun setInstructionText(text: String?, index: String) {
        findViewById<TextView>(R.id.text_ins)!!.text = text.toString()
        message = text

    }

    fun setAccesibility(word: String?) {
        // A null or empty word leaves the text unclickable and its description unchanged.
        if (word != null && word.isNotEmpty()) {
            val acc = LinkClickListener(word, this)
            findViewById<TextView>(R.id.text_ins)!!.setOnClickListener(acc)
            findViewById<TextView>(R.id.text_ins)!!.contentDescription =
                "$message ${context.getString(R.string.alarts_all_alart_acces)}"
        }
    }

    companion object {
        const val defaultIndex: Int = 0
    }
}
