/*
 * Base for each backend call: subclasses name a server, HTTP verb and path, from which the method
 * and URL handed to GsonRequest are built, and they receive outcomes through handleSuccess or
 * handleError.
 */
package app.network

import app.request.GsonRequest
import com.priribex.meserhadashtv.data.MHBaseResponseData
import com.priribex.meserhadashtv.data.MHErrorData

abstract class ServerRequest<ResponseClass> constructor(classOfResponse: Class<ResponseClass>):GsonRequest<ResponseClass, MHErrorData> ("",classOfResponse)
        where ResponseClass: MHBaseResponseData

{
    override fun getMethod(): String {
        return getHttpMethod().name
    }

    override fun getUrl(): String {
        // For example, StatisticsServer with path /api/devices/deviceOpenedMessage gives the
        // statistics base URL ending /smart-statistics followed by that path.
        return getServer().getServerURL()+getPath()
    }



    abstract fun handleSuccess()
    abstract fun handleError(error: MHErrorData)



    // A failure with no parsed error body is reported as a generic error
    override fun onError(error: MHErrorData?) {
        handleError (error ?: MHErrorData() )
    }

    override fun onSuccess(response: ResponseClass?) {
        // The parsed response is not passed on; subclasses read it from the inherited response
        // property.
        handleSuccess()
    }


    abstract fun getServer(): ServerConfig.ServerType
    abstract fun getHttpMethod(): ServerConfig.HttpMethod
    abstract fun getPath(): String


}
