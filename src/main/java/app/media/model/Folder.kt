/*
 * Describes a folder derived from one of its songs, carrying the ids of the songs it holds.
 */
package app.media.model

import android.content.Context
import app.media.extensions.FolderUtils
import com.google.gson.Gson
import java.io.File

class Folder(val id: Long = -1L,
             val name: String = "",
             val parentId: Long = -1L,
             val path: String = "",
             val ids: LongArray = LongArray(0)) : Item(id) {

    /**
     * Path and the song id list are not compared, so two folders with the same id, name and parent
     * count as the same.
     */
    override fun isSameItem(item: Item): Boolean {
        item as Folder
        return id == item.id
                && name == item.name
                && parentId == item.parentId
    }

    /**
     * Path goes in the artist slot and parentId in artistId, which BrowseItem.linkId returns for
     * folders.
     */
    fun toBrowseItem(): BrowseItem = BrowseItem(id, name, path, parentId, 0, ids.size, "Folder")

    override fun toString(): String = Gson().toJson(this)

    companion object {
        fun fromSong(song: Song, songs: LongArray, context: Context): Folder {
            return Folder(song.id,
                    FolderUtils.folderName(File(song.path), context),
                    song.albumId,
                    FolderUtils.folderPath(File(song.path), context),
                    songs)
        }
    }
}
