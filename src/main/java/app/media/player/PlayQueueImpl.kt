/*
 * Keeps the play queue as an array of song ids and mirrors its contents and title into a media
 * session. setMediaSession must be called before queue or queueName is assigned, because both
 * setters write to the session. Positions come from searching the array for currentSongId, so
 * neighbour ids and progress text depend on that id being queued.
 */
package app.media.player

import android.app.Application
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import app.media.extensions.removeFromList
import app.media.extensions.toQueueItems
import com.pelnotra.player.mp3player.audioplayer.repository.SongRepository
import com.pelnotra.player.mp3player.audioplayer.R
import kotlin.random.Random

class PlayQueueImpl(private val context: Application, private val songsRepository: SongRepository) : PlayQueue {

    override var queue: LongArray = LongArray(0)
        set(value) {
            field = value
            // An empty array is not sent, so after clear() the session keeps its previous queue.
            if (value.isNotEmpty()) {
                mediaSession.setQueue(value.toQueueItems(songsRepository))
            }
        }
    override var currentSongId = -1L
    override var queueName = ""
        set(value) {
            // Blank names fall back to the all-songs string before becoming the session title.
            field = value.ifEmpty { context.getString(R.string.all_songs) }
            mediaSession.setQueueTitle(field)
        }

    private lateinit var mediaSession: MediaSessionCompat

    override fun clear() {
        queue = longArrayOf()
        queueName = ""
        currentSongId = 0L
    }

    override fun setMediaSession(session: MediaSessionCompat) {
        mediaSession = session
    }

    override fun getCurrentSong() = songsRepository.getSongById(currentSongId)

    override val queueProgressText: String
        get() = "${getCurrentIndex() + 1}/${queue.size}"

    override val nextSongId: Long?
        get() {
            val nextIndex = getNextIndex()
            return if (nextIndex != null) queue[nextIndex] else null
        }

    override val previousSongId: Long?
        get() {
            val previousIndex = getCurrentIndex() - 1
            return if (previousIndex >= 0) queue[previousIndex] else null
        }

    override fun removeFromQueue(id: Long) {
        val newQueue = queue.toMutableList()
        removeFromList(newQueue, id)
        queue = newQueue.toLongArray()
    }

    fun getCurrentIndex(): Int = queue.indexOf(currentSongId)

    fun getNextIndex(): Int? {
        val nextIndex = getCurrentIndex() + 1
        return when {
            // Shuffle-all picks a random index; the -1 an empty queue yields becomes null.
            mediaSession.controller.shuffleMode == PlaybackStateCompat.SHUFFLE_MODE_ALL -> pickRandomIndex().let { if (it < 0) null else it }
            nextIndex < queue.size -> nextIndex
            else -> null
        }
    }

    fun pickRandomIndex(): Int = when {
        queue.isEmpty() -> -1
        queue.size == 1 -> 0 // Nothing to shuffle with a single song
        else -> {
            val random = Random.nextInt(0, queue.size)
            // Redraws recursively until the pick differs from the current index.
            if (random == getCurrentIndex()) pickRandomIndex() else random
        }
    }
}
