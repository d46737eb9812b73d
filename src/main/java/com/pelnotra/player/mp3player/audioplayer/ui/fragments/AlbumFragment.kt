/*
 * Shows all albums in a grid whose first cell is a header. The adapter is told about the header
 * and the span count, the layout manager is built for the same count, and the adapter's albums
 * follow albumsLiveData. The header's sort button re-sorts the albums the adapter holds by title.
 */
package com.pelnotra.player.mp3player.audioplayer.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.databinding2.FragmentAlbumBinding
import app.library.adapters.AlbumAdapter
import app.media.extensions.inflateWithBinding
import app.media.extensions.observe
import app.media.extensions.replaceFragment
import app.media.model.Album
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.base.BaseFragment
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.AlbumViewModel
import org.koin.android.ext.android.inject

/**
 * The library's albums in a grid under a sort header; a tapped album opens its screen.
 */
class AlbumFragment : BaseFragment<Album>() {

    private val albumViewModel: AlbumViewModel by inject()
    private lateinit var binding: FragmentAlbumBinding
    private lateinit var albumAdapter: AlbumAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflater.inflateWithBinding(R.layout.fragment_album, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        albumAdapter = AlbumAdapter(context).apply {
            hasHeader = true
            spanCount = gridSpanCount()
            listener = this@AlbumFragment
        }
        // Uses the adapter's spanCount, so the grid and the adapter agree on how many albums make
        // a row.
        binding.list.layoutManager = gridWithHeader(albumAdapter.spanCount)
        binding.list.adapter = albumAdapter
        // Observed with the view's lifecycle, so updates stop when the view is destroyed even
        // while the fragment lives on.
        observe(albumViewModel.albumsLiveData, viewLifecycleOwner) { albumAdapter.updateAlbums(it) }
        binding.setViewModel(albumViewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.executePendingBindings()
    }

    /**
     * album_key holds the album's mediaId, which AlbumDetailFragment reads back with getLong.
     */
    override fun onItemClick(view: View, position: Int, item: Album) = requireActivity().replaceFragment(
        R.id.nav_host_fragment, AlbumDetailFragment(), "album_detail_fragment", true, bundleOf("album_key" to item.mediaId)
    )

    override fun onSortClick(view: View) = albumAdapter.updateAlbums(sortByTitle(albumAdapter.albums) { it.title })
}
