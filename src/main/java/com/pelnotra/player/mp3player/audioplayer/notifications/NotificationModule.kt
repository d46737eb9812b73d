/*
 * Registers notification dependencies with Koin: a NotificationManager fetched from the
 * Application on each request, and one shared NotificationsImplementation built from both, exposed
 * as Notifications.
 */
package com.pelnotra.player.mp3player.audioplayer.notifications

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import app.media.extensions.systemService
import app.media.notifications.Notifications
import org.koin.dsl.bind
import org.koin.dsl.module

val notificationModule = module {
    factory {
        systemService<NotificationManager>(get<Application>(), Context.NOTIFICATION_SERVICE)
    }
    single { NotificationsImplementation(get(), get()) } bind Notifications::class
}
