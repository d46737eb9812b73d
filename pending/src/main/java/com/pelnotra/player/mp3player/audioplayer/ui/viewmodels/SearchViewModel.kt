package com.pelnotra.player.mp3player.audioplayer.ui.viewmodels

import androidx.lifecycle.LiveData
import app.databinding.AlbumRepository
import app.databinding.ArtistRepository
import app.databinding.SongRepository
import app.media.model.SearchData
import app.scope.ScopedViewModel
import e.p.k_2
import h.i.o
import i.a.d_2
import i.a.q0

class SearchViewModel(
        private val songRepository: SongRepository,
        private val albumRepository: AlbumRepository,
        private val artistsRepository: ArtistRepository) : ScopedViewModel(q0.c()) {

    private val searchResults = k_2<SearchData>()
    /**
     * One instance is shared by every search and all three lookups, so each lookup replaces only
     * its own list; the other two keep their previous contents until their own lookups finish.
     */
    private val defaultResult = SearchData()

    fun search(searchString : String) {
        // An empty query reaches no repository at all.
        if (searchString.isNotEmpty()) {
            // Songs, albums and artists are looked up in parallel; each one publishes the shared result when done.
            launch {
                val songs = d_2.c(q0.b()) {
                    o.y(songRepository.searchSongs(searchString, 10))
                }
                defaultResult.setSongs(songs)
                searchResults.i(defaultResult)
            }
            launch {
                val albums = d_2.c(q0.b()) {
                    o.y(albumRepository.searchAlbums(searchString, 10))
                }
                defaultResult.setAlbums(albums)
                searchResults.i(defaultResult)
            }
            launch {
                val artists = d_2.c(q0.b()) {
                    o.y(artistsRepository.searchArtists(searchString, 10))
                }
                defaultResult.setArtists(artists)
                searchResults.i(defaultResult)
            }
        } else {
            searchResults.i(defaultResult.empty())
        }
    }

    fun getSearchResults(): LiveData<SearchData> {
        if (searchResults.d() == null) {
            // This is a separate new SearchData, not defaultResult.
            searchResults.k(SearchData())
        }
        return searchResults
    }
}
