/*
 * Requests the streets list from the distribution server with a GET, sending the app locale, and
 * passes the parsed result or an error to the listener.
 */
package streets

import android.content.Context
import app.alert.AppPreferences
import app.network.ServerConfig
import app.network.ServerRequest
import com.priribex.meserhadashtv.data.MHErrorData
import com.priribex.meserhadashtv.data.streets.StreetsFromServerData

class StreetsLoader(context: Context, private val listener: StreetsListener) :
    ServerRequest<StreetsFromServerData>(StreetsFromServerData::class.java) {

    init {
        // The locale name may be null when getLocale returns null; the param is set either way.
        params["locale"] = AppPreferences.getLocale(context)?.name
    }

    override fun getServer(): ServerConfig.ServerType
        = ServerConfig.ServerType.DistributionServer

    override fun getPath(): String
        = "/services/anonymous/streets/android"

    override fun getHttpMethod(): ServerConfig.HttpMethod
        = ServerConfig.HttpMethod.GET

    override fun handleSuccess() {
        val data = response.result
        // A success with no parsed result is reported as an error with a default MHErrorData.
        if (data == null) {
            listener.onError(MHErrorData())
        } else {
            listener.onSuccess(data)
        }
    }

    override fun handleError(data: MHErrorData) {
        listener.onError(data)
    }

    interface StreetsListener {
        fun onSuccess(data: StreetsFromServerData)
        fun onError(data: MHErrorData)
    }
}
