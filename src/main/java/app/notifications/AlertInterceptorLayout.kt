/*
 * Root layout of the alert window that lets Back close the alert.
 */
package app.notifications

import android.view.KeyEvent
import android.widget.FrameLayout
import app.alert.AlarmPlayer
import com.priribex.meserhadashtv.notifications.NotificationsService

internal class AlertInterceptorLayout(private val service: NotificationsService) : FrameLayout(service) {
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only the key-down of Back is handled and consumed, so its key-up and all other keys
        // reach normal dispatch.
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK) {
            service.windowManager.removeView(service.alertView)
            service.timer.cancel()
            AlarmPlayer.stopAlarm(service)
            return true
        }
        return super.dispatchKeyEvent(event)
    }
}
