/*
 * Builds and shows one alert window, keeping every view, timer and player it makes in the
 * notifications service's fields. It clears any alert and alarm left over, inflates the real or
 * test layout into a new Back-handling layout, fills in localized texts and starts the alarm
 * sound. Only then is the view added to the window, its content set and the countdown started. The
 * timer, interceptor and playback listener read the fields this call fills.
 */
package app.notifications

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.PowerManager
import android.text.SpannableString
import android.util.Log
import android.view.View
import app.alert.AlarmPlayer
import app.alert.AlertAudio
import app.alert.AppPreferences
import app.alert.AppPreferences.AppLanguage
import app.alert.DateConverter
import app.alert.ThreatType
import app.util.enableFocusHighlight
import com.priribex.meserhadashtv.MHApplication
import com.priribex.meserhadashtv.R
import com.priribex.meserhadashtv.data.silent_push.SilentPushData
import com.priribex.meserhadashtv.notifications.NotificationsService
import java.util.Locale

/**
 * isTest selects the test layout, sound, location text and icon; data supplies the threat id,
 * description and send time.
 */
internal class ShowAlertCoroutine(private val service: NotificationsService, private val isTest: Boolean, private val data: SilentPushData, private val title: String?, private val location: String?, private val body: String?) {

    fun show() {
        // A fresh interceptor each time gives the new view a parent whose Back press dismisses it.
        service.interceptorLayout = AlertInterceptorLayout(service)
        try {
            // An exception while clearing the earlier alert is only logged, and the new alert is
            // still built.
            AlarmPlayer.stopAlarm(service)
            service.hideAlert()
            Log.e("NOTIFICATIONS_TAG", "SUCCEEDED TO REMOVE VIEW")
        } catch (e: Exception) {
            Log.e("NOTIFICATIONS_TAG", "FAILED TO REMOVE VIEW $e")
        }
        service.timer = AlertProgressTimer(service)
        val isUpdate = data.threatId == ThreatType.Update.type
        service.appLanguage = AppPreferences.getLocale(service)
        service.locale = Locale(service.appLanguage?.localName)
        service.configuration = service.createLocalizedConfiguration(service, service.locale!!)
        // Inflating with a root attaches the layout to the interceptor and returns the
        // interceptor, so alertView is that layout and is the one added to the window.
        service.alertView = service.inflater.inflate(if (!isTest) R.layout.alert_view else R.layout.test_alert_view, service.interceptorLayout)
        service.instructionsBtn = service.alertView.findViewById(R.id.btnInstructions)!!
        if (isUpdate) {
            service.instructionsBtn.visibility = View.GONE
        }
        service.titleTextView = service.alertView.findViewById(R.id.tvAlertType)!!
        service.bodyTextView = service.alertView.findViewById(R.id.tvAlertSubtext)!!
        service.btnClose = service.alertView.findViewById(R.id.btnClose)!!
        // Same id as instructionsBtn, so both fields hold one button.
        service.btnGoToInstructions = service.alertView.findViewById(R.id.btnInstructions)!!
        service.tvLocation = service.alertView.findViewById(R.id.tvAlertLocation)!!
        service.tvTimeReceived = service.alertView.findViewById(R.id.tvAlertTimeSent)!!
        service.progressAlert = service.alertView.findViewById(R.id.progressAlertView)!!
        service.alertIcon = service.alertView.findViewById(R.id.alertIconAlertView)!!
        // English and Russian show the left-to-right logo; every other language shows the
        // right-to-left one.
        service.logoView = if (service.appLanguage == AppLanguage.en_US || service.appLanguage == AppLanguage.ru_RU) {
            service.alertView.findViewById(R.id.appIconTestAlertViewLeftToRight)
        } else {
            service.alertView.findViewById(R.id.appIconTestAlertViewRightToLeft)
        }
        service.logoView!!.visibility = View.VISIBLE
        service.tvAppName = service.alertView.findViewById(R.id.tvAppName)!!
        service.btnClose.enableFocusHighlight()
        service.btnGoToInstructions.enableFocusHighlight()
        // Texts come from a context built on the chosen configuration, so they follow the app
        // language and not the device's.
        service.instructionsBtn.text = service.createConfigurationContext(service.configuration).resources.getString(R.string.guidelines_title)
        service.btnGoToInstructions.text = service.createConfigurationContext(service.configuration).resources.getString(R.string.guidelines_title)
        service.btnClose.text = service.createConfigurationContext(service.configuration).resources.getString(R.string.close_text)
        service.tvAppName.text = service.createConfigurationContext(service.configuration).resources.getString(R.string.app_name)
        val threat = ThreatType.findByType(data.threatId)
        try {
            val audioManager = service.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // The music stream's volume is saved on the service before it is raised to the alert
            // maximum.
            service.savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, AlertAudio.getMaxVolume(service, true), 0)
            val assetManager = service.resources.assets
            val afd = assetManager.openFd(AlertAudio.getSoundFileName(service, threat, isTest, true))
            val playerHolder = MHApplication.playerHolder
            // The player is made once and reused across alerts; the partial wake lock keeps the
            // CPU awake while it plays.
            if (playerHolder.player == null) {
                val pl = MediaPlayer()
                pl.setWakeMode(service.applicationContext, PowerManager.PARTIAL_WAKE_LOCK)
                playerHolder.player = pl
            }
            service.mediaPlayer = playerHolder.player
            // Both branches go on to reset(), so a sound still playing from an earlier alert is
            // cut off and replaced.
            run playback@{
                if (service.mediaPlayer != null) {
                    if (service.mediaPlayer!!.isPlaying) {
                        MHApplication.playerHolder
                    } else {
                        if (service.mediaPlayer!!.isPlaying) {
                            return@playback
                        }
                    }
                    service.mediaPlayer!!.reset()
                    service.mediaPlayer!!.setOnPreparedListener(service.PlaybackListener())
                    service.mediaPlayer!!.setOnCompletionListener(service.PlaybackListener())
                    // The asset descriptor is closed once setDataSource returns; prepare() then
                    // loads the sound synchronously.
                    afd.use { service.mediaPlayer!!.setDataSource(it.fileDescriptor, it.startOffset, it.length) }
                    service.mediaPlayer!!.prepare()
                }
            }
        } catch (e: Throwable) {
            // the alert is still shown when the sound cannot be played; with no playback to
            // complete, the end of playback gives the volume and the wake lock back here
            service.PlaybackListener().onCompletion(null)
        }

