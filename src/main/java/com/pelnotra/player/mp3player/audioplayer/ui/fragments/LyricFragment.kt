/*
 * Shows the lyrics panel for the song that the shared player view model holds. All content comes
 * from data binding, so the fragment only inflates, binds and wires the header buttons.
 * SongDetailFragment puts it into its lyrics container.
 */
package com.pelnotra.player.mp3player.audioplayer.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding2.FragmentLyricBinding
import app.media.extensions.inflateWithBinding
import app.media.model.Item
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.base.BaseFragment

/**
 * The lyrics view of the current song: its title and artist.
 */
class LyricFragment : BaseFragment<Item>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = inflater.inflateWithBinding<FragmentLyricBinding>(R.layout.fragment_lyric, container)
        binding.viewModel = songDetailViewModel
        // The fragment itself is the owner because viewLifecycleOwner cannot be read while
        // onCreateView is still running.
        binding.lifecycleOwner = this
        binding.executePendingBindings()
        joinHeader(binding.root)
        return binding.root
    }
}
