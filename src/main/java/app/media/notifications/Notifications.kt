/*
 * Contract for notification helpers: build one from a session, refresh the shown one from a
 * session, or cancel it.
 */
package app.media.notifications

import android.app.Notification
import android.support.v4.media.session.MediaSessionCompat

/**
 * The playback notification, built from the media session.
 */
interface Notifications {
    fun cancelNotification()
    fun updateNotification(mediaSession: MediaSessionCompat)
    fun buildNotification(mediaSession: MediaSessionCompat): Notification
}
