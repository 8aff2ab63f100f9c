/*
 * Applies the language saved in AppPreferences to every activity built on it. attachBaseContext
 * runs first and wraps the base context in a configuration that carries that locale.
 * applyOverrideConfiguration sets the locale on the override configuration up to API 25. onCreate
 * sets it again on the activity's resources. Each step also sets the JVM default Locale.
 */
package app.locale

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import app.alert.AppPreferences
import androidx.fragment.app.FragmentActivity
import java.util.Locale

open class LocaleBaseActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)



        val context = applicationContext

        val appLanguage = AppPreferences.getLocale(context)
        val locale = Locale(appLanguage?.localName)
        Locale.setDefault(locale)

        val res = resources
        val dm = res.displayMetrics
        val conf = res.configuration
        conf.setLocale(locale)

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            context.createConfigurationContext(conf)
        } else {
            res.updateConfiguration(conf, dm)
        }

    }


    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        // Only API 25 and below take this path.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.N_MR1) {
            val context = applicationContext
            val appLanguage = AppPreferences.getLocale(context)
            val locale = Locale(appLanguage?.localName)
            appLanguage?.localName?.let { Log.d("LANGUAGE_SETTINGS", it) }

            overrideConfiguration?.setLocale(locale)
        }

        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun attachBaseContext(newBase: Context?) {
        val appLanguage = newBase?.let { AppPreferences.getLocale(it) }
        val newLocale = Locale(appLanguage?.localName)

        var context = newBase
        Locale.setDefault(newLocale)
        // Above API 24, a copied configuration builds a new context; at or below it, the existing
        // resources are updated in place.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            val configuration = Configuration(context?.resources?.configuration)
            configuration.setLocale(newLocale)
            context = context?.createConfigurationContext(configuration) ?: newBase
        } else {
            val resources = context?.resources
            val configuration = resources?.configuration
            configuration?.locale = newLocale

            resources?.updateConfiguration(configuration, resources.displayMetrics)
        }

        // The localized context becomes the activity's base, so later resource lookups use the
        // saved language.
        super.attachBaseContext(context)
    }
}
