/*
 * Bundles a NetworkLiveData for the application with a separate connected flag that starts false.
 */
package app.network2

import android.app.Application
import androidx.lifecycle.MutableLiveData

class NetworkStatusHolder(application: Application) {
   val networkState = NetworkLiveData(application)
   val isConnected: MutableLiveData<Boolean> = MutableLiveData(false)


}
