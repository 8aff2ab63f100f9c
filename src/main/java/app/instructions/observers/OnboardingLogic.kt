/*
 * Carries one location choice from list download to server registration. proceed or start attach
 * the list observers and enqueue the segment and street downloads, and the observers push each new
 * list to the view. selectSegment records the city and narrows the street names to it and its
 * child segments, and setFullAddress records the typed address; saveLocation then stores both and
 * registers them. The chosen segment, the address and the observing flag live in this instance, so
 * the whole flow must run on one instance, with a segment chosen before saveLocation.
 */
package app.instructions.observers

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.alert.AppPreferences
import app.alert.SegmentStore
import app.location.InstructionsViewModel
import app.location.LocationViewModel
import app.location.SegmentsViewModel
import app.network.segments.SegmentsRequest
import com.priribex.meserhadashtv.MHApplication
import com.priribex.meserhadashtv.R
import com.priribex.meserhadashtv.data.MHDataWrapper
import com.priribex.meserhadashtv.data.MHErrorData
import com.priribex.meserhadashtv.data.register_location.RegisterLocationResponeseData
import com.priribex.meserhadashtv.data.segments.Segment
import com.priribex.meserhadashtv.data.segments.SegmentsData
import com.priribex.meserhadashtv.data.streets.StreetsFromServerData
import streets.StreetsLoader
import java.util.Locale
import java.util.UUID

/**
 * The location logic of the onboarding and location-settings screens: loads the segments (cities)
 * and streets from the distribution server through the shared SegmentsViewModel and hands them to
 * the view; keeps the chosen segment and address; saves them and registers the location through
 * LocationViewModel. The location-settings screen calls the same members by its own names.
 */
