/*
 * Wraps SQLiteOpenHelper at schema version 1 with single-row insert, query and delete, plus a
 * transactional bulk insert; the database opens on first use.
 */
package com.pelnotra.player.mp3player.audioplayer.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper

/**
 * The app's own SQLite file; each subclass creates its tables in onCreate, so each keeps its own
 * file name.
 */
abstract class DatabaseHelper(context: Context, name: String = "playlists.db") :
    SQLiteOpenHelper(context, name, null, 1) {

    /**
     * values[i] goes into columns[i]. Returns the new row id, or -1 when the insert failed.
     */
    fun insert(table: String, columns: Array<String>, values: Array<String>): Long =
        writableDatabase.insert(table, null, ContentValues().apply {
            // Values are stored as text; more columns than values throws, and extra values are
            // ignored.
            columns.forEachIndexed { index, column -> put(column, values[index]) }
        })

    /**
     * columns is one name wrapped in an array; where uses ? placeholders filled from whereArgs.
     */
    fun query(table: String, columns: String, where: String? = null, whereArgs: Array<String>? = null): Cursor =
        readableDatabase.query(table, arrayOf(columns), where, whereArgs, null, null, null)

    fun delete(table: String, where: String, whereArgs: Array<String>): Int =
        writableDatabase.delete(table, where, whereArgs)

    /**
     * Inserts every row in one transaction and returns how many went in.
     */
    fun bulkInsert(table: String, values: Array<ContentValues>): Long {
        val db = writableDatabase
        db.beginTransaction()
        try {
            // A failed row is not counted, but it neither stops the loop nor undoes the rows
            // before it.
            val inserted = values.count { db.insert(table, null, it) != -1L }
            // Without this mark endTransaction rolls everything back, so an exception before it
            // discards every row.
            db.setTransactionSuccessful()
            return inserted.toLong()
        } finally {
            db.endTransaction()
        }
    }
}
