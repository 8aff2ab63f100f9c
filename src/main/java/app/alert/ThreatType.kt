/*
 * Lists the alert threat kinds and ties each one to the code string used in alert data. Each kind
 * maps to a gray test icon, a full-colour icon and a display name in the locale stored in app
 * preferences. findByType turns an incoming code into a constant. getName copies the configuration
 * through getLocalizedResources and reads the matching string through a context created from that
 * copy.
 */
package app.alert

import android.content.Context
import android.content.res.Configuration
import com.priribex.meserhadashtv.R
import java.util.Locale

/**
 * type is both the lookup key for findByType and the number embedded in sound asset names such as
 * threat4_en.mp3; no constant uses code 10.
 */
enum class ThreatType(val type: String) {
    Missiles("0"),
    HazardousMaterials("1"),
    TerroristInfiltration("2"),
    Earthquake("3"),
    Tsunami("4"),
    AircraftPenetration("5"),
    RadiologicalEvent("6"),
    Flash("7"),
    Update("8"),
    Earthquake2("9"),
    UnconventionalMissile("11"),
    None("");

    companion object {

        /**
         * Matches on the exact code string; unknown or null codes, e.g. "10", give None.
         */
        fun findByType(threatType: String?): ThreatType {
            return values().find { it.type == threatType } ?: None
        }
    }

    /**
     * Copies the context's configuration before setting the locale, so the context's own
     * configuration is left as it was; it returns the copy, not resources.
     */
    fun getLocalizedResources(context: Context, desiredLocale: Locale?): Configuration {
        var conf: Configuration = context.resources.configuration
        conf = Configuration(conf)
        conf.setLocale(desiredLocale)
        return conf
    }

    /**
     * when is used as an expression, so a new constant won't compile until it gets an icon here;
     * Earthquake2 shares the earthquake icon, and Flash, Update and None share the immediate-alert
     * icon.
     */
    val testIcon: Int get() {
        val icon: Int = when (this) {
            Missiles -> R.drawable.icons_alert_missile_full_gray
            HazardousMaterials -> R.drawable.icons_alert_dangerouse_materials_gray
            TerroristInfiltration -> R.drawable.icons_alert_terrorist_gray
            Earthquake, Earthquake2 -> R.drawable.icons_alert_earthquake_gray
            Tsunami -> R.drawable.icons_alert_tsunami_gray
            AircraftPenetration -> R.drawable.icons_alert_ufo_a_gray
            RadiologicalEvent -> R.drawable.icons_alert_radioactive_full_gray
            Flash, Update, None -> R.drawable.icons_alert_immidiate_alert_gray
            UnconventionalMissile -> R.drawable.icons_alert_wmd_gray
        }

        return icon
    }

    /**
     * Same grouping as testIcon but with the full-colour drawables, so the two mappings have to be
     * changed together.
     */
    val myZoneIcon: Int get() {
        val icon: Int = when (this) {
            Missiles -> R.drawable.icons_alert_missile_full
            HazardousMaterials -> R.drawable.icons_alert_dangerouse_materials
            TerroristInfiltration -> R.drawable.icons_alert_terrorist
            Earthquake, Earthquake2 -> R.drawable.icons_alert_earthquake
            Tsunami -> R.drawable.icons_alert_tsunami
            AircraftPenetration -> R.drawable.icons_alert_ufo_a
            RadiologicalEvent -> R.drawable.icons_alert_radioactive_full
            Flash, Update, None -> R.drawable.icons_alert_immidiate_alert
            UnconventionalMissile -> R.drawable.icons_alert_wmd
        }

        return icon
    }

    /**
     * Each branch creates a context from conf and reads one string, so the name comes out in the
     * stored locale rather than the device locale.
     */
    fun getName(context: Context, isTest: Boolean): String {
        var name = ""
        // Uses localName, while sound file names are built from localWeb of the same locale
        // setting.
        val localName = AppPreferences.getLocale(context)?.localName
        val desiredLocale = Locale(localName)
        val conf: Configuration = getLocalizedResources(context, desiredLocale)

        when (this) {
            Missiles -> {
                // Only Missiles, HazardousMaterials, TerroristInfiltration, both earthquakes and
                // Tsunami have test variants; AircraftPenetration, RadiologicalEvent, Flash,
                // Update and UnconventionalMissile ignore isTest.
                name = if (isTest)
                    context.createConfigurationContext(conf).resources.getString(R.string.missiles_test)
                else {
                    context.createConfigurationContext(conf).resources.getString(R.string.missiles)
                }
            }
            HazardousMaterials -> {
                name = if (isTest)
                    context.createConfigurationContext(conf).resources.getString(R.string.hazardous_materials_test)
                else
                    context.createConfigurationContext(conf).resources.getString(R.string.hazardous_materials)

            }
            TerroristInfiltration -> {
                name = if (isTest)
                    context.createConfigurationContext(conf).resources.getString(R.string.terrorist_infiltration_test)
                else
                    context.createConfigurationContext(conf).resources.getString(R.string.terrorist_infiltration)


            }
            Earthquake, Earthquake2 -> {
                name = if (isTest)
                    context.createConfigurationContext(conf).resources.getString(R.string.earthquake_test)
                else
                    context.createConfigurationContext(conf).resources.getString(R.string.earthquake)

            }
            Tsunami -> {
                name = if (isTest)
                    context.createConfigurationContext(conf).resources.getString(R.string.tsunami_test)
                else
                    context.createConfigurationContext(conf).resources.getString(R.string.tsunami)

            }
            AircraftPenetration -> name = context.createConfigurationContext(conf).resources.getString(R.string.aircraft_penetration)
            RadiologicalEvent -> name =  context.createConfigurationContext(conf).resources.getString(R.string.radiological_event)

            Flash -> name =  context.createConfigurationContext(conf).resources.getString(R.string.flash)
            Update -> name =  context.createConfigurationContext(conf).resources.getString(R.string.update)
            UnconventionalMissile -> name =  context.createConfigurationContext(conf).resources.getString(R.string.unconventional_missile)
            // None keeps the initial value of name.
            None -> {}
        }

        return name
    }
}
