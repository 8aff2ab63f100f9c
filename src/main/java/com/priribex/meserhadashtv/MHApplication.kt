/*
 * Sets up app-wide state at process start: it saves a default locale, configures the network
 * settings, builds the Room database, creates the player holder, initializes Firebase, creates
 * notification channels and requests a messaging token. The companion Accessor holds these objects
 * for the rest of the app. Its build checks and flavor all come from one fixed build-name string.
 */
package com.priribex.meserhadashtv

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.room.Room
import ngs.net.AssetStreamOpener
import app.di.BaseApplication
import app.alert.AppPreferences
import app.network.ServerConfig
import app.notifications.FcmTokenListener
import app.notifications.PlayerHolder
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.priribex.meserhadashtv.data_base.OrefDatabase

class MHApplication : BaseApplication() {

    /**
     * Each flavor carries a reality string, and Accessor.flavor picks the active one.
     */
    enum class BuildFlavor(val reality: String) {
        TEST1("priribexOmer"),
        TEST2("defaultqa"),
        TEST3("test3"),
        DEFAULT("default")
    }

    override fun onCreate() {
        super.onCreate()



        val sharedPref = getApplicationContext().getSharedPreferences(
            getApplicationContext().resources.getString(R.string.shared_preferences), Context.MODE_PRIVATE)
        val savedLocale = sharedPref?.getString(AppPreferences.localeKey, "")
        // A language is picked only when none is saved yet, so a language already saved is never
        // overwritten here.
        if (savedLocale.isNullOrEmpty()) {
            // API 24 and later expose a list of locales whose first entry is the primary one,
            // while older versions have only the single deprecated field.
            val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.resources.configuration.locales[0]
            } else {
                @Suppress("DEPRECATION")
                this.resources.configuration.locale
            }

            // Only Arabic, Hebrew (as "iw") and Russian get their own entries, so any other
            // language, such as "fr", becomes en_US.
            val language: AppPreferences.AppLanguage = when (locale.language) {
                "ar" -> AppPreferences.AppLanguage.ar_EG
                "iw" -> AppPreferences.AppLanguage.iw_IL
                "ru" -> AppPreferences.AppLanguage.ru_RU
                else -> AppPreferences.AppLanguage.en_US
            }
            AppPreferences.saveLocale(this, language)
        }

        Accessor.networkManager = ServerConfig()
        Accessor.networkManager.opener = AssetStreamOpener(applicationContext)
        Accessor.networkManager.maxActive = 100

        // Upgrades from version 8 or 9 use the listed migrations; any other version gap drops and
        // recreates the tables, losing stored data.
        Accessor.database = Room.databaseBuilder(
            applicationContext, OrefDatabase::class.java, "oref-database"
        )
            .addMigrations(OrefDatabase.MIGRATION_8_9, OrefDatabase.MIGRATION_8_10, OrefDatabase.MIGRATION_9_10)
            .fallbackToDestructiveMigration()
            .build()

        Accessor.playerHolder = PlayerHolder()

        FirebaseApp.initializeApp(this)

        val appName = getString(R.string.app_name)


        // Notification channels exist only on API 26 and later, so older versions skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This high-importance channel makes no sound but shows its full content on the lock
            // screen.
            val channel = NotificationChannel(
                "748449", appName,
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.setSound(null, null)
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)

            val silentChannel = NotificationChannel(
                "channel_01", appName,
                NotificationManager.IMPORTANCE_MIN
            )

            notificationManager.createNotificationChannel(silentChannel)
        }

        // The token request is not awaited, so the log line below runs before the listener gets
        // its result.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(FcmTokenListener(this))

        // Only builds that are not production subscribe to this extra messaging topic.
        if (!Accessor.isProductionBuild()) {
            FirebaseMessaging.getInstance().subscribeToTopic("200224")
        }
        Log.d("NOTIFICATIONS_TAG", "new token: ${AppPreferences.getToken(this)} ")

    }

    companion object Accessor {
        @JvmField
        val flavor=if(isProductionBuild()){
            BuildFlavor.DEFAULT
        }else if("ProductionRelease".lowercase().contains("azure")){
            BuildFlavor.DEFAULT
        }else if("ProductionRelease".lowercase().contains("qa")){
            BuildFlavor.TEST2
        }else {
            BuildFlavor.TEST1
        }
        /**
         * These lateinit fields are assigned in onCreate, and reading one earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var networkManager: ServerConfig
        lateinit var database: OrefDatabase
        lateinit var playerHolder: PlayerHolder

        fun isProductionBuild(): Boolean {
            // With the fixed build name, this returns true, and isOfflineBuild returns false
            // because the name has no "offline".
            return ("ProductionRelease".lowercase().contains("production"))
        }
        fun isOfflineBuild(): Boolean {
            return ("ProductionRelease".lowercase().contains("offline"))
        }
        // An offline build answers requests from the app's assets (NetworkManager.mocked)
        fun isMockMode() = isOfflineBuild()

    }
}
