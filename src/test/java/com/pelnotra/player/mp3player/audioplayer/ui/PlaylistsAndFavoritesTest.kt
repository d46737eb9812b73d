/*
 * Drives MainActivity through creating, refusing, deleting and editing playlists and through
 * marking favourites, reading the result from the views and snackbars shown. Each test starts from
 * a settled activity built in start. Helpers find views by their text, walk up to the row that
 * takes the click or holds the item menu, and pick entries from a fragment's popup menu. settle
 * waits 5 s between steps, so a snackbar times out and the next tap passes the lists' double-tap
 * guard.
 */
package com.pelnotra.player.mp3player.audioplayer.ui

import android.Manifest
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.alert.variant.InputAlert
import com.pelnotra.player.mp3player.audioplayer.LibraryTest
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.TestHost
import com.pelnotra.player.mp3player.audioplayer.TestHost.idleUntil
import com.pelnotra.player.mp3player.audioplayer.ui.activities.MainActivity
import com.pelnotra.player.mp3player.audioplayer.ui.activities.SelectSongActivity
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.AlbumFragment
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.FavoriteDetailFragment
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.FavoriteFragment
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.FolderFragment
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.PlaylistDetailFragment
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.PlaylistFragment
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.SearchFragment
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.SongFragment
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.base.BaseFragment
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.PlaylistViewModel
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.SongViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

class PlaylistsAndFavoritesTest : LibraryTest() {

