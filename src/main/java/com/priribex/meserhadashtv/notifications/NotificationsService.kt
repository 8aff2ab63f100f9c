/*
 * Receives Firebase data messages and turns each one into a SilentPushOriginalData. Type "0"
 * messages hold a partial wake lock. If the message names an area, the alert is stored, broadcast
 * and shown right away. Otherwise each listed city id is checked against the cut and registered
 * segment maps in shared preferences, and a segment runnable is posted to the main looper for each
 * match. Types "0" and "4" are acknowledged to the server. onCreate must run first, because it
 * builds the localized inflater and window manager that the alert overlay and hideAlert rely on.
 */
package com.priribex.meserhadashtv.notifications

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import app.notifications.BaseMessagingService
import app.notifications.SaveNotificationRunnable
import app.notifications.SegmentFalseObserverRunnable
import app.notifications.SegmentTrueObserverRunnable
import app.notifications.ShowAlertCoroutine

import app.alert.AlarmPlayer
import app.alert.AppPreferences
import app.alert.AppPreferences.AppLanguage
import app.alert.ThreatType

import app.network.device.DeviceReceivedRequest

import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.priribex.meserhadashtv.MHApplication
import com.priribex.meserhadashtv.R
import com.priribex.meserhadashtv.data.ack.AckParam
import com.priribex.meserhadashtv.data.register_location.SegmentsMap
import com.priribex.meserhadashtv.data.segments.Segment
import com.priribex.meserhadashtv.data.silent_push.SilentPushData
import com.priribex.meserhadashtv.data.silent_push.SilentPushOriginalData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import java.util.Locale
import kotlin.jvm.internal.Ref

class NotificationsService : BaseMessagingService() {
        private var titleView: TextView? = null
        private var descView: TextView? = null
        /**
         * hideAlert clears this flag after the overlay view has been removed.
         */
        var isAlertShowing = false
        var appLanguage: AppLanguage? = null
        lateinit var locale: Locale
        lateinit var configuration: Configuration

        /**
         * When set, PlaybackListener restores this level on the music stream at completion; when
         * null, the volume is left unchanged.
         */
        var savedVolume: Int? = null

        var mediaPlayer: MediaPlayer? = null

        /**
         * Replaced on every type "0" message and released by PlaybackListener when playback
         * completes.
         */
        var wakeLock: PowerManager.WakeLock? = null


        /**
         * Reassigned by each showAlert call, so onDestroy can cancel only the most recent job; the
         * isInitialized check there avoids the exception a lateinit property throws when read
         * before it is set.
         */
        lateinit var job: Job
        @JvmField var layoutParams: ViewGroup.LayoutParams? = null

        lateinit var windowManager: WindowManager
        lateinit var inflater: LayoutInflater
        var interceptorLayout: FrameLayout? = null
        lateinit var alertView: View
        lateinit var titleTextView: TextView
        lateinit var bodyTextView: TextView
        lateinit var tvLocation: TextView
        lateinit var tvTimeReceived: TextView
        private var countdownView: TextView? = null
        lateinit var instructionsBtn: TextView
        lateinit var alertIcon: ImageView
        var logoView: ImageView? = null
        lateinit var progressAlert: ProgressBar
        lateinit var timer: CountDownTimer
        lateinit var btnClose: TextView
        lateinit var btnGoToInstructions: TextView
        lateinit var tvAppName: TextView


        /**
         * Copies the context's configuration, so changing the locale leaves the context's own
         * resources untouched.
         */
        fun createLocalizedConfiguration(context: Context, locale: Locale?): Configuration {
            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(locale)
            return configuration
        }


        /**
         * timer and alertView are lateinit, so calling this before an alert has set them throws.
         * The alarm is stopped before the view is detached.
         */
        fun hideAlert() {
            AlarmPlayer.stopAlarm(this)
            timer.cancel()
            windowManager.removeView(alertView)
            isAlertShowing = false
            Log.d("NOTIFICATIONS_TAG", "IS ALERT SHOWING ${isAlertShowing}: line 329")
        }


        /**
         * The insert runs on the calling thread before the "alert_ar" broadcast, so receivers of
         * the broadcast can already read the new row.
         */
        fun storeAndBroadcast(data: SilentPushData) {
            MHApplication.database.silentPushDao().insert(data);
            val localIntent: Intent = Intent()
                .setAction("alert_ar")
            sendBroadcast(localIntent)
        }


        /**
         * Pairs the stored device uuid with the push id and queues the request on the shared
         * network manager; a null pushId is passed on as is.
         */
        fun sendAck(pushId: String?) {
            val uuid = AppPreferences.getUuid(this)
            val ackParam = AckParam(uuid, pushId)
            val ackRequest = DeviceReceivedRequest(ackParam)
            MHApplication.networkManager.enqueue(ackRequest)

        }

