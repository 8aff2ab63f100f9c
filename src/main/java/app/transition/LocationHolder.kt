/*
 * Holds one shared, mutable two-element int array, initially both zero.
 */
package app.transition

object LocationHolder {

  val location = intArrayOf(0, 0)

}
