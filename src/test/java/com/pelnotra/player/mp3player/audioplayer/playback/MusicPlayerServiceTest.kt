/*
 * Exercises MusicPlayerService through a MediaControllerCompat on its session token. TestHost
 * binds the service and Robolectric's shadow player stands in for audio. Each test starts a song
 * with playFromMediaId, advances the main looper clock so that playback, song ends and posted
 * session commands take effect, then reads state, metadata and queue from the controller. ids
 * holds the song ids in repository order, so ids[0] to ids[3] are Alpha, Beta, Delta and Gamma.
 */
package com.pelnotra.player.mp3player.audioplayer.playback

import android.content.ComponentName
import android.content.Intent
import android.media.AudioManager
import android.os.Looper.getMainLooper
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ALBUM
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ALBUM_ART
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ARTIST
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DURATION
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_ID
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_TITLE
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat.REPEAT_MODE_ALL
import android.support.v4.media.session.PlaybackStateCompat.SHUFFLE_MODE_ALL
import android.support.v4.media.session.PlaybackStateCompat.STATE_PAUSED
import android.support.v4.media.session.PlaybackStateCompat.STATE_PLAYING
import android.support.v4.media.session.PlaybackStateCompat.STATE_STOPPED
import androidx.core.os.bundleOf
import app.media.extensions.toQueueInfo
import app.media.model.BrowseItem
import app.media.model.MediaId
import app.media.player.PlayQueue
import com.pelnotra.player.mp3player.audioplayer.LibraryTest
import com.pelnotra.player.mp3player.audioplayer.TestHost
import com.pelnotra.player.mp3player.audioplayer.media.session.SessionManager
import com.pelnotra.player.mp3player.audioplayer.player.Preferences
import com.pelnotra.player.mp3player.audioplayer.repository.FavoriteRepository
import com.pelnotra.player.mp3player.audioplayer.repository.FolderRepository
import com.pelnotra.player.mp3player.audioplayer.repository.PlaylistRepository
import com.pelnotra.player.mp3player.audioplayer.repository.SongRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/**
 * MusicPlayerService as Android creates it, driven through its session's controller; the songs
 * (Alpha, Beta, Delta, Gamma by title) last a second each.
 */
class MusicPlayerServiceTest : LibraryTest() {

    private lateinit var service: MusicPlayerService
    private lateinit var controller: MediaControllerCompat
    private lateinit var ids: List<Long>

    @Before
    fun startService() {
        service = TestHost.bindMusicService().get()
        // Uses the session token the created service set; !! throws if it has none.
        controller = MediaControllerCompat(service, service.sessionToken!!)
        // The list is ordered by title, which the tests rely on when they index ids.
        ids = vm<SongRepository>().getAllSongs().map { it.id }
    }

    /**
     * Advances the main looper clock by ms and runs whatever falls due; with 0 it runs only what
     * is already pending.
     */
    private fun idle(ms: Long = 0) = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun play(id: Long) {
        // The extras hand over the whole library as the queue and Mix as its title, with the song
        // id inside the media id.
        controller.transportControls.playFromMediaId(
            MediaId("Song", "$id", null).toString(), bundleOf("ids" to ids.toLongArray(), "type" to "Mix")
        )
        idle()
    }

    private fun command(intent: Intent) {
        // Calls onStartCommand directly, as Android would for a started service, with start id 1.
        service.onStartCommand(intent, 0, 1)
        idle()
    }

    private val state get() = controller.playbackState.state
    /**
     * The metadata's media id is the song id as text.
     */
    private val current get() = controller.metadata.getString(METADATA_KEY_MEDIA_ID).toLong()

    @Test
    fun playsASongByItsMediaIdWithItsMetadataAndQueue() {
        play(ids[1])
        assertEquals(STATE_PLAYING, state)
        val beta = vm<SongRepository>().getSongById(ids[1])
        controller.metadata.run {
            // The album art URI is expected to be the album id.
            assertEquals(listOf("${ids[1]}", "Beta", "Ann", "First", "${beta.albumId}"),
                listOf(METADATA_KEY_MEDIA_ID, METADATA_KEY_TITLE, METADATA_KEY_ARTIST, METADATA_KEY_ALBUM, METADATA_KEY_ALBUM_ART_URI).map { getString(it) })
            // Each song lasts the 1000 ms set in LibraryTest.
            assertEquals(1000L, getLong(METADATA_KEY_DURATION))
            assertNotNull(getBitmap(METADATA_KEY_ALBUM_ART))
        }
        // The queue holds every song in library order, each keyed by its song id.
        assertEquals(ids, controller.queue.map { it.queueId })
        assertEquals("Mix", controller.queueTitle)
        // Shuffle and repeat both start at 0.
        assertEquals(listOf(0, 0), controller.playbackState.extras!!.run { listOf(getInt("shuffle_mode"), getInt("repeat_mode")) })
    }

