package app.media.model

import android.database.Cursor
import com.google.gson.Gson

data class Artist(var id: Long = 0,
                  var name: String = "",
                  var artistId: Long = 0,
                  var albumCount: Int = 0) : Item(id) {

    /**
     * The name fills both title and artist; the year is left at 0 and the song count slot carries
     * the album count, which the favourites list shows for artists.
     */
    fun toBrowseItem(): BrowseItem = BrowseItem(id, name, name, artistId, 0, albumCount, "Artist")

    override fun toString(): String = Gson().toJson(this)

    companion object {
        fun fromCursor(cursor: Cursor): Artist {
            val id = cursor.getLong(0)
            // The name is read from column 2 and artistId from column 1, not in constructor order.
            val name = cursor.getString(2)
            val artistId = cursor.getLong(1)
            return Artist(id, name, artistId)
        }
    }

}