class OnboardingLogic(
    val context: Context,
    val segmentsViewModel: SegmentsViewModel,
    val lifecycleOwner: LifecycleOwner,
    @JvmField val onboardingView: OnboardingView,
    val locationViewModel: LocationViewModel,
    val instructionsViewModel: InstructionsViewModel
) {
    /** The centre of the saved segment, as SettingsObserver hands it to the view. */
    @JvmField var latitude: String? = null
    /**
     * saveLocation fills this from the segment's centerX, and latitude from centerY; both stay
     * null until the first save.
     */
    @JvmField var longitude: String? = null

    /**
     * Null until selectSegment; saveLocation does nothing while it is null.
     */
    var selectedSegment: Segment? = null
    val currentSegment: Segment? get() = selectedSegment

    /**
     * The typed street line; zoneOf matches its start against street names, and saveLocation
     * stores it unchanged.
     */
    private var fullAddress = ""
    /**
     * Set by the first observeLists call, so repeated start or proceed calls add no second pair of
     * observers, which would deliver every list to the view twice.
     */
    private var observing = false

    /** Downloads the segments and the streets; each list goes to the view when it arrives. */
    fun proceed() {
        observeLists()
        MHApplication.networkManager.enqueue(SegmentsRequest(context, SegmentsListener()))
        MHApplication.networkManager.enqueue(StreetsLoader(context, StreetsListener()))
    }

    /** Shows the lists already loaded, or downloads them when there are none. */
    fun start() {
        observeLists()
        if (segmentsViewModel.segmentsData.value?.data == null || segmentsViewModel.streetsData.value?.data == null) {
            proceed()
        }
    }

    fun loadSegments() = start()

    /** The top-level segment of that name (case ignored), else any segment of that name. */
    fun findSegment(name: String): Segment? {
        val key = name.lowercase(Locale.getDefault())
        // Names are compared in lowercase in the default locale. With a city X that has no parent
        // and a zone also named X under it, the city is returned. A parent that is null or empty
        // counts as none, and null is returned when nothing matches.
        val matches = segments().filter { it.name?.lowercase(Locale.getDefault()) == key }
        return matches.firstOrNull { it.parent.isNullOrEmpty() } ?: matches.firstOrNull()
    }

    fun getSegmentOrNull(name: String) = findSegment(name)

    /** Chooses the segment and shows its streets, with those of its zones (child segments). */
    fun selectSegment(segment: Segment) {
        selectedSegment = segment
        onboardingView.showNames(streetsOf(segment))
    }

    fun applySegment(segment: Segment) = selectSegment(segment)

    fun setFullAddress(address: String) {
        fullAddress = address
    }

    fun updateCurrentSelection(address: String) = setFullAddress(address)

    /**
     * Saves the chosen location and registers it with the distribution server. Where the city is
     * split into zones, the zone whose streets hold the chosen street is saved. The view hears
     * showMessage once the server answers, or onDismiss when the registration fails.
     */
    fun saveLocation() {
        val city = selectedSegment ?: return
        // A city with zones is saved as the zone that holds the address. When it has no zones, or
        // no zone matches, the city itself is saved.
        val segment = zoneOf(city) ?: city
        val prefs = context.getSharedPreferences(context.getString(R.string.shared_preferences), Context.MODE_PRIVATE)
        val edit = prefs.edit()
        // A device id is created only when none is stored, so later saves keep the first one.
        if (AppPreferences.getUuid(context).isNullOrEmpty()) {
            edit.putString(AppPreferences.uuidKey, UUID.randomUUID().toString())
        }
        edit.putString(AppPreferences.mySegmentIdKey, segment.id)
        // The segment list becomes this single id, replacing any earlier set.
        edit.putStringSet(AppPreferences.segmentListKey, hashSetOf(segment.id))
        edit.putString(AppPreferences.myStreetKey, fullAddress)
        // commit writes before returning, so these values are stored before the registration below
        // starts.
        edit.commit()
        // The name saved is always the city's, even when the id and centre are a zone's.
        AppPreferences.saveMyLocation(context, city.name ?: "")
        AppPreferences.saveCenterX(context, segment.centerX ?: "")
        AppPreferences.saveCenterY(context, segment.centerY ?: "")
        longitude = segment.centerX
        latitude = segment.centerY

        locationViewModel.registerLocation(context)?.observe(lifecycleOwner, RegistrationObserver(segment.id))
    }

    fun saveLocationDB() = saveLocation()

    private fun segments(): List<Segment> =
        segmentsViewModel.segmentsData.value?.data?.segments?.values?.toList() ?: emptyList()

    private fun streetsOf(segment: Segment): ArrayList<String> {
        // Only direct children are added; a child's own children are not.
        val ids = listOf(segment.id) + segments().filter { it.parent == segment.id }.map { it.id }
        val names = ArrayList<String>()
        segmentsViewModel.streetsData.value?.data?.cities?.forEach { city ->
            if (city.id in ids) city.streets?.forEach { if (it !in names) names.add(it) }
        }
        return names
    }

    /** The child segment whose streets hold the street at the start of the address. */
    private fun zoneOf(city: Segment): Segment? {
        // When the streets are not loaded, no zone can be found and the city is saved.
        val streets = segmentsViewModel.streetsData.value?.data?.cities ?: return null
        val zones = segments().filter { it.parent == city.id }
        var found: Segment? = null
        var length = 0
        // The longest matching street wins. For the address Main Street 5, a zone listing Main
        // Street (11 characters) beats one listing Main (4). The required trailing space keeps
        // Main from matching Mainland 3, and on equal lengths the earlier zone stays.
        for (zone in zones) {
            streets.filter { it.id == zone.id }.flatMap { it.streets.orEmpty() }.forEach { street ->
                if ((fullAddress == street || fullAddress.startsWith("$street ")) && street.length > length) {
                    found = zone
                    length = street.length
                }
            }
        }
        return found
    }

    private fun observeLists() {
        if (observing) return
        observing = true
        segmentsViewModel.segmentsData.observe(lifecycleOwner) { wrapper ->
            wrapper?.data?.segments?.let { onboardingView.showSegments(ArrayList(it.values)) }
        }
        segmentsViewModel.streetsData.observe(lifecycleOwner) { wrapper ->
            if (wrapper?.data != null) {
                // With a chosen segment the view gets that segment's streets. Before that it gets
                // every street of every city, and unlike streetsOf, a name listed under two cities
                // appears twice.
                onboardingView.showNames(selectedSegment?.let { streetsOf(it) } ?: allStreets())
            }
        }
    }

    private fun allStreets(): ArrayList<String> {
        val names = ArrayList<String>()
        segmentsViewModel.streetsData.value?.data?.cities?.forEach { city -> city.streets?.let { names.addAll(it) } }
        return names
    }

    /** Stores the segments (Room, off the main thread, as SegmentsService does), then shows them. */
    private inner class SegmentsListener : SegmentsRequest.Listener {
        private val handler = segmentsViewModel.SegmentsResultHandler()

        override fun onSuccess(data: SegmentsData) {
            // The handler gets the segments first; storing follows on a new thread, so nothing
            // here waits for the write.
            handler.onSuccess(data)
            segmentsViewModel.segmentsLoading.value = true
            Thread { SegmentStore.saveSegments(context, data) }.start()
        }

        override fun onError(error: MHErrorData) = handler.onError(error)
    }

    private inner class StreetsListener : StreetsLoader.StreetsListener {
        private val handler = segmentsViewModel.StreetsResultHandler()

        override fun onSuccess(data: StreetsFromServerData) {
            // Streets are stored on the calling thread before the handler gets them, the reverse
            // of the segment order.
            SegmentStore.saveStreets(context, data)
            handler.onSuccess(data)
        }

        override fun onError(data: MHErrorData) = handler.onError(data)
    }

    /** A registration answer goes to the view; the new segment's instructions are fetched. */
    private inner class RegistrationObserver(val segmentId: String) : Observer<MHDataWrapper<RegisterLocationResponeseData>> {
        override fun onChanged(value: MHDataWrapper<RegisterLocationResponeseData>) {
            // An answer that lacks data or carries an error counts as a failure.
            if (value.data == null || value.error != null) {
                onboardingView.onDismiss()
                return
            }
            // Instructions are fetched for the saved segment id, which is a zone's where one
            // matched, and are observed by the shared InstructionsCountObserver instance.
            instructionsViewModel.fetchInstructions(context, segmentId).observe(lifecycleOwner, InstructionsCountObserver.INSTANCE)
            SettingsObserver(this@OnboardingLogic).onChanged(value)
        }
    }
}
