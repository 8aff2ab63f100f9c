/*
 * Drives the alert's countdown: every 50 ms for up to 150 seconds it lowers the progress bar, and
 * it hides the alert when the bar reaches 0 or time runs out.
 */
package app.notifications

import android.os.CountDownTimer
import android.util.Log
import com.priribex.meserhadashtv.notifications.NotificationsService

internal class AlertProgressTimer(val service: NotificationsService) : CountDownTimer(150_000, 50) {

    override fun onFinish() {
        // Failures while hiding are logged, not thrown.
        try {
            service.hideAlert()
            Log.d("NOTIFICATIONS_TAG", "REMOVE ALERT: LINE 150")
        } catch (e: Exception) {
            Log.e("NOTIFICATIONS_TAG", "FAILED TO STOP SOUND OR ALERT $e")
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        service.progressAlert.progress = service.progressAlert.progress - 50
        if (service.progressAlert.progress == 0) {
            service.hideAlert()
        }
    }
}
