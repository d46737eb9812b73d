/*
 * Holds a snapshot of a media session's queue: its title, the media ids of its items and the id of
 * the item now playing. The factory reads these values from a MediaControllerCompat. Equality,
 * hashing and printing compare the id array by its contents rather than by reference, so two
 * snapshots holding the same ids are equal.
 */
package app.media.model

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import app.media.extensions.ListUtils

class Queue(var queueTitle: String = "", var queue: LongArray = longArrayOf(), val currentId: Long = 0L) {

    companion object {

        fun fromController(mediaController: MediaControllerCompat): Queue {

            val qTitle = mediaController.queueTitle?.toString() ?: ""
            val qArray = ListUtils.toIdArray(mediaController.queue)
            // Missing metadata or a missing media id gives 0L, while an id that is not a decimal
            // number makes toLong throw.
            val qId = mediaController.metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)?.toLong() ?: 0L

            return Queue(qTitle, qArray, qId)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Queue
        if (this.queueTitle != other.queueTitle) return false
        if (!this.queue.contentEquals(other.queue)) return false
        if (this.currentId != other.currentId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = queueTitle.hashCode()
        result = 31 * result + queue.contentHashCode()
        result = 31 * result + currentId.hashCode()
        return result
    }

    override fun toString(): String {
        return "Queue(queueTitle=$queueTitle, queue=${queue.contentToString()}, currentId=$currentId)"
    }
}
