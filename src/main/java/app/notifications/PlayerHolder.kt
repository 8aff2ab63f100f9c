/*
 * Holds the shared media player that alert playback reuses.
 */
package app.notifications

import android.media.MediaPlayer

class PlayerHolder {
    companion object

    var player: MediaPlayer? = null
}
