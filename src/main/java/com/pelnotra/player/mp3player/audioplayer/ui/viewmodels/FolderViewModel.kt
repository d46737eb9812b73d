/*
 * Exposes folders and the songs of chosen folders as LiveData, querying the FolderRepository on
 * Dispatchers.IO. Folders load once per getFolders call, while folder songs are reloaded in an
 * endless loop.
 */
package com.pelnotra.player.mp3player.audioplayer.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.media.extensions.setIfChanged
import app.media.model.Folder
import app.media.model.Song
import app.scope.ScopedViewModel
import com.pelnotra.player.mp3player.audioplayer.repository.FolderRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class FolderViewModel(private val repository: FolderRepository) : ScopedViewModel(Dispatchers.Main) {

    private val folders = MutableLiveData<List<Folder>>()
    private val songs = MutableLiveData<List<Song>>()

    fun getFolders(): LiveData<List<Folder>> {
        launch {
            folders.setIfChanged(withContext(Dispatchers.IO) {
                repository.getFolders()
            })
        }
        return folders
    }

    fun getFolderSongs(ids:LongArray): LiveData<List<Song>> {
        // Each call starts its own loop, and all loops write the same songs LiveData.
        launch {
            // Reload the folder songs every second while the scope is active
            while (true) {
                // Assigned directly rather than via setIfChanged, so each pass pushes a new value
                // to observers.
                songs.value = withContext(Dispatchers.IO) {
                    repository.getFolderSongs(ids)
                }
                delay(1_000)
            }
        }
        return songs
    }

    fun findFolder(folderId:Long)= repository.findFolder(folderId)
}
