/*
 * Lists the playback operations the app uses: listeners, a data source given as a Uri or a path,
 * seeking, transport controls and lifecycle calls.
 */
package app.databinding.playback.player

import android.media.MediaPlayer
import android.net.Uri

/**
 * Plays one song at a time; MusicMediaPlayerImplementation wraps a MediaPlayer.
 */
interface MusicPlayer {
    /**
     * Listeners receive the MusicPlayer itself, not the MediaPlayer beneath it.
     */
    fun setOnPreparedListener(listener: (MusicPlayer) -> Unit)
    fun setOnCompletionListener(listener: (MusicPlayer) -> Unit)
    fun setDataSource(uri: Uri): Boolean
    fun setDataSource(path: String): Boolean
    fun seekTo(position: Int)
    fun reset()
    fun release()
    fun isPlaying(): Boolean
    fun start()
    fun pause()
    fun stop()
    fun prepareAsync()
    /**
     * The underlying player, for its position and duration.
     */
    fun getMediaPlayer(): MediaPlayer
}