        fun showAlert(pushId: String?, data: SilentPushData) {
            val instance = data.instance
            // A missing instance counts as real. Any other value is a test unless it equals the
            // decimal string of the flavor's reality hashCode.
            val isTest: Boolean =
                (instance != null) && (instance != MHApplication.flavor.reality.hashCode().toString())
            Log.d(
                "NOTIFICATIONS_TAG",
                "HASHCODE REALITY: ${MHApplication.flavor.reality.hashCode()} DEFAULT HASHCODE: 1544803905"
            )
            var alertBodyText = ThreatType.findByType(data.threatId).getName(this, isTest)
            val language = AppPreferences.getLocale(this)?.localName
            val locale = Locale(language)
            val configuration = createLocalizedConfiguration(this, locale)
            val areaName = if (data.areaName.isNullOrEmpty()) "" else data.areaName
            // Example: a type "1" message with a title and a time passes this check. From
            // onMessageReceived, the pushId argument is the message title, so a missing title
            // fails both of the last two checks.
            val shouldShowAlert =
                (data.type == "0" || data.type == "1") && pushId != null && data.title != null && data.time != null
            if (!shouldShowAlert) return
            val alertHeader = data.title
            val alertBody = data.desc
            // Reads the language preference again on each alert, so a change made after onCreate
            // reaches these fields.
            appLanguage = AppPreferences.getLocale(this)
            this.locale = Locale(appLanguage?.localName)
            this.configuration = createLocalizedConfiguration(this, this.locale)
            // Runs on the main dispatcher because ShowAlertCoroutine works with views; each call
            // overwrites job, so only the last launch stays tracked.
            job = CoroutineScope(Dispatchers.Main).launch {
                ShowAlertCoroutine(
                    this@NotificationsService,
                    isTest,
                    data,
                    alertHeader,
                    areaName,
                    alertBody
                ).show()
            }
        }


        /**
         * Both the inflater and the window manager come from a context built with the preferred
         * locale, so inflated alert views use that language.
         */
        override fun onCreate() {
            super.onCreate()
            appLanguage = AppPreferences.getLocale(this)
            locale = Locale(appLanguage?.localName)
            configuration = createLocalizedConfiguration(this, locale)
            inflater =
                createConfigurationContext(configuration).getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            windowManager =
                createConfigurationContext(configuration).getSystemService(WINDOW_SERVICE) as WindowManager
        }


        /**
         * Stops playback only if the player is currently playing, then drops the player and
         * cancels the latest alert job.
         */
        override fun onDestroy() {
            super.onDestroy()
            if (mediaPlayer != null) {
                mediaPlayer?.let {
                    if (it.isPlaying) {
                        mediaPlayer?.stop()
                    }
                }
            }
            mediaPlayer = null
            if (this::job.isInitialized) {
                job.cancel()
            }
        }


