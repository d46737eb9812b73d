/*
 * Registers each repository with Koin as one instance bound to its interface, so everything that
 * asks for the interface shares that object. Each implementation gets its Context through get().
 */
package com.pelnotra.player.mp3player.audioplayer.repository

import app.media.player.SettingsStore
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The library's data: the MediaStore, the app's own SQLite and its settings.
 */
val repositoryModule = module {
    single { SongRepositoryImplementation(get()) } bind SongRepository::class
    single { AlbumRepositoryImplementation(get()) } bind AlbumRepository::class
    single { ArtistRepositoryImplementation(get()) } bind ArtistRepository::class
    single { FolderRepositoryImplementation(get()) } bind FolderRepository::class
    single { FavoriteRepositoryImplementation(get()) } bind FavoriteRepository::class
    single { PlaylistRepositoryImplementation(get()) } bind PlaylistRepository::class
    single { SettingsStore(get()) }
}
