/*
 * Lists songs with an optional header row at position 0 that shows the song count and shuffle,
 * play-all and sort buttons. showHeader shifts every song by one position: getItemCount adds a
 * row, getItemViewType marks position 0 as HEADER, and getSong subtracts one before indexing
 * songs. Clicks on song rows and header buttons are forwarded to itemClickListener, and nothing
 * happens while it is null. Songs arrive through updateSongs, which refills the same list and
 * redraws everything.
 */
package app.library.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.SongItemHeaderBinding
import app.databinding2.SongItemBinding
import app.media.extensions.replaceItems
import app.media.listener.ItemClickListener
import app.media.model.Song
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.extensions.hide
import com.pelnotra.player.mp3player.audioplayer.extensions.inflateWithBinding
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.SongDetailViewModel

/**
 * RecyclerView Adapter for displaying a list of songs.
 */
const val HEADER = 0x0
/**
 * View type values returned by getItemViewType and matched in onCreateViewHolder and
 * onBindViewHolder.
 */
const val ITEM = 0x1

class SongListAdapter(context: Context?, private val songDetailViewModel: SongDetailViewModel) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Kept as one instance for the adapter's lifetime; updateSongs changes its contents, and the
     * whole list is handed out with item menu clicks.
     */
    val songs = mutableListOf<Song>()

    /**
     * Setting these flags triggers no redraw by itself; they take effect on the next count or
     * bind.
     */
    var showHeader: Boolean = false
    var hideItemMenus: Boolean = false
    var selectionMode: Boolean = false

    var itemClickListener: ItemClickListener<Song>? = null


    /**
     * Passes a copy of newList, so later changes to the caller's list do not reach songs.
     */
    fun updateSongs(newList: List<Song>) {
        replaceItems(songs, newList.toMutableList())
        notifyDataSetChanged()
    }

    /**
     * For example, 5 songs with the header shown give 6 rows.
     */
    override fun getItemCount(): Int {
        return if(showHeader) {
            songs.size + 1
        }
        else {
            songs.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if(showHeader && position == 0) {
            HEADER
        }
        else {
            ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // For the header position getSong returns null, but the HEADER branch does not use it;
        // with an empty list a blank Song is used instead of indexing.
        val song = if(songs.isNotEmpty()) getSong(position) else Song()
        when(getItemViewType(position)) {
            HEADER -> (holder as HeaderViewHolder).bind(songs.size)
            // Only reached for ITEM rows, where getSong has resolved to an entry of songs.
            ITEM -> (holder as SongViewHolder).bind(song!!)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Unknown view types fall back to the plain song row layout.
        return when(viewType) {
            HEADER -> {
                val b = parent.inflateWithBinding<SongItemHeaderBinding>(R.layout.song_item_header)
                HeaderViewHolder(b)
            }
            ITEM -> {
                val b = parent.inflateWithBinding<SongItemBinding>(R.layout.song_item)
                SongViewHolder(b)
            }
            else -> {
                val b = parent.inflateWithBinding<SongItemBinding>(R.layout.song_item)
                SongViewHolder(b)
            }
        }
    }

    /**
     * Gets the song at a position. If there is a header, it accounts for that.
     */
    fun getSong(position: Int): Song? {
        return if(showHeader) {
            // For example, with the header shown, position 3 reads songs[2].
            if(position == 0) null else songs[position - 1]
        }
        else {
            songs[position]
        }
    }


    /**
     * ViewHolder classes in RecyclerViews are used to store data stored into view elements
     * -- in other words, memory for View elements given in the XML layout file. We extend the
     * base ViewHolder class to create custom ViewHolder class that will explicitly describe
     * the view elements that we want this class to hold for us.
     */
    inner class SongViewHolder(private val binding: SongItemBinding) :
            RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        fun bind(song: Song) {
            binding.apply {
                setSong(song)
                // Receives itemCount, the adapter's total row count including any header, not this
                // row's index.
                setPosition(itemCount)
                setViewModel(songDetailViewModel)
                executePendingBindings()

                // Both views share onClick, which tells them apart by view id.
                backgroundView.setOnClickListener(this@SongViewHolder)
                menuButton.setOnClickListener(this@SongViewHolder)

            }
        }

        override fun onClick(view: View) {
            itemClickListener?.let {
                when (view.id) {
                    R.id.container -> {
                        // The raw adapterPosition goes to the listener, while getSong applies the
                        // header offset to find the song.
                        itemClickListener!!.onRowClick(view, adapterPosition, getSong(adapterPosition)!!)
                    }
                    R.id.item_menu -> {
                        // The full songs list is passed along with the tapped song.
                        itemClickListener!!.onItemMenuClick(view, adapterPosition, getSong(adapterPosition)!!, songs)
                    }
                }
            }
        }
    }

    inner class HeaderViewHolder(private val binding: SongItemHeaderBinding) :
            RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        fun bind(count: Int) {
            // The header shows the number of songs, not counting itself.
            binding.setCount(count)

            /* hide the Play all button in selection mode, and the Play all button
               and the count text when the item menus are hidden */
            if (selectionMode) binding.mPlayAllButton.hide(true)
            if (hideItemMenus) {
                binding.apply {
                    mPlayAllButton.hide(true)
                    mCountText.hide(true)
                }
            }

            binding.apply {
                executePendingBindings()

                // All three buttons share onClick, which dispatches by view id.
                mShuffleButton.setOnClickListener(this@HeaderViewHolder)
                mPlayAllButton.setOnClickListener(this@HeaderViewHolder)
                mSortButton.setOnClickListener(this@HeaderViewHolder)
            }
        }

        override fun onClick(view: View) {
            // Clicks are dropped while no listener is set.
            itemClickListener?.let {
                when (view.id) {
                    R.id.shuffle_song -> {
                        itemClickListener!!.onShuffleClick(view)
                    }
                    R.id.play_all_song -> {
                        itemClickListener!!.onPlayAllClick(view)
                    }
                    R.id.sort_song -> {
                        itemClickListener!!.onSortClick(view)
                    }
                }
            }
        }
    }
}
