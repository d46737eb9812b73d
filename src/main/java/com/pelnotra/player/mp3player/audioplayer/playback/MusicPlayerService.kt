/*
 * Runs the media browser service around the player's session. It hands clients a root id and
 * answers child requests by parsing the parent id into a category and id, which picks the
 * repository to read. It also turns notification button intents into transport-control calls. On
 * create it attaches the session manager and listens for playing, metadata and queue changes,
 * using them to enter or leave the foreground and refresh the notification. Whenever playback
 * stops or the service is destroyed, the queue and its playback info are written to preferences as
 * JSON.
 */
package com.pelnotra.player.mp3player.audioplayer.playback

import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_ID
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.media.session.MediaButtonReceiver
import com.google.gson.Gson
import com.pelnotra.player.mp3player.audioplayer.R
import app.media.extensions.ListUtils
import app.media.extensions.toMediaId
import com.pelnotra.player.mp3player.audioplayer.extensions.toMediaItems
import com.pelnotra.player.mp3player.audioplayer.media.session.SessionManager
import app.media.model.MediaId
import app.media.model.QueueInfo
import app.media.notifications.Notifications
import com.pelnotra.player.mp3player.audioplayer.player.Preferences
import com.pelnotra.player.mp3player.audioplayer.playback.receivers.BecomingNoisyReceiver
import com.pelnotra.player.mp3player.audioplayer.repository.AlbumRepository
import com.pelnotra.player.mp3player.audioplayer.repository.FavoriteRepository
import com.pelnotra.player.mp3player.audioplayer.repository.FolderRepository
import com.pelnotra.player.mp3player.audioplayer.repository.PlaylistRepository
import com.pelnotra.player.mp3player.audioplayer.repository.SongRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import org.koin.core.inject

class MusicPlayerService : MediaBrowserServiceCompat(), KoinComponent {

    /**
     * Created in onCreate once the session token exists, so it must not be used before that.
     */
    private lateinit var becomingNoisyReceiver: BecomingNoisyReceiver

    // Inject modules
    private val sessionManager: SessionManager by inject()
    private val notificationHelper: Notifications by inject()
    private val songRepository: SongRepository by inject()
    private val albumRepository: AlbumRepository by inject()
    private val folderRepository: FolderRepository by inject()
    private val favoriteRepository: FavoriteRepository by inject()
    private val playlistRepository: PlaylistRepository by inject()
    private val preferences: Preferences by inject()
    // Saves run one at a time in the order asked, so an older snapshot can't overwrite a newer one.
    private val saving = Dispatchers.IO.limitedParallelism(1)

    /**
     * Builds the item list for one parent id by matching its category, and an unknown category
     * returns an empty list. For Album, Favorite and Playlist the id is read as a Long, with 0
     * used when it is null.
     */
    private fun loadChildren(parentId: String): MutableList<MediaBrowserCompat.MediaItem> {
        val children = mutableListOf<MediaBrowserCompat.MediaItem>()
        val mediaId = parentId.toMediaId()
        when (mediaId.category) {
            "Song" -> {
                children.addAll(songRepository.getAllSongs().toMediaItems())
            }
            "Album" -> {
                children.addAll(
                    albumRepository.getSongs(mediaId.id?.toLong() ?: 0L).toMediaItems()
                )
            }
            "Folder" -> {
                // For folders, the id holds a JSON array of the folder's song ids, e.g. "[3,7]",
                // which is read as a LongArray.
                val songIds = Gson().fromJson<LongArray>(mediaId.id ?: "[]", LongArrayTypeToken().type)!!
                children.addAll(folderRepository.getFolderSongs(songIds).toMediaItems())
            }
            "Favorite" -> {
                children.addAll(
                    favoriteRepository.getFavoriteSongs(mediaId.id?.toLong() ?: 0L).toMediaItems()
                )
            }
            "Playlist" -> {
                children.addAll(
                    playlistRepository.getSongsInPlaylist(mediaId.id?.toLong() ?: 0L).toMediaItems()
                )
            }
        }
        return children
    }

