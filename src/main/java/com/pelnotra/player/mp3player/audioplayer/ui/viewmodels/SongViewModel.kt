/*
 * Exposes the song list and a separate selection as LiveData, loading songs from SongRepository.
 * Each getSongs call starts a reload on the main-dispatcher scope, queries the repository on
 * Dispatchers.Default and posts the result into the same LiveData, so observers get it after the
 * call returns. Lookup and deletion by id go straight to the repository on the caller's thread.
 */
package com.pelnotra.player.mp3player.audioplayer.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.media.model.Song
import com.pelnotra.player.mp3player.audioplayer.repository.SongRepository
import app.scope.ScopedViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SongViewModel(private val songsRepository: SongRepository) : ScopedViewModel(Dispatchers.Main) {

    private val songs = MutableLiveData<MutableList<Song>>().apply {
        value = mutableListOf()
    }

    private val selectedSongs = MutableLiveData<MutableList<Song>>().apply {
        value = mutableListOf()
    }

    fun getSongs(): LiveData<MutableList<Song>> {
        update()
        return songs
    }

    fun getSongById(id: Long): Song? {
        return songsRepository.getSongById(id)
    }

    fun deleteSongs(ids: LongArray): Int {
        return songsRepository.deleteSongs(ids)
    }


    fun getSelectedSongs(): LiveData<MutableList<Song>> {
        return selectedSongs
    }

    private fun update() {

        launch {

            // Only the repository query leaves the main thread; the comparison and post run back
            // on Main.
            val data = withContext(Dispatchers.Default) {
                songsRepository.getAllSongs()
            }
            // An empty or unchanged result is dropped, keeping the previous list.
            if (data.isNotEmpty() && data != songs.value) {

                songs.postValue(data)

            }

        }
    }

    fun selectSongs(songs: MutableList<Song>) {
        selectedSongs.postValue(songs)
    }
}
