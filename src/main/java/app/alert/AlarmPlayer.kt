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
                 * Jumps to maximum, then sets the volume saved in playAlarm back, clamped to the
                 * maximum.
                 */
                override fun onCompletion(mp: MediaPlayer) {
                    val audio = this.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    audio.setStreamVolume(STREAM_MUSIC, audio.getStreamMaxVolume(STREAM_MUSIC), 0);
                    var maxVolume = audio.getStreamMaxVolume(STREAM_MUSIC);
                    if(savedVolume != null ) {
                        val currentVolume =  (savedVolume as Int).coerceIn(0, maxVolume)
                        audio.setStreamVolume(STREAM_MUSIC, currentVolume, 0)
                    }
                }

            }

            /**
             * Holds one player shared by all calls. playAlarm stops and releases the earlier one
             * before it replaces it.
             */
            private var player: MediaPlayer? = null
            private var savedVolume: Int? = null

            fun playAlarm(context: Context, soundType: AlertAudio.SoundType, volume: AlertAudio.VolumeLevel) {
                val mp: MediaPlayer?
                stopAlarm(context)
                mp = MediaPlayer()
                // The partial wake lock keeps the CPU running during playback with the screen off.
                // It needs the WAKE_LOCK permission.
                mp.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK)
                player = mp
                try {
                    val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    // The level before the change is kept in savedVolume.
                    savedVolume = audio.getStreamVolume(STREAM_MUSIC)
                    val alertVolume = AlertAudio.getMaxVolume(context, true)
                    // The music stream level comes from AlertAudio.getMaxVolume, not from the volume
                    // argument.
                    audio.setStreamVolume(STREAM_MUSIC, alertVolume, 0)
                    val assetsMgr = context.resources.assets
                    // openFd works only on assets stored uncompressed. Otherwise it throws, and
                    // the catch below takes it.
                    val afd = assetsMgr.openFd(soundType.fileName)
                    player?.apply {
                        reset()
                        setOnPreparedListener(PlaybackListener(context))
                        setOnCompletionListener(PlaybackListener(context))
                        afd.use { setDataSource(it.fileDescriptor, it.startOffset, it.length) }
                        // Looping keeps the alarm sounding until stopAlarm is called.
                        isLooping = true
                        // prepare() is synchronous, so start() can follow right away.
                        prepare()
                    }
                    player?.start()
                } catch (e: Throwable) {
                    // A playback failure releases the player and sets the volume back
                    stopAlarm(context)
                }

            }



            fun stopAlarm(context: Context){
                // Stops a player that is playing, releases it and sets back the volume saved in
                // playAlarm.
                if (player?.isPlaying == true){
                    player?.stop()
                }
                player?.release()
                player = null
                val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                savedVolume?.let { audio.setStreamVolume(STREAM_MUSIC, it, 0) }
                savedVolume = null
            }

        }
}
