/*
 * Koin module that builds each view model, with every get() resolving one constructor argument by
 * type from the Koin graph.
 */
package com.pelnotra.player.mp3player.audioplayer.ui.viewmodels

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {
    // As a single, MainViewModel is one shared instance for the whole container, unlike the
    // viewModel entries, which are tied to their owner.
    single {
        MainViewModel(
            get(), get()
        )
    }

    viewModel {
        SongDetailViewModel(
            get(), get()
        )
    }

    viewModel {
        PlaylistViewModel(
            get()
        )
    }

    viewModel {
        ArtistViewModel(
            get()
        )
    }

    viewModel {
        FavoriteViewModel(
            get()
        )
    }

    viewModel {
        AlbumViewModel(
            get()
        )
    }

    viewModel {
        SearchViewModel(
            get(), get(), get()
        )
    }
    viewModel {
        SongViewModel(
            get()
        )
    }

    viewModel {
        FolderViewModel(
            get()
        )
    }

}
