/*
 * Holds app-wide UI state shared through Koin. It holds whether the mini player shows, favourite
 * lookups in FavoriteRepository, and the SettingsStore, exposed as a public property. The
 * visibility is kept in a private MutableLiveData and exposed read-only, so only showMiniPlayer
 * and hideMiniPlayer change it.
 */
package com.pelnotra.player.mp3player.audioplayer.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.media.player.SettingsStore
import com.pelnotra.player.mp3player.audioplayer.repository.FavoriteRepository

class MainViewModel(
    private val favoriteRepository: FavoriteRepository,
    val settings: SettingsStore
) : ViewModel() {

    /**
     * The mini player starts hidden.
     */
    private val miniPlayerVisible = MutableLiveData(false)

    /**
     * Whether the mini player shows; MainActivity follows it.
     */
    val miniPlayer: LiveData<Boolean> get() = miniPlayerVisible

    fun showMiniPlayer() {
        // The value is set directly, so these calls must come from the main thread.
        miniPlayerVisible.value = true
    }

    fun hideMiniPlayer() {
        miniPlayerVisible.value = false
    }

    /**
     * Whether the album, artist or folder with this id is a favourite.
     */
    fun isFavorite(id: Long): LiveData<Boolean> = MutableLiveData(favoriteRepository.isFavorite(id))
}
