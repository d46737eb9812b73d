/*
 * Flattens albums, artists, folders and similar entries into one row type tagged by a type string,
 * so they can be stored and reloaded together. toStringArray, getColumns and fromCursor share one
 * column order, id through type at indices 0 to 6, so a row written from the array reads back
 * unchanged.
 */
package app.media.model

import android.database.Cursor

class BrowseItem(var id: Long = -1L,
                 var title: String = "",
                 var artist: String = "",
                 var artistId: Long = -1L,
                 var year: Int = -1,
                 var songCount: Int = -1,
                 val type: String = "") : Item(id) {

    // Artist and folder items are linked through artistId instead of their own id
    val linkId: Long get() = if (type == "Artist" || type == "Folder") artistId else id

    fun toStringArray(): Array<String> = arrayOf(
            id.toString(),
            title,
            artist,
            artistId.toString(),
            year.toString(),
            songCount.toString(),
            type)

    fun getColumns(): Array<String> = arrayOf("id", "title", "artist", "artist_id", "year", "song_count", "type")

    companion object {
        fun fromCursor(cursor: Cursor): BrowseItem {
            val id = cursor.getLong(0)
            val title = cursor.getString(1)
            val artist = cursor.getString(2)
            val artistId = cursor.getLong(3)
            val year = cursor.getInt(4)
            val songCount = cursor.getInt(5)
            val type = cursor.getString(6)
            return BrowseItem(id, title, artist, artistId, year, songCount, type)
        }

    }

    /**
     * Compares every field. The cast throws ClassCastException if the argument is not a
     * BrowseItem, so only like items may be compared.
     */
    override fun isSameItem(item: Item): Boolean {
        item as BrowseItem
        return id == item.id
                && title == item.title
                && artist == item.artist
                && artistId == item.artistId
                && year == item.year
                && songCount == item.songCount
                && type == item.type
    }
}
