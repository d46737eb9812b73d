package com.pelnotra.player.mp3player.audioplayer.ui.viewmodels

import com.pelnotra.player.mp3player.audioplayer.LibraryTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class LibraryViewModelsTest : LibraryTest() {

    @Test
    fun listsAllSongsAndDeletesOne() {
        val songs = vm<SongViewModel>()
        val all = songs.getSongs().next()
        assertEquals(listOf("Alpha", "Beta", "Delta", "Gamma"), all.map { it.title })
        assertEquals(2, all[1].trackNumber)
        assertEquals(1, songs.deleteSongs(longArrayOf(all[3].id)))
        assertEquals(listOf("Alpha", "Beta", "Delta"), songs.getSongs().next().map { it.title })
    }

    @Test
    fun listsAlbumsAndAnAlbumsSongs() {
        val albums = vm<AlbumViewModel>()
        val list = albums.albumsLiveData.next()
        assertEquals(listOf("First", "Second", "Third"), list.map { it.title })
        assertEquals(listOf(1999, 2), list[0].run { listOf(year, songCount) })
        assertEquals(listOf("Alpha", "Beta"), albums.getSongsByAlbum(list[0].id).next().map { it.title })
    }

    @Test
    fun listsArtistsAndAnArtistsAlbums() {
        val artists = vm<ArtistViewModel>()
        val list = artists.artistsLiveData.next()
        assertEquals(listOf("Ann" to 2, "Ted" to 1), list.map { it.name to it.albumCount })
        val albums = artists.getArtistAlbums(list[0].id).next()
        assertEquals(listOf("First", "Third"), albums.map { it.title })
        assertEquals(Triple(list[0].id, 2010, 1), albums[1].run { Triple(artistId, year, songCount) })
    }

    @Test
    fun listsFoldersAndAFoldersSongs() {
        val folders = vm<FolderViewModel>()
        val list = folders.getFolders().next()
        assertEquals(listOf("Jazz", "Rock"), list.map { it.name })
        assertEquals(listOf("Delta", "Gamma"), folders.getFolderSongs(list[0].ids).next().map { it.title })
        assertEquals("Rock", folders.findFolder(list[1].id)?.name)
    }

    @Test
    fun searchesSongsAlbumsAndArtistsButNotAnEmptyQuery() {
        val search = vm<SearchViewModel>()
        search.search("d")
        val found = search.getSearchResults().next { it.hasSongs() && it.hasAlbums() && it.hasArtists() }
        assertEquals(listOf("Delta"), found.songs.map { it.title })
        assertEquals(listOf("Second", "Third"), found.albums.map { it.title })
        assertEquals(listOf("Ted"), found.artists.map { it.name })
        search.search("")
        assertFalse(search.getSearchResults().value!!.hasResults())
    }
}
