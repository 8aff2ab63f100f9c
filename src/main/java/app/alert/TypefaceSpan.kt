/*
 * A span that applies its own typeface, during both drawing and measuring, to text whose paint
 * already has a bold or italic style, and keeps that style.
 */
package app.alert

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class TypefaceSpan(val typeface: Typeface) : MetricAffectingSpan() {

    // Re-creates the paint's current style (bold/italic) on top of the given typeface
    fun applyStyle(paint: TextPaint) {
        val style = paint.typeface?.style ?: 0

        // A missing or plain paint typeface returns early, so this span leaves the paint's
        // typeface unchanged.
        if(style == 0)
            return

        paint.typeface = Typeface.create(typeface, style)
    }

    override fun updateDrawState(textPaint: TextPaint) {
        applyStyle(textPaint)
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        applyStyle(textPaint)
    }
}
