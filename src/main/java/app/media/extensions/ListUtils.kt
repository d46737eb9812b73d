/*
 * Compares item lists pairwise, pulls queue ids out of a session queue, and edits id lists in
 * place.
 */
package app.media.extensions

import android.support.v4.media.session.MediaSessionCompat
import app.media.model.Item

object ListUtils {

    /**
     * True when both lists hold the same items, compared pairwise with Item.isSameItem.
     */
    fun <T : Item> isSameItems(old: List<T>, new: List<T>): Boolean =
        old.size == new.size && old.indices.all { old[it].isSameItem(new[it]) }

    /**
     * The queue ids, which are the songs' ids.
     */
    fun toIdArray(queue: List<MediaSessionCompat.QueueItem>?): LongArray =
        queue?.map { it.queueId }?.toLongArray() ?: LongArray(0)
}

/**
 * Removes only the first matching id; an id that is absent leaves the list unchanged.
 */
fun removeFromList(list: MutableList<Long>, id: Long) {
    list.remove(id)
}

/**
 * Afterwards target holds source's elements in source's order.
 */
fun <T> replaceItems(target: MutableList<T>, source: List<T>) {
    target.clear()
    target.addAll(source)
}
