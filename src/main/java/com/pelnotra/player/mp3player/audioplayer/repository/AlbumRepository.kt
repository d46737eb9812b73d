/*
 * Reads albums from the device's MediaStore. Every album query goes through queryAlbums, which
 * sorts by album name, maps each row with Album.fromCursor and gives an empty list when the
 * provider returns no cursor. An album's songs come from the shared querySongs, ordered by track
 * number.
 */
package com.pelnotra.player.mp3player.audioplayer.repository

import android.content.Context
import android.provider.MediaStore.Audio.Albums
import android.provider.MediaStore.Audio.Media
import app.media.model.Album
import app.media.model.Song
import com.pelnotra.player.mp3player.audioplayer.extensions.toList

interface AlbumRepository {
    fun getAlbums(): List<Album>
    /**
     * An unknown id gives a default Album.
     */
    fun getAlbum(id: Long): Album
    fun getSongs(albumId: Long): List<Song>
    fun searchAlbums(query: String, limit: Int): List<Album>
}

/**
 * Columns in the order Album.fromCursor reads them.
 */
private val albumColumns = arrayOf(Albums._ID, Albums.ALBUM, Albums.ARTIST, Albums.ARTIST_ID, Albums.FIRST_YEAR, Albums.NUMBER_OF_SONGS)

class AlbumRepositoryImplementation(private val context: Context) : AlbumRepository {

    private fun queryAlbums(selection: String?, selectionArgs: Array<String>?, limit: Int = 0): List<Album> =
        context.queryMediaStore(Albums.EXTERNAL_CONTENT_URI, albumColumns, selection, selectionArgs, Albums.ALBUM, limit)
            ?.toList(true) { Album.fromCursor(this) } ?: emptyList()

    override fun getAlbums(): List<Album> = queryAlbums(null, null)

    override fun getAlbum(id: Long): Album = queryAlbums("${Albums._ID} = ?", arrayOf("$id")).firstOrNull() ?: Album()

    override fun getSongs(albumId: Long): List<Song> =
        context.querySongs("${Media.ALBUM_ID} = ?", arrayOf("$albumId"), Media.TRACK)

    // The query is wrapped in % so it matches anywhere in the album name, e.g. "love" also matches
    // "Lovers Rock", and SQLite's LIKE ignores ASCII case.
    override fun searchAlbums(query: String, limit: Int): List<Album> =
        queryAlbums("${Albums.ALBUM} LIKE ?", arrayOf("%$query%"), limit)
}
