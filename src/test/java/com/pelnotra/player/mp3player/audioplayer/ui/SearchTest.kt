package com.pelnotra.player.mp3player.audioplayer.ui

import android.view.View
import android.view.inputmethod.InputMethodManager
import app.databinding2.AlbumItemBinding
import app.databinding2.ArtistItemBinding
import app.databinding2.SearchItemBindingImpl
import app.library.fragment.LibraryFragment
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.AlbumDetailFragment
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.ArtistDetailFragment
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.SearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * The library's search: songs by title, albums and artists by name.
 */
class SearchTest : MainScreenTest() {

    private lateinit var search: SearchFragment
    private val keyboard get() = shadowOf(activity.getSystemService(InputMethodManager::class.java))

    @Before
    fun openSearch() {
        tap(activity.findViewById(R.id.search))
        search = shown()
    }

    private fun type(query: String) = search.binding.queryField.setText(query)

    /** Songs (0), albums (1) or artists (2). */
    private fun section(index: Int): SearchItemBindingImpl = search.binding.resultsList.row(index).binding()

    /** Album and artist rows take no tap within half a second of the last one, the clock's start counting as one. */
    private fun tapRow(view: View) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        tap(view)
    }

    private val sections get() = (0..2).map { texts(section(it).root) }

    @Test
    fun typingPartOfATitleListsTheMatchingSongsAlbumsAndArtists() {
        type("e")
        assertTrue(until {
            sections == listOf(listOf("2 songs", "Beta", "Ann", "•", "First", "Delta", "Ann", "•", "Third"),
                listOf("1 album", "Second", "Ted • 1 song"), listOf("1 artist", "Ted", "1 album"))
        })
    }

    @Test
    fun aQueryThatMatchesNothingShowsTheEmptyText() {
        type("e")
        assertTrue(until { search.binding.emptyLayout.visibility == View.GONE })
        type("xyz")
        assertTrue(until { search.binding.emptyLayout.visibility == View.VISIBLE && sections.all { it.isEmpty() } })
        assertEquals(listOf(activity.getString(R.string.search)), texts(search.binding.emptyLayout))
    }

    @Test
    fun clearingEmptiesTheFieldAndTheResults() {
        type("e")
        assertTrue(until { sections.all { it.isNotEmpty() } })
        tap(search.binding.clearButton)
        assertEquals("", search.binding.queryField.text.toString())
        assertTrue(until { sections.all { it.isEmpty() } && search.binding.clearButton.visibility != View.VISIBLE })
    }

    @Test
    fun anAlbumOpensItsDetail() {
        type("Second")
        tapRow(section(1).resultList.row(0).binding<AlbumItemBinding>().itemLayout)
        val album = shown<AlbumDetailFragment>().requireView()
        assertTrue(until { texts(album).containsAll(listOf("Second", "Gamma")) })
    }

    @Test
    fun anArtistOpensItsDetail() {
        type("Ted")
        tapRow(section(2).resultList.row(0).binding<ArtistItemBinding>().infoLayout)
        val artist = shown<ArtistDetailFragment>().requireView()
        assertTrue(until { texts(artist).containsAll(listOf("Ted", "Second")) })
    }

    @Test
    fun aSongPlays() {
        type("Gamma")
        tap(section(0).resultList.row(0).findViewById(R.id.container))
        assertTrue(until { playing == "Gamma" })
    }

    @Test
    fun backHidesTheKeyboardAndReturnsToTheLibrary() {
        assertTrue(keyboard.isSoftInputVisible)
        tap(search.binding.backButton)
        assertFalse(keyboard.isSoftInputVisible)
        shown<LibraryFragment>()
        assertTrue(activity.supportFragmentManager.fragments.none { it is SearchFragment })
    }
}
