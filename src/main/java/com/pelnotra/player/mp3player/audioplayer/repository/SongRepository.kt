/*
 * Holds the MediaStore query helpers that the repositories share, and the song repository built on
 * them. queryMediaStore packs the selection, arguments, sort order and limit into a query Bundle.
 * querySongs adds the song columns and maps each row with Song.fromCursor. idSelection and idArgs
 * supply matching placeholders and values for a set of ids.
 */
package com.pelnotra.player.mp3player.audioplayer.repository

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore.Audio.Media
import app.media.model.Song
import com.pelnotra.player.mp3player.audioplayer.extensions.toList

interface SongRepository {
    fun getAllSongs(): MutableList<Song>
    /**
     * An unknown id gives a default Song.
     */
    fun getSongById(id: Long): Song
    fun deleteSongs(ids: LongArray): Int
    fun searchSongs(query: String, limit: Int): List<Song>
}

/**
 * Columns in the order Song.fromCursor reads them; Song.fromFileCursor also reads DATA.
 */
val songColumns = arrayOf(Media._ID, Media.TITLE, Media.ARTIST, Media.ALBUM, Media.DURATION, Media.TRACK, Media.ARTIST_ID, Media.ALBUM_ID)

/**
 * Queries the device's MediaStore; a limit of 0 means none.
 */
fun Context.queryMediaStore(
    uri: Uri, projection: Array<String>, selection: String? = null, selectionArgs: Array<String>? = null,
    sortOrder: String? = null, limit: Int = 0
): Cursor? = contentResolver.query(uri, projection, Bundle().apply {
    // A null selection or sort order goes in as null, which means no filter or the provider's
    // default order.
    putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
    putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs)
    putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder)
    // Only a positive limit is sent: a limit of 20 caps the cursor at 20 rows, while 0 or less
    // returns them all.
    if (limit > 0) putInt(ContentResolver.QUERY_ARG_LIMIT, limit)
}, null)

fun Context.querySongs(selection: String?, selectionArgs: Array<String>?, sortOrder: String = Media.TITLE, limit: Int = 0): List<Song> =
    queryMediaStore(Media.EXTERNAL_CONTENT_URI, songColumns, selection, selectionArgs, sortOrder, limit)
        ?.toList(true) { Song.fromCursor(this) } ?: emptyList()

/**
 * A selection matching the given ids in column, e.g. "_id IN (?,?)", with args from idArgs.
 */
fun idSelection(ids: LongArray, column: String = Media._ID) = "$column IN (${ids.joinToString(",") { "?" }})"

/**
 * Pairs with idSelection, giving one string per id in the same order, e.g. [5, 9] gives ["5",
 * "9"].
 */
fun idArgs(ids: LongArray) = ids.map { it.toString() }.toTypedArray()

class SongRepositoryImplementation(private val context: Context) : SongRepository {

    // IS_MUSIC != 0 leaves out ringtones, notifications and other audio that is not music.
    override fun getAllSongs(): MutableList<Song> =
        context.querySongs("${Media.IS_MUSIC} != 0", null).toMutableList()

    override fun getSongById(id: Long): Song =
        context.querySongs("${Media._ID} = ?", arrayOf("$id")).firstOrNull() ?: Song()

    override fun deleteSongs(ids: LongArray): Int =
        context.contentResolver.delete(Media.EXTERNAL_CONTENT_URI, idSelection(ids), idArgs(ids))

    override fun searchSongs(query: String, limit: Int): List<Song> =
        context.querySongs("${Media.TITLE} LIKE ?", arrayOf("%$query%"), limit = limit)
}
