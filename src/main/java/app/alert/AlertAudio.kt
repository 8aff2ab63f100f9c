/*
 * Stores per-area alert volume levels in the app's shared preferences and turns them into a
 * maximum music-stream volume. It also picks the sound asset file name for an alert from the
 * threat type, the test flag, the stored locale and the sound chosen for the area.
 * getSoundFileName reads the locale and hands off to the private picker, which checks the mute and
 * update cases before it builds any name.
 */
package app.alert

import android.content.Context
import android.media.AudioManager
import com.priribex.meserhadashtv.R

class AlertAudio() {
    /**
     * soundId is the number fromId resolves, so it identifies a sound independently of ordinal;
     * fileName is used directly for Missiles and None alerts in getSoundFileNameProtected.
     */
    enum class SoundType(val soundId: Int, val fileName: String) {
        HighAlarmSound(1, "high_alarm.mp3"),
        LowAlarmSound(2, "low_alarm.mp3"),
        Sound3(3, "Sound3.mp3"),
        HighRedAlertSound(4, "red_alert_high.mp3"), //High Alarm from red alert
        LowRedAlertSound(5, "red_alert_low.mp3"), //Low Alarm from red alert
        MuteSound(6, "");

        companion object {

            /**
             * Any id outside 1 to 6, for example 0 or 7, falls back to HighAlarmSound instead of
             * failing.
             */
            fun fromId(soundId: Int): SoundType {

                return when (soundId) {
                    1 -> HighAlarmSound
                    2 -> LowAlarmSound
                    3 -> Sound3
                    4 -> HighRedAlertSound
                    5 -> LowRedAlertSound
                    6 -> MuteSound
                    else -> HighAlarmSound
                }
            }
        }
    }

    enum class MuteDuration {
        NoMute,
        Day,
        Week,
        Month,
        Year,
    }

    enum class VolumeArea {
        MyArea,
        AreaOfInterest
    }

    /**
     * Saved in preferences by ordinal (Low 0, High 1, Mute 2), so reordering or inserting
     * constants changes what stored values mean.
     */
    enum class VolumeLevel {
        Low,
        High,
        Mute,
    }

    companion object AlertAudioCompanion {
        /**
         * Writes under a key built from the area name, e.g. MyAreaVolume; commit writes
         * synchronously, so a read right after sees the new value.
         */
        fun setVolumeLevel(context: Context, volumeArea: VolumeArea, value: VolumeLevel) {
            val sp = context.getSharedPreferences(context.resources?.getString(R.string.shared_preferences), Context.MODE_PRIVATE)
            val editor = sp?.edit()
            editor?.putInt("${volumeArea.name}Volume", value.ordinal)
            editor?.commit()
        }

        fun getVolumeLevel(context: Context, volumeArea: VolumeArea): VolumeLevel {
            val sp = context.getSharedPreferences(context.resources?.getString(R.string.shared_preferences), Context.MODE_PRIVATE)
            // Unset keys default to High, but if no preferences object comes back the level falls
            // to 0, which is Low.
            val volumeLevel = sp?.getInt("${volumeArea.name}Volume", VolumeLevel.High.ordinal) ?: 0

            // The stored int is used directly as an index into the constants, so it relies on the
            // enum order used when it was written.
            return VolumeLevel.values()[volumeLevel]
        }

        fun getMaxVolume(context: Context, isMyArea: Boolean): Int {
            val volumeArea = if (isMyArea) VolumeArea.MyArea else VolumeArea.AreaOfInterest
            val volumeLevel = getVolumeLevel(context, volumeArea)
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // Only High gets the full music-stream maximum; Low and Mute both get 85 percent
            // truncated, e.g. a maximum of 15 gives 12.75 and then 12.
            val maxVolume = when (volumeLevel) {
                AlertAudio.VolumeLevel.High -> {
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                }
                else -> (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.85).toInt()
            }

            return maxVolume
        }

        fun getSoundFileName(
            context: Context,
            threatType: ThreatType,
            isTest: Boolean,
            isMyArea: Boolean,
        ): String {
            val localName = AppPreferences.getLocale(context)?.localWeb

            return getSoundFileNameProtected(
                context,
                threatType,
                isTest,
                localName,
                isMyArea)
        }

        private fun getSoundFileNameProtected(
            context: Context,
            threatType: ThreatType,
            isTest: Boolean,
            localName: String?,
            isMyArea: Boolean,
        ): String {
            // The early exits below return this initial value, so no file is chosen when the
            // area's sound is muted or the alert is an update.
            var soundName = ""
            val soundType = AppPreferences.getSoundForArea(context, isMyArea)

            // Muting is checked before the test branch, so even test alerts choose no file for a
            // muted area.
            if (soundType == AlertAudio.SoundType.MuteSound) {
                return soundName
            }

            if (threatType == ThreatType.Update) {
                return soundName
            }

            if (isTest) {
                // E.g. HazardousMaterials with locale en gives test1_en.mp3; the check below
                // compares it against the names listed at the root of the assets folder.
                soundName = "test${threatType.type}_$localName.mp3"
                val assetsFiles = context.resources.getAssets().list("")
                // files holds the single asset-name array, so files[0] below is that array.
                val files = listOf(assetsFiles)

                // Fall back to the generic test sound when no type-specific one is bundled
                if (!files[0]!!.contains(soundName)) {
                        soundName = "test_$localName.mp3"
                }
            } else {
                when (threatType) {
                    ThreatType.Flash -> {
                        soundName = "flash.mp3"
                    }
                    ThreatType.Missiles, ThreatType.None -> {
                        // Always reads the sound chosen for my area, whatever isMyArea was passed
                        // in.
                        val soundFromArea = AppPreferences.getSoundForArea(context, true)
                        soundName = soundFromArea.fileName
                    }
                    else -> {
                        // E.g. Tsunami with locale en gives threat4_en.mp3.
                        soundName = "threat${threatType.type}_$localName.mp3"
                    }
                }
            }

            return soundName
        }

    }
}