    private lateinit var controller: ActivityController<MainActivity>
    private val main get() = controller.get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Song rows redraw their visualizer every 120 ms and each frame moves Robolectric's clock by the
     * frame delay, so with the default delay a snackbar could come and go within one idle().
     */
    @Before
    fun start() {
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1))
        TestHost.bindMusicService()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Idles with no condition, then settles for 5 s, so each test starts after the startup
        // work and with any guard already passed.
        idleUntil()
        settle()
    }

    /** The user pauses: the snackbar times out (its manager outlives the test) and the lists' double-tap guards pass. */
    @After
    fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

    /**
     * Lists the view and all its descendants in pre-order, each parent before its children.
     */
    private fun View.tree(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).tree() } } ?: emptyList())

    private inline fun <reified V : View> View.all(): List<V> = tree().filterIsInstance<V>()

    private fun View.texts() = TestHost.texts(this)

    /**
     * Returns true once text appears anywhere in the activity window, including a snackbar shown
     * there.
     */
    private fun shows(text: String) = idleUntil { text in main.window.decorView.texts() }

    /**
     * Child fragments are listed before their parent, and last takes the final match, so the most
     * recently added F wins.
     */
    private inline fun <reified F : Fragment> fragment(): F =
        main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }.filterIsInstance<F>().last()

    private fun tab(index: Int) {
        main.findViewById<ViewPager>(R.id.pager).setCurrentItem(index, false)
        idle()
    }

    /** Taps the row showing text (not a field typing it), or the row's menu button when menu is set. */
    private fun tap(root: View, text: String, menu: Boolean = false) {
        // Hidden views are skipped, and so is an EditText holding the same text, such as the
        // search field.
        val shown = { root.all<TextView>().firstOrNull { it !is EditText && it.isShown && it.text.toString() == text } }
        assertTrue(idleUntil { shown() != null })
        var view: View = shown()!!
        // Climbs from the text to the nearest ancestor that has a click listener, or, when menu is
        // set, to the nearest one containing the row's item_menu button.
        while (!(if (menu) view.findViewById<View>(R.id.item_menu) != null else view.hasOnClickListeners())) view = view.parent as View
        (if (menu) view.findViewById(R.id.item_menu) else view).performClick()
        idle()
    }

    /** The screen's one button without an id: the add button, or a detail screen's favourite button. */
    private fun View.unnamedButton() = all<ImageButton>().single { it.id == View.NO_ID && it.hasOnClickListeners() }

    private fun choose(fragment: BaseFragment<*>, label: String) {
        // This is the popup menu opened by an earlier menu tap, and it must exist by then.
        val menu = fragment.powerMenu!!
        assertTrue(idleUntil { menu.itemList.any { it.title == label } })
        // Clicks the item at the label's position, as a user picking it would.
        menu.menuListView.performItemClick(null, menu.itemList.indexOfFirst { it.title == label }, 0)
        idle()
    }

    private fun newPlaylist(name: String) {
        fragment<PlaylistFragment>().requireView().findViewById<View>(R.id.createPlayList).performClick()
        idle()
        // The InputAlert opened by the create button holds exactly one text field.
        val alert = fragment<InputAlert>().requireView()
        alert.all<EditText>().single().setText(name)
        alert.findViewById<View>(R.id.ok).performClick()
        idle()
    }

    /** A playlist holding Alpha. */
    private fun addPlaylist(name: String) = vm<PlaylistViewModel>().createPlaylist(name, vm<SongViewModel>().getSongs().next().take(1))

    @Test
    fun createsAPlaylistWithTwoChosenSongs() {
        tab(1)
        newPlaylist("Road")
        // A valid name starts SelectSongActivity and passes the name as the "name" extra.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals("Road", intent.getStringExtra("name"))
        // The main activity is paused while the song chooser is in front, as it would be on a
        // device.
        controller.pause()
        val select = Robolectric.buildActivity(SelectSongActivity::class.java, intent).setup().get()
        val songs = select.findViewById<View>(R.id.song_list)
        // The first row gives Alpha's title, artist and album.
        assertEquals(listOf("Alpha", "Ann", "First"), songs.texts().take(3))
        tap(songs, "Alpha")
        tap(songs, "Gamma")
        // After two songs are tapped, the chooser shows a count of 2.
        assertTrue("2" in select.window.decorView.texts())
        // The chooser's add button finishes that screen.
        select.window.decorView.unnamedButton().performClick()
        assertTrue(select.isFinishing)
        // When the main activity resumes, the playlists tab shows Road with 2 songs.
        controller.resume()
        assertTrue(idleUntil { fragment<PlaylistFragment>().requireView().texts().containsAll(listOf("Road", "2 songs")) })
    }

    @Test
    fun refusesAnEmptyOrTakenName() {
        addPlaylist("Road")
        tab(1)
        // A name made of one space counts as empty.
        newPlaylist(" ")
        assertTrue(shows(main.getString(R.string.playlist_name_empty)))
        // Lets the first snackbar time out and the create button's guard pass before the second
        // try.
        settle()
        newPlaylist("Road")
        assertTrue(shows(main.getString(R.string.playlist_name_taken, "Road")))
        // Neither refused name opened the song chooser.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun theNewPlaylistDialogClosesWhenTheScreenIsRecreated() {
        tab(1)
        fragment<PlaylistFragment>().requireView().findViewById<View>(R.id.createPlayList).performClick()
        idle()
        // recreate rebuilds the activity, and no InputAlert may come back with it.
        controller.recreate()
        idle()
        assertTrue(main.supportFragmentManager.fragments.none { it is InputAlert })
    }

    /**
     * Window coordinates: the location gives the top-left corner, and width and height give the
     * rest.
     */
    private fun View.bounds() = IntArray(2).also { getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + width, it[1] + height) }

    /** Without and with the mini player, the create button and a page's snackbar lie wholly on screen above it. */
    @Test
    fun theCreateButtonAndAPagesSnackbarShowWholeAboveTheMiniPlayer() = repeat(2) { time ->
        val miniPlayer = main.findViewById<View>(R.id.bottom_controls)
        // The second pass plays Alpha, row 1 after the header, so that the mini player shows.
        if (time == 1) {
            tab(2)
            val songs = fragment<SongFragment>().requireView().findViewById<RecyclerView>(R.id.list)
            assertTrue(idleUntil { songs.childCount > 1 })
            songs.getChildAt(1).findViewById<View>(R.id.container).performClick()
            assertTrue(idleUntil { miniPlayer.isShown })
        }
        tab(1)
        val page = fragment<PlaylistFragment>().requireView()
        // The usable area ends at the mini player's top while it shows, and otherwise at the
        // bottom of the window.
        val visible = Rect(0, 0, main.window.decorView.width, if (miniPlayer.isShown) miniPlayer.bounds().top else main.window.decorView.height)
        assertTrue(visible.contains(page.findViewById<View>(R.id.createPlayList).bounds()))
        newPlaylist(" ")
        assertTrue(shows(main.getString(R.string.playlist_name_empty)))
        var snackbar: View = page.all<TextView>().first { it.text.toString() == main.getString(R.string.playlist_name_empty) }
        // Climbs to the view placed directly in the page, which is the snackbar itself.
        while (snackbar.parent !== page) snackbar = snackbar.parent as View
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // it has slid in
        assertTrue(visible.contains(snackbar.bounds()))
        // The snackbar times out before the next pass starts.
        settle()
    }

    @Test
    fun deletesAPlaylistFromItsMenu() {
        addPlaylist("Road")
        tab(1)
        val playlists = fragment<PlaylistFragment>()
        // The menu button on Road's row opens the popup that choose reads.
        tap(playlists.requireView(), "Road", menu = true)
        choose(playlists, "Delete")
        assertTrue(shows("Playlist Road deleted"))
        assertTrue(idleUntil { "Road" !in playlists.requireView().texts() })
    }

    @Test
    fun addsASongToAPlaylistFromItsMenuAndRemovesItThere() {
        addPlaylist("Road")
        // Opens the search screen.
        main.findViewById<View>(R.id.search).performClick()
        idle()
        val search = fragment<SearchFragment>()
        // Typing "Gamma" makes the search list Gamma's row.
        search.binding.queryField.setText("Gamma")
        tap(search.requireView(), "Gamma", menu = true)
        choose(search, "Add to Road")
        assertTrue(shows("Added to Road"))

        // Returns to the library.
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        tab(1)
        // Road holds Alpha from addPlaylist and now Gamma.
        tap(fragment<PlaylistFragment>().requireView(), "Road")
        val playlist = fragment<PlaylistDetailFragment>()
        tap(playlist.requireView(), "Gamma", menu = true)
        choose(playlist, "Remove from playlist")
        assertTrue(shows("Removed from Road"))
        // Only Gamma leaves the playlist; Alpha stays.
        assertTrue(idleUntil { playlist.requireView().texts().let { "Alpha" in it && "Gamma" !in it } })
    }

    @Test
    fun deletesASongFromTheSongsTab() {
        tab(2)
        val songs = fragment<SongFragment>()
        // The song's own menu offers Delete for the song itself.
        tap(songs.requireView(), "Gamma", menu = true)
        choose(songs, "Delete")
        assertTrue(shows("Gamma deleted"))
        assertTrue(idleUntil { songs.requireView().texts().let { "Alpha" in it && "Gamma" !in it } })
    }

    /** Goes back to the library and opens the favourites tab. */
    private fun favorites(): View {
        // The back press closes the open detail screen before the tab is picked.
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        tab(0)
        return fragment<FavoriteFragment>().requireView()
    }

    /** Opens the row text of tab F, taps its favourite button twice and sees the item listed in between. */
    private inline fun <reified F : Fragment> marksAndUnmarks(tab: Int, text: String, kind: String) {
        repeat(2) { time ->
            tab(tab)
            tap(fragment<F>().requireView(), text)
            // On the detail screen, the favourite button is the one ImageButton without an id.
            main.findViewById<View>(R.id.nav_host_fragment).unnamedButton().performClick()
            assertTrue(shows("$kind ${if (time == 0) "added to" else "removed from"} favorites"))
            val favorites = favorites()
            // The item is listed after the first pass and gone after the second.
            assertTrue(idleUntil { (text in favorites.texts()) == (time == 0) })
            // Lets the snackbar time out and the guard pass before the next pass.
            settle()
        }
    }

    @Test
    fun marksAnAlbumAsFavoriteAndUnmarksIt() = marksAndUnmarks<AlbumFragment>(3, "First", "Album")

    @Test
    fun marksAFolderAsFavoriteAndUnmarksIt() = marksAndUnmarks<FolderFragment>(5, "Rock", "Folder")

    @Test
    fun marksASongAsFavoriteFromItsMenuAndUnmarkedInTheFavoriteListItLeavesIt() {
        tab(2)
        val songs = fragment<SongFragment>()
        tap(songs.requireView(), "Gamma", menu = true)
        choose(songs, "Favorite")
        assertTrue(shows("Song added to favorites"))
        tab(0)
        // Opens the favourite list by its label.
        tap(fragment<FavoriteFragment>().requireView(), main.getString(R.string.favorite_music))
        val list = fragment<FavoriteDetailFragment>()
        // Lets the snackbar time out and the row guard pass, since a row was tapped just before.
        settle()
        tap(list.requireView(), "Gamma", menu = true)
        choose(list, "Favorite")
        assertTrue(shows("Song removed from favorites"))
        // Unmarking in the favourite list takes Gamma out of it.
        assertTrue(idleUntil { "Gamma" !in list.requireView().texts() })
    }
}
