/*
 * Turns the system's becoming-noisy broadcast into a pause on a media session. The controller is
 * built once from the session token, and the receiver attaches itself to the given context only
 * while it is registered.
 */
package com.pelnotra.player.mp3player.audioplayer.playback.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat

/**
 * Pauses the session when audio becomes noisy, e.g. headphones are unplugged. Registering or
 * unregistering twice does nothing more.
 */
class BecomingNoisyReceiver(private val context: Context, sessionToken: MediaSessionCompat.Token) : BroadcastReceiver() {
    private val controller = MediaControllerCompat(context, sessionToken)
    /**
     * Keeps each register paired with exactly one unregister, because the platform throws when a
     * receiver that is not registered is unregistered.
     */
    private var registered = false

    fun register() {
        if (!registered) {
            context.registerReceiver(this, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
            registered = true
        }
    }

    fun unregister() {
        if (registered) {
            context.unregisterReceiver(this)
            registered = false
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action that reaches the receiver is ignored.
        if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
            controller.transportControls.pause()
        }
    }
}
