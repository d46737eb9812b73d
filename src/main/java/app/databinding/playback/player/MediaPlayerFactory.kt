/*
 * Creates a MediaPlayer already tagged for media music playback and wired to one listener for
 * prepare, error and completion events.
 */
package app.databinding.playback.player

import android.media.AudioAttributes
import android.media.MediaPlayer

object MediaPlayerFactory {

    /**
     * A MediaPlayer for music that reports to listener when it is prepared, fails or completes.
     */
    fun <T> create(listener: T): MediaPlayer
            where T : MediaPlayer.OnPreparedListener, T : MediaPlayer.OnErrorListener, T : MediaPlayer.OnCompletionListener =
        MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build()
            )
            // The where clause on T makes one object implement all three listener interfaces, so
            // one argument covers every callback.
            setOnPreparedListener(listener)
            setOnErrorListener(listener)
            setOnCompletionListener(listener)
        }
}
