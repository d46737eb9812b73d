/*
 * Shows one playlist's songs and lets them be played or taken out of the playlist. onViewCreated
 * fetches the Playlist by the long under "play_list_detail" and observes its songs into a
 * SongListAdapter. It then binds the playlist and PlaylistViewModel to the layout. Row taps play
 * the adapter's list as a queue named after the playlist. The base's row menu gets the menu_remove
 * label and reaches onItemDeleted here, which takes the song out of this playlist only.
 */
package com.pelnotra.player.mp3player.audioplayer.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.FragmentPlaylistDetailBinding
import app.library.adapters.SongListAdapter
import app.media.extensions.inflateWithBinding
import app.media.extensions.observe
import app.media.model.Playlist
import app.media.model.Song
import com.google.android.material.snackbar.Snackbar
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.extensions.showSnackbar
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.base.BaseFragment
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.PlaylistViewModel
import org.koin.android.ext.android.inject

/**
 * A playlist ("play_list_detail"): its name, song count and songs.
 */
class PlaylistDetailFragment : BaseFragment<Song>() {

    private val playlistViewModel: PlaylistViewModel by inject()
    private lateinit var binding: FragmentPlaylistDetailBinding
    private lateinit var songAdapter: SongListAdapter
    private lateinit var playlist: Playlist

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflater.inflateWithBinding(R.layout.fragment_playlist_detail, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when the fragment was created without arguments. A missing key
        // reads as id 0.
        playlist = playlistViewModel.getPlaylist(requireArguments().getLong("play_list_detail"))
        songAdapter = SongListAdapter(context, songDetailViewModel).also { it.itemClickListener = this }
        view.findViewById<RecyclerView>(R.id.list).adapter = songAdapter
        // Songs are fetched by playlist.id, the same id used when removing one below.
        observe(playlistViewModel.getSongs(playlist.id), viewLifecycleOwner) { songAdapter.updateSongs(it) }
        binding.setPlaylist(playlist)
        binding.setViewModel(playlistViewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.executePendingBindings()
    }

    override fun onItemClick(view: View, position: Int, item: Song) = play(item, songAdapter.songs, playlist.name)

    /**
     * This replaces the base's menu_delete. createPowerMenu reads it for the delete entry of both
     * song and playlist menus.
     */
    override val deleteLabel = R.string.menu_remove

    /**
     * The menu's entry removes the song from this playlist.
     */
    override fun onItemDeleted(view: View, position: Int, item: Song, items: List<Song>) {
        // Only the link between playlist.id and the song's id is removed. The base's
        // onItemDeleted, which deletes the song from the device, is not called.
        playlistViewModel.removeSongFromPlaylist(playlist.id, item.id)
        playlistViewModel.getSongs(playlist.id)
        view.showSnackbar("com.pelnotra.player.mp3player.audioplayer.SUCCESS", getString(R.string.playlist_song_removed, playlist.name), Snackbar.LENGTH_LONG)
    }
}
