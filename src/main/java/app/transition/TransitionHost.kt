package app.transition

import android.os.CancellationSignal
import androidx.core.view.WindowInsetsAnimationControllerCompat

/**
 * What ProgressUpdater and TransitionListener drive: a view that controls the keyboard's insets
 * animation through a WindowInsetsAnimationControllerCompat.
 */
interface TransitionHost {

  /** The cancellation signal of a control request that is not ready yet. */
  var pending: CancellationSignal?

  /** The controller from the moment the request is ready until the animation ends. */
  var controller: WindowInsetsAnimationControllerCompat?

  /** Called once, when the controller is ready. */
  var onReady: ((WindowInsetsAnimationControllerCompat) -> Unit)?

  /** Moves the controlled insets to [progress], from 0 (hidden) to 1 (shown). */
  fun setProgress(progress: Float)

  /** Drops the finished or cancelled control request. */
  fun finishTransition()

}
