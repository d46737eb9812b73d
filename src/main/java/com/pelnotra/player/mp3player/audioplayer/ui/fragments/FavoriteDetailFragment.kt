/*
 * Shows one favourite list and its songs. onViewCreated reads the long under "favorite_key" and
 * looks the item up in FavoriteViewModel, falling back to an empty BrowseItem. It observes that
 * item's songs into a SongListAdapter that shares the player view model, then binds the item and
 * view model to the layout. A tapped song plays with the adapter's current list as the queue,
 * titled with the favourite's title.
 */
package com.pelnotra.player.mp3player.audioplayer.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding2.FragmentFavoriteDetailBinding
import app.library.adapters.SongListAdapter
import app.media.extensions.inflateWithBinding
import app.media.extensions.observe
import app.media.model.BrowseItem
import app.media.model.Song
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.base.BaseFragment
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.FavoriteViewModel
import org.koin.android.ext.android.inject

/**
 * A favourite list ("favorite_key"): its title and songs.
 */
class FavoriteDetailFragment : BaseFragment<Song>() {

    private val favoriteViewModel: FavoriteViewModel by inject()
    private lateinit var binding: FragmentFavoriteDetailBinding
    private lateinit var songAdapter: SongListAdapter
    /**
     * This is assigned only in onViewCreated. Reading it earlier, from onItemClick or
     * showFavoriteResult, throws UninitializedPropertyAccessException.
     */
    private lateinit var favorite: BrowseItem

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflater.inflateWithBinding(R.layout.fragment_favorite_detail, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when no arguments were set, and getLong gives 0 for a missing
        // key. An id with no match yields an empty BrowseItem, so the screen still binds.
        favorite = favoriteViewModel.findFavorite(requireArguments().getLong("favorite_key")) ?: BrowseItem()
        songAdapter = SongListAdapter(context, songDetailViewModel).also { it.itemClickListener = this }
        binding.songList.adapter = songAdapter
        // Songs are fetched by the favourite's mediaId, the same key
        // FavoriteViewModel.findFavorite matched.
        observe(favoriteViewModel.getFavoriteSongs(favorite.mediaId), viewLifecycleOwner) { songAdapter.updateSongs(it) }
        joinHeader(view)
        binding.setFolder(favorite)
        binding.setViewModel(favoriteViewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.executePendingBindings()
    }

    /**
     * A song marked or unmarked here: the list is loaded again.
     */
    override fun showFavoriteResult(view: View?, result: Int, kind: Int, message: Int) {
        // The base shows the success or error snackbar before the songs are requested again.
        super.showFavoriteResult(view, result, kind, message)
        favoriteViewModel.getFavoriteSongs(favorite.mediaId)
    }

    /**
     * The queue is the adapter's list as it stands when the row is tapped.
     */
    override fun onItemClick(view: View, position: Int, item: Song) = play(item, songAdapter.songs, favorite.title)
}
