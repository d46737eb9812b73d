/*
 * Snapshot of session playback state, reduced to plain integers.
 */
package app.media.model

import android.support.v4.media.session.PlaybackStateCompat

class PlaybackInfo(val position: Int = 0,
                   val shuffleMode: Int = 0,
                   val repeatMode: Int = 0,
                   val state: Int = 0) {
    companion object {
        fun fromPlaybackState(playbackState: PlaybackStateCompat): PlaybackInfo {
            // Without extras, shuffle defaults to 2 and repeat to 1; with extras but a missing
            // key, Bundle.getInt gives 0. Position is truncated to Int.
            return PlaybackInfo(playbackState.position.toInt(),
                    playbackState.extras?.getInt("shuffle_mode") ?: 2,
                    playbackState.extras?.getInt("repeat_mode") ?: 1,
                    playbackState.state
            )
        }
    }
}
