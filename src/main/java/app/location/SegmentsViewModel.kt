package app.location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import android.util.Log
import app.instructions.observers.OnboardingStep
import app.network.segments.SegmentsRequest
import streets.StreetsLoader
import com.priribex.meserhadashtv.data.MHDataWrapper
import com.priribex.meserhadashtv.data.MHErrorData
import com.priribex.meserhadashtv.data.segments.SegmentsData
import com.priribex.meserhadashtv.data.streets.StreetsFromServerData
import java.util.ArrayList

class SegmentsViewModel : ViewModel() {
    private val mainFragmentSource = MutableLiveData<OnboardingStep>()
    private val detailFragmentSource = MutableLiveData<OnboardingStep>()

    val mainFragment: LiveData<OnboardingStep>
        get() = mainFragmentSource

    val detailFragment: LiveData<OnboardingStep>
        get() = detailFragmentSource

    /**
     * postValue lets fragments request a switch from any thread. Only the posted step is sent:
     * re-sending the held value sent null (or the previous step) to the tab observers first.
     */
    fun showDetailFragment(currentFragment: OnboardingStep) {
        detailFragmentSource.postValue(currentFragment)
    }

    fun showMainFragment(currentFragment: OnboardingStep) {
        mainFragmentSource.postValue(currentFragment)
    }

    // The listeners' names for the two moves: onward to the next step, or back to the one before.
    fun proceedTo(step: OnboardingStep) = showMainFragment(step)
    fun completeStep(step: OnboardingStep) = showMainFragment(step)
    fun navigateTo(step: OnboardingStep) = showDetailFragment(step)
    fun leaveStep(step: OnboardingStep) = showDetailFragment(step)
    fun navigateBack(step: OnboardingStep) = showDetailFragment(step)

    val segmentsData = MutableLiveData<MHDataWrapper<SegmentsData>>()
    val streetsData = MutableLiveData<MHDataWrapper<StreetsFromServerData>>()
    var selectedName : String? = null

    val segmentsLoading = MutableLiveData<Boolean?>()
    val streetsLoading = MutableLiveData<Boolean?>()
    val segmentNames = ArrayList<String>()

    /**
     * Both handlers use setValue, so they must run on the main thread.
     */
    inner class SegmentsResultHandler : SegmentsRequest.Listener {
        override fun onSuccess(responseData: SegmentsData) {
            val result = MHDataWrapper<SegmentsData>()
            result.data = responseData
            segmentsData.value = result

            // The names of this load replace those of an earlier one. Segments without a name are
            // skipped.
            segmentNames.clear()
            responseData.segments?.forEach {
                it.value.name?.let { name ->
                    segmentNames.add(name)
                }
            }
        }

        // The error wrapper replaces any earlier successful data in segmentsData.
        override fun onError(error: MHErrorData) {
            val result = MHDataWrapper<SegmentsData>()
            result.error = error
            segmentsData.value = result
        }
    }

    inner class StreetsResultHandler : StreetsLoader.StreetsListener {
        override fun onSuccess(responseData: StreetsFromServerData) {
            val result = MHDataWrapper<StreetsFromServerData>()
            result.data = responseData
            streetsData.value = result
            Log.d("LOCATIONSEGMENTS", "SEGMENT_DATA: ${responseData.cities?.size.toString()}")
        }

        /**
         * As with segments, an error replaces any previously loaded streets.
         */
        override fun onError(error: MHErrorData) {
            val result = MHDataWrapper<StreetsFromServerData>()
            result.error = error
            streetsData.value = result
            Log.d("LOCATIONSEGMENTS", "SEGMENT_ERROR: $error")
        }
    }
}
