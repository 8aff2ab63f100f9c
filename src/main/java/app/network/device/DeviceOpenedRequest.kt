/*
 * Posts an AckParam body to the statistics server's deviceOpenedMessage path; both handlers are
 * empty, so no caller learns whether the call succeeded.
 */
package app.network.device

import app.network.ServerConfig
import app.network.ServerRequest
import com.priribex.meserhadashtv.data.MHBaseResponseData
import com.priribex.meserhadashtv.data.MHErrorData
import com.priribex.meserhadashtv.data.ack.AckParam

class DeviceOpenedRequest:ServerRequest<MHBaseResponseData> {

constructor(ackParam: AckParam):super(MHBaseResponseData::class.java) {
    // The ack parameters travel as the POST body rather than as query params.
    setBody(ackParam)
}


    override fun getHttpMethod(): ServerConfig.HttpMethod {
        return ServerConfig.HttpMethod.POST
    }

    override fun getServer() = ServerConfig.ServerType.StatisticsServer


    override fun getPath() = "/api/devices/deviceOpenedMessage"

    override fun handleSuccess() {

    }

    override fun handleError(error: MHErrorData) {

    }
}
