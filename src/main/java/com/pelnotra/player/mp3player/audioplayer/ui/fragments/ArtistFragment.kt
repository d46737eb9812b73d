/*
 * Shows the library's artists and opens one when it is tapped. onCreateView only inflates the
 * layout. onViewCreated then builds an ArtistAdapter with a header row and this fragment as its
 * listener. It gives the RecyclerView a grid whose first row spans every column and feeds the
 * adapter from ArtistViewModel.artistsLiveData while the view lives. A tap replaces the nav host
 * with ArtistDetailFragment, passing the artist's mediaId under "artist_key". The sort button
 * reorders what the adapter already holds.
 */
package com.pelnotra.player.mp3player.audioplayer.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.databinding2.FragmentArtistBinding
import app.library.adapters.ArtistAdapter
import app.media.extensions.inflateWithBinding
import app.media.extensions.observe
import app.media.extensions.replaceFragment
import app.media.model.Artist
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.base.BaseFragment
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.ArtistViewModel
import org.koin.android.ext.android.inject

/**
 * The library's artists in a grid under a sort header; a tapped artist opens its screen.
 */
class ArtistFragment : BaseFragment<Artist>() {

    private val artistViewModel: ArtistViewModel by inject()
    private lateinit var binding: FragmentArtistBinding
    private lateinit var artistAdapter: ArtistAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflater.inflateWithBinding(R.layout.fragment_artist, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        artistAdapter = ArtistAdapter(context).apply {
            hasHeader = true
            spanCount = gridSpanCount()
            listener = this@ArtistFragment
        }
        // The column count is read back from the adapter so the grid and the header agree. In
        // portrait that is 2: the header at position 0 spans 2, and each artist takes 1.
        binding.recyclerView.layoutManager = gridWithHeader(artistAdapter.spanCount)
        binding.recyclerView.adapter = artistAdapter
        // The observer is tied to the view's lifecycle, so updates stop when the view is destroyed
        // and a recreated view subscribes again.
        observe(artistViewModel.artistsLiveData, viewLifecycleOwner) { artistAdapter.updateArtists(it) }
        binding.setViewModel(artistViewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.executePendingBindings()
    }

    override fun onItemClick(view: View, position: Int, item: Artist) = requireActivity().replaceFragment(
        R.id.nav_host_fragment, ArtistDetailFragment(), "artist_detail", true, bundleOf("artist_key" to item.mediaId)
    )

    /**
     * Only the adapter's current list is sorted, not the view model's data. The next emission of
     * artistsLiveData puts back the view model's order.
     */
    override fun onSortClick(view: View) = artistAdapter.updateArtists(sortByTitle(artistAdapter.artists) { it.name })
}
