/*
 * Groups search results into lists of songs, albums and artists and answers whether any result, or
 * a result of a given kind, is present. Equality and hashing compare the three lists element by
 * element.
 */
package app.media.model

class SearchData(var songs: List<Song> = arrayListOf(), var albums: List<Album> = arrayListOf(), var artists: List<Artist> = arrayListOf()) {

    fun empty() = SearchData()
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is SearchData) {
            if (this.songs != other.songs) return false
            if (this.albums != other.albums) return false
            if (this.artists != other.artists) return false
            return true
        }
        return false
    }

    fun hasAlbums() = this.albums.isNotEmpty()

    fun hasArtists() = this.artists.isNotEmpty()

    fun hasResults() = hasSongs() || hasAlbums() || hasArtists()

    /**
     * Only "Artist" and "Album" select their own lists; any other string, such as "Song" or an
     * unknown type, falls through to the songs check.
     */
    fun hasResultsOfType(type: String) = when (type) {
        "Artist" -> hasArtists()
        "Album" -> hasAlbums()
        else -> hasSongs()
    }

    fun hasSongs() = this.songs.isNotEmpty()

    override fun hashCode(): Int {
        var result = songs.hashCode()
        result = 31 * result + albums.hashCode()
        result = 31 * result + artists.hashCode()
        return result
    }

    override fun toString(): String {
        return "SearchData(songs=$songs, albums=$albums, artists=$artists)"
    }
}
