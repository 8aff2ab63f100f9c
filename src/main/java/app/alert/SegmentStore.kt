/*
 * Persists segment and street data received from the server. saveSegments records the data's
 * version and the current app locale, then links each child segment into its parent. It then
 * replaces every row of the segment table and removes saved segment ids that the new data lacks.
 * saveStreets stores the street file version and the whole street object as Gson JSON.
 */
package app.alert

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.priribex.meserhadashtv.MHApplication
import com.priribex.meserhadashtv.R
import com.priribex.meserhadashtv.data.segments.Segment
import com.priribex.meserhadashtv.data.segments.SegmentsData
import com.priribex.meserhadashtv.data.streets.StreetsFromServerData

class SegmentStore {
    companion object{
        fun saveSegments(context: Context, segmentsData: SegmentsData?) {
            segmentsData?.version.let { version ->
                context.getSharedPreferences(context.resources.getString(R.string.shared_preferences), Context.MODE_PRIVATE).edit().apply {
                    putString(AppPreferences.segmentVersionKey, version)
                }.commit()
            }
            // The locale saved next to the version comes from AppPreferences.getLocale, so it
            // reflects the app language at save time.
            segmentsData?.version.let { version ->
                val locale = AppPreferences.getLocale(context)
                context.getSharedPreferences(context.resources.getString(R.string.shared_preferences), Context.MODE_PRIVATE).edit().apply {
                    putString(AppPreferences.segmentLocalKey, locale?.name)
                }.commit()
            }

            val segmentsMap = HashMap<String, Segment>()

            segmentsData?.segments?.let { segmentsMap.putAll(it) }

            // Append each child segment's id to its parent and copy the child's center to the parent
            for (entry in segmentsMap.entries) {
                val segment = entry.value
                if (segment.parent != null) {
                    // The childs field is a space-separated list of ids. For a parent P with
                    // children A and then B, it goes from null to "A" to "A B". Each child also
                    // overwrites P's center, so the child visited last in HashMap order wins. A
                    // parent id that is missing from the map changes nothing.
                    val childs = segmentsData?.segments?.get(segment.parent!!)?.childs
                    val newChilds = if (childs == null) segment.id else childs + " " + segment.id
                    segmentsData?.segments?.get(segment.parent!!)?.childs = newChilds
                    segmentsData?.segments?.get(segment.parent!!)?.centerX = segment.centerX
                    segmentsData?.segments?.get(segment.parent!!)?.centerY = segment.centerY
                }
            }
            // Parents are linked before this step, so the rows inserted next already carry the
            // combined childs and centers. Emptying the table first means segments absent from the
            // new data are not kept.
            MHApplication.database.segmentDao().deleteAll()

            segmentsData?.segments?.entries?.forEach { entry ->
                MHApplication.database.segmentDao().insertAll(entry.value)
            }

            // Drop saved segments that no longer exist in the received data
            val areaList = AppPreferences.getSegmentList(context)
            val remList = ArrayList<String>()
            areaList.forEach{ area ->
                val stillExists = segmentsData?.segments?.containsKey(area) ?: true
                if (!stillExists)
                    remList.add(area)
            }

            remList.forEach { str ->
                context.getSharedPreferences(context.resources.getString(R.string.shared_preferences), Context.MODE_PRIVATE).edit().apply {
                    // The set is copied so the instance returned by getStringSet is not edited in
                    // place. Each pass rereads the committed set, so removals made earlier in the
                    // loop are kept.
                    val segmentSet = HashSet(AppPreferences.getSegmentSet(context) as HashSet<String>)
                    segmentSet.remove(str)
                    putStringSet(AppPreferences.segmentListKey, segmentSet)
                }.commit()
            }
            Log.d("SEGMENT_TEST", "onGetSegments")
        }

        fun saveStreets(context: Context, streetsFromServerData: StreetsFromServerData?) {
            streetsFromServerData?.let {
                it.streetsFileVersion?.let { streetsFileVersion ->
                    context.getSharedPreferences(context.resources.getString(R.string.shared_preferences), Context.MODE_PRIVATE).edit().apply {
                        putString(AppPreferences.streetsVersionKey, streetsFileVersion)
                    }.commit()
                }
            }

            streetsFromServerData?.let {
                val gson = Gson()
                val json = gson.toJson(it)
                context.getSharedPreferences(context.resources.getString(R.string.shared_preferences), Context.MODE_PRIVATE).edit().apply {
                    putString(AppPreferences.streetsDataKey, json)
                }.commit()
            }

        }
    }
}
