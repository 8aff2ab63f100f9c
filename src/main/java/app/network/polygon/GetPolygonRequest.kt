/*
 * Asks the distribution server by GET for the polygon for a location, sending longitude as x,
 * latitude as y and an instance value derived from the flavor's reality. The result or error is
 * wrapped in MHDataWrapper and posted to an optional LiveData; when no LiveData is given, the
 * outcome is dropped.
 */
package app.network.polygon

import androidx.lifecycle.MutableLiveData
import app.network.ServerConfig
import app.network.ServerRequest
import com.priribex.meserhadashtv.MHApplication
import com.priribex.meserhadashtv.data.MHDataWrapper
import com.priribex.meserhadashtv.data.MHErrorData
import com.priribex.meserhadashtv.data.get_poligon.GetPolygonByLocationParam
import com.priribex.meserhadashtv.data.get_poligon.GetPolygonData

class GetPolygonRequest:ServerRequest<GetPolygonData> {
    var liveData: MutableLiveData<MHDataWrapper<GetPolygonData>>?




    constructor(params:GetPolygonByLocationParam
                , liveData:MutableLiveData<MHDataWrapper<GetPolygonData>>?)
: super(
        GetPolygonData::class.java
) {
    this.liveData  = liveData
    // x carries longitude and y latitude, the usual map-axis order.
    this.params.put("x",params.longitude)
    this.params.put("y",params.latitude)
    // The instance is the decimal text of reality's hashCode, the same value SegmentsRequest
    // sends.
    this.params.put("instance", MHApplication.flavor.reality.hashCode().toString() )

}


    override fun getHttpMethod(): ServerConfig.HttpMethod {
        return ServerConfig.HttpMethod.GET
    }

    override fun getServer() = ServerConfig.ServerType.DistributionServer


    override fun getPath() = "/services/anonymous/polygon/location/android"

    override fun handleSuccess()
    {
        val response: MHDataWrapper<GetPolygonData> = MHDataWrapper()
        val result: GetPolygonData = this.response.result
        response.data = result
        liveData?.postValue(response)
    }

    override fun handleError(error: MHErrorData) {
        val response: MHDataWrapper<GetPolygonData> = MHDataWrapper()
        response.error = error
        liveData?.postValue(response)
    }
}
