/*
 * Drives the now-playing screen from the shared SongDetailViewModel. Each button hands its click
 * straight to a view model method, which sends a transport command to the media session. The
 * layout is bound to the same view model for everything it draws. The wave view works in both
 * directions: its listener turns a percentage into milliseconds and seeks, while the progress
 * observer turns milliseconds into a percentage. Share sends the song's content URI through the
 * system chooser, and lyrics places a LyricFragment in the child container.
 */
package com.pelnotra.player.mp3player.audioplayer.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding2.FragmentSongDetailBinding
import app.library.fragment.base.PlayerBaseFragment
import app.media.extensions.inflateWithBinding
import app.media.extensions.observe
import app.media.player.MediaUtils
import com.pelnotra.player.mp3player.audioplayer.R
import rm.com.audiowave.AudioWaveView

/**
 * The now-playing screen. The binding draws the play/pause state on playPauseButton, the
 * favourite on favoriteButton, the shuffle mode on shuffleButton and the repeat mode on repeatButton.
 */
class SongDetailFragment : PlayerBaseFragment() {

    private lateinit var binding: FragmentSongDetailBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflater.inflateWithBinding(R.layout.fragment_song_detail, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val player = songDetailViewModel
        binding.apply {
            previousButton.setOnClickListener { player.skipToPrevious() }
            playPauseButton.setOnClickListener { player.playPause() }
            nextButton.setOnClickListener { player.skipToNext() }
            repeatButton.setOnClickListener { player.toggleRepeatMode() }
            shuffleButton.setOnClickListener { player.toggleShuffleMode() }
            favoriteButton.setOnClickListener { player.toggleFavorite() }
            waveView.onProgressListener = object : AudioWaveView.OnProgressListener {
                override fun onProgressChanged(progress: Float, byUser: Boolean) {
                    // progress runs from 0 to 100. For a 200000 ms song, 25 gives 25 / 100 *
                    // 200000 = 50000 ms. With no duration the fallback is 0, so the seek goes to
                    // 0.
                    player.seekTo((progress / 100 * (player.currentData.value?.duration ?: 0)).toLong())
                }
            }
            setViewModel(player)
            lifecycleOwner = viewLifecycleOwner
            executePendingBindings()
        }
        observe(player.getProgress(), viewLifecycleOwner) {
            val duration = player.currentData.value?.duration ?: 0
            // The duration check avoids dividing by zero. For example, 50000 ms into a 200000 ms
            // song gives 50000 * 100 / 200000 = 25.
            binding.waveView.progress = if (duration > 0) it * 100f / duration else 0f
        }
        joinHeader(view)
        view.findViewById<View>(R.id.sharedSong).setOnClickListener {
            // The return leaves the click handler when currentData has no value. Otherwise
            // MediaUtils builds the URI from the song id.
            val songUri = MediaUtils.buildSongUri(player.currentData.value?.id ?: return@setOnClickListener)
            // The chooser gets a null title and lets the user pick the app that receives the audio
            // stream.
            startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("audio/*").putExtra(Intent.EXTRA_STREAM, songUri), null))
        }
        view.findViewById<View>(R.id.lyrics).setOnClickListener {
            // replace keeps a single LyricFragment in the container however often lyrics is
            // tapped. Nothing is added to the back stack.
            childFragmentManager.beginTransaction().replace(R.id.lyrics_container, LyricFragment()).commit()
        }
    }
}
