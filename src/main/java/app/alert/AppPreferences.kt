/*
 * Reads and writes app settings in one private SharedPreferences file whose name comes from the
 * R.string.shared_preferences resource, and defines the app's languages. Each accessor reopens
 * that file from the Context it is given, so every caller sees the same entries. Every write goes
 * through commit(), which saves synchronously before the method returns. The companion's constants
 * name the stored entries, and AppLanguage supplies both the enum names that the locale entry
 * holds and the language codes derived from them.
 */
package app.alert

import android.content.Context
import androidx.annotation.StringRes
import com.priribex.meserhadashtv.R

class AppPreferences {
    companion object{
        /**
         * Entries are stored under these string values, not the constant names, and some values
         * are spelled differently from their constants (lastLocationSendTimeKey stores under
         * "LestLocationSendTime"). Changing a value leaves data saved under the old string
         * unreachable.
         */
        const val uuidKey = "UUID"
        const val tokenKey = "Token"
        const val myLocationKey = "my_location"
        const val selectedCenterXKey = "SelectedCenterX"
        const val selectedCenterYKey = "SelectedCenterY"
        const val myStreetKey = "MY_STREET"
        const val myCordinatesKey = "MY_CORDINATES"
        const val myTimeKey = "my_time"
        const val kaKey = "ka"
        const val lastLocationSendTimeKey = "LestLocationSendTime"
        const val currentLanguageKey = "currentLanguage"
        const val selectedLanguageKey = "selectedLanguage"
        const val lastLocationSendRadiusKey = "LestLocationSendRadius"

        const val mySegmentIdKey = "my_segment_id"
        const val segmentVersionKey = "segmentVersion"
        const val segmentLocalKey = "segmentLocal"
        const val segmentLastVersionKey = "segmentLestVersion"

        const val localeKey = "locale"
        const val segmentListKey = "SegmentList"

        const val isUserConfirmTermKey = "IsUserConfirmTerm"
        const val registeredAreasKey = "RegisteredAreas"
        const val cutAreasKey = "CutAreas"
        const val soundMyLocationKey = "soundMyLocation"
        const val soundAreaKey = "soundArea"
        const val streetsDataKey = "streetsData"
        const val streetsVersionKey = "streetsVersion"

        fun getLocale(context: Context): AppLanguage? {
            return context.getSharedPreferences(context.resources.getString(R.string.shared_preferences), Context.MODE_PRIVATE)
                .getString(localeKey, AppLanguage.en_US.name)?.let {
                    // An absent entry falls back to en_US. The stored text is turned back into a
                    // constant by enumValueOf, which throws IllegalArgumentException for any
                    // string that is not an AppLanguage name, such as a name saved before a
                    // constant was renamed.
                    enumValueOf<AppLanguage>(it)
                }
        }

        fun setUserConfirmedTerms(context: Context, isConfirmed: Boolean) {
            context.getSharedPreferences(context.resources.getString(R.string.shared_preferences), Context.MODE_PRIVATE).edit()
                .apply {
                    putBoolean(isUserConfirmTermKey, isConfirmed)
                }.commit()
        }

        /**
         * Returns an empty string rather than null when nothing is stored; getToken and
         * getSegmentId use the same default.
         */
        fun getUuid(context: Context): String? {
            return context.getSharedPreferences(context.resources.getString(R.string.shared_preferences), Context.MODE_PRIVATE)
                .getString(uuidKey, "")
        }

        fun getToken(context: Context): String? {
            return context.getSharedPreferences(context.resources.getString(R.string.shared_preferences), Context.MODE_PRIVATE)
                .getString(tokenKey, "")
        }

        /**
         * A null token goes straight to putString, which the SharedPreferences editor treats as
         * removing the entry.
         */
        fun saveToken(context: Context, token:String?) {
            context.getSharedPreferences(context.resources.getString(R.string.shared_preferences), Context.MODE_PRIVATE).edit()
                .apply {
                    putString(tokenKey, token)
                }.commit()
        }

        fun saveLocale(context: Context, locale: AppLanguage) {
            context.getSharedPreferences(context.resources.getString(R.string.shared_preferences), Context.MODE_PRIVATE).edit()
                .apply {
                    putString(localeKey, locale.name)
                }.commit()
        }

        /**
         * Writes under myCordinatesKey, which is a separate entry from the one saveMyLocation
         * fills.
         */
        fun saveMyCordinates(context: Context, myLocation:String) {
            context.getSharedPreferences(context.resources.getString(R.string.shared_preferences), Context.MODE_PRIVATE).edit()
                .apply {
                    putString(myCordinatesKey, myLocation)
                }.commit()
        }

        fun saveMyLocation(context: Context, myLocation:String) {
            context.getSharedPreferences(context.resources.getString(R.string.shared_preferences), Context.MODE_PRIVATE).edit()
                .apply {
                    putString(myLocationKey, myLocation)
                }.commit()
        }

        fun saveCenterX(context: Context, centerX:String) {
            context.getSharedPreferences(context.resources.getString(R.string.shared_preferences), Context.MODE_PRIVATE).edit()
                .apply {
                    putString(selectedCenterXKey, centerX)
                }.commit()
        }

        fun saveCenterY(context: Context, centerY:String) {
            context.getSharedPreferences(context.resources.getString(R.string.shared_preferences), Context.MODE_PRIVATE).edit()
                .apply {
                    putString(selectedCenterYKey, centerY)
                }.commit()
        }

        fun getSegmentId(context: Context): String? {
            return context.getSharedPreferences(context.resources.getString(R.string.shared_preferences), Context.MODE_PRIVATE)
                .getString(mySegmentIdKey, "")
        }

        /**
         * A null set becomes an empty list. The list's order follows the set's iteration order,
         * which is not guaranteed.
         */
        fun getSegmentList(context: Context): List<String> {
            return getSegmentSet(context)?.toList() ?: ArrayList()
        }

        /**
         * Returns the instance held by SharedPreferences and defaults to an empty HashSet. Callers
         * that change the set must copy it first, as SegmentStore does before removing ids.
         */
        fun getSegmentSet(context: Context): MutableSet<String>? {
            return context.getSharedPreferences(context.resources.getString(R.string.shared_preferences), Context.MODE_PRIVATE)
                .getStringSet(segmentListKey, HashSet())
        }


        /**
         * When isInside is true, the sound comes from getSoundMyLocation, which defaults to
         * HighAlarmSound. Otherwise the stored soundArea id is read, defaulting to Sound3's id,
         * and mapped back with SoundType.fromId.
         */
        fun getSoundForArea(context: Context, isInside: Boolean): AlertAudio.SoundType {
            return if(isInside) {
                getSoundMyLocation(context)
            } else {
                val soundAreaId = context.getSharedPreferences(context.resources.getString(R.string.shared_preferences), Context.MODE_PRIVATE)
                    .getInt(soundAreaKey, AlertAudio.SoundType.Sound3.soundId)
                AlertAudio.SoundType.fromId(soundAreaId)
            }
        }

        fun setSoundMyLocation(context: Context, soundType: AlertAudio.SoundType) {
            context.getSharedPreferences(context.resources.getString(R.string.shared_preferences), Context.MODE_PRIVATE).edit()
                .apply {
                    // Only the numeric soundId is stored, so reading it back relies on
                    // SoundType.fromId to turn that id into a SoundType again.
                    putInt(soundMyLocationKey, soundType.soundId)
                }.commit()
        }

        fun getSoundMyLocation(context: Context): AlertAudio.SoundType {
            val soundIdAreaId = context.getSharedPreferences(context.resources.getString(R.string.shared_preferences), Context.MODE_PRIVATE)
                .getInt(soundMyLocationKey, AlertAudio.SoundType.HighAlarmSound.soundId)
            return AlertAudio.SoundType.fromId(soundIdAreaId)
        }

    }

