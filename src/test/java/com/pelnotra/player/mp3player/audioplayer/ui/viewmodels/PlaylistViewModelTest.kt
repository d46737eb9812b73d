package com.pelnotra.player.mp3player.audioplayer.ui.viewmodels

import com.pelnotra.player.mp3player.audioplayer.LibraryTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PlaylistViewModelTest : LibraryTest() {

    @Test
    fun keepsPlaylistsAndTheirSongs() {
        val songs = vm<SongViewModel>().getSongs().next()
        val playlists = vm<PlaylistViewModel>()
        val road = playlists.createPlaylist("Road", songs.take(2))
        assertTrue(playlists.playlistExists("Road"))
        assertFalse(playlists.playlistExists("road"))
        assertEquals(2L, playlists.addSongsToPlaylist(road, songs.drop(2)))
        playlists.removeSongFromPlaylist(road, songs[0].id)
        assertEquals(listOf("Beta", "Delta", "Gamma"), playlists.getSongs(road).next().map { it.title })
        val night = playlists.createPlaylist("Night", listOf(songs[3]))
        assertEquals(listOf("Road" to 3, "Night" to 1), playlists.playLists().next().map { it.name to it.songCount })
        assertEquals(1, playlists.deletePlaylist(road))
        assertEquals(-1, playlists.getPlaylistSongCount(road))
        val dawn = playlists.createPlaylist("Dawn", listOf(songs[0]))
        assertEquals(listOf(night to "Night", dawn to "Dawn"), playlists.playLists().next().map { it.id to it.name })
        assertEquals(listOf("Gamma"), playlists.getSongs(night).next().map { it.title })
        assertEquals(listOf("Alpha"), playlists.getSongs(dawn).next().map { it.title })
    }
}
