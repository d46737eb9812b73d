/*
 * Runs a search screen: every edit to the query field sends the text to SearchViewModel and sets a
 * focused flag on the data binding, and results observed from that view model are pushed into
 * SearchResultsAdapter. onCreateView must run before onViewCreated, because setupViews reads the
 * lateinit binding it assigns. Tapping a result plays a song or replaces the nav host with an
 * album or artist detail screen, while a song's item menu observes playlists to offer adding it.
 * The fragment serves as the text watcher, the binding's listener and an argument to the adapter.
 */
package com.pelnotra.player.mp3player.audioplayer.ui.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.databinding2.FragmentSearchBinding
import app.library.adapters.SearchResultsAdapter
import app.media.extensions.createBundle
import app.media.extensions.inflateWithBinding
import app.media.extensions.observe
import app.media.extensions.replaceFragment
import app.media.model.Album
import app.media.model.Artist
import app.media.model.Item
import app.media.model.Playlist
import app.media.model.Song
import app.media.player.MediaUtils
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.base.BaseFragment
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.PlaylistViewModel
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.SearchViewModel
import org.koin.android.ext.android.inject

class SearchFragment : BaseFragment<Item>(), TextWatcher {

    /**
     * Resolved lazily through Koin on first access; the public getter only forwards to this
     * delegate.
     */
    private val searchViewModelDelegate by inject<SearchViewModel>()
    val searchViewModel: SearchViewModel
        get() = searchViewModelDelegate

    private val playlistViewModelDelegate by inject<PlaylistViewModel>()
    private val playlistViewModel: PlaylistViewModel
        get() = playlistViewModelDelegate

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentSearchBinding
    /**
     * Assigned in setupViews, so it exists only once the view has been created.
     */
    lateinit var searchAdapter: SearchResultsAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = inflateWithBinding(inflater, R.layout.fragment_search, container)
        return binding.root
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    /**
     * Each change reruns the search, including the empty text left by the clear button; an empty
     * query passes false to setFocused.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        searchViewModel.search(s.toString())
        binding.setFocused(s?.isNotEmpty())
    }

    override fun afterTextChanged(s: Editable?) = Unit

    private fun setupViews(view: View) {
        // Throws if the fragment has no activity; setupViews is only reached from onViewCreated,
        // after attachment.
        val orientation = MediaUtils.getOrientation(this.activity ?: throw IllegalStateException("Fragment not attached"))

        // Two columns in portrait, five otherwise
        val spanCount = when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> 2
            else -> 5
        }

        // Receives the span count chosen above, both view models and the fragment itself.
        searchAdapter = SearchResultsAdapter(this.activity ?: throw IllegalStateException("Fragment not attached"), songDetailViewModel, searchViewModel, this, spanCount)
        val editText = binding.queryField
        editText.addTextChangedListener(this)
        MediaUtils.setKeyboardVisible(editText.context, editText, true)

        binding.backButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                MediaUtils.setKeyboardVisible(this@SearchFragment.context, view.findViewById<EditText>(R.id.search_src_text), false)
                // Hides the keyboard before navigating back so it does not stay open over the
                // previous screen.
                this@SearchFragment.activity!!.onBackPressed()
            }
        })

        val resultsList = binding.resultsList
        resultsList.layoutManager = LinearLayoutManager(resultsList.context)
        resultsList.adapter = searchAdapter

        (resultsList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Clearing the field fires onTextChanged, which then searches with an empty string and
        // clears the focused flag.
        binding.clearButton.setOnClickListener(ClearSearchClickListener(binding))

        // Each emission of search results replaces the adapter's contents.
        observe(searchViewModel.getSearchResults(), this) {
            searchAdapter.updateResults(it)
        }

        binding.setViewModel(searchViewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setListener(this)
        // The field starts out unfocused until the first non-empty text arrives in onTextChanged.
        binding.setFocused(false)
        // Applies the binding values set above right away instead of waiting for the next frame.
        binding.executePendingBindings()
    }

    override fun onItemClick(v: View, position: Int, item: Item) {
        super.onItemClick(v, position, item)

        // Any other Item type gets only the base class handling and no navigation.
        when (item) {
            is Song -> playSong(item)
            is Album -> openAlbumDetail(item)
            is Artist -> openArtistDetail(item)
        }

        // Hides the keyboard after any result click, whatever its type.
        MediaUtils.setKeyboardVisible(context, binding.queryField, false)
    }

    override fun prepareItemMenu(v: View, position: Int, item: Item, modifiableList: List<Item>) {
        super.prepareItemMenu(v, position, item, modifiableList)
        // Only songs get a menu; other item types get only what the base class does.
        if (item is Song) {
            showSongMenu(item, v)
        }
    }

    private fun playSong(song: Song) {
        // A song opens the playlist view with a one-element id array holding its id.
        val bundle = createBundle(longArrayOf(song.id), "Playlist")
        // The song is converted to a media item and handed to the navigator along with the
        // playlist bundle.
        navigator.play(song.toMediaItem(), bundle)
    }

    private fun openAlbumDetail(album: Album) {
        // The album's mediaId goes under "album_key" in the arguments for AlbumDetailFragment.
        val bundle = bundleOf("album_key" to album.mediaId)
        this.activity!!.replaceFragment(R.id.nav_host_fragment, AlbumDetailFragment(), "album_detail_fragment", true, bundle)
    }

    private fun openArtistDetail(artist: Artist) {
        val bundle = bundleOf("artist_key" to artist.mediaId)
        // Works like openAlbumDetail, using the "artist_key" argument and the "artist_detail" tag.
        this.activity!!.replaceFragment(R.id.nav_host_fragment, ArtistDetailFragment(), "artist_detail", true, bundle)
    }

    private fun showSongMenu(song: Song, v: View) {
        // powerMenu comes from the base class; the !! throws if it is null.
        val menu = powerMenu!!
        menu.showAsAnchorRightTop(v)
        // Each time the playlists emit, addToPlaylist is called with the current list and this
        // song.
        observe(playlistViewModel.playLists(), this) { playlists: List<Playlist> ->
            addToPlaylist(playlists, song)
        }
    }

    /**
     * Holds only the binding and empties the query field, which sets off the text watcher as
     * described at setupViews.
     */
    class ClearSearchClickListener(
        private val binding: FragmentSearchBinding
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            binding.queryField.text.clear()
        }
    }
}