    /**
     * Each constant pairs a language with the string resource of its display name. The constant's
     * name is what saveLocale stores, so renaming a constant makes locales saved earlier fail to
     * load in getLocale.
     */
    enum class AppLanguage(@StringRes val languageResId: Int) {
        iw_IL(R.string.languages_hebrew),
        ar_EG(R.string.languages_arabic),
        ru_RU(R.string.languages_russian),
        en_US(R.string.languages_english);

        /**
         * A null context yields null. Every constant has a branch, so the when needs no else.
         */
        fun getAccessName(context: Context?): CharSequence? {
            return when(this) {
                iw_IL -> context?.resources?.getString(R.string.hebrew_acces)
                ar_EG -> context?.resources?.getString(R.string.arabic_acces)
                ru_RU -> context?.resources?.getString(R.string.russian_acces)
                en_US -> context?.resources?.getString(R.string.english_acces)
            }
        }

        /**
         * Hebrew maps to "iw" here but to "he" in localWeb.
         */
        val localName: String get() {
            return when(this) {
                iw_IL -> "iw"
                ar_EG -> "ar"
                ru_RU -> "ru"
                en_US -> "en"
            }
        }

        val localWeb: String get() {
            return when(this) {
                iw_IL -> "he"
                ar_EG -> "ar"
                ru_RU -> "ru"
                en_US -> "en"
            }
        }
    }
}
