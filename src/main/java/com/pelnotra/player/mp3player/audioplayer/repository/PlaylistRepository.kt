/*
 * Declares the playlist operations the app relies on: creating, listing, reading and deleting
 * playlists, and adding, listing and removing their songs.
 */
package com.pelnotra.player.mp3player.audioplayer.repository

import app.media.model.Playlist
import app.media.model.Song

interface PlaylistRepository {
    fun createPlaylist(name: String, songs: List<Song>): Long
    fun playlistExists(name: String): Boolean
    fun deletePlaylist(id: Long): Int
    fun getPlayLists(): List<Playlist>
    /**
     * An unknown id gives a default Playlist.
     */
    fun getPlaylist(id: Long): Playlist
    fun deleteSong(playlistId: Long, songId: Long)
    fun addSongs(playlistId: Long, songs: List<Song>): Long
    fun getSongsInPlaylist(id: Long): List<Song>
    fun getPlaylistCount(): Int
    /**
     * -1 for an unknown playlist.
     */
    fun getPlaylistSongCount(id: Long): Int
}
