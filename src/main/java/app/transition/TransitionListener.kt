package app.transition

import b.h.k.n0
import b.h.k.o0

class TransitionListener(private val host: TransitionHost) : n0 {

  override fun a(controller: o0) = host.finishTransition()

  override fun b(controller: o0?) = host.finishTransition()

  /**
   * Clears pending before publishing the controller; onReady fires once, then is dropped.
   */
  override fun c(controller: o0, durationMillis: Int) {
    host.apply {
      pending = null
      this.controller = controller
      onReady?.invoke(controller)
      onReady = null
    }
  }

}
