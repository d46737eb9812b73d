/*
 * Shows a list of albums in a RecyclerView, optionally preceded by one header row that shows the
 * album count and a sort button. The header shifts every album down by one position, so
 * getItemCount, getItemViewType and getAlbum all apply the same hasHeader offset. updateAlbums
 * swaps in a copied list and redraws everything. onCreateViewHolder picks the grid or detail
 * layout from isDetailLayout, and the holders forward row and sort clicks to listener, with one
 * lastClickTime shared by all rows.
 */
package app.library.adapters

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.AlbumItemBinding
import app.databinding2.AlbumItemHeaderBinding
import app.databinding2.ArtistDetailItemBinding
import app.media.extensions.ListUtils
import app.media.listener.ItemClickListener
import app.media.model.Album
import app.media.player.MediaUtils
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.extensions.inflateWithBinding

class AlbumAdapter(private val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced only through updateAlbums; the private setter keeps callers from swapping it
     * without a redraw.
     */
    var albums: List<Album> = ArrayList()
        private set

    /**
     * Read in onCreateViewHolder, so changing it affects only holders created afterwards; existing
     * holders keep the binding type they were inflated with.
     */
    var isDetailLayout: Boolean = false
    var hasHeader: Boolean = false

    var listener: ItemClickListener<Album>? = null

    /**
     * Divides the screen width in AlbumViewHolder.bind to size each grid cell, so it must stay
     * above zero.
     */
    var spanCount = 2
    /**
     * Shared by every AlbumViewHolder, so the gap is measured against the last accepted click on
     * any row.
     */
    private var lastClickTime:Long = 0

    /**
     * Maps an adapter position to an album, or to null for the header; with hasHeader true,
     * position 3 reads albums[2].
     */
    fun getAlbum(position: Int): Album? {
        return if (hasHeader) {
            if (position == 0) {
                null
            } else {
                albums[position - 1]
            }
        } else {
            albums[position]
        }
    }

    fun updateAlbums(newList: List<Album>) {
        if (!ListUtils.isSameItems(albums, newList)) {
            // toMutableList copies newList, so later changes to the caller's list do not reach the
            // adapter.
            albums = newList.toMutableList()
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        // Five albums with a header give six rows.
        return if (hasHeader) albums.size + 1 else albums.size
    }

    /**
     * HEADER is the header, ITEM an album; onCreateViewHolder and onBindViewHolder switch on these same
     * values.
     */
    override fun getItemViewType(position: Int): Int {
        return if (hasHeader && position == 0) {
            HEADER
        } else {
            ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header position gets null from getAlbum, and ITEM rows exist only when albums is
        // non-empty, so the later album!! never sees null.
        val album = if (albums.isNotEmpty())
            getAlbum(position)
        else
            null

        when (getItemViewType(position)) {
            HEADER -> {
                val headerHolder = holder as AlbumHeaderViewHolder
                headerHolder.bind(albums.size)
            }

            ITEM -> {
                val albumHolder = holder as AlbumViewHolder
                albumHolder.bind(album!!)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemLayout = if (isDetailLayout) R.layout.artist_detail_item else R.layout.album_item
        val holder: RecyclerView.ViewHolder
        when (viewType) {

            HEADER -> {
                val headerBinding = parent.inflateWithBinding<AlbumItemHeaderBinding>(R.layout.album_item_header)
                holder = AlbumHeaderViewHolder(headerBinding)
            }

            ITEM -> {
                val binding = parent.inflateWithBinding<ViewDataBinding>(itemLayout)
                holder = AlbumViewHolder(binding)
            }

            else -> {
                // Unknown view types fall back to an album row.
                val binding = parent.inflateWithBinding<ViewDataBinding>(itemLayout)
                holder = AlbumViewHolder(binding)
            }

        }
        return holder
    }

    inner class AlbumHeaderViewHolder : RecyclerView.ViewHolder, View.OnClickListener {
        val binding: AlbumItemHeaderBinding

        constructor(binding: AlbumItemHeaderBinding) : super(binding.root) {
            this.binding = binding
        }

        override fun onClick(view: View) {
            if (listener != null) {
                listener!!.onSortClick(view)
            }
        }

        fun bind(size: Int) {
            binding.setCount(size)
            binding.executePendingBindings()
            binding.mSortButton.setOnClickListener(this)
        }
    }

    inner class AlbumViewHolder : RecyclerView.ViewHolder, View.OnClickListener {
        val binding:ViewDataBinding

        constructor(binding: ViewDataBinding) : super(binding.root) {
            this.binding = binding
        }

        fun bind(album: Album) {
            // Any binding other than AlbumItemBinding is cast to ArtistDetailItemBinding; a layout
            // producing a third type makes this cast throw.
            if (binding is AlbumItemBinding) {
                binding.setAlbum(album)
                binding.executePendingBindings()

                binding.itemLayout.setOnClickListener(this)
                val params = binding.rootContainer.layoutParams
                // With a screen width of 1080 and spanCount 2, the cell is 540 plus 42 dp tall and
                // 540 minus 6 dp wide.
                params.height = MediaUtils.getScreenWidth() / spanCount + MediaUtils.dpToPx(context!!, 42)
                params.width = MediaUtils.getScreenWidth() / spanCount - MediaUtils.dpToPx(context, 6)
            } else {
                val detailBinding = binding as ArtistDetailItemBinding
                detailBinding.setSong(album)
                binding.executePendingBindings()
                detailBinding.root.setOnClickListener(this)
            }
        }

        override fun onClick(view: View) {
            // Ignore clicks that follow the previous one too quickly
            if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                return
            }
            // Only accepted clicks reset the timer: clicks at 10000 and 10300 ms leave
            // lastClickTime at 10000, so one at 10450 is also dropped.
            lastClickTime = SystemClock.elapsedRealtime()
            if (listener != null) {
                // adapterPosition counts the header, and getAlbum subtracts it again before the
                // lookup.
                listener!!.onRowClick(view,adapterPosition, getAlbum(adapterPosition)!!)
            }
        }
    }
}
