/*
 * Loads favorites and a favorite's songs into LiveData off the main thread, and passes the other
 * favorite operations straight to the FavoriteRepository on the caller's thread. Both getters
 * return their LiveData at once and fill it later, so callers must observe it.
 */
package com.pelnotra.player.mp3player.audioplayer.ui.viewmodels

import android.database.sqlite.SQLiteException
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.media.extensions.setIfChanged
import app.media.model.BrowseItem
import app.media.model.Song
import app.scope.ScopedViewModel
import com.pelnotra.player.mp3player.audioplayer.repository.FavoriteRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FavoriteViewModel(private val repository: FavoriteRepository) : ScopedViewModel(Dispatchers.Main) {

    private val favorites = MutableLiveData<List<BrowseItem>>()
    private val songs = MutableLiveData<List<Song>>()

    fun getFavorites(): LiveData<List<BrowseItem>> {
        launch {
            // The query runs on Dispatchers.IO and its result is set back on the main-dispatched
            // coroutine.
            favorites.setIfChanged(withContext(Dispatchers.IO) {
                try {
                    // Either caught exception yields an empty list instead of failing the
                    // coroutine.
                    repository.getFavorites()
                }catch (sqLiteException : SQLiteException){
                    emptyList<BrowseItem>()
                }catch (illegalStateException:IllegalStateException){
                    emptyList<BrowseItem>()
                }


            })
        }
        return favorites
    }

    fun getFavoriteSongs(favoriteId: Long): LiveData<List<Song>> {
        launch {
            songs.setIfChanged(withContext(Dispatchers.IO) {
                // No exception is caught here, unlike getFavorites.
                repository.getFavoriteSongs(favoriteId)
            })
        }
        return songs
    }

    fun moveFavoriteSong(from:Long,to:Long) = repository.moveFavoriteSong(from,to)
    fun insertFavorite(favorite: BrowseItem) = repository.insertFavorite(favorite)
    /**
     * One id goes through the same array-based removal as removeFavorites.
     */
    fun removeFavorite(id:Long) { repository.removeFavorites(longArrayOf(id)) }
    fun insertSongs(favoriteId: Long, songs: List<Song>) = repository.insertSongs(favoriteId, songs)
    fun addSongs(favoriteId: Long,ids:LongArray) { repository.addSongs(favoriteId,ids) }

    fun removeFavorites(ids:LongArray) = repository.removeFavorites(ids)
    /**
     * Same call as addSongs, but the repository's result is returned.
     */
    fun addSongsCount(favoriteId: Long,ids:LongArray) = repository.addSongs(favoriteId,ids)

    fun isFavorite(id:Long):Boolean = repository.isFavorite(id)
    fun findFavorite(id: Long):BrowseItem? =repository.findFavorite(id)

}
