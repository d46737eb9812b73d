/*
 * Lists folders in a RecyclerView with one row type and no header, so adapter positions index
 * folders directly. updateFolders copies in the new list and redraws all rows when
 * ListUtils.isSameItems reports a change. Each row routes taps on its container and its menu
 * button through one onClick, which picks the listener callback from the tapped view's id.
 */
package app.library.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.FolderItemBinding
import app.media.extensions.ListUtils
import app.media.listener.ItemClickListener
import app.media.model.Folder
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.extensions.inflateWithBinding

class FolderAdapter(context: Context?) : RecyclerView.Adapter<FolderAdapter.FolderViewHolder>() {

    var folders: List<Folder> = ArrayList()
        private set

    var listener: ItemClickListener<Folder>? = null

    /**
     * Positions map one to one onto folders because there is no header row.
     */
    private fun getFolder(position: Int): Folder {
        return folders[position]
    }

    fun updateFolders(newList: List<Folder>) {
        if (!ListUtils.isSameItems(folders, newList)) {
            // The copy keeps later changes to the caller's list out of the adapter.
            folders = newList.toMutableList()
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return folders.size
    }

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        holder.bind(getFolder(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        val binding = parent.inflateWithBinding<FolderItemBinding>(R.layout.folder_item)
        return FolderViewHolder(binding)
    }

    inner class FolderViewHolder : RecyclerView.ViewHolder, View.OnClickListener {
        val binding: FolderItemBinding

        constructor(binding: FolderItemBinding) : super(binding.root) {
            this.binding = binding
        }

        fun bind(folder: Folder) {
            binding.setSong(folder)
            // Both views share this holder as their click listener, and onClick tells them apart
            // by id.
            binding.menuButton.setOnClickListener(this)
            binding.container.setOnClickListener(this)
            binding.executePendingBindings()
        }

        override fun onClick(view: View) {
            // With no listener set, taps do nothing.
            if (listener != null) {
                // A container tap goes to onRowClick and an item_menu tap goes to onItemMenuClick
                // with the whole list; other ids do nothing.
                when (view.id) {
                    R.id.container -> listener!!.onRowClick(view,adapterPosition, getFolder(adapterPosition))
                    R.id.item_menu -> listener!!.onItemMenuClick(view, adapterPosition, getFolder(adapterPosition), folders)
                }
            }
        }
    }
}
