/*
 * Focus listener that enlarges a view when it gains focus if scaling is enabled, and resets its
 * scale on every other focus change.
 */
package app.ui.focus

import android.view.View
import app.util.enlargeView
import app.util.resetViewScale

/**
 * Focus listener of enableFocusHighlightWithListener: with scaleOnFocus the view is enlarged
 * while it has focus; losing focus returns it to its normal size.
 */
class FocusScaleListener(private val scaleOnFocus: Boolean) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus && scaleOnFocus) enlargeView(v) else resetViewScale(v)
    }
}
