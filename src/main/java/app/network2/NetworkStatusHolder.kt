package app.network2

import android.app.Application
import b.q.w

class NetworkStatusHolder(application: Application) {
   private val helper = NetworkLiveData(application)
   /**
    * Starts at false before any connectivity result is known.
    */
   val isConnected: w<Boolean> = w(false)


}
