/*
 * Shows artists in a RecyclerView grid with an optional leading header row that holds the artist
 * count and a sort button. getItemCount, getItemViewType and getArtist share the same hasHeader
 * offset, so the header never maps to an artist. updateArtists replaces the list and redraws it
 * whole. Each row sizes itself from spanCount and forwards clicks to listener, with one
 * lastClickTime shared across rows.
 */
package app.library.adapters

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.ArtistItemBinding
import app.databinding2.ArtistItemHeaderBinding
import app.media.extensions.ListUtils
import app.media.listener.ItemClickListener
import app.media.model.Artist
import app.media.player.MediaUtils
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.extensions.inflateWithBinding

class ArtistAdapter(private val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Changed only through updateArtists, so every swap is followed by a redraw.
     */
    var artists: List<Artist> = emptyList()
        private set

    var hasHeader: Boolean = false

    var listener: ItemClickListener<Artist>? = null

    /**
     * Starts at 0 and divides the screen width in ArtistViewHolder.bind, so a positive value must
     * be set before any row binds.
     */
    var spanCount: Int = 0

    private var lastClickTime:Long = 0

    /**
     * Returns null for the header; with hasHeader true, position 1 reads artists[0].
     */
    fun getArtist(position: Int): Artist? {
        return if (hasHeader) {
            if (position == 0) {
                null
            } else {
                artists[position - 1]
            }
        } else {
            artists[position]
        }
    }

    fun updateArtists(newList: List<Artist>) {
        if (!ListUtils.isSameItems(artists, newList)) {
            // Keeps the caller's list object without copying it.
            artists = newList
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        // Eight artists with a header give nine rows.
        return if (hasHeader) artists.size + 1 else artists.size
    }

    /**
     * HEADER is the header, ITEM an artist; the create and bind switches rely on these same values.
     */
    override fun getItemViewType(position: Int): Int {
        return if (hasHeader && position == 0) {
            HEADER
        } else {
            ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // An empty list only ever has the header row, so the ITEM branch never sees a null artist.
        val artist = if (artists.isNotEmpty())
            getArtist(position)
        else
            null
        when (getItemViewType(position)) {
            HEADER -> {

                val headerHolder = holder as ArtistHeaderViewHolder
                headerHolder.bind(artists.size)
            }

            ITEM -> {

                val artistHolder = holder as ArtistViewHolder
                artistHolder.bind(artist!!)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            HEADER -> {
                val binding = parent.inflateWithBinding<ArtistItemHeaderBinding>(R.layout.artist_item_header)
                holder = ArtistHeaderViewHolder(binding)
            }

            ITEM -> {
                val binding = parent.inflateWithBinding<ArtistItemBinding>(R.layout.artist_item)
                holder = ArtistViewHolder(binding)
            }

            else -> {
                // Any other view type is built as an artist row.
                val binding = parent.inflateWithBinding<ArtistItemBinding>(R.layout.artist_item)
                holder = ArtistViewHolder(binding)
            }

        }
        return holder
    }

    inner class ArtistHeaderViewHolder : RecyclerView.ViewHolder, View.OnClickListener {
        val binding: ArtistItemHeaderBinding

        constructor(binding: ArtistItemHeaderBinding) : super(binding.root) {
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
            binding.sortButton.setOnClickListener(this)
        }
    }

    inner class ArtistViewHolder : RecyclerView.ViewHolder, View.OnClickListener {
        val binding: ArtistItemBinding

        constructor(binding: ArtistItemBinding) : super(binding.root) {
            this.binding = binding
        }

        fun bind(artist: Artist) {
            binding.setItem(artist)
            binding.executePendingBindings()


            binding.infoLayout.setOnClickListener(this)
            val params = binding.rootContainer.layoutParams
            // With a screen width of 720 and spanCount 3, the cell is 240 plus 42 dp tall and 240
            // minus 6 dp wide.
            params.height = MediaUtils.getScreenWidth() / spanCount + MediaUtils.dpToPx(context!!, 42)
            params.width = MediaUtils.getScreenWidth() / spanCount - MediaUtils.dpToPx(context, 6)
        }

        override fun onClick(view: View) {
            // Ignore clicks that follow the previous one too quickly
            if (SystemClock.elapsedRealtime() - lastClickTime < 300) {
                return
            }
            // The timer moves only on accepted clicks: with a 300 ms gap, clicks at 5000 and 5200
            // ms leave it at 5000, and one at 5250 is still dropped.
            lastClickTime = SystemClock.elapsedRealtime()
            if (listener != null) {
                // getArtist removes the header offset from adapterPosition before reading the
                // list.
                listener!!.onRowClick(view,adapterPosition, getArtist(adapterPosition)!!)
            }
        }
    }
}
