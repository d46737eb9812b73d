/*
 * Shows a list of folders from an injected view model and opens a detail screen for the folder
 * that is tapped. onCreateView inflates the data-bound layout into binding, and onViewCreated then
 * builds the adapter, attaches it to the list, passes it each folder update and gives the view
 * model to the binding, so setupViews depends on onCreateView having run first.
 */
package com.pelnotra.player.mp3player.audioplayer.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.FragmentFolderBinding
import app.library.adapters.FolderAdapter
import app.media.extensions.inflateWithBinding
import app.media.extensions.observe
import app.media.extensions.replaceFragment
import app.media.model.Folder
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.base.BaseFragment
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.FolderViewModel
import org.koin.android.ext.android.inject

class FolderFragment :
    BaseFragment<Folder>() {

    private lateinit var binding: FragmentFolderBinding

    private lateinit var folderAdapter: FolderAdapter

    private val viewModel: FolderViewModel by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        folderAdapter = FolderAdapter(requireContext()).apply {
            // Registering the fragment as listener is what routes item taps to onItemClick.
            listener = this@FolderFragment
        }

        // The list view resolves only after onCreateView has returned the inflated layout.
        requireView().findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = folderAdapter
        }

        // Each folder list the view model emits goes to updateFolders while this fragment's
        // lifecycle is active.
        viewModel.getFolders().observe(this) {
            folderAdapter.updateFolders(it)
        }

        binding.apply {
            viewModel = this@FolderFragment.viewModel
            lifecycleOwner = this@FolderFragment
            // This applies the bindings at once instead of waiting for the next frame.
            executePendingBindings()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding  = inflater.inflateWithBinding(R.layout.fragment_folder, container)
        return binding.root
    }

    override fun onItemClick(view: View, position: Int, item: Folder) {
        // The tapped folder's mediaId is passed as an argument under "folder_key", which the
        // detail fragment can read, and the !! throws if the fragment is no longer attached to an
        // activity.
        activity!!.replaceFragment(
            R.id.nav_host_fragment,
            FolderDetailFragment(),
            "folder_key",
            true,
            bundleOf("folder_key" to item.mediaId)
        )
    }

}
