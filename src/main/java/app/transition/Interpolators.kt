/*
 * Holds a single shared LinearInterpolator instance that callers can reuse.
 */
package app.transition

import android.view.animation.LinearInterpolator

object Interpolators {

  val interpolator = LinearInterpolator()

}
