package com.pelnotra.player.mp3player.audioplayer.ui.viewmodels

import app.media.model.BrowseItem
import com.pelnotra.player.mp3player.audioplayer.LibraryTest
import com.pelnotra.player.mp3player.audioplayer.repository.FavoriteRepository.Companion.FAVORITE_SONGS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class FavoriteViewModelTest : LibraryTest() {

    @Test
    fun keepsAlbumsArtistsAndFoldersAsFavorites() {
        val album = vm<AlbumViewModel>().albumsLiveData.next()[0].toBrowseItem()
        val artist = vm<ArtistViewModel>().artistsLiveData.next()[0].toBrowseItem()
        val folder = vm<FolderViewModel>().getFolders().next()[0].toBrowseItem()
        val favorites = vm<FavoriteViewModel>()
        listOf(album, artist, folder).forEach { assertEquals(1, favorites.insertFavorite(it)) }
        assertEquals(0, favorites.insertFavorite(album))
        assertTrue(favorites.isFavorite(artist.id))
        assertEquals(listOf("Album" to listOf(1999, 2), "Artist" to listOf(0, 2), "Folder" to listOf(0, 2)),
            favorites.getFavorites().next().map { it.type to listOf(it.year, it.songCount) }.sortedBy { it.first })
        favorites.removeFavorite(folder.id)
        assertFalse(favorites.isFavorite(folder.id))
        assertEquals(listOf("Album", "Artist"), favorites.getFavorites().next().map { it.type }.sorted())
    }

    @Test
    fun addsAndMovesTheSongsOfAFavoriteList() {
        val songs = vm<SongViewModel>().getSongs().next()
        val favorites = vm<FavoriteViewModel>()
        favorites.insertFavorite(BrowseItem(FAVORITE_SONGS, type = "Favorite"))
        assertEquals(3, favorites.addSongsCount(FAVORITE_SONGS, songs.take(3).map { it.id }.toLongArray()))
        assertEquals(3, favorites.findFavorite(FAVORITE_SONGS)?.songCount)
        assertEquals(listOf("Alpha", "Beta", "Delta"), favorites.getFavoriteSongs(FAVORITE_SONGS).next().map { it.title })
        favorites.moveFavoriteSong(songs[0].id, songs[2].id)
        assertEquals(listOf("Delta", "Beta", "Alpha"), favorites.getFavoriteSongs(FAVORITE_SONGS).next().map { it.title })
    }
}
