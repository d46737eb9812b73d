/*
 * Lists every song with a checkbox. The selection lives in each Song's isSelected flag. After
 * every change, select() hands the selected songs to SongViewModel and redraws the list. The
 * select-all box sets every flag at once, and the add button creates the playlist from the flagged
 * songs and closes the screen.
 */
package com.pelnotra.player.mp3player.audioplayer.ui.activities

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.databinding.DataBindingUtil
import app.databinding2.ActivitySelectSongBinding
import app.library.adapters.SelectSongAdapter
import app.media.listener.ItemClickListener
import app.media.model.Song
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.ui.activities.base.BaseActivity
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.PlaylistViewModel
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.SongViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Picks the songs of the new playlist named by the "name" extra; the title counts them, and the
 * add button creates the playlist with them.
 */
class SelectSongActivity : BaseActivity(), ItemClickListener<Song> {

    private val songViewModel: SongViewModel by viewModel()
    private val playlistViewModel: PlaylistViewModel by inject()
    /**
     * The adapter is built when the activity is constructed, so it already exists when onCreate
     * attaches it to the list.
     */
    private val songAdapter = SelectSongAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivitySelectSongBinding>(this, R.layout.activity_select_song)
        binding.songList.adapter = songAdapter
        songViewModel.getSongs().observe(this) { songAdapter.setSongs(it) }
        // Unchecking the box clears every flag as well, e.g. after picking 3 of 10 songs, checking
        // and then unchecking it leaves 0 selected.
        findViewById<CheckBox>(R.id.selected).setOnCheckedChangeListener { _, all ->
            songAdapter.getSongs().forEach { it.isSelected = all }
            select()
        }
        binding.addButton.setOnClickListener {
            // A missing name extra gives an empty name, and the playlist is created even when no
            // song is selected.
            playlistViewModel.createPlaylist(intent.getStringExtra("name") ?: "", songAdapter.getSongs().filter { it.isSelected })
            finish()
        }
        binding.setViewModel(songViewModel)
        binding.lifecycleOwner = this
        binding.executePendingBindings()
    }

    private fun select() {
        songViewModel.selectSongs(songAdapter.getSongs().filter { it.isSelected }.toMutableList())
        // The whole list is redrawn, since select-all can change every row.
        songAdapter.notifyDataSetChanged()
    }

    /**
     * A tapped row selects its song, or unselects it.
     */
    override fun onRowClick(view: View, position: Int, item: Song) {
        item.isSelected = !item.isSelected
        select()
    }

    /**
     * The picker has no item menus, play, shuffle or sort, so these listener calls do nothing.
     */
    override fun onItemMenuClick(view: View, position: Int, item: Song, list: List<Song>) {}

    override fun onPlayAllClick(view: View) {}

    override fun onShuffleClick(view: View) {}

    override fun onSortClick(view: View) {}
}
