package app.media.model

class SearchData(var songList: List<Song> = arrayListOf(), var albumList: List<Album> = arrayListOf(), var artistList: List<Artist> = arrayListOf()) {

    /**
     * Returns a new, empty instance; this one is left unchanged.
     */
    fun empty() = SearchData()
    
    /**
     * Lists compare element by element in order, so the same results in another order are not
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is SearchData) {
            if (this.songList != other.songList) return false
            if (this.albumList != other.albumList) return false
            if (this.artistList != other.artistList) return false
            return true
        }
        return false
    }

    fun hasAlbums() = this.albumList.isNotEmpty()

    fun hasArtists() = this.artistList.isNotEmpty()

    fun hasResults() = hasSongs() || hasAlbums() || hasArtists()

    /**
     * Matching is exact and case-sensitive; any other type, including an unknown one, checks
     * songs.
     */
    fun hasResultsOfType(type: String) = when (type) {
        "Artist" -> hasArtists()
        "Album" -> hasAlbums()
        else -> hasSongs()
    }

    fun hasSongs() = this.songList.isNotEmpty()

    override fun hashCode(): Int {
        var result = songList.hashCode()
        result = 31 * result + albumList.hashCode()
        result = 31 * result + artistList.hashCode()
        return result
    }

    override fun toString(): String {
        return "SearchData(songList=$songList, albumList=$albumList, artistList=$artistList)"
    }
}
