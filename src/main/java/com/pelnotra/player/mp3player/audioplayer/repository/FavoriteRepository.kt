/*
 * Keeps favourites in a local SQLite database. Items are stored in one table and the songs of
 * favourite lists in another, and triggers keep the two in step. Reads map rows back with
 * BrowseItem.fromCursor and Song.fromPlaylistCursor. Writes go through the helper's insert, delete
 * and bulkInsert, except the song swap, which works on the writable database inside a transaction.
 */
package com.pelnotra.player.mp3player.audioplayer.repository

import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import app.media.model.BrowseItem
import app.media.model.Song
import com.pelnotra.player.mp3player.audioplayer.database.DatabaseHelper
import com.pelnotra.player.mp3player.audioplayer.extensions.toList

interface FavoriteRepository {
    fun getFavorites(): List<BrowseItem>
    fun getFavoriteSongs(favoriteId: Long): List<Song>
    fun moveFavoriteSong(from: Long, to: Long)
    /**
     * 1 when the favourite was stored, 0 when it was not (e.g. it is one already).
     */
    fun insertFavorite(favorite: BrowseItem): Int
    /**
     * Removes the favourites with these ids, and their songs; returns how many were removed.
     */
    fun removeFavorites(ids: LongArray): Int
    fun insertSongs(favoriteId: Long, songs: List<Song>): Long
    fun addSongs(favoriteId: Long, ids: LongArray): Int
    fun isFavorite(id: Long): Boolean
    fun findFavorite(id: Long): BrowseItem?
    fun removeFavoriteSong(favoriteId: Long, songId: Long): Int

    companion object {
        /**
         * The id of the "Favorite" list that holds the songs marked as favourites.
         */
        const val FAVORITE_SONGS = 0L
    }
}

/**
 * Favourite albums, artists, folders and lists in "favorites" (the columns of BrowseItem), and
 * the songs of the lists in "favorite_songs" (Song.projectionFor("Favorite")).
 */
class FavoriteRepositoryImplementation(private val context: Context) : DatabaseHelper(context, "favorites.db"), FavoriteRepository {

    override fun onCreate(db: SQLiteDatabase?) {
        // id is the primary key, so the table rejects a second insert of a favourite whose id is
        // already stored.
        db?.execSQL("CREATE TABLE favorites (id INTEGER PRIMARY KEY, title TEXT, artist TEXT, artist_id INTEGER, year INTEGER, song_count INTEGER, type TEXT)")
        // The key is the pair of song id and list, so a song can sit in several lists but only
        // once in each.
        db?.execSQL("CREATE TABLE favorite_songs (id INTEGER, title TEXT, artist TEXT, album TEXT, duration INTEGER, track_num INTEGER, artist_id INTEGER, album_id INTEGER, favorite INTEGER, PRIMARY KEY(id, favorite))")
        // A list's song_count follows its songs; removing a favourite removes its songs.
        db?.execSQL("CREATE TRIGGER PLUS_favorite_songs_COUNT AFTER INSERT ON favorite_songs BEGIN UPDATE favorites SET song_count = MAX(song_count, 0) + 1 WHERE id = NEW.favorite; END")
        // Runs once per deleted song row, e.g. removing 3 songs from a list whose song_count is 10
        // leaves 7.
        db?.execSQL("CREATE TRIGGER MINUS_favorite_songs_COUNT AFTER DELETE ON favorite_songs BEGIN UPDATE favorites SET song_count = song_count - 1 WHERE id = OLD.favorite; END")
        db?.execSQL("CREATE TRIGGER DELETE_favorite_songs AFTER DELETE ON favorites BEGIN DELETE FROM favorite_songs WHERE favorite = OLD.id; END")
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {}

    override fun getFavorites(): List<BrowseItem> = query("favorites", "*").toList(true) { BrowseItem.fromCursor(this) }

    override fun getFavoriteSongs(favoriteId: Long): List<Song> =
        query("favorite_songs", "*", where = "favorite = ?", whereArgs = arrayOf("$favoriteId")).toList(true) { Song.fromPlaylistCursor(this) }

    /**
     * The song from takes the place of the song to in their list, and the other way round.
     */
    override fun moveFavoriteSong(from: Long, to: Long) {
        val db = writableDatabase
        // Reads each song's hidden rowid together with its columns. The rowid is then dropped from
        // the values so that it can be set explicitly on insert.
        val rows = listOf(from, to).map { id ->
            db.query("favorite_songs", arrayOf("rowid", "*"), "id = ?", arrayOf("$id"), null, null, null).use {
                // The lambdas are inline, so this return leaves moveFavoriteSong itself: a song
                // that is not stored ends the call with no change and before any transaction
                // starts.
                if (!it.moveToFirst()) return
                it.getLong(0) to ContentValues().apply { DatabaseUtils.cursorRowToContentValues(it, this); remove("rowid") }
            }
        }
        db.beginTransaction()
        try {
            // Both rows are deleted first so their rowids are free to reuse. The count triggers
            // lower song_count and then raise it again, so it ends unchanged.
            db.delete("favorite_songs", "rowid IN (?, ?)", arrayOf("${rows[0].first}", "${rows[1].first}"))
            // Each song takes the other's rowid. For example, if songs A and B have rowids 4 and
            // 9, B ends at 4 and A at 9, so an ordering by rowid shows them swapped.
            db.insert("favorite_songs", null, rows[1].second.apply { put("rowid", rows[0].first) })
            db.insert("favorite_songs", null, rows[0].second.apply { put("rowid", rows[1].first) })
            // Without this call, endTransaction rolls back, so a failed insert leaves both songs
            // where they were.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override fun insertFavorite(favorite: BrowseItem): Int =
        if (insert("favorites", favorite.getColumns(), favorite.toStringArray()) == -1L) 0 else 1

    override fun removeFavorites(ids: LongArray): Int =
        delete("favorites", idSelection(ids, "id"), idArgs(ids))

    override fun insertSongs(favoriteId: Long, songs: List<Song>): Long =
        bulkInsert("favorite_songs", songs.map {
            it.playListId = favoriteId
            val values = it.toStringArray()
            ContentValues().apply { it.projectionFor("Favorite").forEachIndexed { index, column -> put(column, values[index]) } }
        }.toTypedArray())

    /**
     * The ids are first looked up in the MediaStore. Ids with no song there are left out, so the
     * result can be smaller than ids.size.
     */
    override fun addSongs(favoriteId: Long, ids: LongArray): Int =
        insertSongs(favoriteId, context.querySongs(idSelection(ids), idArgs(ids))).toInt()

    override fun isFavorite(id: Long): Boolean =
        query("favorites", "*", where = "id = ?", whereArgs = arrayOf("$id")).use { it.moveToFirst() }

    override fun removeFavoriteSong(favoriteId: Long, songId: Long): Int =
        delete("favorite_songs", "id = ? AND favorite = ?", arrayOf("$songId", "$favoriteId"))

    override fun findFavorite(id: Long): BrowseItem? =
        query("favorites", "*", where = "id = ?", whereArgs = arrayOf("$id")).toList(true) { BrowseItem.fromCursor(this) }.firstOrNull()
}
