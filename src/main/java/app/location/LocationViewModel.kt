/*
 * Registers the device's segments and coordinates with the server and keeps parts of the reply in
 * shared preferences. registerLocation reads the token, uuid, segments, locale and stored center
 * point from preferences. registerSegmentLocation takes the segment and coordinates from its
 * arguments instead. Both enqueue a RegisterLocationRequest and return a LiveData created for that
 * call. On success, the callback first runs saveLocationResponse and then publishes the wrapped
 * reply on that LiveData. On error, it publishes the wrapped error.
 */
package app.location

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.alert.AppPreferences
import app.network.location.RegisterLocationRequest
import com.google.gson.Gson
import com.priribex.meserhadashtv.MHApplication
import com.priribex.meserhadashtv.R
import com.priribex.meserhadashtv.data.MHDataWrapper
import com.priribex.meserhadashtv.data.MHErrorData
import com.priribex.meserhadashtv.data.get_poligon.GetPolygonData
import com.priribex.meserhadashtv.data.register_location.RegisterLocationParam
import com.priribex.meserhadashtv.data.register_location.RegisterLocationResponeseData
import com.priribex.meserhadashtv.data.register_location.SegmentsMap
import java.util.Calendar

class LocationViewModel : ViewModel() {

    companion object {
        /**
         * Writes each value through its own editor with commit, which is synchronous. Each key is
         * therefore on disk before the next write starts and before the callback publishes the
         * result.
         */
        fun saveLocationResponse(
            vm: LocationViewModel,
            data: RegisterLocationResponeseData,
            context: Context
        ) {
            val currentTime = Calendar.getInstance().timeInMillis
            val editor = context.getSharedPreferences(
                context.resources.getString(R.string.shared_preferences),
                Activity.MODE_PRIVATE
            ).edit()
            editor.putLong(AppPreferences.lastLocationSendTimeKey, currentTime)
            editor.commit()

            val versionEditor = context.getSharedPreferences(
                context.resources.getString(R.string.shared_preferences),
                Activity.MODE_PRIVATE
            ).edit()
            versionEditor.putString(
                AppPreferences.segmentLastVersionKey,
                data.segmentsVersion
            )
            versionEditor.commit()

            val kaEditor = context.getSharedPreferences(
                context.resources.getString(R.string.shared_preferences),
                Activity.MODE_PRIVATE
            ).edit()
            kaEditor.putString(
                AppPreferences.kaKey,
                data.KA ?: ""
            )
            kaEditor.commit()

            // A reply without a radius stores 1000.
            val radius = data.fenceRadius ?: 1000
            val edit =
                context.getSharedPreferences(
                    context.resources.getString(R.string.shared_preferences),
                    Activity.MODE_PRIVATE
                ).edit()
            edit.putInt(
                AppPreferences.lastLocationSendRadiusKey,
                radius
            )
            edit.commit()
            // Stores list entries as keys mapped to themselves, so a list of a, a and b gives two
            // entries. A null list is saved as an empty map.
            val obj = SegmentsMap(HashMap<String, String>())
            if (data.citiesIntersectWithDistance != null)
                for (s in data.citiesIntersectWithDistance) {
                    obj.sMap.put(s, s)
                }
            var gson = Gson()
            var json = gson.toJson(obj)

            val cutAreasEditor = context.getSharedPreferences(
                context.resources.getString(R.string.shared_preferences),
                Activity.MODE_PRIVATE
            ).edit()
            cutAreasEditor.putString(AppPreferences.cutAreasKey, json)
            cutAreasEditor.commit()

            // The same map object is reused, so clearing it keeps cut areas out of the registered
            // areas JSON.
            obj.sMap.clear()
            if (data.segment != null)
                for (s in data.segment)
                    obj.sMap.put(s, s)
            gson = Gson()
            json = gson.toJson(obj)

            val registeredAreasEditor = context.getSharedPreferences(
                context.resources.getString(R.string.shared_preferences),
                Activity.MODE_PRIVATE
            ).edit()
            registeredAreasEditor.putString(AppPreferences.registeredAreasKey, json)
            registeredAreasEditor.commit()
        }
    }

