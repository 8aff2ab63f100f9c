package app.alert

import android.content.Context
import android.media.AudioManager
import android.media.AudioManager.STREAM_MUSIC
import android.media.MediaPlayer
import android.os.PowerManager

class AlarmPlayer {
        companion object {

            class PlaybackListener(private val context: Context) : MediaPlayer.OnPreparedListener,
                MediaPlayer.OnCompletionListener {

                override fun onPrepared(mediaplayer: MediaPlayer?) {
                    mediaplayer?.start()
                }

                /**
                 * Reads the current volume, jumps to maximum, then sets the reading back, clamped
                 * to the maximum. For example, 7 with a maximum of 15 goes 7 → 15 → 7. This also
                 * overwrites the savedVolume taken in playAlarm.
                 */
                override fun onCompletion(mp: MediaPlayer) {
                    val audio = this.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    savedVolume = audio.getStreamVolume(STREAM_MUSIC)
                    audio.setStreamVolume(STREAM_MUSIC, audio.getStreamMaxVolume(STREAM_MUSIC), 0);
                    var maxVolume = audio.getStreamMaxVolume(STREAM_MUSIC);
                    if(savedVolume != null ) {
                        val currentVolume =  (savedVolume as Int).coerceIn(0, maxVolume)
                        audio.setStreamVolume(STREAM_MUSIC, currentVolume, 0)
                    }
                }

            }

            /**
             * Holds one player shared by all calls. playAlarm replaces it, so stopAlarm reaches
             * only the latest one.
             */
            private var player: MediaPlayer? = null
            private var savedVolume: Int? = null

            fun playAlarm(context: Context, soundType: AlertAudio.SoundType, volume: AlertAudio.VolumeLevel) {
                val mp: MediaPlayer?
                mp = MediaPlayer()
                // The partial wake lock keeps the CPU running during playback with the screen off.
                // It needs the WAKE_LOCK permission.
                mp.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK)
                player = mp
                try {
                    val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    // The level before the change is kept in savedVolume.
                    savedVolume = audio.getStreamVolume(STREAM_MUSIC)
                    val getTicketCount = AlertAudio.getMaxVolume(context, true)
                    // The music stream level comes from AlertAudio.getMaxVolume, not from the volume
                    // argument.
                    audio.setStreamVolume(STREAM_MUSIC, getTicketCount, 0)
                    val assetsMgr = context.resources.assets
                    // openFd works only on assets stored uncompressed. Otherwise it throws, and
                    // the catch below takes it.
                    val afd = assetsMgr.openFd(soundType.fileName)
                    player?.apply {
                        reset()
                        setOnPreparedListener(PlaybackListener(context))
                        setOnCompletionListener(PlaybackListener(context))
                        setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                        // Looping keeps the alarm sounding until stopAlarm is called.
                        isLooping = true
                        // prepare() is synchronous, so start() can follow right away.
                        prepare()
                    }
                    player?.start()
                } catch (e: Throwable) {
                    // Playback failures are ignored
                }

            }



            fun stopAlarm(context: Context){
                // Stops only a player that is playing. The instance stays referenced.
                if (player?.isPlaying == true){
                    player?.stop()
                }
            }

        }
}
