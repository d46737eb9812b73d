/*
 * Connects a media session to a MusicPlayer and a PlayQueue. Commands arrive in callback, which
 * edits the queue and calls play; play resets the player, publishes metadata and prepares
 * asynchronously. The prepared listener set in attach seeks to any stored position and starts
 * playback. Every state goes out through setState, which also tells the playing listeners. attach
 * must run before commands are expected, since it installs the callback and the listeners.
 */
package com.pelnotra.player.mp3player.audioplayer.media.session

import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.os.bundleOf
import app.databinding.playback.player.MusicPlayer
import app.media.extensions.toMediaId
import app.media.extensions.toQueueInfo
import app.media.extensions.toQueueList
import app.media.model.Song
import app.media.player.MediaUtils
import app.media.player.PlayQueue
import com.pelnotra.player.mp3player.audioplayer.player.Preferences
import com.pelnotra.player.mp3player.audioplayer.repository.SongRepository

/**
 * Owns the media session and drives the player and the play queue from its callback.
 */
class SessionManager(
    private val context: Application,
    private val player: MusicPlayer,
    private val playQueue: PlayQueue,
    private val songRepository: SongRepository,
    private val preferences: Preferences
) {
    /**
     * The tag only labels the session; the session lives from construction until release.
     */
    private val session = MediaSessionCompat(context, "MusicPlayer")
    /**
     * Told true when the published state becomes PLAYING, and false when it becomes anything else.
     */
    private val playingListeners = mutableListOf<(Boolean) -> Unit>()
    private val metadataListeners = mutableListOf<() -> Unit>()
    private val queueListeners = mutableListOf<() -> Unit>()

    /**
     * Whether the current song is loaded in the player; until then position is where it starts.
     */
    private var prepared = false
    /**
     * onStop saves the playing position here, and the prepared listener seeks to it when it is
     * above 0.
     */
    private var position = 0L

    private val callback = object : MediaSessionCompat.Callback() {

        /**
         * The extras may hold the queue to play, as createBundle gives it: "ids" and "type", its title.
         */
        override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
            // The song id is the middle part, e.g. "songs|42|" plays song 42; a missing or
            // non-numeric id drops the command.
            val songId = mediaId?.toMediaId()?.id?.toLongOrNull() ?: return
            // Without an "ids" array the queue becomes just this song.
            playQueue.queue = extras?.getLongArray("ids") ?: longArrayOf(songId)
            playQueue.queueName = extras?.getString("type") ?: ""
            queueListeners.forEach { it() }
            play(songId)
        }

        override fun onPlay() {
            // prepared means the player still holds the current song, so it only resumes.
            if (prepared) {
                player.start()
                setState(PlaybackStateCompat.STATE_PLAYING)
            } else if (playQueue.currentSongId > 0) {
                play(playQueue.currentSongId, position)
            }
        }

        override fun onPause() {
            // A pause that comes before preparation finishes, or while the player is not playing,
            // is ignored.
            if (prepared && player.isPlaying()) {
                player.pause()
                setState(PlaybackStateCompat.STATE_PAUSED)
            }
        }

        override fun onStop() {
            // Saved before stopping, so a later onPlay resumes from it.
            position = currentPosition()
            if (prepared) player.stop()
            // Cleared even when not prepared, so the next onPlay reloads the song rather than
            // calling start.
            prepared = false
            setState(PlaybackStateCompat.STATE_STOPPED)
        }

        override fun onSkipToNext() {
            // A null nextSongId drops the command; wrapping to the first song in repeat-all
            // happens only in onCompletion.
            playQueue.nextSongId?.let { play(it) }
        }

        override fun onSkipToPrevious() {
            playQueue.previousSongId?.let { play(it) }
        }

        override fun onSeekTo(pos: Long) {
            // Before preparation the target is stored for the prepared listener; the player gets
            // pos cut to Int.
            if (prepared) player.seekTo(pos.toInt()) else position = pos
            // Republishing the same state refreshes the position and extras without telling the
            // playing listeners, since nothing changed.
            setState(state())
        }

        override fun onSetRepeatMode(repeatMode: Int) {
            session.setRepeatMode(repeatMode)
            setState(state())
        }

        override fun onSetShuffleMode(shuffleMode: Int) {
            session.setShuffleMode(shuffleMode)
            setState(state())
        }
    }

    fun getSession(): MediaSessionCompat = session

    /**
     * Takes the session's commands and restores the queue saved by an earlier start.
     */
    fun attach() {
        playQueue.setMediaSession(session)
        session.setCallback(callback)
        // Runs when prepareAsync completes; only here does prepared become true.
        player.setOnPreparedListener {
            prepared = true
            if (position > 0) player.seekTo(position.toInt())
            player.start()
            setState(PlaybackStateCompat.STATE_PLAYING)
        }
        player.setOnCompletionListener { onCompletion() }
        player.getMediaPlayer().setOnSeekCompleteListener { setState(state()) }
        // Restoring comes before activation, so the session becomes active already holding the
        // saved queue, metadata and paused state.
        restore()
        session.isActive = true
    }

    fun release() {
        session.isActive = false
        session.release()
        player.release()
    }

    fun addOnPlayingChangedListener(listener: (Boolean) -> Unit) {
        playingListeners.add(listener)
    }

    fun addOnMetadataChangedListener(listener: () -> Unit) {
        metadataListeners.add(listener)
    }

    fun addOnQueueChangedListener(listener: () -> Unit) {
        queueListeners.add(listener)
    }

    private fun play(songId: Long, from: Long = 0L) {
        playQueue.currentSongId = songId
        // Cleared before reset, so onPlay and onSeekTo treat the player as empty while the new
        // song loads.
        prepared = false
        position = from
        player.reset()
        // Metadata goes out before loading, so controllers show the new song even if loading
        // fails.
        session.setMetadata(songRepository.getSongById(songId).toMetadata())
        metadataListeners.forEach { it() }
        // A false return means the source could not be set; the session then shows STATE_ERROR and
        // nothing is prepared.
        if (player.setDataSource(MediaUtils.buildSongUri(songId))) {
            setState(PlaybackStateCompat.STATE_BUFFERING)
            player.prepareAsync()
        } else {
            setState(PlaybackStateCompat.STATE_ERROR)
        }
    }

    /**
     * The same song again in repeat-one, else the next one; after the last, the first in
     * repeat-all, else playback stops.
     */
    private fun onCompletion() {
        val controller = session.controller
        // e.g. queue [3, 7] with nextSongId null: repeat-all plays 3, and with no repeat mode
        // playback stops.
        val next = when {
            controller.repeatMode == PlaybackStateCompat.REPEAT_MODE_ONE -> playQueue.currentSongId
            else -> playQueue.nextSongId
                ?: playQueue.queue.firstOrNull()?.takeIf { controller.repeatMode == PlaybackStateCompat.REPEAT_MODE_ALL }
        }
        if (next != null) {
            play(next)
        } else {
            // The position is forgotten, so the next onPlay starts the current song from the
            // beginning.
            prepared = false
            position = 0L
            setState(PlaybackStateCompat.STATE_STOPPED)
        }
    }

    private fun restore() {
        // Both saved strings must be present or nothing is restored; a malformed one throws from
        // the converters.
        val queue = preferences.queue?.toQueueList() ?: return
        val info = preferences.queueInfo?.toQueueInfo() ?: return
        playQueue.queue = queue
        playQueue.queueName = info.name
        playQueue.currentSongId = info.id
        session.setRepeatMode(info.repeatMode)
        session.setShuffleMode(info.shuffleMode)
        // Kept for the first onPlay, which loads the song and seeks to this position.
        position = info.seekPos
        session.setMetadata(songRepository.getSongById(info.id).toMetadata())
        setState(PlaybackStateCompat.STATE_PAUSED)
    }

    /**
     * NONE before anything is published, so the first setState counts as a change.
     */
    private fun state() = session.controller.playbackState?.state ?: PlaybackStateCompat.STATE_NONE

    private fun currentPosition() = if (prepared) player.getMediaPlayer().currentPosition.toLong() else position

    /**
     * Publishes the state with the position, the repeat and shuffle modes and the actions offered;
     * the playing listeners hear of each change of state.
     */
    private fun setState(state: Int) {
        // Compared before publishing, because state() reads the previous state back from the
        // session.
        val changed = state != state()
        val controller = session.controller
        // Speed 1 and the elapsed-realtime stamp let controllers project the position forward
        // while playing.
        session.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(ACTIONS)
                .setState(state, currentPosition(), 1f, SystemClock.elapsedRealtime())
                .setExtras(bundleOf("shuffle_mode" to controller.shuffleMode, "repeat_mode" to controller.repeatMode))
                .build()
        )
        if (changed) playingListeners.forEach { it(state == PlaybackStateCompat.STATE_PLAYING) }
    }

    /**
     * The media id is the decimal song id and the album art uri holds the album id, as SongInfo
     * reads them.
     */
    private fun Song.toMetadata(): MediaMetadataCompat = MediaMetadataCompat.Builder()
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id.toString())
        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, album)
        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, artist)
        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, albumId.toString())
        .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration.toLong())
        .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, MediaUtils.loadAlbumArt(context, albumId))
        .build()

    private companion object {
        // Every published state carries this same mask, so all these actions are offered even
        // while stopped or in error.
        const val ACTIONS = PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or
                PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_STOP or
                PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                PlaybackStateCompat.ACTION_SEEK_TO or PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                PlaybackStateCompat.ACTION_SET_REPEAT_MODE or PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE
    }
}
