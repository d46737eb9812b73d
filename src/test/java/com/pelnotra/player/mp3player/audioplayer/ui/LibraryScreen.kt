/*
 * Seeds the library and drives MainActivity for the library-screen tests. fillDatabase runs before
 * each test and fills the favourites and the playlist. A test then calls start, and only after
 * that may pager, screen, tab, rows and tap be used, because they read the activity field. Every
 * helper runs Robolectric's main looper itself, so lists bind and lay out only while a helper
 * idles it.
 */
package com.pelnotra.player.mp3player.audioplayer.ui

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.media.model.BrowseItem
import app.media.model.Song
import com.pelnotra.player.mp3player.audioplayer.LibraryTest
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.TestHost
import com.pelnotra.player.mp3player.audioplayer.repository.FavoriteRepository.Companion.FAVORITE_SONGS
import com.pelnotra.player.mp3player.audioplayer.ui.activities.MainActivity
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.FavoriteViewModel
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.PlaylistViewModel
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.SongViewModel
import org.junit.Assert.assertSame
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * MainActivity over LibraryTest's four songs, the favourite list (Alpha, Beta) and the playlist
 * Road (Delta, Gamma).
 */
abstract class LibraryScreen : LibraryTest() {

    val app = RuntimeEnvironment.getApplication()
    lateinit var activity: MainActivity

    @Before
    fun fillDatabase() {
        val songs = vm<SongViewModel>().getSongs().next()
        vm<FavoriteViewModel>().insertFavorite(BrowseItem(FAVORITE_SONGS, type = "Favorite"))
        // The first two songs become favourites and drop(2) puts the other two in Road, so each
        // list holds two of the four.
        vm<FavoriteViewModel>().addSongsCount(FAVORITE_SONGS, songs.take(2).map(Song::id).toLongArray())
        vm<PlaylistViewModel>().createPlaylist("Road", songs.drop(2))
        TestHost.bindMusicService()
    }

    fun start(granted: Boolean = true): MainActivity {
        // The grant has to come before the build, or the activity starts without the media
        // permission and its pager gets no adapter.
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The pager's adapter is set only once the library can load, and every other helper
        // expects it to be there.
        TestHost.idleUntil { activity.findViewById<ViewPager>(R.id.pager)?.adapter != null }
        return activity
    }

    val pager: ViewPager get() = activity.findViewById(R.id.pager)

    /** The fragment shown on top in @id/nav_host_fragment. */
    val screen: Fragment get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!

    /** Selects tab index and returns its list. */
    fun tab(index: Int): RecyclerView {
        pager.setCurrentItem(index, false)
        shadowOf(Looper.getMainLooper()).idle()
        // FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>",
        // so the page is found by that tag, and assertSame checks that its view sits directly in
        // the pager.
        val page = screen.childFragmentManager.findFragmentByTag("android:switcher:${R.id.pager}:$index")!!.requireView()
        assertSame(pager, page.parent)
        return list(page)!!
    }

    /** The first list under view. */
    fun list(view: View): RecyclerView? = view as? RecyclerView ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull { list(it) }

    /** The rows' texts, each row's joined by spaces, once count rows are laid out (frames need the clock to run). */
    fun RecyclerView.rows(count: Int): List<String> {
        // Each turn moves the clock 20 ms so that frames run. The loop stops once exactly count
        // rows exist and no layout is pending, and check fails the test if that never happens. For
        // example, the songs tab takes count 5: a header plus four songs.
        check(TestHost.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); childCount == count && !isLayoutRequested })
        return children.map { TestHost.texts(it).joinToString(" ") }.toList()
    }

    /** Taps the row's first view that listens for clicks, past the adapters' double-tap guard. */
    fun RecyclerView.tap(row: Int) {
        TestHost.idleUntil { childCount > row }
        // After a second has passed, the adapter's double-tap guard lets this click through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        clickable(getChildAt(row))!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The search is depth-first: the view itself if it has a click listener, otherwise the first
     * such descendant in child order, and null when none has one.
     */
    private fun clickable(view: View): View? = if (view.hasOnClickListeners()) view
    else (view as? ViewGroup)?.children?.firstNotNullOfOrNull { clickable(it) }
}
