/*
 * Shows favorite browse items as a grid with no header and one view type, so positions map
 * straight onto favorites. updateFavorites copies in a new list and redraws it. Each row sizes
 * itself from spanCount and sends taps on its details area to listener, throttled by a
 * lastClickTime shared across rows.
 */
package app.library.adapters

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.FavoriteItemBinding
import app.media.extensions.ListUtils
import app.media.listener.ItemClickListener
import app.media.model.BrowseItem
import app.media.player.MediaUtils
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.extensions.inflateWithBinding

class FavoriteAdapter(private val context: Context?) : RecyclerView.Adapter<FavoriteAdapter.FavoriteViewHolder>() {

    /**
     * Replaced only by updateFavorites, which copies the incoming list.
     */
    var favorites: List<BrowseItem> = arrayListOf()
        private set

    var listener: ItemClickListener<BrowseItem>? = null
    /**
     * Divides the screen width in bind, so it must be set above zero before rows bind.
     */
    var spanCount = 0
    private var lastClickTime:Long = 0

    fun getFavorite(position: Int):BrowseItem {
        return favorites[position]
    }

    fun updateFavorites(newList: List<BrowseItem>) {
        if (!ListUtils.isSameItems(favorites, newList)) {

            favorites = newList.toMutableList()
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return favorites.size
    }

    override fun onBindViewHolder(holder: FavoriteViewHolder, position: Int) {
        holder.bind(getFavorite(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteViewHolder {
        val binding = parent.inflateWithBinding<FavoriteItemBinding>(R.layout.favorite_item)
        return FavoriteViewHolder(binding)
    }

    inner class FavoriteViewHolder : RecyclerView.ViewHolder, View.OnClickListener {
        val binding: FavoriteItemBinding

        constructor(binding: FavoriteItemBinding) : super(binding.root) {
            this.binding = binding
        }

        fun bind(favorite: BrowseItem) {
            binding.setItem(favorite)
            binding.executePendingBindings()

            binding.detailsLayout.setOnClickListener(this)
            val params = binding.rootContainer.layoutParams
            // Rows here are only 22 dp taller than a column: a 1080 screen with spanCount 2 gives
            // a cell 540 plus 22 dp tall and 540 minus 6 dp wide.
            params.height = MediaUtils.getScreenWidth() / spanCount + MediaUtils.dpToPx(context!!, 22)
            params.width = MediaUtils.getScreenWidth() / spanCount - MediaUtils.dpToPx(context, 6)
        }

        override fun onClick(view: View) {
            // Ignore clicks that follow the previous one too quickly
            if (SystemClock.elapsedRealtime() - lastClickTime < 300) {
                return
            }
            // Dropped clicks leave the timer unchanged, so taps every 200 ms after the first stay
            // ignored until one lands 300 ms past the last accepted one.
            lastClickTime = SystemClock.elapsedRealtime()
            if (listener != null) {
                listener!!.onRowClick(view,adapterPosition, getFavorite(adapterPosition))
            }
        }
    }
}
