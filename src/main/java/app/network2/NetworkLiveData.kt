/*
 * Exposes as a LiveData whether at least one internet-capable network is known. While the LiveData
 * is observed, a ConnectivityCallback fills and empties activeNetworks and calls updateState after
 * each change. Going inactive unregisters the callback and clears the set.
 */
package app.network2

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.util.Log
import androidx.lifecycle.LiveData

class NetworkLiveData(context: Context) : LiveData<Boolean>() {

  val connectivityManager: ConnectivityManager
  /**
   * The callback changes this set only on the main thread.
   */
  val activeNetworks = HashSet<Network>()
  private lateinit var networkCallback: ConnectivityManager.NetworkCallback

  init {
    connectivityManager =
      context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
  }

  override fun onActive() {
    val connectivityCallback = ConnectivityCallback(this)

    networkCallback = connectivityCallback

    val networkRequest = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
    connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
  }

  companion object {
    fun updateState(liveData: NetworkLiveData) {
      Log.d("NETWORK_CONNECTION_TAG", "network size: ${liveData.activeNetworks.size}")
      // postValue delivers on the main thread later, so observers get true for one or more
      // networks and false for none.
      liveData.postValue(liveData.activeNetworks.size > 0)
    }
  }

  override fun onInactive() {
    connectivityManager.unregisterNetworkCallback(networkCallback)
    // No loss is heard from here on: the next activation's callback finds the networks again
    activeNetworks.clear()
    updateState(this)
  }
}
