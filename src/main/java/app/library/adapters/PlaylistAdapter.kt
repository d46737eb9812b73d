/*
 * Lists playlists in a RecyclerView with a single row type and no header, indexing playlists
 * directly by position. updatePlaylists copies in the new list and redraws all rows when
 * ListUtils.isSameItems reports a change. Taps on a row's menu button and root layout go to one
 * onClick, which chooses between onRowClick and onItemMenuClick by view id.
 */
package app.library.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.PlaylistItemBinding
import app.media.extensions.ListUtils
import app.media.listener.ItemClickListener
import app.media.model.Playlist
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.extensions.inflateWithBinding

class PlaylistAdapter : RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder>() {

    var playlists: List<Playlist> = ArrayList()
        private set
    var listener: ItemClickListener<Playlist>? = null

    private fun getPlaylist(position: Int): Playlist {
        return playlists[position]
    }

    fun updatePlaylists(newList: List<Playlist>) {
        if (!ListUtils.isSameItems(playlists, newList)) {
            // Copying keeps the caller's later edits out of the adapter's list.
            playlists = newList.toMutableList()
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return playlists.size
    }

    override fun onBindViewHolder(holder: PlaylistViewHolder, position: Int) {
        holder.bind(getPlaylist(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistViewHolder {
        val binding = parent.inflateWithBinding<PlaylistItemBinding>(R.layout.playlist_item)
        return PlaylistViewHolder(binding)
    }

    inner class PlaylistViewHolder : RecyclerView.ViewHolder, View.OnClickListener {
        val binding: PlaylistItemBinding

        constructor(binding: PlaylistItemBinding) : super(binding.root) {
            this.binding = binding
        }

        fun bind(playlist: Playlist) {
            binding.setItem(playlist)
            // Both views use this holder as their listener, so onClick must separate them by id.
            binding.menuButton.setOnClickListener(this)
            binding.rootLayout.setOnClickListener(this)
            binding.executePendingBindings()

        }

        override fun onClick(v: View?) {
            // Uses layoutPosition, the position as currently drawn, to look up the playlist; the
            // menu callback also gets the whole list, and ids matching neither branch do nothing.
            when (v!!.id) {
                R.id.container -> if (listener != null) {
                    listener!!.onRowClick(v,layoutPosition, getPlaylist(layoutPosition))
                }

                R.id.item_menu -> if (listener != null) {
                    listener!!.onItemMenuClick(v,layoutPosition, getPlaylist(layoutPosition),playlists)
                }
            }
        }
    }
}
