/*
 * Turns query cursors into lists through a per-row mapper, and song lists into browsable media
 * items.
 */
package com.pelnotra.player.mp3player.audioplayer.extensions

import android.database.Cursor
import android.support.v4.media.MediaBrowserCompat
import app.media.model.Song

/**
 * Maps every row, from the first, with mapper; the cursor is closed afterwards when close is true.
 */
fun <T> Cursor.toList(close: Boolean, mapper: Cursor.() -> T): List<T> {
    val list = mutableListOf<T>()
    // An empty cursor gives an empty list.
    while (moveToNext()) {
        list.add(mapper())
    }
    if (close) close()
    return list
}

fun List<Song>.toMediaItems(): List<MediaBrowserCompat.MediaItem> = map { it.toMediaItem() }
