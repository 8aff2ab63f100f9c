/*
 * Copies each observed connectivity value into the holder's isConnected, keeping the two equal
 * after every change.
 */
package app.network2

import androidx.lifecycle.Observer

/** Keeps the holder's isConnected in step with the connectivity it observes. */
class BooleanObserver(private val holder: NetworkStatusHolder) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        holder.isConnected.value = value
    }
}
