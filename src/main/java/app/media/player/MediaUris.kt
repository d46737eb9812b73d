package app.media.player

import android.net.Uri
import android.provider.MediaStore

object MediaUris {
    /**
     * Base uri of the album art in external storage
     */
    val albumArtUri: Uri = Uri.parse("content://media/external/audio/albumart")
    /**
     * buildSongUri appends song ids to this collection.
     */
    val songUri: Uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
}
