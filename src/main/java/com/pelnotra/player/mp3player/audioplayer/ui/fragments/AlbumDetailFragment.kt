/*
 * Shows one album's screen. It loads the album by the id in its arguments, lists the album's songs
 * from AlbumViewModel, and binds the album, both view models and the songs' total length into the
 * layout. Tapping a song plays the adapter's current list from that song, titled with the album's
 * name. The action button toggles the album as a favourite.
 */
package com.pelnotra.player.mp3player.audioplayer.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.FragmentAlbumDetailBinding
import app.library.adapters.SongListAdapter
import app.media.extensions.inflateWithBinding
import app.media.extensions.observe
import app.media.model.Album
import app.media.model.Song
import app.media.player.MediaUtils
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.base.BaseFragment
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.AlbumViewModel
import org.koin.android.ext.android.inject

/**
 * An album ("album_key"): its cover, title, artist, year and length, favourite button and songs.
 */
class AlbumDetailFragment : BaseFragment<Song>() {

    private val albumViewModel: AlbumViewModel by inject()
    private lateinit var binding: FragmentAlbumDetailBinding
    private lateinit var songAdapter: SongListAdapter
    private lateinit var album: Album

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflater.inflateWithBinding(R.layout.fragment_album_detail, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when the fragment was created without arguments, and a missing
        // key reads as 0.
        album = albumViewModel.getAlbum(requireArguments().getLong("album_key"))
        songAdapter = SongListAdapter(context, songDetailViewModel).also { it.itemClickListener = this }
        view.findViewById<RecyclerView>(R.id.list).adapter = songAdapter
        observe(albumViewModel.getSongsByAlbum(album.id), viewLifecycleOwner) {
            songAdapter.updateSongs(it)
            // setPosition receives the summed duration of the songs just loaded, and the sum is
            // recomputed whenever the list changes.
            binding.setPosition(MediaUtils.getTotalDuration(it).toInt())
        }
        binding.actionButton.setOnClickListener {
            toggleFavorite(album.toBrowseItem(), R.string.album_fav_ok, R.string.album_no_fav_ok)
            // invalidateAll makes every binding expression run again, so expressions that read the
            // favourite state see the toggle.
            binding.invalidateAll()
        }
        joinHeader(view)
        binding.setAlbum(album)
        binding.setMainViewModel(mainViewModel())
        binding.setAlbumViewModel(albumViewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.executePendingBindings()
    }

    override fun onItemClick(view: View, position: Int, item: Song) = play(item, songAdapter.songs, album.title)
}
