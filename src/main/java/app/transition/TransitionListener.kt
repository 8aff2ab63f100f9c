/*
 * Relays insets animation control callbacks to a TransitionHost; finishing and cancelling both end
 * the transition.
 */
package app.transition

import androidx.core.view.WindowInsetsAnimationControlListenerCompat
import androidx.core.view.WindowInsetsAnimationControllerCompat

class TransitionListener(private val host: TransitionHost) : WindowInsetsAnimationControlListenerCompat {

  override fun onFinished(controller: WindowInsetsAnimationControllerCompat) = host.finishTransition()

  override fun onCancelled(controller: WindowInsetsAnimationControllerCompat?) = host.finishTransition()

  override fun onReady(controller: WindowInsetsAnimationControllerCompat, types: Int) {
    host.apply {
      pending = null
      this.controller = controller
      // Any queued onReady action runs with the new controller, then is cleared so it runs only
      // once.
      onReady?.invoke(controller)
      onReady = null
    }
  }

}
