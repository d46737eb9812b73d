/*
 * Contract for a queue of song ids with a current id, neighbouring ids, a progress label and an
 * attached media session.
 */
package app.media.player

import android.support.v4.media.session.MediaSessionCompat
import app.media.model.Song

interface PlayQueue {
    var queue: LongArray
    var currentSongId: Long
    var queueName: String

    val queueProgressText: String
    val nextSongId: Long?
    val previousSongId: Long?

    fun clear()
    fun setMediaSession(session: MediaSessionCompat)
    fun getCurrentSong(): Song
    fun removeFromQueue(id: Long)
}
