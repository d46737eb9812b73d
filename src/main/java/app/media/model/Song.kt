/*
 * Models a song and builds it from three cursor layouts, each read by column position: a library
 * query, a file query and a playlist query. A Song can be turned into a playable MediaItem or into
 * a string array in the same order as projectionFor's column names. isSameItem compares only the
 * catalogue fields, while equals and hashCode also include the favourite, selection and playlist
 * state.
 */
package app.media.model

import android.content.ContentUris
import android.database.Cursor
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import app.media.extensions.subtractThousands
import app.media.player.MediaUris
import app.media.player.MediaUtils
import java.io.File

/**
 * isFav, isSelected and playListId are var and take part in equals and hashCode, so changing one
 * while the song sits in a hashed collection leaves it under the wrong hash.
 */
class Song(val id: Long = -1, val albumId: Long = 0L, val artistId: Long = 0L, val title: String = "Title", val artist: String = "Artist", val album: String = "Album",
           val duration: Int = 0, val trackNumber: Int = 0, val path: String = "", var isFav: Boolean = false, var isSelected: Boolean = false, var playListId: Long = -1L) : Item(id) {

    companion object {

        /**
         * Expects columns 0 to 7 in this order: id, title, artist, album, duration, track number,
         * artist id and album id. An overrideAlbumId of 0L keeps column 7, and any other value
         * replaces it.
         */
        fun fromCursor(cursor: Cursor, overrideAlbumId: Long = 0L): Song {
            val id = cursor.getLong(0)
            val title = cursor.getString(1)
            val artist = cursor.getString(2)
            val album = cursor.getString(3)
            val duration = cursor.getInt(4)
            val trackNumber = cursor.getInt(5).subtractThousands()
            val artistId = cursor.getLong(6)
            val albumId = if (overrideAlbumId == 0L) cursor.getLong(7) else overrideAlbumId
            // The path is the song's content URI, not a file path; for example, id 42 gives
            // songUri with 42 appended as a path segment.
            val path = ContentUris.withAppendedId(MediaUris.songUri, cursor.getLong(0)).toString()

            return Song(id, albumId, artistId, title, artist, album, duration, trackNumber, path)
        }

        fun fromFileCursor(cursor: Cursor): Song {
            val id = cursor.getLong(0)
            val title = cursor.getString(1)
            val artist = cursor.getString(2)
            val album = cursor.getString(3)
            val duration = cursor.getInt(4)
            // Unlike fromCursor, this factory takes the track number as stored, without
            // subtractThousands.
            val trackNumber = cursor.getInt(5)
            val artistId = cursor.getLong(6)
            val albumId = cursor.getLong(7)
            // Column 8 holds a file path, and only its parent directory is kept; a path with no
            // parent makes !! throw a NullPointerException.
            val path = File(cursor.getString(8)).parent!!
            return Song(id, albumId, artistId, title, artist, album, duration, trackNumber, path)
        }

        /**
         * Reads the same first eight columns as the other factories, plus the playlist id in
         * column 8, and builds the path as a content URI as fromCursor does.
         */
        fun fromPlaylistCursor(cursor: Cursor): Song {

            val id = cursor.getLong(0)
            val title = cursor.getString(1)
            val artist = cursor.getString(2)
            val album = cursor.getString(3)
            val duration = cursor.getInt(4)
            val trackNumber = cursor.getInt(5)
            val artistId = cursor.getLong(6)
            val albumId = cursor.getLong(7)
            val playListId = cursor.getLong(8)
            val path = ContentUris.withAppendedId(MediaUris.songUri, cursor.getLong(0)).toString()

            return Song(id, albumId, artistId, title, artist, album, duration, trackNumber, path, playListId = playListId)

        }

    }

    /**
     * Casts other to Song, so it expects a Song. It matches on the nine catalogue fields and
     * ignores isFav, isSelected and playListId, which equals does check.
     */
    override fun isSameItem(other: Item): Boolean {

        return this.id == (other as Song).id
                && this.title == other.title
                && this.artist == other.artist
                && this.album == other.album
                && this.duration == other.duration
                && this.trackNumber == other.trackNumber
                && this.artistId == other.artistId
                && this.albumId == other.albumId
                && this.path == other.path
    }

    /**
     * Returns nine column names in the same order as toStringArray. Only the last name varies:
     * "favorite" when type is "Favorite", and "playlist" for any other string.
     */
    fun projectionFor(type: String): Array<String> {
        return arrayOf(
                "id",
                "title",
                "artist",
                "album",
                "duration",
                "track_num",
                "artist_id",
                "album_id",
                if (type == "Favorite") "favorite" else "playlist"
        )
    }

    fun toMediaItem(): MediaBrowserCompat.MediaItem {

        // The media id comes from MediaId built with "Song" and the song id, and the icon is the
        // album art URI for albumId.
        val description = MediaDescriptionCompat.Builder()
                .setMediaId(MediaId("Song", id.toString(), null).toString())
                .setTitle(title)
                .setIconUri(MediaUtils.buildAlbumArtUri(albumId))
                .setSubtitle(artist)
                .build()

        return MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
    }

    /**
     * The ninth entry is always playListId, even when projectionFor names that column favorite.
     */
    fun toStringArray(): Array<String> {
        return arrayOf(
                id.toString(),
                title,
                artist,
                album,
                duration.toString(),
                trackNumber.toString(),
                artistId.toString(),
                albumId.toString(),
                playListId.toString()
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is Song) {
            if (this.id != other.id) return false
            if (this.albumId != other.albumId) return false
            if (this.artistId != other.artistId) return false
            if (this.title != other.title) return false
            if (this.artist != other.artist) return false
            if (this.album != other.album) return false
            if (this.duration != other.duration) return false
            if (this.trackNumber != other.trackNumber) return false
            if (this.path != other.path) return false
            if (this.isFav != other.isFav) return false
            if (this.isSelected != other.isSelected) return false
            if (this.playListId != other.playListId) return false
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + albumId.hashCode()
        result = 31 * result + artistId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + artist.hashCode()
        result = 31 * result + album.hashCode()
        result = 31 * result + duration
        result = 31 * result + trackNumber
        result = 31 * result + path.hashCode()
        result = 31 * result + (if (isFav) 1 else 0)
        result = 31 * result + (if (isSelected) 1 else 0)
        result = 31 * result + playListId.hashCode()
        return result
    }

    override fun toString(): String {
        return "Song(id=$id, albumId=$albumId, artistId=$artistId, title=$title, artist=$artist, album=$album, duration=$duration, trackNumber=$trackNumber, path=$path, isFav=$isFav, isSelected=$isSelected, playListId=$playListId)"
    }
}
