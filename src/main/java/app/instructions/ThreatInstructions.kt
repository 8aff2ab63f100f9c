/*
 * Builds localized safety instructions for the threat in the view model's silent push and hands
 * them to a listener during construction, then queues a device-opened acknowledgement. The
 * constructor reads the saved locale, derives a configuration for it, picks one builder method by
 * the threat type's ordinal and calls onInstructions synchronously, so the listener gets its data
 * before the constructor returns. Each builder loads a titles string array and one string array
 * per section in the saved locale, pairing the n-th title with the n-th section's items. Every
 * item gets an empty detail string, so the result is a list of (title, [(text, detail)]) pairs.
 */
package app.instructions

import android.content.Context
import android.content.res.Configuration
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import app.alert.AppPreferences
import app.alert.ThreatType
import app.location.InstructionsViewModel
import com.priribex.meserhadashtv.MHApplication
import com.priribex.meserhadashtv.R
import com.priribex.meserhadashtv.data.ack.AckParam
import com.priribex.meserhadashtv.data.silent_push.SilentPushData
import app.network.device.DeviceOpenedRequest
import java.util.Locale

/**
 * viewModel is read only inside the constructor, so assigning it later neither rebuilds the
 * instructions nor sends another acknowledgement.
 */
class ThreatInstructions(
        val context: Context,
        val lifecycleOwner: LifecycleOwner,
        val listener: InstructionsListener,
        var viewModel: InstructionsViewModel
) {

    /**
     * Receives the finished sections: each outer pair is a section title and its items, and each
     * item is a text with a detail string that the builders here leave empty.
     */
    interface InstructionsListener {
        fun onInstructions(instructions: List<Pair<String, List<Pair<CharSequence, String>>>>)
    }

    /**
     * Read once at construction, so a later locale change in preferences does not affect an
     * existing instance.
     */
    val settings = AppPreferences.getLocale(context)
    /**
     * Its name is used as the language for every resource lookup in this class.
     */
    val locale = Locale(settings?.localName.toString())

    init {
        // this copy is discarded
        Configuration(context.resources.configuration)
    }

    /**
     * A copy of the app's current configuration with the locale replaced, so the device
     * configuration stays untouched and only contexts made from this copy resolve strings in the
     * saved language. It must be declared above the init block below, because Kotlin runs property
     * initializers and init blocks in source order and the builders read this property.
     */
    val configuration: Configuration = Configuration(context.resources.configuration).apply {
        setLocale(locale)
    }

    init {
        // A missing silent push still reaches findByType, as a null threatId.
        val data: SilentPushData? = viewModel.silentPush
        val threatType = ThreatType.findByType(data?.threatId)
        // Starts empty, so an unmatched ordinal or a thrown error still gives the listener an
        // empty list.
        var segments = ArrayList<Pair<String, List<Pair<CharSequence, String>>>>()
        // A failure inside a builder is caught here and leaves segments empty. For example, a
        // titles array shorter than the builder's section count throws an index error.
        try {
            // branches are chosen by the declaration position of the threat type
            when (threatType.ordinal) {
                // Ordinals 0 and 10 both get missile instructions, and 3 and 9 both get earthquake
                // instructions. Ordinals 7 and 8, and any ordinal above 11, match no branch and
                // leave the list empty. Reordering ThreatType entries therefore changes which
                // instructions each type receives.
                0 -> segments = missileInstructions(context)
                1 -> segments = hazardousMaterialsInstructions(context)
                2 -> segments = terroristInstructions(context)
                3 -> segments = earthquakeInstructions(context)
                4 -> segments = tsunamiInstructions(context)
                5 -> segments = aircraftInstructions(context)
                6 -> segments = radiologicalInstructions(context)
                9 -> segments = earthquakeInstructions(context)
                10 -> segments = missileInstructions(context)
                // Ordinal 11 yields no sections on purpose, the same result as an unmatched
                // ordinal.
                11 -> segments = ArrayList()
            }
        } catch (t: Throwable) {
            Log.e("INSTRUCTIONS_TAG", t.toString())
        }
        // Runs after the try block, so the listener is called whether or not a builder failed, and
        // before the constructor returns.
        listener.onInstructions(segments)
        // The acknowledgement is queued after the listener call and whether or not instructions
        // were found. With no silent push, the id passed is null.
        val id = viewModel.silentPush?.id
        val uuid = AppPreferences.getUuid(context)
        val ackRequestBody = AckParam(uuid, id)
        val request = DeviceOpenedRequest(ackRequestBody)
        MHApplication.networkManager.enqueue(request)
    }

    /**
     * Keeps the input order and pairs each text with an empty detail. For example, ["Go inside",
     * "Stay"] becomes [("Go inside", ""), ("Stay", "")], and an empty list gives an empty list.
     */
    fun withEmptyDetails(list: List<CharSequence>): List<Pair<CharSequence, String>> {
        val mappedSegments = ArrayList<Pair<CharSequence, String>>()
        for (content in list) {
            val segmentPair = content to ""
            mappedSegments.add(segmentPair)
        }
        return mappedSegments
    }

    /**
     * Builds four sections: titles 0 to 3 pair with the indoors, outdoors, in-car and highlights
     * arrays. The titles array needs at least four entries, or the index error aborts the whole
     * build.
     */
    fun aircraftInstructions(context: Context): ArrayList<Pair<String, List<Pair<CharSequence, String>>>> {
        val mappedSegments: ArrayList<Pair<String, List<Pair<CharSequence, String>>>> =
                arrayListOf()
        // Each lookup makes a context from the locale-adjusted configuration, so strings come from
        // the saved language rather than the device language.
        val titles = context.createConfigurationContext(configuration).resources.getStringArray(R.array.aircraft_titles)

        mappedSegments.add(Pair(titles[0], withEmptyDetails(
                context.createConfigurationContext(configuration).resources
                        .getStringArray(R.array.aircraft_penetration_infiltration_indoors_defence).toList())))

        mappedSegments.add(Pair(titles[1], withEmptyDetails(
                context.createConfigurationContext(configuration).resources
                        .getStringArray(R.array.aircraft_penetration_infiltration_outdoors_defence).toList())))

        mappedSegments.add(Pair(titles[2], withEmptyDetails(
                context.createConfigurationContext(configuration).resources
                        .getStringArray(R.array.aircraft_penetration_infiltration_in_car_defence).toList())))

        mappedSegments.add(Pair(titles[3], withEmptyDetails(
                context.createConfigurationContext(configuration).resources
                        .getStringArray(R.array.aircraft_penetration_infiltration_important_highlights_defence).toList())))

        return mappedSegments
    }

    /**
     * Builds five sections, the only builder with both an outdoors and a beach section, so
     * earthquake_titles needs at least five entries. It serves ordinals 3 and 9.
     */
    fun earthquakeInstructions(context: Context): ArrayList<Pair<String, List<Pair<CharSequence, String>>>> {
        val mappedSegments: ArrayList<Pair<String, List<Pair<CharSequence, String>>>> =
                arrayListOf()
        val titles = context.createConfigurationContext(configuration).resources.getStringArray(R.array.earthquake_titles)

        mappedSegments.add(Pair(titles[0], withEmptyDetails(
                context.createConfigurationContext(configuration).resources
                        .getStringArray(R.array.earthquake_infiltration_indoors_defence).toList())))

        mappedSegments.add(Pair(titles[1], withEmptyDetails(
                context.createConfigurationContext(configuration).resources
                        .getStringArray(R.array.earthquake_infiltration_outdoors_defence).toList())))

        mappedSegments.add(Pair(titles[2], withEmptyDetails(
                context.createConfigurationContext(configuration).resources
                        .getStringArray(R.array.earthquake_infiltration_in_car_defence).toList())))

        mappedSegments.add(Pair(titles[3], withEmptyDetails(
                context.createConfigurationContext(configuration).resources
                        .getStringArray(R.array.earthquake_infiltration_beach_defence).toList())))

        mappedSegments.add(Pair(titles[4], withEmptyDetails(
                context.createConfigurationContext(configuration).resources
                        .getStringArray(R.array.earthquake_infiltration_important_highlights_defence).toList())))

        return mappedSegments
    }

    /**
     * Uses the same four-section order as aircraft: indoors, outdoors, in-car, highlights.
     */
    fun hazardousMaterialsInstructions(context: Context): ArrayList<Pair<String, List<Pair<CharSequence, String>>>> {
        val mappedSegments: ArrayList<Pair<String, List<Pair<CharSequence, String>>>> =
                arrayListOf()
        val titles = context.createConfigurationContext(configuration).resources.getStringArray(R.array.hazardous_materials_titles)

        mappedSegments.add(Pair(titles[0], withEmptyDetails(
                context.createConfigurationContext(configuration).resources
                        .getStringArray(R.array.hazardous_materials_indoors_defence).toList())))

        mappedSegments.add(Pair(titles[1], withEmptyDetails(
                context.createConfigurationContext(configuration).resources
                        .getStringArray(R.array.hazardous_materials_outdoors_defence).toList())))

        mappedSegments.add(Pair(titles[2], withEmptyDetails(
                context.createConfigurationContext(configuration).resources
                        .getStringArray(R.array.hazardous_materials_in_car_defence).toList())))

        mappedSegments.add(Pair(titles[3], withEmptyDetails(
                context.createConfigurationContext(configuration).resources
                        .getStringArray(R.array.hazardous_materials_important_highlights_defence).toList())))

        return mappedSegments
    }

    /**
     * Serves two ordinals, 0 and 10, with the same four-section order as aircraft.
     */
    fun missileInstructions(context: Context): ArrayList<Pair<String, List<Pair<CharSequence, String>>>> {
        val mappedSegments: ArrayList<Pair<String, List<Pair<CharSequence, String>>>> =
                arrayListOf()
        val titles = context.createConfigurationContext(configuration).resources.getStringArray(R.array.missle_titles)

        mappedSegments.add(Pair(titles[0], withEmptyDetails(
                context.createConfigurationContext(configuration).resources
                        .getStringArray(R.array.missle_indoors_defence).toList())))

        mappedSegments.add(Pair(titles[1], withEmptyDetails(
                context.createConfigurationContext(configuration).resources
                        .getStringArray(R.array.missle_outdoors_defence).toList())))

        mappedSegments.add(Pair(titles[2], withEmptyDetails(
                context.createConfigurationContext(configuration).resources
                        .getStringArray(R.array.missle_in_car_defence).toList())))

        mappedSegments.add(Pair(titles[3], withEmptyDetails(
                context.createConfigurationContext(configuration).resources
                        .getStringArray(R.array.missle_important_highlights_defence).toList())))

        return mappedSegments
    }

    /**
     * Builds only three sections, with no in-car entry. Here title 2 labels the highlights array,
     * whereas in the four-section builders title 2 is in-car.
     */
    fun radiologicalInstructions(context: Context): ArrayList<Pair<String, List<Pair<CharSequence, String>>>> {
        val mappedSegments: ArrayList<Pair<String, List<Pair<CharSequence, String>>>> =
                arrayListOf()
        val titles = context.createConfigurationContext(configuration).resources.getStringArray(R.array.radio_titles)

        mappedSegments.add(Pair(titles[0], withEmptyDetails(
                context.createConfigurationContext(configuration).resources
                        .getStringArray(R.array.radiological_event_infiltration_indoors_defence).toList())))

        mappedSegments.add(Pair(titles[1], withEmptyDetails(
                context.createConfigurationContext(configuration).resources
                        .getStringArray(R.array.radiological_event_infiltration_outdoors_defence).toList())))

        mappedSegments.add(Pair(titles[2], withEmptyDetails(
                context.createConfigurationContext(configuration).resources
                        .getStringArray(R.array.radiological_event_infiltration_important_highlights_defence).toList())))

        return mappedSegments
    }

    /**
     * Uses the same four-section order as aircraft.
     */
    fun terroristInstructions(context: Context): ArrayList<Pair<String, List<Pair<CharSequence, String>>>> {
        val mappedSegments: ArrayList<Pair<String, List<Pair<CharSequence, String>>>> =
                arrayListOf()
        val titles = context.createConfigurationContext(configuration).resources.getStringArray(R.array.terrorist_infiltration_titles)

        mappedSegments.add(Pair(titles[0], withEmptyDetails(
                context.createConfigurationContext(configuration).resources
                        .getStringArray(R.array.terrorist_infiltration_indoors_defence).toList())))

        mappedSegments.add(Pair(titles[1], withEmptyDetails(
                context.createConfigurationContext(configuration).resources
                        .getStringArray(R.array.terrorist_infiltration_outdoors_defence).toList())))

        mappedSegments.add(Pair(titles[2], withEmptyDetails(
                context.createConfigurationContext(configuration).resources
                        .getStringArray(R.array.terrorist_infiltration_in_car_defence).toList())))

        mappedSegments.add(Pair(titles[3], withEmptyDetails(
                context.createConfigurationContext(configuration).resources
                        .getStringArray(R.array.terrorist_infiltration_important_highlights_defence).toList())))

        return mappedSegments
    }

    /**
     * Builds four sections, but the second is the beach array instead of outdoors, so titles[1]
     * must describe the beach.
     */
    fun tsunamiInstructions(context: Context): ArrayList<Pair<String, List<Pair<CharSequence, String>>>> {
        val mappedSegments: ArrayList<Pair<String, List<Pair<CharSequence, String>>>> =
                arrayListOf()
        val titles = context.createConfigurationContext(configuration).resources.getStringArray(R.array.tsunami_titles)

        mappedSegments.add(Pair(titles[0], withEmptyDetails(
                context.createConfigurationContext(configuration).resources
                        .getStringArray(R.array.tsunami_infiltration_indoors_defence).toList())))

        mappedSegments.add(Pair(titles[1], withEmptyDetails(
                context.createConfigurationContext(configuration).resources
                        .getStringArray(R.array.tsunami_infiltration_beach_defence).toList())))

        mappedSegments.add(Pair(titles[2], withEmptyDetails(
                context.createConfigurationContext(configuration).resources
                        .getStringArray(R.array.tsunami_infiltration_in_car_defence).toList())))

        mappedSegments.add(Pair(titles[3], withEmptyDetails(
                context.createConfigurationContext(configuration).resources
                        .getStringArray(R.array.tsunami_infiltration_important_highlights_defence).toList())))

        return mappedSegments
    }
}
