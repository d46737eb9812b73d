/*
 * Checks the library screen over the seeded songs. It covers the six tab titles and each tab's
 * rows, headers bound without a count, the tab restored after a restart, the tab-change counter
 * kept in the "player" preferences, the permission gate, and the song and album sort buttons.
 * Lists are read through tab and rows, and most lists count their header as the first row.
 */
package com.pelnotra.player.mp3player.audioplayer.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.tabs.TabLayout
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.TestHost
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LibraryScreenTest : LibraryScreen() {

    private val tabs: TabLayout get() = activity.findViewById(R.id.tabs_container)

    /**
     * This is the tab saved in MainViewModel's settings, read again on every access.
     */
    private val selectedTab get() = vm<MainViewModel>().settings.selectedTab

    @Test
    fun showsTheSixTabsEachListingItsItemsWithTheirCounts() {
        start()
        assertEquals(listOf("Favorites", "Playlists", "Songs", "Albums", "Artists", "Folders"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        assertEquals(listOf("Favorite music 2 songs"), tab(0).rows(1))
        assertEquals(listOf("Road 2 songs"), tab(1).rows(1))
        // A song row joins its title with "artist • album", and the list's header row comes first.
        assertEquals(listOf("4 songs", "Alpha Ann • First", "Beta Ann • First", "Delta Ann • Third", "Gamma Ted • Second"),
            tab(2).rows(5))
        // An album row gives the album, its artist and its song count. First holds Alpha and Beta,
        // so it shows "2 songs", while a one-song album uses the singular.
        assertEquals(listOf("3 albums", "First Ann • 2 songs", "Second Ted • 1 song", "Third Ann • 1 song"), tab(3).rows(4))
        assertEquals(listOf("2 artists", "Ann 2 albums", "Ted 1 album"), tab(4).rows(3))
        // Folders have no header row, so rows(2) waits for just the two folders.
        assertEquals(listOf("Jazz /storage/emulated/0/Music/Jazz", "Rock /storage/emulated/0/Music/Rock"), tab(5).rows(2))
    }

    /** A list header bound before its count is set shows a count of 0. */
    @Test
    fun aHeaderBoundBeforeItsCountShowsNone() {
        val inflater = LayoutInflater.from(start())
        // Each header layout is inflated on its own, so no count is ever set on its binding.
        listOf(R.layout.song_item_header to "0 songs", R.layout.album_item_header to "0 albums", R.layout.artist_item_header to "0 artists")
            .forEach { (layout, count) ->
                val header = DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, null, false)
                // The bindings run now rather than on a later frame, so the texts are filled
                // before they are read.
                header.executePendingBindings()
                assertTrue(count in TestHost.texts(header.root))
            }
    }

    @Test
    fun theSelectedTabComesBackAfterARestart() {
        start()
        tab(3)
        // A second start builds a new activity and replaces the activity field, so pager and tabs
        // below read the new one.
        start()
        assertEquals(3, pager.currentItem)
        assertEquals(3, tabs.selectedTabPosition)
    }

    @Test
    fun theFirstTabChangeStartsTheCounterAndTheFifthTriesTheAdAndSavesTheTab() {
        val prefs = app.getSharedPreferences("player", Context.MODE_PRIVATE)
        start()
        // Opening the app is not counted as a tab change, so the key is not yet written.
        assertFalse(prefs.contains("count"))
        tab(1)
        assertEquals(1, prefs.getInt("count", -1))
        (2..4).forEach { tab(it) }
        // After four changes the counter is 4 and the saved tab is 4, the last one shown.
        assertEquals(4 to 4, prefs.getInt("count", -1) to selectedTab)
        tab(5)
        // The fifth change sets the counter back to 0 and saves tab 5.
        assertEquals(0 to 5, prefs.getInt("count", -1) to selectedTab)
    }

    @Test
    fun withoutThePermissionShowsItsLabelAndNoTabsUntilItIsGranted() {
        start(granted = false)
        // The activity asked for exactly one permission.
        assertEquals(Manifest.permission.READ_MEDIA_AUDIO, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        assertNull(pager.adapter)
        assertEquals(0, tabs.tabCount)
        assertTrue(TestHost.texts(screen.requireView()).contains(activity.getString(R.string.permission_needed)))

        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        // The shadow grant makes later permission checks pass, and the callback is called directly
        // with a granted result.
        activity.onRequestPermissionsResult(1, arrayOf(Manifest.permission.READ_MEDIA_AUDIO), intArrayOf(PackageManager.PERMISSION_GRANTED))
        TestHost.idleUntil { pager.adapter != null }
        assertEquals(6, tabs.tabCount)
        assertFalse(TestHost.texts(screen.requireView()).contains(activity.getString(R.string.permission_needed)))
    }

    @Test
    fun theSongSortButtonOrdersByTitleAndASecondPressTurnsItAround() {
        // This title is lowercase and is added last, so before any sort it is the final row.
        TestHost.addSong("aria", "Ted", "Second")
        start()
        val songs = tab(2)
        assertEquals("aria Ted • Second", songs.rows(6).last())
        songs.getChildAt(0).findViewById<View>(R.id.sort_song)!!.performClick()
        // Row 0, the header, is dropped, and each row is cut to its title, the text before the
        // first space. "aria" landing between Alpha and Beta shows the order ignores case.
        assertEquals(listOf("Alpha", "aria", "Beta", "Delta", "Gamma"), songs.rows(6).drop(1).map { it.substringBefore(" ") })
        songs.getChildAt(0).findViewById<View>(R.id.sort_song)!!.performClick()
        assertEquals(listOf("Gamma", "Delta", "Beta", "aria", "Alpha"), songs.rows(6).drop(1).map { it.substringBefore(" ") })
    }

    @Test
    fun theAlbumOrderTurnedAroundHoldsThoughTheListReloads() {
        start()
        val albums = tab(3)
        // Before each press, rows(4) waits for the header row to exist and be laid out. The first
        // press sorts ascending and the second reverses it.
        repeat(2) {
            albums.rows(4)
            albums.getChildAt(0).findViewById<View>(R.id.sort_album)!!.performClick()
        }
        // This idles with no condition before reading, so the reversed order is checked after the
        // presses' work has run.
        TestHost.idleUntil()
        assertEquals(listOf("Third", "Second", "First"), albums.rows(4).drop(1).map { it.substringBefore(" ") })
    }
}
