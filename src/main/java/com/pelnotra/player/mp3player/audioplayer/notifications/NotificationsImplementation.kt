/*
 * Builds and posts one media playback notification for a MediaSessionCompat, under a fixed id and
 * one low-importance channel. updateNotification and cancelNotification hand their work to a
 * one-at-a-time background dispatcher, so building, palette extraction and posting run off the
 * caller's thread in request order. buildNotification takes title, artist, album, art and
 * description from the session metadata and adds previous, play/pause and next actions that start
 * MusicPlayerService with string actions. Without metadata or playback state it falls back to a
 * plain app-name notification, and both builders create the channel first.
 */
package com.pelnotra.player.mp3player.audioplayer.notifications

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.media.session.MediaButtonReceiver
import app.media.extensions.isPlaying
import app.media.notifications.Notifications
import app.media.player.MediaUtils
import androidx.palette.graphics.Palette
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.playback.MusicPlayerService
import com.pelnotra.player.mp3player.audioplayer.ui.activities.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NotificationsImplementation(
    private val context: Application,
    private val notificationManager: NotificationManager
) : Notifications {

    // Posts and cancels run one at a time in the order they were asked for, so a late post can't
    // bring back a cancelled or older notification.
    private val inOrder = Dispatchers.Default.limitedParallelism(1)

    override fun cancelNotification() {
        // Uses the same id as updateNotification, so this removes whatever notification that
        // method last posted.
        GlobalScope.launch(inOrder) { notificationManager.cancel(8341) }
    }

    /**
     * Returns at once; the build happens later on inOrder, so the notification reflects the
     * session state when the task runs, not when it was called.
     */
    override fun updateNotification(mediaSession: MediaSessionCompat) {
        GlobalScope.launch(inOrder) {
            notificationManager.notify(
                8341,
                buildNotification(mediaSession)
            )
        }
    }

    override fun buildNotification(mediaSession: MediaSessionCompat): Notification {

        // Both are needed: metadata supplies the text and art, and playback state backs isPlaying
        // for the icon; if either is null the generic notification is returned instead.
        if (mediaSession.controller.metadata != null
            && mediaSession.controller.playbackState != null
        ) {
            val album =
                mediaSession.controller.metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM)
            val artist =
                mediaSession.controller.metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST)
            val title =
                mediaSession.controller.metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE)
            val albumArt =
                mediaSession.controller.metadata.getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART)
            val subText =
                mediaSession.controller.metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION)
            // While playing the button shows pause, otherwise play, so the icon shows what a tap
            // will do.
            val playPauseIcon =
                if (mediaSession.isPlaying()) R.drawable.ic_pause_notification else R.drawable.ic_play_notification
            val nowPlayingIntent = Intent(context, MainActivity::class.java)
            // Request code 0 with FLAG_UPDATE_CURRENT means every build reuses one PendingIntent
            // for MainActivity and refreshes its intent rather than adding another.
            val clickIntent = PendingIntent.getActivity(
                context,
                0,
                nowPlayingIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            // Called on every build so the channel exists before the builder refers to its id.
            createChannel()
            val mediaStyle = androidx.media.app.NotificationCompat.MediaStyle()
                .setMediaSession(mediaSession.sessionToken)
                .setShowCancelButton(true)
                .setShowActionsInCompactView(0, 1, 2)
                .setCancelButtonIntent(
                    MediaButtonReceiver.buildMediaButtonPendingIntent(
                        context,
                        PlaybackStateCompat.ACTION_STOP
                    )
                )
            val notificationBuilder =
                NotificationCompat.Builder(context, "musicplayer_channel_id")
                    .apply {
                        setStyle(mediaStyle)
                        setSmallIcon(R.mipmap.ic_launcher)
                        setLargeIcon(albumArt)
                        setContentIntent(clickIntent)
                        setContentTitle(title)
                        // Artist and album are the two format arguments of the with_separator
                        // string resource.
                        setContentText(context.getString(R.string.with_separator, artist, album))
                        setSubText(subText)
                        setOngoing(true)
                        setShowWhen(false)
                        setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        // Dismissing the notification sends the same media-button STOP as the
                        // cancel button above.
                        setDeleteIntent(
                            MediaButtonReceiver.buildMediaButtonPendingIntent(
                                context,
                                PlaybackStateCompat.ACTION_STOP
                            )
                        )

                        addAction(createPreviousAction(context))
                        addAction(
                            createPlayPauseAction(
                                context,
                                playPauseIcon
                            )
                        )
                        addAction(createNextAction(context))
                        albumArt?.let {
                            // generate() runs synchronously over the whole bitmap, on whichever
                            // thread called buildNotification.
                            val palette = Palette.from(albumArt).generate()
                            setColor(
                                palette.getVibrantColor(
                                    Color.parseColor("#403f4d")
                                )
                            )
                        }
                    }

            return notificationBuilder.build()
        } else {

            return buildDefaultNotification()
        }
    }

    /**
     * Used when the session lacks metadata or playback state; it has no actions, art or content
     * intent, only the app name, but stays ongoing in the same channel.
     */
    fun buildDefaultNotification(): Notification {
        createChannel()
        val notificationBuilder =
            NotificationCompat.Builder(context, "musicplayer_channel_id")
                .apply {
                    setSmallIcon(R.mipmap.ic_launcher)
                    setContentTitle(context.getString(R.string.app_name))
                    setOngoing(true)
                    setShowWhen(false)
                    setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                }

        return notificationBuilder.build()
    }

    fun createChannel() {
        // Notification channels exist only from API 26; on earlier versions this returns early and
        // the builder's channel id has no effect.
        if (!MediaUtils.isOreoOrLater()) {
            return
        }
        val name = context.getString(R.string.app_name)
        val notificationChannel = NotificationChannel(
            "musicplayer_channel_id",
            name,
            NotificationManager.IMPORTANCE_LOW
        )
        notificationChannel.description = context.getString(R.string.app_name)
        notificationChannel.setShowBadge(false)
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        // This runs on every build; for an id that already exists, the system keeps the channel
        // and its user settings, updating at most its name and description.
        notificationManager.createNotificationChannel(notificationChannel)
    }

    // Next action
    private fun createNextAction(context: Context): NotificationCompat.Action {
        // The tap starts MusicPlayerService directly with this action string rather than going
        // through the media session.
        val nextIntent = Intent(context, MusicPlayerService::class.java)
        nextIntent.action = "action_next"
        // All three actions use request code 0, but their Intent actions differ, so the system
        // keeps them as separate PendingIntents.
        val pendingNextIntent = PendingIntent.getService(context, 0, nextIntent, 0)

        // 创建Action
        return NotificationCompat.Action(
            R.drawable.ic_skip_notification, "", pendingNextIntent
        )
    }

    // Play/pause action
    private fun createPlayPauseAction(context: Context, playPauseIcon: Int): NotificationCompat.Action {
        val playIntent = Intent(context, MusicPlayerService::class.java)

        playIntent.action = "action_play_or_pause"
        // One intent serves both play and pause; only the icon changes, and the service receives
        // the same action either way.
        val pendingPlayIntent = PendingIntent.getService(context, 0, playIntent, 0)
        //create action
        return NotificationCompat.Action(
            playPauseIcon,
            "",
            pendingPlayIntent
        )
    }

    // Prev action
    private fun createPreviousAction(context: Context): NotificationCompat.Action {
        val prevIntent = Intent(context, MusicPlayerService::class.java)
        prevIntent.action = "action_previous"
        val pendingPrevIntent = PendingIntent.getService(context, 0, prevIntent, 0)
        // Each action has an empty title, so only its icon identifies it.
        return NotificationCompat.Action(
            R.drawable.ic_previous_notification, "",
            pendingPrevIntent
        )
    }
}
