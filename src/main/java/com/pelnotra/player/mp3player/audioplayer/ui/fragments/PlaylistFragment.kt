/*
 * Shows the saved playlists in a scrolling list, sends a tapped playlist to its detail screen, and
 * deletes playlists with a snackbar for the result. The binding is inflated in onCreateView, and
 * setupPlaylistList, which runs after the view exists, then connects the adapter, the scroll
 * behaviour, the observed playlist data and the create button. The fragment is the adapter's
 * listener, so list clicks and deletions come back through onItemClick and onItemDeleted.
 */
package com.pelnotra.player.mp3player.audioplayer.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.FragmentPlaylistBinding
import app.library.adapters.PlaylistAdapter
import app.media.extensions.inflateWithBinding
import app.media.extensions.observe
import app.media.extensions.replaceFragment
import app.media.model.Playlist
import com.google.android.material.snackbar.Snackbar
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.extensions.hide
import com.pelnotra.player.mp3player.audioplayer.extensions.show
import com.pelnotra.player.mp3player.audioplayer.extensions.showSnackbar
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.base.BaseFragment
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.PlaylistViewModel
import org.koin.android.ext.android.inject

class PlaylistFragment : BaseFragment<Playlist>() {

    private val viewModel: PlaylistViewModel by inject()

    private lateinit var playlistAdapter: PlaylistAdapter
    private lateinit var binding: FragmentPlaylistBinding

    /**
     * The binding is stored before its root is returned, because setupPlaylistList reads it later
     * through binding.createButton and the binding variables.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflateWithBinding<FragmentPlaylistBinding>(R.layout.fragment_playlist, container).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPlaylistList()
    }

    private fun setupPlaylistList() {
        playlistAdapter = PlaylistAdapter().apply {
            listener = this@PlaylistFragment
        }
        requireView().findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = playlistAdapter

            // Hide the create button while scrolling and show it again once scrolling stops
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Since && binds tighter than ||, any downward scroll (dy > 0) hides the
                    // button, while an upward scroll hides it only if it is currently shown.
                    if (dy > 0 || dy < 0 && binding.createButton.isShown) {
                        binding.createButton.hide(true)
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Every return to SCROLL_STATE_IDLE shows the button again, so it stays hidden
                    // only for the length of a scroll.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        binding.createButton.show(true)
                    }

                    super.onScrollStateChanged(recyclerView, newState)
                }

            })
        }
        // Each list the observed source emits replaces the adapter's contents.
        observe(viewModel.playLists(), this) { playlists ->
            playlistAdapter.updatePlaylists(playlists)
        }
        binding.apply {
            viewModel = this@PlaylistFragment.viewModel
            lifecycleOwner = this@PlaylistFragment
            // Pending binding changes are applied at once, so the layout reflects the view model
            // without waiting for the next frame.
            executePendingBindings()
            createButton.setOnClickListener {
                showDialog()
            }
        }


    }

    override fun onItemClick(view: View, position: Int, item: Playlist) {
        // activity!! throws if the fragment is not attached. The playlist's mediaId goes into the
        // arguments under "play_list_detail", the same string used as the transaction tag.
        activity!!.replaceFragment(
                R.id.nav_host_fragment, PlaylistDetailFragment(), "play_list_detail", bundle = bundleOf("play_list_detail" to item.mediaId) )


    }

    override fun onItemDeleted(view: View, position: Int, item: Playlist, items: List<Playlist>) {
        // The playlist is deleted through the repository; a count of deleted rows above 0 shows
        // the success message and reloads the list.
        viewModel.deletePlaylist(item.mediaId).let {
            if (it > 0) {
                viewModel.playLists()
                mainActivity().binding.container.showSnackbar(
                        "com.pelnotra.player.mp3player.audioplayer.SUCCESS",
                        getString(R.string.playlist_deleted_success, item.name),
                        Snackbar.LENGTH_LONG
                )
            } else {
                // The retry action calls onItemDeleted again with the same arguments, so every tap
                // repeats the whole delete attempt with no limit on retries.
                mainActivity().binding.container.showSnackbar(
                        "com.pelnotra.player.mp3player.audioplayer.ERROR", getString(
                        R.string.playlist_deleted_error,
                        item.name
                ), Snackbar.LENGTH_LONG, actionLabel = getString(
                        R.string.retry
                ), listener = {
                    onItemDeleted(view, position, item, items)
                })
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // The playlists are requested on every resume, but the return value is ignored here, so
        // the list only changes through the observation set up in setupPlaylistList.
        viewModel.playLists()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
