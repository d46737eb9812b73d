/*
 * Shows the user's favourite browse items in a grid and opens a detail screen for whichever item
 * is tapped. onCreateView inflates the binding first, then onActivityCreated wires the adapter,
 * the grid and the view model into it, and starts observing the favourites. Each emission replaces
 * the adapter's contents. A back-stack listener on the activity asks the view model for the
 * favourites again; it is added during setup and removed in onDestroyView.
 */
package com.pelnotra.player.mp3player.audioplayer.ui.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding2.FragmentFavoriteBinding
import app.library.adapters.FavoriteAdapter
import app.media.extensions.addFragment
import app.media.extensions.inflateWithBinding
import app.media.extensions.observe
import app.media.model.BrowseItem
import app.media.player.MediaUtils
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.base.BaseFragment
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.FavoriteViewModel
import org.koin.android.ext.android.inject

/**
 * Acts as the adapter's item listener, so taps arrive in onItemClick as BrowseItem values.
 */
class FavoriteFragment : BaseFragment<BrowseItem>() {

    /**
     * Resolved through Koin on first access.
     */
    private val viewModel: FavoriteViewModel by inject()

    private lateinit var favoriteAdapter: FavoriteAdapter

    /**
     * Assigned in onCreateView, which the fragment lifecycle runs before onActivityCreated, so
     * setupRecyclerView can use it.
     */
    private lateinit var binding: FragmentFavoriteBinding

    /** A screen opened from here is added over the library, so its closing loads the favourites again. */
    private val reload = FragmentManager.OnBackStackChangedListener { viewModel.getFavorites() }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        // Throws rather than building the grid without a host activity.
        val activity = activity ?: throw IllegalStateException("Fragment not attached")
        // Two columns in portrait, five otherwise
        val spanCount =
            if (MediaUtils.getOrientation(activity) == Configuration.ORIENTATION_PORTRAIT) 2 else 5
        favoriteAdapter = FavoriteAdapter(context)
        // The listener and span count are set before any favourites are observed, so the first
        // list the adapter receives already has them.
        favoriteAdapter.listener = this
        favoriteAdapter.spanCount = spanCount
        observe(viewModel.getFavorites(), this) {
            favoriteAdapter.updateFavorites(it)
        }
        binding.favoriteList.run {
            layoutManager = GridLayoutManager(context, spanCount)
            adapter = favoriteAdapter
        }
        // executePendingBindings applies the view-model binding immediately instead of waiting for
        // the next frame.
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
        binding.executePendingBindings()
        // Added to the activity's fragment manager, which outlives this view, so it has to be
        // removed in onDestroyView.
        activity.supportFragmentManager.addOnBackStackChangedListener(reload)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = inflater.inflateWithBinding(R.layout.fragment_favorite, container)
        return binding.root
    }

    override fun onItemClick(view: View, position: Int, item: BrowseItem) {
        // Chooses the detail screen from the type string; for example type "Album" opens
        // AlbumDetailFragment with the item's mediaId under "album_key". Any other type goes to
        // FavoriteDetailFragment.
        when (item.type) {
            "Artist" -> {
                activity!!.addFragment(
                    R.id.nav_host_fragment,
                    ArtistDetailFragment(),
                    "artist_detail",
                    true,
                    bundleOf("artist_key" to item.mediaId)
                )
            }
            "Album" -> {
                activity!!.addFragment(
                    R.id.nav_host_fragment,
                    AlbumDetailFragment(),
                    "album_detail_fragment",
                    true,
                    bundleOf("album_key" to item.mediaId)
                )
            }
            "Folder" -> {
                activity!!.addFragment(
                    R.id.nav_host_fragment,
                    FolderDetailFragment(),
                    "folder_key",
                    true,
                    bundleOf("folder_key" to item.mediaId)
                )
            }
            else -> {
                activity!!.addFragment(
                    R.id.nav_host_fragment,
                    FavoriteDetailFragment(),
                    "favorite_key",
                    true,
                    bundleOf("favorite_key" to item.mediaId)
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // If the fragment is already detached, the null-aware call skips the removal.
        activity?.supportFragmentManager?.removeOnBackStackChangedListener(reload)
    }

}