    @Test
    fun pausesAndPlaysAgain() {
        play(ids[0])
        // Plays 400 ms before pausing, so the paused position should be at least 400.
        idle(400)
        controller.transportControls.pause()
        idle()
        assertEquals(STATE_PAUSED, state)
        assertTrue(controller.playbackState.position >= 400)
        controller.transportControls.play()
        idle()
        assertEquals(STATE_PLAYING, state)
    }

    @Test
    fun skipsToNextAndPreviousInTheQueueAndShuffles() {
        play(ids[0])
        // From Alpha, next gives Beta, and the two previous calls then land back on Alpha.
        controller.transportControls.skipToNext()
        idle()
        assertEquals(ids[1], current)
        controller.transportControls.skipToPrevious()
        controller.transportControls.skipToPrevious()
        idle()
        assertEquals(ids[0], current)
        controller.transportControls.setShuffleMode(SHUFFLE_MODE_ALL)
        idle()
        assertEquals(SHUFFLE_MODE_ALL, controller.playbackState.extras!!.getInt("shuffle_mode"))
        // Five shuffled skips must each move to a different song that is still in the queue.
        repeat(5) {
            val before = current
            controller.transportControls.skipToNext()
            idle()
            assertNotEquals(before, current)
            assertTrue(current in ids)
        }
    }

    @Test
    fun aSongThatEndsGoesOnToTheNextAndTheLastStopsUnlessRepeated() {
        play(ids[2])
        // Delta lasts 1000 ms, so 1100 ms lets it end and Gamma start.
        idle(1100)
        assertEquals(ids[3], current)
        assertEquals(STATE_PLAYING, state)
        // Gamma is last in the queue, so with repeat off playback stops.
        idle(1100)
        assertEquals(STATE_STOPPED, state)
        controller.transportControls.setRepeatMode(REPEAT_MODE_ALL)
        play(ids[3])
        // With repeat all on, the end of Gamma wraps around to Alpha.
        idle(1100)
        assertEquals(ids[0], current)
        assertEquals(STATE_PLAYING, state)
    }

    @Test
    fun theNotificationsPreviousPlayPauseAndNextWorkThroughOnStartCommand() {
        play(ids[1])
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("Beta", shadowOf(notification).contentTitle)
        // The actions are expected in the order previous, play or pause, next; each PendingIntent
        // is unwrapped to the intent it would send.
        val (previous, playPause, next) = notification.actions.map { shadowOf(it.actionIntent).savedIntent }
        assertEquals(listOf("action_previous", "action_play_or_pause", "action_next"), listOf(previous, playPause, next).map { it.action })
        // From Beta, previous gives Alpha and next gives Beta again; play or pause then toggles
        // twice.
        command(previous)
        assertEquals(ids[0], current)
        command(next)
        assertEquals(ids[1], current)
        command(playPause)
        assertEquals(STATE_PAUSED, state)
        command(playPause)
        assertEquals(STATE_PLAYING, state)
    }

    @Test
    fun stopFromTheNotificationStops() {
        play(ids[1])
        // Sends the notification's delete intent, the one sent when the notification is dismissed,
        // as a start command.
        command(shadowOf(shadowOf(service).lastForegroundNotification.deleteIntent).savedIntent)
        assertEquals(STATE_STOPPED, state)
        assertTrue(shadowOf(service).isForegroundStopped)
    }

    @Test
    fun becomingNoisyPauses() {
        play(ids[1])
        // The service's receiver for this broadcast runs once the looper idles.
        service.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        idle()
        assertEquals(STATE_PAUSED, state)
    }

