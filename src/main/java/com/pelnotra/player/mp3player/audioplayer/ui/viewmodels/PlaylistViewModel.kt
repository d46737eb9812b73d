/*
 * Exposes playlist data from a PlaylistRepository to the UI. The two loaders start a coroutine in
 * this Main-dispatcher scope, fetch on Dispatchers.IO, then publish into a held LiveData that is
 * returned at once, before the load finishes. The remaining methods forward straight to the
 * repository without that dispatcher switch.
 */
package com.pelnotra.player.mp3player.audioplayer.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.media.extensions.setIfChanged
import app.media.model.Playlist
import app.media.model.Song
import com.pelnotra.player.mp3player.audioplayer.repository.PlaylistRepository
import app.scope.ScopedViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlaylistViewModel(private val repository: PlaylistRepository) : ScopedViewModel(Dispatchers.Main) {
    private val playlists = MutableLiveData<List<Playlist>>()
    /**
     * One holder is shared by every getSongs call, so a later call with another id replaces what
     * earlier observers see.
     */
    private val songs = MutableLiveData<List<Song>>()

    fun playLists(): LiveData<List<Playlist>> {
        // Each call starts a fresh load, and the returned LiveData keeps its previous value until
        // the new list is published.
        launch {
            // Load off the main thread, then publish on the scope's dispatcher
            val list = withContext(Dispatchers.IO) {
                repository.getPlayLists()
            }
            playlists.setIfChanged(list)
        }

        return playlists
    }

    fun removeSongFromPlaylist(playlistId: Long, songId: Long) {
        repository.deleteSong(playlistId, songId)
    }

    fun addSongsToPlaylist(playlistId: Long, songs: List<Song>) = repository.addSongs(playlistId, songs)

    fun createPlaylist(name: String, songs: List<Song>) = repository.createPlaylist(name, songs)

    fun deletePlaylist(playlistId: Long) = repository.deletePlaylist(playlistId)

    fun getPlaylistSongCount(playlistId: Long) = repository.getPlaylistSongCount(playlistId)

    fun playlistExists(name: String) = repository.playlistExists(name)

    fun getPlaylistCount() = repository.getPlaylistCount()

    fun getPlaylist(playlistId: Long) = repository.getPlaylist(playlistId)

    fun getSongs(id: Long): LiveData<List<Song>> {
        launch {
            val list = withContext(Dispatchers.IO) {
                repository.getSongsInPlaylist(id)
            }
            songs.setIfChanged(list)
        }

        return songs
    }
}