    /**
     * Snapshots the current song, queue title, repeat and shuffle modes, position and state, plus
     * the queue as an id array, and stores both in preferences. Nothing is saved when there is no
     * playback state or it is STATE_NONE. The work runs asynchronously, so callers return before
     * the write happens.
     */
    private fun saveCurrentData() {
        GlobalScope.launch(saving) {
            // Save the current queue and its playback info
            val session = sessionManager.getSession()
            val controller = session.controller
            val playback = controller?.playbackState
            if (playback == null || playback.state == PlaybackStateCompat.STATE_NONE) {
                return@launch
            }
            controller.run {
                // The media id of the current metadata is parsed as a Long, and with no metadata
                // the saved id is 0.
                val songId = metadata?.getString(METADATA_KEY_MEDIA_ID)?.toLong() ?: 0L
                val queueInfo = QueueInfo(
                    id = songId,
                    name = queueTitle?.toString() ?: getString(R.string.all_songs),
                    repeatMode = repeatMode,
                    shuffleMode = shuffleMode,
                    seekPos = playback.position,
                    state = playback.state
                )
                preferences.saveQueue(
                    Gson().toJson(ListUtils.toIdArray(session.controller.queue))
                )
                preferences.saveQueueInfo(Gson().toJson(queueInfo))
            }
        }
    }

    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): BrowserRoot? {
        // The app's own package gets a root typed "self" and any other client gets "other". Both
        // use the id "-1".
        val rootType =
            if (clientPackageName == applicationContext.packageName) "self" else "other"
        return BrowserRoot(MediaId("-1", null, rootType).toString(), null)
    }

    override fun onLoadChildren(
        parentId: String,
        result: Result<MutableList<MediaBrowserCompat.MediaItem>>
    ) {
        // Detaching lets the method return before the list is ready. The framework requires either
        // detach or sendResult before onLoadChildren returns, or it throws.
        result.detach()
        GlobalScope.launch {
            result.sendResult(
                withContext(Dispatchers.IO) {
                    // Repository reads run on the IO dispatcher, and the list is then sent back
                    // from the launching coroutine.
                    loadChildren(parentId)
                }
            )
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Attach runs before the token is read. sessionToken is what connected browser clients use
        // to reach this session.
        sessionManager.attach()
        sessionToken = sessionManager.getSession().sessionToken
        becomingNoisyReceiver = BecomingNoisyReceiver(this, sessionToken!!)
        sessionManager.addOnPlayingChangedListener { isPlaying ->
            if (isPlaying) {
                // Entering the foreground with the session notification keeps the service running
                // during playback. The noisy-audio receiver is registered only while playing.
                startForeground(
                    8341,
                    notificationHelper.buildNotification(sessionManager.getSession())
                )
                becomingNoisyReceiver.register()
            } else {
                becomingNoisyReceiver.unregister()
                // Passing false keeps the notification visible after leaving the foreground, and
                // the paused queue is then saved.
                stopForeground(false)
                saveCurrentData()
            }
            // This runs on both transitions, but the notification is refreshed only when the
            // session has a real playback state.
            if (sessionManager.getSession().controller.playbackState.state != PlaybackStateCompat.STATE_NONE) {
                notificationHelper.updateNotification(sessionManager.getSession())
            }
        }
        sessionManager.addOnMetadataChangedListener {
            notificationHelper.updateNotification(sessionManager.getSession())
        }
        sessionManager.addOnQueueChangedListener {
            notificationHelper.updateNotification(sessionManager.getSession())
        }
    }

    override fun onDestroy() {
        saveCurrentData()
        sessionManager.release()
        notificationHelper.cancelNotification()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent comes from a sticky restart. There is nothing to dispatch, so the service
        // simply stays sticky.
        intent ?: return START_STICKY
        val session = sessionManager.getSession()
        val controller = session.controller
        when (intent.action) {
            "action_next" -> controller.transportControls.skipToNext()
            "action_previous" -> controller.transportControls.skipToPrevious()
            "action_play_or_pause" -> {
                val state = controller.playbackState
                state?.let {
                    when (it.state) {
                        // Playing or buffering always pauses, so the button acts as a toggle.
                        PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.STATE_BUFFERING -> {
                            controller.transportControls.pause()
                        }
                        else -> {
                            // Otherwise play is sent only if ACTION_PLAY is advertised, or if
                            // ACTION_PLAY_PAUSE is advertised while paused. For example, a stopped
                            // state advertising only ACTION_PLAY_PAUSE does nothing.
                            if (
                                it.actions and PlaybackStateCompat.ACTION_PLAY != 0L ||
                                (it.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L &&
                                        it.state == PlaybackStateCompat.STATE_PAUSED)
                            ) {
                                controller.transportControls.play()
                            }
                        }
                    }
                }
            }
        }
        // Every intent, including ones handled above, is also passed to MediaButtonReceiver, which
        // acts only on media-button key events.
        MediaButtonReceiver.handleIntent(session, intent)
        return START_STICKY
    }
}
