/*
 * Sets up the host side the app expects at run time. That means a real MediaProvider as the
 * MediaStore, songs in it whose length Robolectric's media player knows, and a MusicPlayerService
 * whose binder is handed to bindService callers. It also offers a bounded main-looper wait and a
 * walk that collects visible texts. Call mediaStore before addSong, because addSong inserts
 * through the content resolver.
 */
package com.pelnotra.player.mp3player.audioplayer

import android.content.ComponentName
import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.media.MediaBrowserServiceCompat
import app.media.player.MediaUtils
import com.android.providers.media.MediaProvider
import com.pelnotra.player.mp3player.audioplayer.playback.MusicPlayerService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * The host's part that Robolectric leaves to tests and the launcher: the device's MediaStore, the
 * media the player can play, and the binding of MusicPlayerService for its browser clients.
 */
object TestHost {

    fun mediaStore() {
        // Registers MediaProvider under the media authority that MediaStore URIs use.
        Robolectric.setupContentProvider(MediaProvider::class.java, "media")
    }

    /**
     * Puts a song into the MediaStore and tells the player it lasts duration ms; returns its id.
     */
    fun addSong(title: String, artist: String, album: String, duration: Int = 180_000, track: Int = 1, year: Int = 2020,
                path: String = "/storage/emulated/0/Music/$album/$title.mp3"): Long {
        val app = RuntimeEnvironment.getApplication()
        // The insert must return a URI or the !! throws; the URI's last path segment is the new
        // row id, so a URI ending in /5 gives 5.
        val uri = app.contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put("title", title); put("artist", artist); put("album", album); put("duration", duration)
            put("track", track); put("year", year); put("_data", path)
        })!!
        val id = uri.lastPathSegment!!.toLong()
        // The player must open this same URI built from the id to find the duration; a preparation
        // delay of 0 makes prepare finish at once.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource(app, MediaUtils.buildSongUri(id)), ShadowMediaPlayer.MediaInfo(duration, 0)
        )
        return id
    }

    /**
     * Creates the service as Android does and hands its binder to the clients that bind it.
     */
    fun bindMusicService(): ServiceController<MusicPlayerService> {
        val app = RuntimeEnvironment.getApplication()
        // Only create runs, so the service exists but has not been sent a start command.
        val controller = Robolectric.buildService(MusicPlayerService::class.java).create()
        val binder = controller.get().onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        // Later bindService calls for this component receive this binder; a second call here
        // replaces it with the new service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MusicPlayerService::class.java), binder)
        return controller
    }

    /**
     * Runs the main looper until condition holds, giving background work a moment between turns.
     */
    fun idleUntil(condition: () -> Boolean = { false }): Boolean {
        // At most 50 turns of about 20 ms each, roughly one second. The default condition never
        // holds, so the call then simply waits the full time and returns false.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(20)
        }
        return condition()
    }

    /**
     * The texts of the visible TextViews under view, in layout order.
     */
    fun texts(view: View): List<String> = when {
        // A hidden group hides its children, so their texts are skipped too, and blank texts are
        // dropped.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
