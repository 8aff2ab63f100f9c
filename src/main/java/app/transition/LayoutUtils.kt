/*
 * Toggles layout suppression on a ViewGroup, tolerating older platforms that lack the method.
 */
package app.transition

import android.os.Build
import android.view.ViewGroup

object LayoutUtils {

  var canSuppressLayout = true

  fun ViewGroup.suppressLayout(suppress: Boolean) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) suppressLayout(suppress)
  else if (canSuppressLayout) try {
    suppressLayout(suppress)
  } catch (ignored: NoSuchMethodError) {
    // Shared process-wide, so later calls below Q do nothing.
    canSuppressLayout = false
  } else {
  }

}
