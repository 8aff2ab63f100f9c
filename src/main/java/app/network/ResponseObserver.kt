/*
 * Adapts a LiveData Observer into a two-way callback: each wrapper is routed to onSuccess when its
 * error is null, otherwise to onError with the error and any data it carries.
 */
package app.network

import androidx.lifecycle.Observer
import com.priribex.meserhadashtv.data.MHDataWrapper
import com.priribex.meserhadashtv.data.MHErrorData

class ResponseObserver<T> constructor(val changeListener: Callback<T>) : Observer<Any> {

    override fun onChanged(t: Any) {
        // A null emission produces no callback at all.
        val response = t as MHDataWrapper<T>?

        response?.let {
            when (response.error) {
                null -> {
                    changeListener.onSuccess(response.data as T)
                }
                else -> {
                    changeListener.onError(response.error!!, response.data as T)
                }
            }

        }
    }


    interface Callback<T> {

        fun onError(error: MHErrorData, data: T)
        fun onSuccess(data: T)
    }


}
