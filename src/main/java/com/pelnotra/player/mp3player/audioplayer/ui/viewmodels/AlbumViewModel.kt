/*
 * Loads the album list and the songs of one album from the repository on the IO dispatcher, then
 * publishes the results through LiveData on the main thread. Loads run in the view model's own
 * coroutine scope.
 */
package com.pelnotra.player.mp3player.audioplayer.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.media.extensions.setIfChanged
import app.media.model.Album
import app.media.model.Song
import com.pelnotra.player.mp3player.audioplayer.repository.AlbumRepository
import app.scope.ScopedViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AlbumViewModel(
    private val repository: AlbumRepository
) : ScopedViewModel(Dispatchers.Main) {

    private val albums = MutableLiveData<List<Album>>()
    private val songs = MutableLiveData<List<Song>>()

    /**
     * Every read of this property starts a fresh load through update, so each observer setup also
     * refreshes the list.
     */
    val albumsLiveData: LiveData<List<Album>>
        get() = albums.also {
            update()
        }

    fun getAlbum(id: Long) = repository.getAlbum(id)

    /**
     * All calls share one songs LiveData, so asking for a second album replaces the first album's
     * songs for every observer.
     */
    fun getSongsByAlbum(id: Long): LiveData<List<Song>> = songs.also {
        launch {
            songs.setIfChanged(withContext(Dispatchers.IO) { repository.getSongs(id) })
        }
    }

    fun update() {
        launch {
            albums.setIfChanged(withContext(Dispatchers.IO) { repository.getAlbums() })
        }
    }
}
