/*
 * Reads artists and an artist's albums from the MediaStore, sorted by name, with an empty list
 * when the provider returns no cursor. Artist rows go through queryArtists, which reads the album
 * count itself after Artist.fromCursor. An artist's albums come from the per-artist albums URI,
 * and the artist id is supplied from the call instead of from a column.
 */
package com.pelnotra.player.mp3player.audioplayer.repository

import android.content.Context
import android.provider.MediaStore.Audio.Albums
import android.provider.MediaStore.Audio.Artists
import app.media.model.Album
import app.media.model.Artist
import com.pelnotra.player.mp3player.audioplayer.extensions.toList

interface ArtistRepository {
    fun getArtists(): List<Artist>
    /**
     * An unknown id gives a default Artist.
     */
    fun getArtist(id: Long): Artist
    fun getAlbumsByArtist(artistId: Long): List<Album>
    fun searchArtists(query: String, limit: Int): List<Artist>
}

/**
 * Artist.fromCursor reads the id, the artist id and the name; the album count follows and goes
 * into albumCount, which the artist rows show as the number of albums.
 */
private val artistColumns = arrayOf(Artists._ID, Artists._ID, Artists.ARTIST, Artists.NUMBER_OF_ALBUMS)

/**
 * An artist's albums have no artist id column, as Album.fromCursor expects with a known artist id.
 */
private val artistAlbumColumns = arrayOf(Albums._ID, Albums.ALBUM, Albums.ARTIST, Albums.FIRST_YEAR, Albums.NUMBER_OF_SONGS)

class ArtistRepositoryImplementation(private val context: Context) : ArtistRepository {

    private fun queryArtists(selection: String?, selectionArgs: Array<String>?, limit: Int = 0): List<Artist> =
        context.queryMediaStore(Artists.EXTERNAL_CONTENT_URI, artistColumns, selection, selectionArgs, Artists.ARTIST, limit)
            ?.toList(true) { Artist.fromCursor(this).apply { albumCount = getInt(3) } } ?: emptyList()

    override fun getArtists(): List<Artist> = queryArtists(null, null)

    override fun getArtist(id: Long): Artist = queryArtists("${Artists._ID} = ?", arrayOf("$id")).firstOrNull() ?: Artist()

    // The artist id is part of the content URI, so no selection is needed, and "external" names
    // the primary external volume.
    override fun getAlbumsByArtist(artistId: Long): List<Album> =
        context.queryMediaStore(Artists.Albums.getContentUri("external", artistId), artistAlbumColumns, sortOrder = Albums.ALBUM)
            ?.toList(true) { Album.fromCursor(this, artistId) } ?: emptyList()

    override fun searchArtists(query: String, limit: Int): List<Artist> =
        queryArtists("${Artists.ARTIST} LIKE ?", arrayOf("%$query%"), limit)
}
