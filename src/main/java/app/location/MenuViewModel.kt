package app.location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.dashboard.ScreenType
import app.util.refreshLiveData
import com.priribex.meserhadashtv.data.silent_push.SilentPushData

/**
 * pendingCount and both push lists are plain fields that observers are not notified about.
 */
class MenuViewModel : ViewModel() {

    var pendingCount: Int = 0

    @JvmField var silentPushes: List<SilentPushData>? = null
    @JvmField var pendingSilentPushes: List<SilentPushData>? = null

    private val menuChangedSource = MutableLiveData<ScreenType>()

    /**
     * Main thread only: observers get the value before this returns, so the dashboard's
     * isNavigatingHome guard covers it.
     */
    fun notifyMenuChanged(menuChanged: ScreenType) {
        menuChangedSource.value = menuChanged
        menuChangedSource.refreshLiveData()
    }

    // The settings screens' listeners call it by this name
    fun setScreenType(screenType: ScreenType) = notifyMenuChanged(screenType)

    val menuChanges: LiveData<ScreenType>
        get() = menuChangedSource
}