    @Test
    fun removeFromQueueDropsASongAndTheProgressTextFollows() {
        play(ids[1])
        // Reaches the queue through the field that backs the service's lazy sessionManager;
        // reading value creates the manager if it has not been created yet.
        val sessionManager = ReflectionHelpers.getField<Lazy<SessionManager>>(service, "sessionManager\$delegate").value
        val queue = ReflectionHelpers.getField<PlayQueue>(sessionManager, "playQueue")
        // Beta is song 2 of 4, so removing Alpha makes it song 1 of 3.
        assertEquals("2/4", queue.queueProgressText)
        queue.removeFromQueue(ids[0])
        assertEquals("1/3", queue.queueProgressText)
        // The session's queue follows the removal.
        assertEquals(ids.drop(1), controller.queue.map { it.queueId })
    }

    @Test
    fun aPauseSavesTheQueueAndPositionAndANewServiceRestoresThem() {
        play(ids[2])
        controller.transportControls.setRepeatMode(REPEAT_MODE_ALL)
        idle(400)
        controller.transportControls.pause()
        idle()
        // Saving happens off the main thread, so this waits about a second for the stored queue
        // info to show the pause.
        TestHost.idleUntil { vm<Preferences>().queueInfo?.toQueueInfo()?.state == STATE_PAUSED }

        // A second bound service must rebuild the paused session from what the first one saved.
        val restored = MediaControllerCompat(service, TestHost.bindMusicService().get().sessionToken!!)
        assertEquals(STATE_PAUSED, restored.playbackState.state)
        assertTrue(restored.playbackState.position >= 400)
        assertEquals("${ids[2]}", restored.metadata.getString(METADATA_KEY_MEDIA_ID))
        assertEquals(ids, restored.queue.map { it.queueId })
        assertEquals("Mix", restored.queueTitle)
        assertEquals(REPEAT_MODE_ALL, restored.repeatMode)
        restored.transportControls.play()
        // Delta was paused at about 400 of its 1000 ms, so 700 ms more ends it and playback moves
        // on to Gamma.
        idle(700)
        assertEquals("${ids[3]}", restored.metadata.getString(METADATA_KEY_MEDIA_ID))
        assertEquals(STATE_PLAYING, restored.playbackState.state)
    }

    @Test
    fun loadsTheSongsOfEachCategoryForBrowserClients() {
        val app = RuntimeEnvironment.getApplication()
        // Connects through the binder that TestHost handed to bindService.
        val browser = MediaBrowserCompat(app, ComponentName(app, MusicPlayerService::class.java), MediaBrowserCompat.ConnectionCallback(), null)
        browser.connect()
        TestHost.idleUntil { browser.isConnected }
        // Subscribes to the category's media id and waits for the first list of children; the id
        // is written with toString.
        fun titles(category: String, id: Any? = null): List<String> {
            var titles: List<String>? = null
            browser.subscribe(MediaId(category, id?.toString(), null).toString(), object : MediaBrowserCompat.SubscriptionCallback() {
                override fun onChildrenLoaded(parentId: String, children: MutableList<MediaBrowserCompat.MediaItem>) {
                    titles = children.map { it.description.title.toString() }
                }
            })
            TestHost.idleUntil { titles != null }
            return titles!!
        }
        val songs = vm<SongRepository>()
        assertEquals(listOf("Alpha", "Beta", "Delta", "Gamma"), titles("Song"))
        // Alpha's album id lists the two songs of album First.
        assertEquals(listOf("Alpha", "Beta"), titles("Album", songs.getSongById(ids[0]).albumId))
        val jazz = vm<FolderRepository>().getFolders().first { it.name == "Jazz" }
        // A folder's id is its song ids, comma-joined inside brackets.
        assertEquals(listOf("Delta", "Gamma"), titles("Folder", jazz.ids.joinToString(",", "[", "]")))
        // A folder media id with no id lists nothing.
        assertEquals(emptyList<String>(), titles("Folder"))
        vm<FavoriteRepository>().run {
            // Favourite list 7 is given Beta and Gamma.
            insertFavorite(BrowseItem(7L, type = "Favorite"))
            addSongs(7L, longArrayOf(ids[1], ids[3]))
        }
        assertEquals(listOf("Beta", "Gamma"), titles("Favorite", 7L))
        // The value createPlaylist returns serves as the playlist's id in the media id.
        val road = vm<PlaylistRepository>().createPlaylist("Road", listOf(songs.getSongById(ids[2])))
        assertEquals(listOf("Delta"), titles("Playlist", road))
    }
}
