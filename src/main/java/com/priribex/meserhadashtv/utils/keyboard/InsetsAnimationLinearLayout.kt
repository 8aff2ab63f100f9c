/*
 * Drives the on-screen keyboard's bottom inset from a progress fraction through a held
 * insets-animation controller. pending, controller and onReady hold the state of one control
 * request. setProgress only acts once controller is set, and finishTransition drops all three, so
 * any later setProgress call does nothing until a new controller arrives.
 */
package com.priribex.meserhadashtv.utils.keyboard

import android.content.Context
import android.os.CancellationSignal
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsAnimationControllerCompat
import app.transition.TransitionHost
import kotlin.math.roundToInt

/**
 * Root of the location form (fragment_location): a vertical LinearLayout that the on-screen
 * keyboard resizes through the window's soft-input mode. As the TransitionHost it holds a
 * control request of the keyboard's insets animation and moves the keyboard by progress.
 */
class InsetsAnimationLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), TransitionHost {

    override var pending: CancellationSignal? = null
    override var controller: WindowInsetsAnimationControllerCompat? = null
    override var onReady: ((WindowInsetsAnimationControllerCompat) -> Unit)? = null

    override fun setProgress(progress: Float) {
        // With no controller yet, or after finishTransition, the call returns without touching the
        // keyboard.
        val controller = controller ?: return
        val hidden = controller.hiddenStateInsets.bottom
        val shown = controller.shownStateInsets.bottom
        // Linear blend of the two bottom insets: hidden 0, shown 300 and progress 0.5 give 150;
        // progress 0 gives the hidden value and 1 the shown one.
        val bottom = (hidden + (shown - hidden) * progress).roundToInt()
        // Alpha stays at 1; progress is passed as the animation's fraction.
        controller.setInsetsAndAlpha(Insets.of(0, 0, 0, bottom), 1f, progress)
    }

    override fun finishTransition() {
        pending = null
        controller = null
        onReady = null
    }
}