    var polygonResult: MutableLiveData<MHDataWrapper<GetPolygonData>>? = null
    var locationResult: MutableLiveData<MHDataWrapper<RegisterLocationResponeseData>>? = null
    var segmentResult: MutableLiveData<MHDataWrapper<RegisterLocationResponeseData>>? = null


    /**
     * Creates a new locationResult on each call. A response is written to whichever holder is
     * current when it arrives, so a late reply to an earlier call fills the newest LiveData.
     */
    fun registerLocation(context: Context): MutableLiveData<MHDataWrapper<RegisterLocationResponeseData>>? {
        this.locationResult = MutableLiveData()
        try {
            val oldSegments = AppPreferences.getSegmentList(context)
            val selectedSegmentId: String = AppPreferences.getSegmentId(context) ?: ""
            val pinfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val versionName = pinfo.versionName
            val request = RegisterLocationRequest(
                RegisterLocationParam(
                    AppPreferences.getToken(context),
                    AppPreferences.getUuid(context),
                    oldSegments + "," + selectedSegmentId,
                    AppPreferences.getLocale(context)?.name,
                    versionName,
                    context.getSharedPreferences(
                        context.resources.getString(R.string.shared_preferences),
                        Activity.MODE_PRIVATE
                    ).getString(AppPreferences.selectedCenterXKey, "")?.toDoubleOrNull(),
                    context.getSharedPreferences(
                        context.resources.getString(R.string.shared_preferences),
                        Activity.MODE_PRIVATE
                    ).getString(AppPreferences.selectedCenterYKey, "")?.toDoubleOrNull()
                ),
                LocationRegisterCallback(context)
            )
            MHApplication.networkManager.enqueue(request)
        } catch (error: java.lang.Exception) {
            Log.d("LOCATION_TAG", "addLocationVM 198 " + error)
        }

        return locationResult
    }

    fun registerSegmentLocation(
        context: Context,
        segmentId: String,
        x: String,
        y: String
    ): MutableLiveData<MHDataWrapper<RegisterLocationResponeseData>>? {
        // Works like registerLocation, but it reports through segmentResult and lets exceptions
        // reach the caller.
        this.segmentResult = MutableLiveData()
        val oldSegments = AppPreferences.getSegmentList(context)
        val pinfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val versionName = pinfo.versionName
        val request = RegisterLocationRequest(
            RegisterLocationParam(
                AppPreferences.getToken(context),
                AppPreferences.getUuid(context),
                oldSegments + "," + segmentId,
                AppPreferences.getLocale(context)?.name,
                versionName,
                x.toDouble(),
                y.toDouble()
            ),
            SilentRegisterCallback(context)
        )
        MHApplication.networkManager.enqueue(request)

        return segmentResult
    }

    /**
     * Reports the outcome of registerLocation on locationResult. Preferences are saved before
     * observers are notified.
     */
    private inner class LocationRegisterCallback internal constructor(private val context: Context) :
        RegisterLocationRequest.Listener {

        override fun onError(error: MHErrorData?) {
            Log.d("LOCATION_TAG", "Failed to register location: $error")
            if (locationResult != null)
                locationResult!!.value =
                    MHDataWrapper(error)
        }

        override fun onSuccess(responseData: RegisterLocationResponeseData) {
            saveLocationResponse(this@LocationViewModel, responseData, context)
            if (locationResult != null)
                locationResult!!.value =
                    MHDataWrapper(responseData)
        }
    }

    /**
     * The counterpart of LocationRegisterCallback for registerSegmentLocation. It writes to
     * segmentResult and does not log errors.
     */
    inner class SilentRegisterCallback internal constructor(private val context: Context) :
        RegisterLocationRequest.Listener {

        override fun onError(error: MHErrorData?) {
            if (segmentResult != null)
                segmentResult!!.value =
                    MHDataWrapper(error)
        }

        override fun onSuccess(responseData: RegisterLocationResponeseData) {
            saveLocationResponse(this@LocationViewModel, responseData, context)
            if (segmentResult != null)
                segmentResult!!.value =
                    MHDataWrapper(responseData)
        }
    }

}