        /**
         * Every key is optional. A missing id becomes "0" and a missing formatting becomes "". The
         * isForYourLocation slot is filled with the literal "true", not with the message's own
         * value.
         */
        override fun onMessageReceived(remoteMessage: RemoteMessage) {
            val title = remoteMessage.data["title"]
            val desc = remoteMessage.data["desc"]
            val id = remoteMessage.data["id"]
            val type = remoteMessage.data["type"]
            val time = remoteMessage.data["time"]
            val threatId = remoteMessage.data["threatId"]
            val segmentsId = remoteMessage.data["segmentsId"]
            val isForYourLocation = remoteMessage.data["isForYourLocation"]
            val instance = remoteMessage.data["instance"]
            val areaName = remoteMessage.data["areaName"]
            val citiesIds = remoteMessage.data["citiesIds"]
            val formatting = remoteMessage.data["formatting"]

            Log.d("NOTIFICATIONS_TAG", "********************ALERT CAME IN********************\n")
            Log.d("NOTIFICATIONS_TAG", "title: ${title}")
            Log.d("NOTIFICATIONS_TAG", "type: ${type}")
            Log.d("NOTIFICATIONS_TAG", "time: ${time}")
            Log.d("NOTIFICATIONS_TAG", "threatID: ${threatId}")
            Log.d("NOTIFICATIONS_TAG", "areaName: ${areaName}")
            Log.d("NOTIFICATIONS_TAG", "citiesIds: ${citiesIds}")
            Log.d("NOTIFICATIONS_TAG", "********************END OF ALERT ********************\n")
            val data = SilentPushOriginalData(
                areaName,
                desc,
                if (id != null) id else "0",
                instance,
                "true",
                segmentsId,
                threatId,
                time,
                title,
                type,
                citiesIds,
                formatting ?: "",
            )
            // Messages of types other than "0" and "4" are logged and built but otherwise dropped.
            if (type == "0") {

                // keep the CPU awake while the alert is handled; the lock of an earlier message is
                // released first, and a lock that is not counted may be released more than once
                val powerManager: PowerManager =
                    getSystemService(POWER_SERVICE) as PowerManager

                wakeLock?.release()
                wakeLock = powerManager.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK,
                    "LocationApp::MyWakelockTag"
                )
                wakeLock?.setReferenceCounted(false)


                // 60 * 60 * 1000 = 3,600,000 ms, so the lock frees itself after one hour even if
                // playback never completes.
                wakeLock?.acquire(60 * 60 * 1000L /*60 minutes*/)

                // An Update threat is re-typed to "1", which still passes the shouldShowAlert
                // check in showAlert.
                if (ThreatType.Update.type == data.threatId) {
                    data.type = "1"
                }

                // Read on each message, so the shown time follows the current preference; an
                // absent key gives "".
                val time = getSharedPreferences(
                    resources.getString(R.string.shared_preferences),
                    Context.MODE_PRIVATE
                ).getString(AppPreferences.myTimeKey, "")

                // A non-empty area name skips the segment lookup and builds the alert at once;
                // otherwise the city list decides.
                if (!data.areaName.isNullOrEmpty()) {
                    val pushData = data.createSilentPushData(
                        data.isForYourLocation,
                        data.segmentsId,
                        data.areaName,
                        time
                    )
                    // Store within database and send broadcast.
                    storeAndBroadcast(pushData)
                    showAlert(title, pushData)
                } else {
                    // Example: "12,34" becomes ["12", "34"]; a null citiesIds skips the loop
                    // entirely.
                    val citiesIdsSplit = data.citiesIds?.split(",");

                    val sharedPreferences = getSharedPreferences(
                        resources.getString(R.string.shared_preferences),
                        Context.MODE_PRIVATE
                    )

                    val cutSegmentsJSON: String? =
                        sharedPreferences.getString(AppPreferences.cutAreasKey, "")
                    // Malformed JSON is caught and becomes null, and the safe calls below then
                    // make containsKey come out false, so no city matches.
                    val cutSegments = try {
                        Gson().fromJson(
                            cutSegmentsJSON,
                            SegmentsMap::class.java
                        )
                    } catch (e: JsonSyntaxException) {
                        null
                    }
                    val registeredSegmentsJSON: String? =
                        sharedPreferences.getString(AppPreferences.registeredAreasKey, "")
                    val registeredSegmentsMap = try {
                        Gson().fromJson(
                            registeredSegmentsJSON,
                            SegmentsMap::class.java
                        )
                    } catch (e: JsonSyntaxException) {
                        null
                    }

                    if (citiesIdsSplit != null) {
                        for (segment: String in citiesIdsSplit) {

                            // The cut map is checked first, so a city present in both maps gets
                            // only the True runnable.
                            if (cutSegments?.sMap?.containsKey(segment) == true) {
                                // The LiveData and time are wrapped in Ref.ObjectRef holders so
                                // the runnable receives them by reference.
                                val segmentLiveData = MHApplication.database.segmentDao()
                                    .observeSegmentById(segment)
                                // post on mainLooper to make safe calling on main thread
                                Handler(Looper.getMainLooper()).post(
                                    SegmentTrueObserverRunnable(
                                        Ref.ObjectRef<Any>().apply { element = segmentLiveData },
                                        this,
                                        segment,
                                        data,
                                        Ref.ObjectRef<Any>().apply { element = time }
                                    )
                                )
                            } else if (registeredSegmentsMap?.sMap?.containsKey(segment) == true) {
                                val segmentLiveData = MHApplication.database.segmentDao()
                                    .observeSegmentById(segment)
                                // post on mainLooper to make safe calling on main thread
                                Handler(Looper.getMainLooper()).post(
                                    SegmentFalseObserverRunnable(
                                        Ref.ObjectRef<Any>().apply { element = segmentLiveData },
                                        this,
                                        segment,
                                        data,
                                        Ref.ObjectRef<Any>().apply { element = time }
                                    )
                                )
                            }
                        }
                    }
                }
                // Sent once per type "0" message, on both branches, whether or not an alert is
                // shown or any segment matched.
                sendAck(data.id)

            } else if (type == "4") {
                sendAck(data.id)
            }
        }

        /**
         * Saves the new token to preferences; no request is made here.
         */
        override fun onNewToken(token: String) {
            AppPreferences.saveToken(this, token)
            Log.d("NOTIFICATIONS_TAG", "new token: $token")
        }


        // Handles a segment loaded from the database once, then continues on a worker thread.
        inner class SegmentObserver(
            var segmentId: String?,
            var segmentLiveData: LiveData<Segment>,
            var isForYourLocation: String,
            var silentPushData: SilentPushOriginalData,
            var time: String?
        ) : Observer<Segment?> {
            /**
             * Removing itself first means later emissions of the same LiveData never trigger a
             * second save. The save runs on a new thread, off the main thread where LiveData
             * delivers onChanged.
             */
            override fun onChanged(segment: Segment?) {
                segmentLiveData.removeObserver(this)
                Thread(SaveNotificationRunnable(segment, this@NotificationsService, this)).start()
            }
        }


        inner class PlaybackListener :
            MediaPlayer.OnCompletionListener,
            MediaPlayer.OnPreparedListener {
            /**
             * Releases the lock taken in onMessageReceived and restores the saved music volume
             * with no flags, so no volume UI is shown.
             */
            override fun onCompletion(mp: MediaPlayer?) {
                wakeLock?.release()
                val audio = getSystemService(AUDIO_SERVICE) as AudioManager
                savedVolume?.let {
                    audio.setStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        it,
                        0
                    )
                }
            }

            /**
             * Playback starts only once the player reports it is prepared.
             */
            override fun onPrepared(player: MediaPlayer?) {
                player?.start()
            }
        }

    }
