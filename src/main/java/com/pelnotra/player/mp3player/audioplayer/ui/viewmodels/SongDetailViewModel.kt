/*
 * Connects to MusicPlayerService through a MediaBrowserCompat as soon as the view model is built.
 * Once connected, it makes a MediaControllerCompat from the session token and registers a
 * callback. The callback feeds metadata, playback-state and queue changes into private LiveData
 * that the screens observe. The control methods send transport commands through the controller and
 * do nothing until it exists. Song favourites live in FavoriteRepository under FAVORITE_SONGS. A
 * coroutine ticker recomputes the position every second while a song plays, and onCleared
 * unregisters the callback and disconnects.
 */
package com.pelnotra.player.mp3player.audioplayer.ui.viewmodels

import android.app.Application
import android.content.ComponentName
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.media.model.BrowseItem
import app.media.model.PlaybackInfo
import app.media.model.Queue
import app.media.model.SongInfo
import app.media.player.MediaUtils
import app.scope.ScopedViewModel
import com.pelnotra.player.mp3player.audioplayer.playback.MusicPlayerService
import com.pelnotra.player.mp3player.audioplayer.repository.FavoriteRepository
import com.pelnotra.player.mp3player.audioplayer.repository.FavoriteRepository.Companion.FAVORITE_SONGS
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * What the player plays, from MusicPlayerService's session, and the controls sent to it.
 */
