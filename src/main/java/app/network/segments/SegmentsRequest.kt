/*
 * Loads the segment list from the distribution server by GET, with the same instance value as
 * GetPolygonRequest plus the stored locale, and hands the result or an error to a Listener.
 */
package app.network.segments

import android.content.Context
import app.alert.AppPreferences
import app.network.ServerConfig
import app.network.ServerRequest
import com.priribex.meserhadashtv.MHApplication
import com.priribex.meserhadashtv.data.MHErrorData
import com.priribex.meserhadashtv.data.segments.SegmentsData

class SegmentsRequest :ServerRequest<SegmentsData> {
    var listener: Listener



    constructor(context: Context
, listener: Listener
)
: super(
        SegmentsData::class.java
) {
    this.listener = listener
    params.put("instance", MHApplication.flavor.reality.hashCode().toString())
    params.put("locale", AppPreferences.getLocale(context)?.name)

}


    override fun getHttpMethod(): ServerConfig.HttpMethod {
        return ServerConfig.HttpMethod.GET
    }

    override fun getServer() = ServerConfig.ServerType.DistributionServer


    override fun getPath() = "/services/anonymous/segments/android"

    override fun handleSuccess()
    {
        val data:SegmentsData? = response?.result
        // A successful response without a parsed result becomes an error with a default
        // MHErrorData, so onSuccess always receives non-null data.
        if (data == null) {
             listener.onError(MHErrorData())

        } else {
            listener.onSuccess(data)
        }

    }

    override fun handleError(error: MHErrorData) {
        listener.onError(error)
    }




    interface Listener  {
        fun onSuccess(data: SegmentsData)
        /**
         * Here the error is non-null, unlike in the other request listeners.
         */
        fun onError(error:MHErrorData)
    }


    }
