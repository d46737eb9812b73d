/*
 * Builds folders from the MediaStore's music files. Songs are read with their file path, sorted
 * and grouped by that path, and each group becomes a Folder that carries the ids of its songs.
 * getFolderSongs later turns those ids back into songs.
 */
package com.pelnotra.player.mp3player.audioplayer.repository

import android.content.Context
import android.provider.MediaStore.Audio.Media
import app.media.model.Folder
import app.media.model.Song
import com.pelnotra.player.mp3player.audioplayer.extensions.toList

interface FolderRepository {
    fun getFolders(): List<Folder>
    fun getFolderSongs(ids: LongArray): List<Song>
    fun findFolder(id: Long): Folder?
}

class FolderRepositoryImplementation(private val context: Context) : FolderRepository {

    /**
     * One folder per directory holding songs, with the ids of its songs.
     */
    override fun getFolders(): List<Folder> =
        (context.queryMediaStore(Media.EXTERNAL_CONTENT_URI, songColumns + Media.DATA, "${Media.IS_MUSIC} != 0", null, Media.DATA)
            ?.toList(true) { Song.fromFileCursor(this) } ?: emptyList())
            .groupBy { it.path }
            .map { (_, songs) -> Folder.fromSong(songs.first(), songs.map { it.id }.toLongArray(), context) }

    override fun getFolderSongs(ids: LongArray): List<Song> = context.querySongs(idSelection(ids), idArgs(ids))

    /**
     * Lists every folder again and compares ids, so each lookup runs the full MediaStore query.
     */
    override fun findFolder(id: Long): Folder? = getFolders().firstOrNull { it.id == id }
}
