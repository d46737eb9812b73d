/*
 * Opens each kind of detail screen from the library's tabs and checks the names it lists. It also
 * checks the return to the same tab and the header's back, search, menu and favourite buttons.
 * Tests use LibraryScreen's helpers to pick a tab, tap a row and read the fragment shown. Each
 * step idles the main looper so that fragment changes and data loads finish before the checks.
 */
package com.pelnotra.player.mp3player.audioplayer.ui

import android.graphics.PixelFormat
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.databinding2.FragmentArtistDetailBinding
import app.library.fragment.LibraryFragment
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.TestHost
import com.pelnotra.player.mp3player.audioplayer.ui.activities.SettingsActivity
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.AlbumDetailFragment
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.ArtistDetailFragment
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.FavoriteDetailFragment
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.FolderDetailFragment
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.PlaylistDetailFragment
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.SearchFragment
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.FavoriteViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class DetailScreensTest : LibraryScreen() {

    @Before
    fun startMain() {
        start()
    }

    /** Taps the row of tab index and returns the titles of the screen it opens, which must be a T. */
    private inline fun <reified T : Fragment> open(index: Int, row: Int, count: Int): List<String> {
        // After the tap, screen is the fragment the row opened.
        tab(index).tap(row)
        assertTrue(screen is T)
        // Keeps the first word, the item's name, of each of the first count rows.
        return list(screen.requireView())!!.rows(count).map { it.substringBefore(" ") }
    }

    /** Back shows the library again on tab index with its rows. */
    private fun backTo(index: Int, rows: Int) {
        // Back goes through the activity's back dispatcher, as the system back key would.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen is LibraryFragment)
        // The pager must come back on the tab the screen was opened from.
        assertEquals(index, pager.currentItem)
        assertEquals(rows, tab(index).rows(rows).size)
    }

    @Test
    fun anAlbumListsItsSongs() {
        // Row 1 of tab 3 opens album First, whose songs are Alpha and Beta.
        assertEquals(listOf("Alpha", "Beta"), open<AlbumDetailFragment>(3, 1, 2))
        backTo(3, 4)
    }

    /** The library's view, made again on the return from a screen, still runs what it launches. */
    @Test
    fun theLibraryRunsWhatItLaunchesAfterAScreenOpenedFromItCloses() {
        open<AlbumDetailFragment>(3, 1, 2)
        backTo(3, 4)
        var ran = false
        (screen as LibraryFragment).launchCoroutine { ran = true }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ran)
    }

    @Test
    fun anArtistListsItsAlbums() {
        // Row 1 of tab 4 opens Ann, whose albums are First and Third.
        assertEquals(listOf("First", "Third"), open<ArtistDetailFragment>(4, 1, 2))
        backTo(4, 3)
    }

    @Test
    fun aFolderListsItsSongs() {
        // Row 1 of tab 5 opens the Rock folder.
        assertEquals(listOf("Alpha", "Beta"), open<FolderDetailFragment>(5, 1, 2))
        backTo(5, 2)
    }

    @Test
    fun theFavoriteListListsItsSongs() {
        // Tab 0 starts with one favourite list, whose songs are Alpha and Beta.
        assertEquals(listOf("Alpha", "Beta"), open<FavoriteDetailFragment>(0, 0, 2))
        backTo(0, 1)
    }

    @Test
    fun aPlaylistListsItsSongs() {
        // Tab 1 holds one playlist, with Delta and Gamma.
        assertEquals(listOf("Delta", "Gamma"), open<PlaylistDetailFragment>(1, 0, 2))
        backTo(1, 1)
    }

    /** Taps the button id of the screen shown. */
    private fun tapHeader(id: Int) {
        // Throws if the shown screen has no view with that id.
        screen.requireView().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theArtistsBackArrowReturnsToTheLibrary() {
        open<ArtistDetailFragment>(4, 1, 2)
        tapHeader(R.id.back)
        assertTrue(screen is LibraryFragment)
    }

    @Test
    fun aFavoriteListOpenedOverTheLibraryCoversItAndTakesItsTouches() {
        open<FavoriteDetailFragment>(0, 0, 2)
        val page = screen.requireView()
        // Matching the nav host's height with an opaque background hides the library beneath, and
        // being clickable stops taps at the page.
        assertEquals(activity.findViewById<View>(R.id.nav_host_fragment).height, page.height)
        assertEquals(PixelFormat.OPAQUE, page.background.opacity)
        assertTrue(page.isClickable)
    }

    @Test
    fun aDetailScreensSearchOpensTheSearchAndItsMenuTheSettings() {
        open<AlbumDetailFragment>(3, 1, 2)
        tapHeader(R.id.menu)
        // The menu button starts SettingsActivity, and search then swaps in the search screen.
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        tapHeader(R.id.search)
        assertTrue(screen is SearchFragment)
    }

    /** Taps the shown artist's heart and returns it. */
    private fun tapHeart() = DataBindingUtil.getBinding<FragmentArtistDetailBinding>(screen.requireView())!!.favoriteButton.apply {
        performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun anArtistIsMarkedAndUnmarkedAsAFavoriteWithItsMessage() {
        open<ArtistDetailFragment>(4, 1, 2)
        // Ann's artist key from the screen's arguments, used for the favourites lookup.
        val ann = (screen as ArtistDetailFragment).arguments!!.getLong("artist_key")
        val favorites = vm<FavoriteViewModel>()
        // The first tap marks Ann with the filled heart and its message; the second unmarks her
        // with the empty heart and the other message.
        listOf(true to R.string.artist_fav_ok, false to R.string.artist_no_fav_ok).forEach { (marked, message) ->
            val heart = tapHeart()
            assertEquals(marked, favorites.isFavorite(ann))
            assertEquals(if (marked) R.drawable.ic_favorite else R.drawable.ic_no_favorite, shadowOf(heart.drawable).createdFromResId)
            // The message must appear as visible text in the window.
            assertTrue(TestHost.texts(activity.window.decorView).contains(activity.getString(message)))
        }
    }

    @Test
    fun anArtistUnmarkedOnItsScreenOpenedFromTheFavoritesTabLeavesTheTabOnReturn() {
        open<ArtistDetailFragment>(4, 1, 2)
        tapHeart()
        backTo(4, 3)
        // After marking, the favourites tab shows Ann as its second row.
        assertTrue(tab(0).rows(2)[1].startsWith("Ann"))
        tab(0).tap(1)
        assertTrue(screen is ArtistDetailFragment)
        tapHeart()
        activity.onBackPressedDispatcher.onBackPressed()
        // Unmarking from that screen and going back leaves only the Favorite row in the tab.
        assertEquals(listOf("Favorite"), tab(0).rows(1).map { it.substringBefore(" ") })
    }
}
