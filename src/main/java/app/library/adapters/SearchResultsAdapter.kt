/*
 * Shows search results as exactly three fixed rows, each hosting a nested RecyclerView: songs at
 * position 0 in a vertical list, and albums at 1 and artists at 2 in grids of spanCount columns.
 * The three child adapters are created once, share the same click listener, and are attached to
 * whichever row binds them. updateResults pushes new SearchData into the children and decides
 * which outer rows to redraw.
 */
package app.library.adapters

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.databinding2.SearchItemBinding
import app.media.extensions.ListUtils
import app.media.listener.ItemClickListener
import app.media.model.Item
import app.media.model.SearchData
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.extensions.inflateWithBinding
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.SearchViewModel
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.SongDetailViewModel

class SearchResultsAdapter(activity: Activity,
                           songDetailViewModel: SongDetailViewModel,
                           private val viewModel: SearchViewModel,
                           itemClickListener: ItemClickListener<Item>,
                           private val spanCount: Int) : RecyclerView.Adapter<SearchResultsAdapter.SearchViewHolder>() {
    /**
     * Public so callers can reach the song list directly; the header row is turned off because the
     * outer row supplies its own label.
     */
    val songAdapter = SongListAdapter(activity,songDetailViewModel).apply {
        this.itemClickListener = itemClickListener
        this.showHeader = false
    }
    private val albumAdapter = AlbumAdapter(activity).apply {
        this.listener = itemClickListener
        this.spanCount = this@SearchResultsAdapter.spanCount
    }
    private val artistAdapter = ArtistAdapter(activity).apply {
        this.listener = itemClickListener
        this.spanCount = this@SearchResultsAdapter.spanCount
    }

    /**
     * Position is not passed on; bind reads adapterPosition itself to pick the category.
     */
    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) = holder.bind()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val b = parent.inflateWithBinding<SearchItemBinding>(R.layout.search_item)
        return SearchViewHolder(b)
    }

    /**
     * The count is fixed, so all three rows exist even when a category has no results.
     */
    override fun getItemCount(): Int = 3

    fun updateResults(data: SearchData) {
        // Measured before any child is updated, so it describes the previous results; when all
        // three were empty, per-row notifications are skipped and one full redraw is issued at the
        // end instead.
        val isEmpty = artistAdapter.artists.isEmpty() && songAdapter.songs.isEmpty() &&
                albumAdapter.albums.isEmpty()

        // Each category is replaced only when isSameItems reports a difference, and the notified
        // index must match the row that bind gives it: artists 2, albums 1, songs 0.
        if (!ListUtils.isSameItems(artistAdapter.artists, data.artists)) {
            artistAdapter.updateArtists(data.artists)
            if (!isEmpty) notifyItemChanged(2)
        }
        if (!ListUtils.isSameItems(albumAdapter.albums, data.albums)) {
            albumAdapter.updateAlbums(data.albums)
            if (!isEmpty) notifyItemChanged(1)
        }
        if (!ListUtils.isSameItems(songAdapter.songs, data.songs)) {
            songAdapter.updateSongs(data.songs)
            if (!isEmpty) notifyItemChanged(0)
        }

        if (isEmpty)
            notifyDataSetChanged()
    }

    inner class SearchViewHolder(private val binding: SearchItemBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            // The label starts as Song and the binding is flushed here; the per-row branch below
            // then sets the real label.
            binding.setViewModel(viewModel)
            binding.setQuery("Song")
            binding.executePendingBindings()

            // With getItemCount fixed at 3, only these three positions are reachable.
            when(adapterPosition) {
                0 -> {
                    binding.setQuery("Song")
                    val rv = binding.resultList
                    // A fresh layout manager is built on every bind, replacing any left over from
                    // a recycled row of another category.
                    rv.layoutManager = LinearLayoutManager(rv.context)
                    rv.adapter = songAdapter
                    (rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                }
                1 -> {
                    binding.setQuery("Album")
                    val rv = binding.resultList
                    // Uses the same spanCount handed to AlbumAdapter and ArtistAdapter, so the
                    // grid and the child items agree on columns.
                    rv.layoutManager = GridLayoutManager(rv.context,spanCount)
                    rv.adapter = albumAdapter
                }
                2 -> {
                    binding.setQuery("Artist")
                    val rv = binding.resultList
                    rv.layoutManager = GridLayoutManager(rv.context,spanCount)
                    rv.adapter = artistAdapter
                }
            }

        }
    }
}
