package app.library.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.SelectSongItemBinding
import app.media.listener.ItemClickListener
import app.media.model.Song
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.extensions.inflateWithBinding

/**
 * RecyclerView Adapter for the select a song from existing songs panel.
 */

class SelectSongAdapter(
    private val itemClickListener: ItemClickListener<Song>
) : RecyclerView.Adapter<SelectSongAdapter.SelectSongViewHolder>() {
    private var songs: List<Song> = mutableListOf()

    override fun onBindViewHolder(holder: SelectSongViewHolder, position: Int) {
        holder.bind(getSong(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectSongViewHolder {
        val binding = parent.inflateWithBinding<SelectSongItemBinding>(R.layout.select_song_item)
        return SelectSongViewHolder(binding)
    }

    /**
     * The list is kept as given, not copied, and every row is rebound.
     */
    fun setSongs(list: List<Song>) {
        songs = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = songs.size

    /**
     * Positions index songs directly, with no header offset.
     */
    fun getSong(position: Int) = songs[position]

    fun getSongs() = songs
    /**
     * ViewHolder classes in RecyclerViews are used to store data stored into view elements
     * -- in other words, memory for View elements given in the XML layout file. We extend the
     * base ViewHolder class to create custom ViewHolder class that will explicitly describe
     * the view elements that we want this class to hold for us.
     */
    inner class SelectSongViewHolder(private val binding: SelectSongItemBinding)
        : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        fun bind(song: Song) {
            binding.apply {
                setSong(song)
                executePendingBindings()

                itemLayout.setOnClickListener(this@SelectSongViewHolder)
                selectedCheckBox.setOnClickListener(this@SelectSongViewHolder)
            }
        }

        /**
         * Both the row and the selected view come here. The callback always gets the selected
         * view, whichever was tapped, and goes out as a long click.
         */
        override fun onClick(view: View) {
            with(binding.selectedCheckBox) {
                itemClickListener.onRowClick(this,adapterPosition,getSong(adapterPosition))
            }
        }
    }
}
