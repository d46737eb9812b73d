/*
 * Hosts the library and a mini player card. On a fresh start it puts a LibraryFragment into the
 * host container. It shows or hides the card from MainViewModel's miniPlayer flag and drives the
 * card's progress bar and play button from SongDetailViewModel. It asks for the audio read
 * permission when that is missing.
 */
package com.pelnotra.player.mp3player.audioplayer.ui.activities

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.databinding2.ActivityMainBindingImpl
import app.library.fragment.LibraryFragment
import app.media.extensions.replaceFragment
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.ui.activities.base.BaseActivity
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.SongDetailFragment
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.SongDetailViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The library in @id/nav_host_fragment, with the mini player of the playing song below it.
 */
class MainActivity : BaseActivity() {

    lateinit var binding: ActivityMainBindingImpl
    private val songDetailViewModel: SongDetailViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        binding.lifecycleOwner = this
        binding.setViewModel(songDetailViewModel)
        // Only on a fresh start: after a recreate, the fragment manager restores the fragment
        // already in the container, and replacing it would lose that fragment's state.
        if (savedInstanceState == null) showLibrary()

        // GONE rather than INVISIBLE, so the hidden card takes no space.
        provideViewModel().miniPlayer.observe(this) { binding.cardView.visibility = if (it) View.VISIBLE else View.GONE }
        binding.cardView.setOnClickListener { replaceFragment(R.id.nav_host_fragment, SongDetailFragment(), "song_detail") }
        binding.actionButton.setOnClickListener { songDetailViewModel.playPause() }
        songDetailViewModel.getProgress().observe(this) {
            // The maximum is reset on every progress update from the current song's duration, or 0
            // when none is known, so a new song's length is picked up without a separate observer.
            binding.progressBar.maximum = (songDetailViewModel.currentData.value?.duration ?: 0).toFloat()
            binding.progressBar.progress = it.toFloat()
        }
    }

    private fun showLibrary() =
        supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment, LibraryFragment()).commit()

    /**
     * Whether the songs may be read; when not, the permission is asked for.
     */
    fun hasPermissions(): Boolean {
        // Android 13 and later grant audio reads through READ_MEDIA_AUDIO, and older versions
        // through READ_EXTERNAL_STORAGE.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_AUDIO
        else Manifest.permission.READ_EXTERNAL_STORAGE
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) return true
        ActivityCompat.requestPermissions(this, arrayOf(permission), 1)
        return false
    }

    /**
     * A grant after start builds the library again, now with its tabs.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // firstOrNull copes with an empty result, which the system gives when the request was
        // cancelled.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) showLibrary()
    }
}
