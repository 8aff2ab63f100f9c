/*
 * Function object that ignores the given insets controller and calls host.setProgress with its
 * stored progress.
 */
package app.transition

import androidx.core.view.WindowInsetsAnimationControllerCompat
import kotlin.jvm.internal.Lambda

class ProgressUpdater(
  private val host: TransitionHost,
  val progress: Float
) : Lambda<Unit>(1), (WindowInsetsAnimationControllerCompat) -> Unit {

  override operator fun invoke(it: WindowInsetsAnimationControllerCompat) = host.setProgress(progress)

}