        service.windowManager.addView(service.alertView, service.layoutParams)
        service.isAlertShowing = true

        Log.d("NOTIFICATIONS_TAG", "IS TEST SHOWING: ${service.isAlertShowing} line: 286")

        // Real alerts get the given texts, threat icon and click listeners, with focus on Close;
        // test alerts get the title, a fixed location text and the test icon.
        if (!isTest) {
            if (isUpdate) {
                service.instructionsBtn.visibility = View.GONE
            }
            service.titleTextView.text = title
            service.tvLocation.text = location
            service.bodyTextView.text = body
            service.alertIcon.setImageResource(
                    ThreatType.findByType(data.threatId).myZoneIcon)
            service.btnClose.setOnClickListener(DismissClickListener(service))
            service.btnGoToInstructions.setOnClickListener(OpenInstructionsClickListener(service, data))
            service.btnClose.requestFocus()
        } else {
            service.titleTextView.text = title
            service.tvLocation.text = service.createConfigurationContext(service.configuration).resources.getString(R.string.alert_test_notification_title)
            service.alertIcon.setImageResource(
                    ThreatType.findByType(data.threatId).testIcon)
        }
        // Runs for both kinds, so on a real alert the description replaces the body set above.
        service.bodyTextView.text = SpannableString(data.desc)
        // The send time is parsed with the first pattern, rewritten with the second, and put after
        // the localized send label.
        val formatedTime = (service.createConfigurationContext(service.configuration).resources.getString(R.string.send_alert)
                + DateConverter.reformatDate(data.time, "yyyy-MM-dd'T'HH:mm:ss", "HH:mm:ss dd/MM/yyyy"))
        service.tvTimeReceived.text = formatedTime

        // Started last, so the countdown only runs once the alert is in the window.
        service.timer.start()
    }

}
