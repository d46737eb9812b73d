/*
 * Gives player fragments a MainViewModel injected through Koin and keeps the mini player in step
 * with the current song. updatePlayerVisibility runs on start, on resume, and whenever
 * songDetailViewModel.currentData changes after the activity is created.
 */
package app.library.fragment.base

import android.os.Bundle
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.SongDetailFragment
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.base.BaseFragment
import app.media.model.Item
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.MainViewModel
import org.koin.android.ext.android.inject

open class PlayerBaseFragment : BaseFragment<Item>() {

    val viewModel: MainViewModel by inject()

    override fun onStart() {
        updatePlayerVisibility()
        super.onStart()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        songDetailViewModel.currentData.observe(viewLifecycleOwner) { updatePlayerVisibility() }
    }

    // Shows the mini player while a song is loaded, except on the song detail screen
    fun updatePlayerVisibility() {
        val item = songDetailViewModel.currentData.value

        // When no item is loaded, or its id is 0, nothing changes and the mini player keeps its
        // current state.
        if (item!=null){
            if (item.id==0L){
                return
            }
        }else{
            return
        }
        // The screen on display is whatever fragment nav_host_fragment currently holds.
        val currentFragment = (activity
            ?: throw IllegalStateException("Fragment not attached"))
            .supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment)

        if (currentFragment !is SongDetailFragment) {
            viewModel.showMiniPlayer()
        } else {
            viewModel.hideMiniPlayer()
        }
    }

    override fun onResume() {
        updatePlayerVisibility()
        super.onResume()
    }
}
