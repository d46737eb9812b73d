/*
 * Wraps an Android MediaPlayer behind the MusicPlayer interface, creating it through
 * MediaPlayerFactory on first use and forwarding each playback call to it. The class passes itself
 * to the factory and relays MediaPlayer's prepared and completion callbacks to caller-supplied
 * lambdas, always handing over this wrapper. Failures while setting a data source go to the error
 * lambda, and the call returns false.
 */
package com.pelnotra.player.mp3player.audioplayer.playback.players

import android.app.Application
import android.media.MediaPlayer
import android.net.Uri
import app.databinding.playback.player.MediaPlayerFactory
import app.databinding.playback.player.MusicPlayer
import timber.log.Timber

class MusicMediaPlayerImplementation(
    val application: Application
) : MusicPlayer, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
    MediaPlayer.OnCompletionListener {

    /**
     * Listeners default to no-op lambdas, so callbacks arriving before a setter is called do
     * nothing.
     */
    private var preparedListener: (MusicPlayer) -> Unit = { }
    /**
     * Receives the exception whenever a setDataSource overload throws.
     */
    private var errorListener: (MusicPlayer, Throwable) -> Unit = { _, _ -> }
    private var completionListener: (MusicPlayer) -> Unit = { }

    override fun setOnPreparedListener(listener: (MusicPlayer) -> Unit) {
        this.preparedListener = listener
    }

    override fun setOnCompletionListener(listener: (MusicPlayer) -> Unit) {
        this.completionListener = listener
    }

    private var mediaPlayer: MediaPlayer? = null

    /**
     * Any exception is caught and reported, so callers get false instead of an exception.
     */
    override fun setDataSource(uri: Uri): Boolean {
        return try {
            getMediaPlayer().setDataSource(application, uri)
            true
        } catch (e: Exception) {
            errorListener(this, e)
            false
        }
    }

    override fun setDataSource(path: String): Boolean {
        return try {
            getMediaPlayer().setDataSource(path)
            true
        } catch (e: Exception) {
            errorListener(this, e)
            false
        }
    }

    // Lazily creates the underlying player on first use.
    override fun getMediaPlayer(): MediaPlayer {
        if (mediaPlayer == null)
            mediaPlayer = MediaPlayerFactory.create(this)

        // A mutable property cannot be smart-cast after the null check, so the elvis operator
        // supplies the non-null type.
        return mediaPlayer ?: throw IllegalStateException("Impossible")
    }

    override fun seekTo(position: Int) {
        getMediaPlayer().seekTo(position)
    }

    /**
     * An IllegalStateException from reset is logged and not rethrown.
     */
    override fun reset() {
        try {
            getMediaPlayer().reset()
        } catch (e: IllegalStateException) {
            Timber.e(e)
        }
    }

    /**
     * mediaPlayer is not cleared here, so later calls reach this released instance instead of
     * creating a new one.
     */
    override fun release() {
        getMediaPlayer().release()
    }

    override fun isPlaying(): Boolean {
        return getMediaPlayer().isPlaying
    }

    override fun start() {
        getMediaPlayer().start()
    }

    override fun pause() {
        getMediaPlayer().pause()
    }

    override fun stop() {
        getMediaPlayer().stop()
    }

    override fun prepareAsync() {
        getMediaPlayer().prepareAsync()
    }

    /**
     * Fires once MediaPlayer finishes preparing after prepareAsync.
     */
    override fun onPrepared(player: MediaPlayer?) {
        preparedListener(this)
    }

    override fun onError(player: MediaPlayer?, what: Int, extra: Int): Boolean {
        // Not handled here, so MediaPlayer goes on to call onCompletion.
        return false
    }

    override fun onCompletion(player: MediaPlayer?) {
        completionListener(this)
    }
}
