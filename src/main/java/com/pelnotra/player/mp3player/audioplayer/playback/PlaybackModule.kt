/*
 * Registers the playback objects with Koin. The player, queue and session manager are factories,
 * so every get() builds a new one, while Preferences is a single instance that they all share.
 */
package com.pelnotra.player.mp3player.audioplayer.playback

import app.databinding.playback.player.MusicPlayer
import app.media.player.PlayQueue
import app.media.player.PlayQueueImpl
import com.pelnotra.player.mp3player.audioplayer.media.session.SessionManager
import com.pelnotra.player.mp3player.audioplayer.playback.players.MusicMediaPlayerImplementation
import com.pelnotra.player.mp3player.audioplayer.player.Preferences
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Each service gets its own session, player and queue, since a released one can't be used again;
 * the saved queue outlives them.
 */
val playbackModule = module {
    factory { MusicMediaPlayerImplementation(get()) } bind MusicPlayer::class
    factory { PlayQueueImpl(get(), get()) } bind PlayQueue::class
    factory { SessionManager(get(), get(), get(), get(), get()) }
    // There is one instance, so every new queue reads and writes the same stored entries.
    single { Preferences(get()) }
}
