/*
 * Small helpers for positions and percentages, and conversions from songs and sessions into
 * media-library types.
 */
package app.media.extensions

import android.content.Context
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.support.v4.media.MediaDescriptionCompat
import app.media.model.Song
import app.media.player.MediaUtils

/**
 * Integer division truncates toward zero, e.g. 2750.floorToMultiple(1000) = 2000.
 */
fun Int.floorToMultiple(multiple: Int) = (this / multiple) * multiple

/**
 * The media id is the song id in decimal, and the icon uri is built from the album id.
 */
fun Song.toDescription(): MediaDescriptionCompat = MediaDescriptionCompat.Builder().apply {
    setTitle(title)
    setMediaId(id.toString())
    setSubtitle(artist)
    setDescription(album)
    setIconUri(MediaUtils.buildAlbumArtUri(albumId))
}.build()

/**
 * Tail-recursive, so large values don't grow the stack; e.g. 2750 gives 750.
 */
tailrec fun Int.subtractThousands(): Int = if (this >= 1000) (this - 1000).subtractThousands() else this

/**
 * Keeps a value within 0 to 100, e.g. 120f gives 100f; NaN fails both tests and is returned as is.
 */
fun Float.clampPercent(): Float = if (this < 0) 0f else if (this > 100) 100f else this
/**
 * A total of zero gives Infinity or NaN instead of throwing.
 */
fun Int.toPercent(total: Int): Float = (this * 100).toFloat() / total
/**
 * Truncates toward zero, e.g. 25f.percentOf(2750) gives 687 from 687.5.
 */
fun Float.percentOf(total: Int): Int = ((this * total) / 100).toInt()

/**
 * A session with no playback state yet counts as not playing.
 */
fun MediaSessionCompat.isPlaying(): Boolean =
    controller.playbackState?.state == PlaybackStateCompat.STATE_PLAYING

inline fun <reified T> systemService(context: Context, name: String): T = context.getSystemService(name) as T
