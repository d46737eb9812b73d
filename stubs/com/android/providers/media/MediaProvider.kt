// Stands in for the device's MediaStore provider (authority "media") under Robolectric: audio rows kept in SQLite,
// albums, artists and an artist's albums as views over them. Register with
// Robolectric.setupContentProvider(MediaProvider::class.java, "media").
package com.android.providers.media

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.database.sqlite.SQLiteQueryBuilder
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File
import java.io.FileNotFoundException

class MediaProvider : ContentProvider() {
    private companion object {
        const val MEDIA = 1
        const val MEDIA_ID = 2
        const val ALBUMS = 3
        const val ALBUM_ID = 4
        const val ARTISTS = 5
        const val ARTIST_ID = 6
        const val ARTIST_ALBUMS = 7
        val matcher = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI("media", "external/audio/media", MEDIA)
            addURI("media", "external/audio/media/#", MEDIA_ID)
            addURI("media", "external/audio/albums", ALBUMS)
            addURI("media", "external/audio/albums/#", ALBUM_ID)
            addURI("media", "external/audio/artists", ARTISTS)
            addURI("media", "external/audio/artists/#", ARTIST_ID)
            addURI("media", "external/audio/artists/#/albums", ARTIST_ALBUMS)
        }
    }

    private lateinit var helper: SQLiteOpenHelper

    override fun onCreate(): Boolean {
        helper = object : SQLiteOpenHelper(context, "media.db", null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                db.execSQL(
                    "CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, artist TEXT, album TEXT," +
                        " album_id INTEGER, artist_id INTEGER, duration INTEGER, track INTEGER, year INTEGER," +
                        " _data TEXT, is_music INTEGER NOT NULL DEFAULT 1)"
                )
                db.execSQL("CREATE TABLE album_names (_id INTEGER PRIMARY KEY, name TEXT NOT NULL UNIQUE)")
                db.execSQL("CREATE TABLE artist_names (_id INTEGER PRIMARY KEY, name TEXT NOT NULL UNIQUE)")
                db.execSQL(
                    "CREATE VIEW albums AS SELECT album_id AS _id, album_id, album, artist, artist_id," +
                        " MIN(year) AS minyear, MAX(year) AS maxyear, COUNT(*) AS numsongs FROM audio GROUP BY album_id"
                )
                db.execSQL(
                    "CREATE VIEW artists AS SELECT artist_id AS _id, artist, COUNT(DISTINCT album_id) AS number_of_albums," +
                        " COUNT(*) AS number_of_tracks FROM audio GROUP BY artist_id"
                )
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
        return true
    }

    /** The table or view behind uri, with the selection narrowed to the id the uri names. */
    private fun target(uri: Uri, selection: String?, args: Array<String>?): Triple<String, String?, Array<String>?> {
        val code = matcher.match(uri)
        val table = when (code) {
            MEDIA, MEDIA_ID -> "audio"
            ALBUMS, ALBUM_ID, ARTIST_ALBUMS -> "albums"
            ARTISTS, ARTIST_ID -> "artists"
            else -> throw IllegalArgumentException("Unknown uri $uri")
        }
        val clause = when (code) {
            MEDIA_ID, ALBUM_ID, ARTIST_ID -> "_id = ?"
            ARTIST_ALBUMS -> "album_id IN (SELECT album_id FROM audio WHERE artist_id = ?)"
            else -> return Triple(table, selection, args)
        }
        val where = if (selection.isNullOrEmpty()) clause else "$clause AND ($selection)"
        return Triple(table, where, arrayOf(uri.pathSegments[3]) + args.orEmpty())
    }

    private fun audio(uri: Uri, selection: String?, args: Array<String>?) = target(uri, selection, args).also {
        if (it.first != "audio") throw UnsupportedOperationException("Read-only uri $uri")
    }

    private fun select(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?,
                       sortOrder: String?, limit: String?): Cursor {
        val (table, where, whereArgs) = target(uri, selection, args)
        val builder = SQLiteQueryBuilder().apply { tables = table }
        return builder.query(helper.readableDatabase, projection, where, whereArgs, null, null, sortOrder, limit).apply {
            setNotificationUri(context!!.contentResolver, uri)
        }
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?,
                       sortOrder: String?): Cursor = select(uri, projection, selection, selectionArgs, sortOrder, null)

    override fun query(uri: Uri, projection: Array<String>?, queryArgs: Bundle?,
                       cancellationSignal: CancellationSignal?): Cursor {
        val args = queryArgs ?: Bundle.EMPTY
        return select(
            uri, projection,
            args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
            args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS),
            args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER),
            if (args.containsKey(ContentResolver.QUERY_ARG_LIMIT)) args.getInt(ContentResolver.QUERY_ARG_LIMIT).toString() else null
        )
    }

    /**
     * The id kept for name in the names table. As on devices, a new name's id is derived from a hash
     * of it, so album, artist and song ids don't run in step.
     */
    private fun nameId(db: SQLiteDatabase, table: String, name: String?): Long {
        val key = name.orEmpty()
        return db.rawQuery("SELECT _id FROM $table WHERE name = ?", arrayOf(key)).use { if (it.moveToFirst()) it.getLong(0) else null }
            ?: db.insertOrThrow(table, null, ContentValues().apply { put("_id", "$table/$key".hashCode().toLong() and 0x7fffffffL); put("name", key) })
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        if (matcher.match(uri) != MEDIA) throw UnsupportedOperationException("Cannot insert into $uri")
        val db = helper.writableDatabase
        val row = ContentValues(values ?: ContentValues())
        if (!row.containsKey("album_id")) row.put("album_id", nameId(db, "album_names", row.getAsString("album")))
        if (!row.containsKey("artist_id")) row.put("artist_id", nameId(db, "artist_names", row.getAsString("artist")))
        val id = db.insertOrThrow("audio", null, row)
        context!!.contentResolver.notifyChange(uri, null)
        return ContentUris.withAppendedId(uri, id)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val (table, where, args) = audio(uri, selection, selectionArgs)
        return helper.writableDatabase.update(table, values, where, args).also {
            if (it > 0) context!!.contentResolver.notifyChange(uri, null)
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val (table, where, args) = audio(uri, selection, selectionArgs)
        return helper.writableDatabase.delete(table, where, args).also {
            if (it > 0) context!!.contentResolver.notifyChange(uri, null)
        }
    }

    override fun getType(uri: Uri): String? = when (matcher.match(uri)) {
        MEDIA -> MediaStore.Audio.Media.CONTENT_TYPE
        MEDIA_ID -> MediaStore.Audio.Media.ENTRY_CONTENT_TYPE
        ALBUMS, ARTIST_ALBUMS -> MediaStore.Audio.Albums.CONTENT_TYPE
        ALBUM_ID -> MediaStore.Audio.Albums.ENTRY_CONTENT_TYPE
        ARTISTS -> MediaStore.Audio.Artists.CONTENT_TYPE
        ARTIST_ID -> MediaStore.Audio.Artists.ENTRY_CONTENT_TYPE
        else -> null
    }

    /** A song's file, read-only. Nothing else (album art included) has a file. */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val path = if (matcher.match(uri) != MEDIA_ID) null else
            helper.readableDatabase.rawQuery("SELECT _data FROM audio WHERE _id = ?", arrayOf(uri.lastPathSegment))
                .use { if (it.moveToFirst()) it.getString(0) else null }
        return ParcelFileDescriptor.open(File(path ?: throw FileNotFoundException("No file for $uri")), ParcelFileDescriptor.MODE_READ_ONLY)
    }
}
