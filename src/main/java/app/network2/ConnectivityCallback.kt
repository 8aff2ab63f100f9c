package app.network2

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.util.Log
import java.io.IOException
import java.net.InetSocketAddress
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConnectivityCallback(private val helper: NetworkLiveData) : ConnectivityManager.NetworkCallback() {
  override fun onAvailable(network: Network) {
    Log.d("NETWORK_CONNECTION_TAG", "onAvailable: $network")
    val hasInternet = helper.connectivityManager.getNetworkCapabilities(network)
      ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    Log.d("NETWORK_CONNECTION_TAG", "onAvailable: $network, $hasInternet")
    // A declared internet capability is not enough; a real TCP connect must succeed before the
    // network counts.
    if (hasInternet == true) {
      // check if internet can be reached
      CoroutineScope(Dispatchers.IO).launch {
        var hasInternet = false
        try {
          val socketFactory = network.socketFactory
          val socket = socketFactory.createSocket()
          if (socket == null) {
            throw IOException("Socket is null.")
          }
          try {
            // Port 53 with a 1500 ms timeout; any IOException leaves hasInternet false and the
            // network unadded.
            // The system property server.url moves the probe to that server
            val probe = System.getProperty("server.url")?.let { URI(it) }
            socket.connect(if (probe == null) InetSocketAddress("8.8.8.8", 53) else InetSocketAddress(probe.host, if (probe.port > 0) probe.port else 80), 1500)
          } finally {
            socket.close()
          }
          hasInternet = true
        } catch (ignored: IOException) {
        }
        if (hasInternet) {
          withContext(Dispatchers.Main) {
            Log.d("NETWORK_CONNECTION_TAG", "onAvailable: adding network. $network")
            // A network lost while its probe ran is not added back
            if (helper.connectivityManager.getNetworkCapabilities(network) != null) helper.activeNetworks.add(network)
            NetworkLiveData.updateState(helper)
          }
        }
      }
    }
  }

  override fun onLost(network: Network) {
    // On the main thread, where the probe adds networks, so the set is changed from one thread
    CoroutineScope(Dispatchers.Main).launch { helper.apply {
      // Removing a network never added is a no-op; state is republished anyway.
      activeNetworks.remove(network)
      NetworkLiveData.updateState(helper)
    } }
  }
}
