/*
 * Starts Koin once in onCreate, before any activity or service is created, so that definitions
 * from the four modules can be injected anywhere in the process.
 */
package com.pelnotra.player.mp3player.audioplayer

import android.app.Application
import com.pelnotra.player.mp3player.audioplayer.notifications.notificationModule
import com.pelnotra.player.mp3player.audioplayer.playback.playbackModule
import com.pelnotra.player.mp3player.audioplayer.repository.repositoryModule
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.viewModelModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class MusicPlayerApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin {
            // Definitions that need a Context receive this application context.
            androidContext(this@MusicPlayerApplication)
            modules(listOf(repositoryModule, playbackModule, notificationModule, viewModelModule))
        }
    }
}
