/*
 * Converts the current session metadata into plain song fields, substituting empty strings and
 * zeros where metadata is missing.
 */
package app.media.model

import android.support.v4.media.MediaMetadataCompat

class SongInfo(val id: Long = 0L,
               val title: String = "",
               val album: String = "",
               val artist: String = "",
               val albumId: Long = 0L,
               val duration: Int = 0,
               val description: String = "") {

    companion object {
        fun fromMetadata(metadata: MediaMetadataCompat?): SongInfo {
            return if (metadata != null) {
                val mediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
                // An empty media id becomes 0. The album art URI string is parsed as a Long and
                // stored as albumId, and the millisecond duration is narrowed to Int.
                SongInfo(if (mediaId == "") 0L else mediaId.toLong(),
                        metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE) ?: "",
                        metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM) ?: "",
                        metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST) ?: "",
                        metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)?.toLong() ?: 0L,
                        metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION).toInt(),
                        metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION) ?: "")
            } else {
                // With no metadata at all, every field takes its default: id 0 and empty strings.
                SongInfo()
            }
        }
    }
}
