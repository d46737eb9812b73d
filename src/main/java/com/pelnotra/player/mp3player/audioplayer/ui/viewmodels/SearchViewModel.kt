/*
 * Searches songs, albums and artists for a text query and exposes the combined result as LiveData.
 * search starts three coroutines, each querying its repository on the IO dispatcher and writing
 * its list into one shared SearchData before republishing it. Observers can therefore receive up
 * to three updates per query.
 */
package com.pelnotra.player.mp3player.audioplayer.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.media.model.SearchData
import app.scope.ScopedViewModel
import com.pelnotra.player.mp3player.audioplayer.repository.AlbumRepository
import com.pelnotra.player.mp3player.audioplayer.repository.ArtistRepository
import com.pelnotra.player.mp3player.audioplayer.repository.SongRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchViewModel(
        private val songRepository: SongRepository,
        private val albumRepository: AlbumRepository,
        private val artistsRepository: ArtistRepository) : ScopedViewModel(Dispatchers.Main) {

    private val searchResults = MutableLiveData<SearchData>()
    /**
     * Reused for every query: each lookup mutates this one object rather than building a new
     * SearchData.
     */
    private val defaultResult = SearchData()

    fun search(searchString : String) {
        if (searchString.isNotEmpty()) {
            // Songs, albums and artists are looked up in parallel; each one publishes the shared result when done.
            launch {
                val songs = withContext(Dispatchers.IO) {
                    // The 10 passed here and in the other two lookups is the limit argument for
                    // each category.
                    songRepository.searchSongs(searchString, 10).toMutableList()
                }
                defaultResult.songs = songs
                searchResults.value = defaultResult
            }
            launch {
                val albums = withContext(Dispatchers.IO) {
                    albumRepository.searchAlbums(searchString, 10).toMutableList()
                }
                defaultResult.albums = albums
                searchResults.value = defaultResult
            }
            launch {
                val artists = withContext(Dispatchers.IO) {
                    artistsRepository.searchArtists(searchString, 10).toMutableList()
                }
                defaultResult.artists = artists
                searchResults.value = defaultResult
            }
        } else {
            searchResults.value = defaultResult.empty()
        }
    }

    fun getSearchResults(): LiveData<SearchData> {
        // Seeds an empty SearchData on first access, so the first observer gets a non-null value.
        if (searchResults.value == null) {
            searchResults.value = SearchData()
        }
        return searchResults
    }
}
