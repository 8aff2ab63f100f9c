/*
 * Holds the state behind an instructions screen: progress flags, the chosen segment and street,
 * and the instruction list loaded from the network. fetchInstructions enqueues a request whose
 * listener overwrites the shared instruction list, and returns a per-segment LiveData.
 * SegmentObserver adds arriving segments to segmentsLiveData when their id is in segmentIds. The
 * caller must set both fields first, or the observer changes nothing.
 */
package app.location

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.priribex.meserhadashtv.MHApplication
import com.priribex.meserhadashtv.data.MHDataWrapper
import com.priribex.meserhadashtv.data.MHErrorData
import com.priribex.meserhadashtv.data.get_instructions.GetInstructionsData
import com.priribex.meserhadashtv.data.get_instructions.GetInstructionsData.Instruction
import com.priribex.meserhadashtv.data.segments.Segment
import com.priribex.meserhadashtv.data.silent_push.SilentPushData
import app.network.instructions.GetInstructionsRequest
import java.util.ArrayList

class InstructionsViewModel : ViewModel() {

    private val progressVisible = MutableLiveData(false)
    /**
     * Starts true and is what progressVisibility exposes. showProgress and hideProgress change
     * progressVisible instead, which is read through progressVisibilityData.
     */
    val progressVisibleSource = MutableLiveData(true)

    val progressVisibility: LiveData<Boolean> = progressVisibleSource
    val progressVisibilityData: LiveData<Boolean> = progressVisible

    inner class SegmentObserver : Observer<Segment?> {
        override fun onChanged(segment: Segment?) {
            if (segment == null) {
                return
            }

            // This is null when segmentsLiveData is unset or holds no list, and then the segment
            // is dropped.
            var currentSegments = segmentsLiveData?.value
            if (currentSegments != null
                && !currentSegments.contains(segment)
                && segmentIds?.contains(segment.id) == true
            ) {
                currentSegments.add(segment)
            }
            // The same list is set back even when nothing was added, so observers are notified for
            // every non-null segment.
            currentSegments?.let { segmentsLiveData?.value = currentSegments }
        }

    }

    val instructionsMutable = MutableLiveData<List<Instruction>?>(emptyList())
    val instructions: LiveData<List<Instruction>?> = instructionsMutable

    var segmentIds: List<String>? = null
    var silentPush: SilentPushData? = null

    var selectedSegmentId: String? = null
    var selectedSegmentName: String? = null
    var selectedStreetName: String? = null
    var selectedStreetNumber: String? = null

    var segmentsLiveData: MutableLiveData<ArrayList<Segment>>? = null
    private val instructionRequests = hashMapOf<String, MutableLiveData<MHDataWrapper<GetInstructionsData>>>()

    fun fetchInstructions(
        context: Context?,
        segmentId: String
    ): MutableLiveData<MHDataWrapper<GetInstructionsData>> {
        // Replaces any holder kept for this id, so a repeat call for one segment returns a new
        // LiveData.
        instructionRequests[segmentId] = MutableLiveData()

        val listener = object : GetInstructionsRequest.Listener {
            override fun onSuccess(responseData: List<Instruction>) {
                // Every segment writes to this one list, so the last response to arrive wins. The
                // value is set directly, so the callback must run on the main thread.
                instructionsMutable.value = responseData
            }

            override fun onError(error: MHErrorData?) {
                instructionsMutable.value = emptyList()
            }
        }

        val map = instructionRequests[segmentId]
        val request = if (map == null || context == null) {
            null
        } else {
            GetInstructionsRequest(context, segmentId, map, listener)
        }
        MHApplication.networkManager.enqueue(request)

        // Cannot be null, because the entry was put at the top of this call.
        return instructionRequests[segmentId]!!
    }

    fun showProgress() {
        progressVisible.value = true
    }

    fun hideProgress() {
        progressVisible.value = false
    }
}
