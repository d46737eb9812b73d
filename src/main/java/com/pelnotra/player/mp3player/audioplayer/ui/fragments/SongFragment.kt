/*
 * Lists every song in the library and answers the adapter's taps and header actions. The injected
 * SongViewModel supplies the songs, which are observed into a SongListAdapter for the life of the
 * view. Every play call passes the adapter's current list as the queue with an empty title.
 * Sorting the adapter therefore also changes the queue order of later plays. Play all and shuffle
 * first set the session's shuffle mode on the shared player view model, then start a song.
 */
package com.pelnotra.player.mp3player.audioplayer.ui.fragments

import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.FragmentSongBinding
import app.library.adapters.SongListAdapter
import app.media.extensions.inflateWithBinding
import app.media.extensions.observe
import app.media.model.Song
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.base.BaseFragment
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.SongViewModel
import org.koin.android.ext.android.inject

/**
 * The library's songs: a tapped song plays with the whole list as the queue.
 */
class SongFragment : BaseFragment<Song>() {

    private val songViewModel: SongViewModel by inject()
    private lateinit var binding: FragmentSongBinding
    private lateinit var songAdapter: SongListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflater.inflateWithBinding(R.layout.fragment_song, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        songAdapter = SongListAdapter(context, songDetailViewModel).apply {
            showHeader = true
            itemClickListener = this@SongFragment
        }
        // The list is found by id in the inflated view rather than through the binding.
        view.findViewById<RecyclerView>(R.id.list).adapter = songAdapter
        observe(songViewModel.getSongs(), viewLifecycleOwner) { songAdapter.updateSongs(it) }
        binding.setViewModel(songViewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.executePendingBindings()
    }

    override fun onItemClick(view: View, position: Int, item: Song) = play(item, songAdapter.songs, "")

    override fun onPlayAllClick(view: View) {
        // Shuffle is switched off before playing, so the queue runs from the first song in list
        // order. An empty list plays nothing.
        songDetailViewModel.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_NONE)
        songAdapter.songs.firstOrNull()?.let { play(it, songAdapter.songs, "") }
    }

    override fun onShuffleClick(view: View) {
        // Shuffle is switched on and a random song starts. On an empty list randomOrNull gives
        // null and nothing plays.
        songDetailViewModel.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_ALL)
        songAdapter.songs.randomOrNull()?.let { play(it, songAdapter.songs, "") }
    }

    override fun onItemDeleted(view: View, position: Int, item: Song, items: List<Song>) {
        // The base deletes the song from the device and shows the result before the songs are
        // requested again.
        super.onItemDeleted(view, position, item, items)
        songViewModel.getSongs()
    }

    /**
     * Only the list already shown is sorted, by title. The next emission from getSongs replaces it
     * with the view model's order.
     */
    override fun onSortClick(view: View) = songAdapter.updateSongs(sortByTitle(songAdapter.songs) { it.title })
}
