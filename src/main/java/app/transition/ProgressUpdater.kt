package app.transition

import b.h.k.o0
import f.p.c.i

class ProgressUpdater(
  private val host: TransitionHost,
  val progress: Float
) : i(1), (o0) -> Unit {

  /**
   * The passed controller is ignored; only the stored progress reaches the host.
   */
  override operator fun invoke(it: o0) = host.setProgress(progress)

}
