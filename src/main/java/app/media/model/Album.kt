/*
 * Holds one album row built from a media cursor, whose column layout depends on whether the artist
 * id is already known, and converts it into the shared browse-list form.
 */
package app.media.model

import android.database.Cursor
import com.google.gson.Gson

data class Album(var id: Long = 0L,
                 var title: String = "",
                 var artist: String = "",
                 var artistId: Long = 0L,
                 var year: Int = 0,
                 var songCount: Int = 0) : Item(id) {

    fun toBrowseItem(): BrowseItem = BrowseItem(id, title, artist, artistId, year, songCount, "Album")

    override fun toString(): String = Gson().toJson(this)

    companion object {
        // With a known artist id the cursor has no artist id column, so later columns shift by one
        fun fromCursor(cursor: Cursor, albumArtistId: Long = 0L): Album {
            val id = cursor.getLong(0)
            val title = cursor.getString(1)
            val artist = cursor.getString(2)
            // For example, with albumArtistId 7 the cursor is read as id, title, artist, year and
            // song count in columns 0 to 4, and artistId is set to 7.
            val artistId = if (albumArtistId == 0L) cursor.getLong(3) else albumArtistId
            val year = if (albumArtistId == 0L) cursor.getInt(4) else cursor.getInt(3)
            val songCount = if (albumArtistId == 0L) cursor.getInt(5) else cursor.getInt(4)
            return Album(id, title, artist, artistId, year, songCount)
        }
    }
}
