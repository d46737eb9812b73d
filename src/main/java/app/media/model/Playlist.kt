/*
 * Holds one playlist row that is read from a cursor and written back as string columns.
 */
package app.media.model

import android.database.Cursor
import com.google.gson.Gson

data class Playlist(val id: Long = -1L,
                    val name: String = "",
                    val songCount: Int = -1) : Item(id) {

    /**
     * Values follow the getColumns order, which is also the column order fromCursor reads, so a
     * saved row round-trips.
     */
    fun toStringArray(): Array<String> = arrayOf(
            id.toString(),
            name,
            songCount.toString())

    fun getColumns(): Array<String> = arrayOf("id", "name", "song_count")

    /**
     * Compares the same three fields as equality; a non-Playlist argument throws
     * ClassCastException.
     */
    override fun isSameItem(item: Item): Boolean {
        item as Playlist
        return id == item.id
                && name == item.name
                && songCount == item.songCount
    }

    override fun toString(): String = Gson().toJson(this)

    companion object {
        fun fromCursor(cursor: Cursor): Playlist {
            val id = cursor.getLong(0)
            val name = cursor.getString(1)
            val songCount = cursor.getInt(2)
            return Playlist(id, name, songCount)
        }
    }
}
