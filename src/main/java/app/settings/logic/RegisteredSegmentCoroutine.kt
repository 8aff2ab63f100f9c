package app.settings.logic

import android.util.Log
import app.alert.AppPreferences
import com.priribex.meserhadashtv.MHApplication

class RegisteredSegmentCoroutine(val logic: SettingsLogic) {

    suspend fun run() {

        try {

            val savedId = AppPreferences.getMySegmentId(logic.context)
            // A missing saved id makes !! throw; the catch logs it and the listener is not called.
            val newSegment = MHApplication.database.segmentDao().findSegmentById(savedId!!)

            logic.listener?.onSegmentSelected(newSegment)

        } catch (ex: Exception) {
            Log.e("REGISTERED_SEGMENT", "SETTINGS LINE 66: $ex")
        }
    }
}