class SongDetailViewModel(
    private val context: Application,
    private val favoriteRepository: FavoriteRepository
) : ScopedViewModel(Dispatchers.Main) {

    /**
     * The current song; id 0 while none is loaded.
     */
    val currentData: LiveData<SongInfo> = MutableLiveData(SongInfo())
    /**
     * This is the state last reported by the session. playPause, toggleRepeatMode and
     * toggleShuffleMode read it to pick the next command.
     */
    private val playbackState = MutableLiveData(PlaybackInfo())
    /**
     * The position in milliseconds, written by updatePlayback and its ticker.
     */
    private val progress = MutableLiveData(0)
    /**
     * This stays empty until a song with a non-zero id has been read.
     */
    private val songBytes = MutableLiveData<ByteArray>()
    private val queue = MutableLiveData(Queue())
    /**
     * One LiveData is shared by every isFavorite call. It holds the answer for the id asked last,
     * or for the current song after a song change or toggle.
     */
    private val favorite = MutableLiveData(false)
    /**
     * The controller is null until the browser connects, so the ?. chains drop every control call
     * made before then.
     */
    private var controller: MediaControllerCompat? = null
    /**
     * At most one ticker runs, because updatePlayback cancels it before starting another.
     */
    private var ticker: Job? = null

    /**
     * The callback is kept in a field so onCleared can unregister the same instance.
     */
    private val controllerCallback = object : MediaControllerCompat.Callback() {
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) = updateSong(metadata)

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) = updatePlayback(state)

        // The passed list is ignored, and the whole queue is read again from the controller.
        override fun onQueueChanged(queue: MutableList<MediaSessionCompat.QueueItem>?) = updateQueue()

        override fun onQueueTitleChanged(title: CharSequence?) = updateQueue()
    }

    /**
     * connect() runs during construction. The final null is the root hints bundle.
     */
    private val browser: MediaBrowserCompat = MediaBrowserCompat(
        context, ComponentName(context, MusicPlayerService::class.java),
        object : MediaBrowserCompat.ConnectionCallback() {
            override fun onConnected() {
                // The current metadata and state are pulled at once because the callback reports
                // only later changes.
                controller = MediaControllerCompat(context, browser.sessionToken).also {
                    it.registerCallback(controllerCallback)
                    updateSong(it.metadata)
                    updatePlayback(it.playbackState)
                }
            }
        }, null
    ).apply { connect() }

    fun getPlaybackState(): LiveData<PlaybackInfo> = playbackState

    /**
     * Milliseconds into the current song, moving while it plays.
     */
    fun getProgress(): LiveData<Int> = progress

    /**
     * The current song's bytes, which the now-playing screen draws as its wave.
     */
    fun getSongBytes(): LiveData<ByteArray> = songBytes

    /**
     * The queue, whose title the now-playing screen shows.
     */
    fun getQueue(): LiveData<Queue> = queue

    /**
     * The song's title; no value while there is no song.
     */
    fun getTitleLiveData(songInfo: SongInfo?): LiveData<String> =
        MutableLiveData<String>().apply { songInfo?.let { value = it.title } }

    /**
     * The shared favorite LiveData is set for songId before it is returned. The equality check
     * avoids notifying observers when nothing changed.
     */
    fun isFavorite(songId: Long): LiveData<Boolean> = favorite.also {
        val isFavorite = isFavoriteSong(songId)
        if (it.value != isFavorite) it.value = isFavorite
    }

    /**
     * Plays item with the queue that extras name (createBundle), or alone.
     */
    fun play(item: MediaBrowserCompat.MediaItem, extras: Bundle) {
        // Before the browser connects, nothing is sent.
        controller?.transportControls?.playFromMediaId(item.mediaId, extras)
    }

    fun playPause() {
        val controls = controller?.transportControls ?: return
        // Any state other than STATE_PLAYING, including buffering or no state yet, sends play.
        if (playbackState.value?.state == PlaybackStateCompat.STATE_PLAYING) controls.pause() else controls.play()
    }

    fun skipToNext() {
        controller?.transportControls?.skipToNext()
    }

    fun skipToPrevious() {
        controller?.transportControls?.skipToPrevious()
    }

    fun seekTo(position: Long) {
        // position is in milliseconds from the start of the song.
        controller?.transportControls?.seekTo(position)
    }

    /**
     * None, then all, then one.
     */
    fun toggleRepeatMode() {
        // Any other value, such as ONE, GROUP or no state yet, goes to NONE. playbackState changes
        // only when the session reports the new mode back.
        val next = when (playbackState.value?.repeatMode) {
            PlaybackStateCompat.REPEAT_MODE_NONE -> PlaybackStateCompat.REPEAT_MODE_ALL
            PlaybackStateCompat.REPEAT_MODE_ALL -> PlaybackStateCompat.REPEAT_MODE_ONE
            else -> PlaybackStateCompat.REPEAT_MODE_NONE
        }
        controller?.transportControls?.setRepeatMode(next)
    }

    fun setShuffleMode(shuffleMode: Int) {
        controller?.transportControls?.setShuffleMode(shuffleMode)
    }

    /**
     * GROUP mode or no state counts as off, so the next tap turns shuffle on for all.
     */
    fun toggleShuffleMode() = setShuffleMode(
        if (playbackState.value?.shuffleMode == PlaybackStateCompat.SHUFFLE_MODE_ALL) PlaybackStateCompat.SHUFFLE_MODE_NONE
        else PlaybackStateCompat.SHUFFLE_MODE_ALL
    )

    /**
     * Marks the song as a favourite in the "Favorite" list, or unmarks it; true when it is one now.
     */
    fun toggleFavorite(songId: Long = currentData.value?.id ?: 0L): Boolean {
        // The state is read from the repository, not from favorite, so any song id can be toggled,
        // not just the one playing.
        val isFavorite = !isFavoriteSong(songId)
        if (isFavorite) {
            // The "Favorite" list entry is inserted before its songs on every marking.
            favoriteRepository.insertFavorite(BrowseItem(FAVORITE_SONGS, type = "Favorite"))
            favoriteRepository.addSongs(FAVORITE_SONGS, longArrayOf(songId))
        } else {
            favoriteRepository.removeFavoriteSong(FAVORITE_SONGS, songId)
        }
        // favorite changes only when songId is the current song.
        if (songId == currentData.value?.id) favorite.value = isFavorite
        return isFavorite
    }

    private fun isFavoriteSong(songId: Long) = favoriteRepository.getFavoriteSongs(FAVORITE_SONGS).any { it.id == songId }

    private fun updateSong(metadata: MediaMetadataCompat?) {
        val song = SongInfo.fromMetadata(metadata)
        (currentData as MutableLiveData).value = song
        // The favourite state is recomputed for each new song.
        favorite.value = isFavoriteSong(song.id)
        // The queue is refreshed on every metadata change as well.
        updateQueue()
        // No bytes are read for id 0, so songBytes keeps the previous song's bytes in that case.
        if (song.id != 0L) launch {
            // The read runs on the IO dispatcher, and withContext returns to the launching context
            // before the value is assigned.
            songBytes.value = withContext(Dispatchers.IO) { MediaUtils.readUriBytes(context, MediaUtils.buildSongUri(song.id)) }
        }
    }

    private fun updateQueue() {
        // Before the controller exists, the queue keeps its last value.
        controller?.let { queue.value = Queue.fromController(it) }
    }

    private fun updatePlayback(state: PlaybackStateCompat?) {
        // A null state changes nothing and leaves any running ticker alone.
        state ?: return
        playbackState.value = PlaybackInfo.fromPlaybackState(state)
        // The ticker is cancelled on every state change so that only the loop for the newest state
        // keeps running.
        ticker?.cancel()
        // The position is set at once, so a pause or a seek shows without waiting for a tick.
        progress.value = position(state)
        if (state.state == PlaybackStateCompat.STATE_PLAYING) ticker = launch {
            while (true) {
                // Each tick recomputes from the captured state and the clock rather than adding to
                // the last value, so it does not drift.
                delay(1_000)
                progress.value = position(state)
            }
        }
    }

    /**
     * While playing, the position is extrapolated from the last report. For example, 30000 ms
     * reported 2500 ms ago at speed 1.0 gives 30000 + 2500 * 1.0 = 32500 ms. The sum is a float,
     * and toInt drops the fraction.
     */
    private fun position(state: PlaybackStateCompat): Int =
        if (state.state == PlaybackStateCompat.STATE_PLAYING) {
            (state.position + (SystemClock.elapsedRealtime() - state.lastPositionUpdateTime) * state.playbackSpeed).toInt()
        } else {
            // In any other state, the reported position is returned unchanged.
            state.position.toInt()
        }

    override fun onCleared() {
        // The callback is unregistered before disconnecting, so none reaches a cleared view model.
        controller?.unregisterCallback(controllerCallback)
        browser.disconnect()
        super.onCleared()
    }
}
