/*
 * Parses the text forms of media ids and saved queues, and turns song ids into session queue
 * items.
 */
package app.media.extensions

import android.support.v4.media.session.MediaSessionCompat
import app.media.model.MediaId
import app.media.model.QueueInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelnotra.player.mp3player.audioplayer.repository.SongRepository

/**
 * Needs at least three "|"-separated parts; fewer give a default MediaId, and extra parts are
 * ignored.
 */
fun String.toMediaId(): MediaId = split("|").let {
    // Each part is trimmed, e.g. "songs| 42 |x" gives category "songs", id "42" and caller "x".
    if (it.size > 2) MediaId(it[0].trim(), it[1].trim(), it[2].trim())
    else MediaId()
}

/**
 * Gson parses the JSON; the !! throws when the text is empty or the JSON null, since fromJson then
 * returns null.
 */
fun String.toQueueInfo(): QueueInfo
        = Gson().fromJson<QueueInfo>(this,
        object : TypeToken<QueueInfo>() {}.type)!!

fun String.toQueueList(): LongArray
        = Gson().fromJson<LongArray>(this,
        object : TypeToken<LongArray>() {}.type)!!

/**
 * Queue items for the session, each queue id being the song's id.
 */
fun LongArray.toQueueItems(repository: SongRepository): List<MediaSessionCompat.QueueItem> =
    map { MediaSessionCompat.QueueItem(repository.getSongById(it).toDescription(), it) }
