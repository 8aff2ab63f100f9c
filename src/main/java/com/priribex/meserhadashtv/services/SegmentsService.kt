/*
 * Runs a short-lived foreground service that fetches segment data and street data through the
 * application's network manager, stores what arrives through SegmentStore, and then shuts itself
 * down. onCreate does all the work: it posts a minimal notification, creating the channel first on
 * Android O and later. It then takes a partial wake lock and enqueues both requests. Each callback
 * marks its own request as finished, on success or failure, and calls stopWhenReady, which only
 * tears the service down once both flags are set.
 */
package com.priribex.meserhadashtv.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.util.Log
import androidx.core.app.NotificationCompat
import app.alert.SegmentStore
import app.network.segments.SegmentsRequest
import streets.StreetsLoader
import com.priribex.meserhadashtv.MHApplication
import com.priribex.meserhadashtv.R
import com.priribex.meserhadashtv.data.MHErrorData
import com.priribex.meserhadashtv.data.segments.SegmentsData
import com.priribex.meserhadashtv.data.streets.StreetsFromServerData

class SegmentsService : Service() {

    companion object {
        private const val NOTIFICATION_CHANNEL_ID = "channel_01"
        const val NOTIFICATION_ID = 2364
    }

    /**
     * Each flag turns true exactly once, when its request ends in either success or error.
     */
    private var segmentsReady = false
    private var streetsReady = false
    /**
     * Held from onCreate until stopWhenReady releases it, or until its one-hour timeout runs out.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    override fun onBind(intent: Intent?): IBinder? = null

    // Stops the service once both the segments and the streets requests have finished
    private fun stopWhenReady() {
        // Whichever request finishes second triggers the shutdown. For example, a streets error
        // first sets only streetsReady and does nothing more; a later segments success then finds
        // both flags true and stops.
        if (segmentsReady && streetsReady) {
            // Passing true also removes the foreground notification.
            stopForeground(true)
            wakeLock?.release()
            stopSelf()
        }
    }

    override fun onCreate() {
        super.onCreate()

        val notification = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID).apply {
            setSmallIcon(R.drawable.about_icon)
            setShowWhen(false)
        }

        // NotificationChannel only exists from API 26; on older versions NotificationCompat
        // ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.app_name)
            val description = getString(R.string.app_name)
            // Minimum importance keeps the ongoing notification as unobtrusive as the system
            // allows.
            val importance = NotificationManager.IMPORTANCE_MIN
            val channel = NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance).apply {
                this.description = description
            }
            // Register the channel with the system
            val notificationManager =
                getSystemService(NotificationManager::class.java) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
        startForeground(NOTIFICATION_ID, notification.build())

        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        val myLocationApp = "LocationApp::MyWakelockTag"
        wakeLock =
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, myLocationApp).apply {
                // 60 * 60 * 1000 = 3,600,000 ms, so the lock lapses on its own after an hour even
                // if neither callback ever arrives.
                acquire(60 * 60 * 1000L /*1 hour*/)
            }


        // Both requests are enqueued back to back with no ordering between them, so their
        // callbacks can come back in either order.
        val request = SegmentsRequest(this, SegmentsCallback())
        MHApplication.networkManager.enqueue(request)
        Log.d("SEGMENT_TEST", "sendSegmentRequest")

        val streetsLoader = StreetsLoader(
            this,
            StreetsCallback()
        )
        MHApplication.networkManager.enqueue(streetsLoader)

    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // Requests are started only in onCreate, so further start commands enqueue nothing new.
        // NOT_STICKY keeps the system from recreating the service after it is killed.
        return START_NOT_STICKY
    }

    private inner class SegmentsCallback : SegmentsRequest.Listener {

        override fun onSuccess(data: SegmentsData) {
            // Room refuses writes on the main thread, where the network manager calls back; the
            // service counts as ready once the segments are stored.
            Thread {
                SegmentStore.saveSegments(this@SegmentsService, data)
                // The flag is set in a post to the main looper, which runs only after saveSegments
                // has returned.
                Handler(Looper.getMainLooper()).post {
                    segmentsReady = true
                    stopWhenReady()
                }
            }.start()

            // Logged as soon as the thread starts, before the save has finished.
            Log.d("SEGMENT_TEST", "sendSegmentRequest success")

        }

        override fun onError(data: MHErrorData) {
            // A failed request still counts as finished, so one error cannot keep the service and
            // wake lock alive.
            segmentsReady = true
            stopWhenReady()

            Log.d("SEGMENT_TEST", "fail")

        }
    }

    private inner class StreetsCallback : StreetsLoader.StreetsListener {

        override fun onSuccess(data: StreetsFromServerData) {
            // Streets are saved inline in the callback, before the flag is set.
            SegmentStore.saveStreets(this@SegmentsService, data)

            streetsReady = true
            stopWhenReady()

            Log.d("SEGMENTTEST", "save to db " + data.cities?.size)


        }

        override fun onError(data: MHErrorData) {
            streetsReady = true
            stopWhenReady()
        }
    }
}
