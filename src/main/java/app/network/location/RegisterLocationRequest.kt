/*
 * Posts RegisterLocationParam as the body to the distribution server's androidtv info path and
 * forwards the parsed RegisterLocationResponeseData or the error to a Listener.
 */
package app.network.location

import app.network.ServerConfig
import app.network.ServerRequest
import com.priribex.meserhadashtv.data.MHErrorData
import com.priribex.meserhadashtv.data.register_location.RegisterLocationParam
import com.priribex.meserhadashtv.data.register_location.RegisterLocationResponeseData

class RegisterLocationRequest :ServerRequest<RegisterLocationResponeseData> {
    val listener: Listener

        constructor(params: RegisterLocationParam, listener: Listener) : super(
               RegisterLocationResponeseData::class.java
        ) {
            this.listener = listener
            setBody(params)

        }

    override fun getHttpMethod(): ServerConfig.HttpMethod {
        return ServerConfig.HttpMethod.POST
    }

    override fun getServer() = ServerConfig.ServerType.DistributionServer


    override fun getPath() = "/services/anonymous/info/androidtv"

    override fun handleSuccess() {
        listener . onSuccess(response.result)
    }

    override fun handleError(error: MHErrorData) {
        listener.onError(error)
    }



    interface Listener  {
        fun onSuccess(data: RegisterLocationResponeseData)
        /**
         * Nullable in the signature, but the error forwarded from ServerRequest.onError is never
         * null.
         */
        fun onError(error: MHErrorData?)
    }


    }
