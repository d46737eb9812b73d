/*
 * Stores playlists and their song entries in two SQLite tables, reached through the query, insert,
 * delete and bulkInsert helpers inherited from DatabaseHelper. A playlist row holds an id, a name
 * and a song_count, and every song row points back to its playlist. The code never writes
 * song_count directly: triggers installed in onCreate raise it on each song insert and lower it on
 * each delete. Deleting a playlist also makes a trigger remove that playlist's songs.
 */
package com.pelnotra.player.mp3player.audioplayer.repository

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.pelnotra.player.mp3player.audioplayer.extensions.toList

import com.pelnotra.player.mp3player.audioplayer.database.DatabaseHelper
import app.media.model.Playlist
import app.media.model.Song

class PlaylistRepositoryImplementation(context: Context) : DatabaseHelper(context), PlaylistRepository {

    override fun createPlaylist(name: String, songs: List<Song>): Long {
        // The new playlist id is one above the highest id in use
        val playlist = Playlist((getPlayLists().maxOfOrNull { it.id } ?: 0L) + 1L, name, 0)
        insert("playlist", playlist.getColumns(), playlist.toStringArray())
        addSongs(playlist.mediaId, songs)

        return playlist.mediaId
    }

    override fun playlistExists(name: String): Boolean {
        // This is an exact name match, and any matching row makes the result true.
        query("playlist", "*", where = "name = ?", whereArgs = arrayOf(name)).use {
            return it.moveToFirst()
        }
    }

    override fun deletePlaylist(id: Long): Int {
        return delete("playlist", "id = ?", arrayOf("$id"))
    }

    override fun getPlayLists(): List<Playlist> {
        return query("playlist", "*").toList(true) { Playlist.fromCursor(this) }
    }

    override fun getPlaylist(id: Long): Playlist {
        query("playlist", "*", where = "id = ?", whereArgs = arrayOf("$id")).use {
            return if (it.moveToFirst()) {
                Playlist.fromCursor(it)
            } else {
                // An unknown id does not throw here; callers get a default Playlist instead.
                Playlist()
            }
        }
    }


    override fun deleteSong(playlistId: Long, songId: Long) {
        // A song row is keyed by song id and playlist together, so the same song in other
        // playlists is left in place.
        delete("playlist_songs", "id = ? AND playlist = ?", arrayOf("$songId", "$playlistId"))
    }

    override fun addSongs(playlistId: Long, songs: List<Song>): Long {
        return bulkInsert("playlist_songs", songs.map {
            // Each song object is reassigned to this playlist in place before its values are read,
            // so the caller's list is changed.
            it.playListId = playlistId
            val contentValues = ContentValues()
            val values = it.toStringArray()
            // Pair each playlist column with the song value at the same position
            it.projectionFor("Playlist").mapIndexed { index, column -> contentValues.put(column, values[index]) }
            contentValues
        }.toTypedArray())
    }

    override fun getSongsInPlaylist(id: Long): List<Song> {
        return query("playlist_songs", "*", where = "playlist = ?", whereArgs = arrayOf("$id")).toList(true) { Song.fromPlaylistCursor(this) }
    }

    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL(createPlaylistTable())
        db?.execSQL(createPlaylistSongsTable())
        db?.execSQL(createPlaylistSongsIndex())
        // The plus and minus triggers keep song_count equal to the number of song rows for each
        // playlist.
        db?.execSQL(createPlusCountTrigger())
        db?.execSQL(createMinusCountTrigger())
        // When the delete trigger removes the songs of a deleted playlist, the minus trigger also
        // fires, but its update matches no row by then.
        db?.execSQL(createDeleteTrigger())
    }

    fun createPlaylistTable(): String {
        return "CREATE TABLE playlist (id INTEGER PRIMARY KEY, name TEXT, song_count INTEGER)"
    }

    fun createPlaylistSongsTable(): String {
        return "CREATE TABLE playlist_songs (id INTEGER, title TEXT, artist TEXT, album TEXT, duration INTEGER, track_num INTEGER, artist_id INTEGER, album_id INTEGER, playlist INTEGER, FOREIGN KEY(playlist) REFERENCES playlist(id), PRIMARY KEY(id, playlist))"
    }

    fun createPlaylistSongsIndex(): String {
        return "CREATE INDEX idx_playlist_songs ON playlist_songs(id, playlist)"
    }

    fun createPlusCountTrigger(): String {
        return """
            |CREATE TRIGGER PLUS_playlist_songs_COUNT
            |AFTER INSERT ON playlist_songs
            |BEGIN
            |    UPDATE playlist SET song_count = song_count + 1 WHERE id = NEW.playlist;
            |END
        """.trimMargin()
    }

    fun createMinusCountTrigger(): String {
        return """
            |CREATE TRIGGER MINUS_playlist_songs_COUNT
            |AFTER DELETE ON playlist_songs
            |BEGIN
            |    UPDATE playlist SET song_count = song_count - 1 WHERE id = OLD.playlist;
            |END
        """.trimMargin()
    }

    fun createDeleteTrigger(): String {
        return """
            |CREATE TRIGGER DELETE_playlist_songs
            |AFTER DELETE ON playlist
            |BEGIN
            |    DELETE FROM playlist_songs WHERE playlist = OLD.id;
            |END
        """.trimMargin()
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // Both tables and all stored playlists are discarded. In SQLite, dropping a table also
        // drops its triggers and indexes, so onCreate can install them again.
        db?.execSQL("DROP TABLE IF EXISTS playlist")
        db?.execSQL("DROP TABLE IF EXISTS playlist_songs")

        onCreate(db)
    }

    override fun getPlaylistCount(): Int {
        return query("playlist", "*").use { it.count }
    }

    /**
     * This reads the trigger-maintained column rather than counting rows, and an unknown id falls
     * back to the default Playlist from getPlaylist.
     */
    override fun getPlaylistSongCount(id: Long): Int = getPlaylist(id).songCount

}
