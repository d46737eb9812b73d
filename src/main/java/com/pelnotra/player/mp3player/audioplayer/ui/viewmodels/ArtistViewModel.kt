/*
 * Loads the artist list and one artist's albums from the repository on the IO dispatcher, then
 * publishes them through LiveData on the main thread. Each read of artistsLiveData starts a
 * reload.
 */
package com.pelnotra.player.mp3player.audioplayer.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.media.extensions.setIfChanged
import app.media.model.Album
import app.media.model.Artist
import com.pelnotra.player.mp3player.audioplayer.repository.ArtistRepository
import app.scope.ScopedViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ArtistViewModel(
    private val repository: ArtistRepository
) : ScopedViewModel(Dispatchers.Main) {

    private val artists = MutableLiveData<List<Artist>>()
    private val albums = MutableLiveData<List<Album>>()

    val artistsLiveData: LiveData<List<Artist>>
        get() = artists.also {
            update()
        }

    fun getArtist(id: Long) = repository.getArtist(id)

    /**
     * One albums LiveData serves every artist id, so the latest finished load wins for all
     * observers.
     */
    fun getArtistAlbums(artistId: Long): LiveData<List<Album>> = albums.also {
        launch {
            // Unlike update, this assigns the value directly, so observers are notified after
            // every load even when the list is unchanged.
            albums.value = withContext(Dispatchers.IO) { repository.getAlbumsByArtist(artistId) }
        }
    }

    fun update() {
        launch {
            artists.setIfChanged(withContext(Dispatchers.IO) { repository.getArtists() })
        }
    }
}
