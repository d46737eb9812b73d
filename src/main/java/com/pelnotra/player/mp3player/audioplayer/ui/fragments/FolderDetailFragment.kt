/*
 * Shows one folder's songs with a button that marks the folder as a favourite. onViewCreated looks
 * the folder up by the long under "folder_key", falling back to an empty Folder. It observes the
 * folder's songs into a SongListAdapter, found by id in the layout, and wires the header buttons.
 * The layout is bound to the folder and to MainViewModel. A tapped song plays the adapter's list
 * as a queue titled with the folder name.
 */
package com.pelnotra.player.mp3player.audioplayer.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.FragmentFolderDetailBinding
import app.library.adapters.SongListAdapter
import app.media.extensions.inflateWithBinding
import app.media.extensions.observe
import app.media.model.Folder
import app.media.model.Song
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.base.BaseFragment
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.FolderViewModel
import org.koin.android.ext.android.inject

/**
 * A folder ("folder_key"): its name, favourite button and songs.
 */
class FolderDetailFragment : BaseFragment<Song>() {

    private val folderViewModel: FolderViewModel by inject()
    private lateinit var binding: FragmentFolderDetailBinding
    private lateinit var songAdapter: SongListAdapter
    private lateinit var folder: Folder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflater.inflateWithBinding(R.layout.fragment_folder_detail, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With an unknown id or a missing key (getLong gives 0), an empty Folder is used, so
        // binding still succeeds.
        folder = folderViewModel.findFolder(requireArguments().getLong("folder_key")) ?: Folder()
        songAdapter = SongListAdapter(context, songDetailViewModel).also { it.itemClickListener = this }
        view.findViewById<RecyclerView>(R.id.list).adapter = songAdapter
        // Songs are looked up through the folder's ids collection, not through a single id.
        observe(folderViewModel.getFolderSongs(folder.ids), viewLifecycleOwner) { songAdapter.updateSongs(it) }
        binding.mFavoriteButton.setOnClickListener {
            // toggleFavorite checks the stored state, inserts or removes the folder as a
            // BrowseItem and shows the snackbar.
            toggleFavorite(folder.toBrowseItem(), R.string.folder_fav_ok, R.string.folder_no_fav_ok)
            // invalidateAll makes the binding evaluate every expression again, refreshing what it
            // shows for the folder after the toggle.
            binding.invalidateAll()
        }
        joinHeader(view)
        binding.setItem(folder)
        // MainViewModel.isFavorite returns a new LiveData holding the answer at call time. Its
        // value changes only when the binding calls it again.
        binding.setViewModel(mainViewModel())
        binding.lifecycleOwner = viewLifecycleOwner
        binding.executePendingBindings()
    }

    override fun onItemClick(view: View, position: Int, item: Song) = play(item, songAdapter.songs, folder.name)
}
