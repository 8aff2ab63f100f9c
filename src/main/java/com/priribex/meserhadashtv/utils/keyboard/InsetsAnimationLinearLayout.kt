package com.priribex.meserhadashtv.utils.keyboard

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Root of the location form (fragment_location): a vertical LinearLayout that the on-screen
 * keyboard resizes through the window's soft-input mode.
 */
class InsetsAnimationLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
