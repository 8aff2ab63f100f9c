/*
 * Fetches instructions for a segment from the content server by GET, sending segmentId and the
 * stored locale as parameters. Each outcome is reported twice: a MHDataWrapper holding the data on
 * success or the error on failure is posted to the given LiveData, and then the Listener is
 * called.
 */
package app.network.instructions

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.alert.AppPreferences
import app.network.ServerConfig
import app.network.ServerRequest
import com.priribex.meserhadashtv.data.MHDataWrapper
import com.priribex.meserhadashtv.data.MHErrorData
import com.priribex.meserhadashtv.data.get_instructions.GetInstructionsData

class GetInstructionsRequest :ServerRequest<GetInstructionsData> {
    var liveData: MutableLiveData<MHDataWrapper<GetInstructionsData>>
    val listener: Listener



    constructor(context: Context,
        segmentId:String
                , liveData:MutableLiveData<MHDataWrapper<GetInstructionsData>>,listener: Listener)
: super(
        GetInstructionsData::class.java
) {
    this.liveData = liveData
    this.listener = listener
    params.put("segmentId",segmentId)
    // The locale name is null when AppPreferences has no locale stored.
    params.put("locale", AppPreferences.getLocale(context)?.name)
}


    override fun getHttpMethod(): ServerConfig.HttpMethod {
        return ServerConfig.HttpMethod.GET
    }

    override fun getServer() = ServerConfig.ServerType.ContentServer


    override fun getPath() = "/api/directives/getInstructions"

    override fun handleSuccess()
    {
        val response: MHDataWrapper<GetInstructionsData> = MHDataWrapper()
        response.data = this.response?.result
        // postValue can be called off the main thread; observers receive the value later on the
        // main thread, and only the last of several quick posts is delivered.
        liveData.postValue(response)
        // Listener.onSuccess is skipped when the result or its instructions are null, though the
        // LiveData has still received the wrapper.
        response.data?.instructions?.let {
            listener.onSuccess(it)
        }

    }

    override fun handleError(error: MHErrorData) {
        val response: MHDataWrapper<GetInstructionsData> = MHDataWrapper()
        response.error = error
        liveData.postValue(response)
        listener.onError(error)
    }




    interface Listener  {
        fun onSuccess(instructions: List<GetInstructionsData.Instruction>)
        fun onError(error:MHErrorData?)
    }


    }
