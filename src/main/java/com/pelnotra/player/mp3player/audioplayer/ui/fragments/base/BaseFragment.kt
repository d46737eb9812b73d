/*
 * Holds what every screen shares: the activity-scoped player view model, header wiring, playback
 * with a queue, title sorting, grid helpers and the per-row popup menu. Opening a row's menu goes
 * through onItemMenuClick to prepareItemMenu. That records the row's view, position, item and
 * list, then builds a PowerMenu for the item's type. onMenuItemClick and addToPlaylist read that
 * recorded state later, so it always belongs to the last row whose menu was opened. Subclasses
 * change behaviour through the open callbacks and deleteLabel, and every favourite change ends in
 * showFavoriteResult.
 */
package com.pelnotra.player.mp3player.audioplayer.ui.fragments.base

import android.content.Intent
import android.content.res.Configuration
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import app.alert.AlertBuilder
import app.alert.item.AlertItem
import app.alert.style.AlertStyle
import app.library.fragment.base.CoroutineFragment
import app.media.extensions.createBundle
import app.media.extensions.getThemeColor
import app.media.extensions.replaceFragment
import app.media.listener.ItemClickListener
import app.media.model.BrowseItem
import app.media.model.Folder
import app.media.model.Playlist
import app.media.model.Song
import app.media.player.MediaUtils
import com.google.android.material.snackbar.Snackbar
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.extensions.showSnackbar
import com.pelnotra.player.mp3player.audioplayer.ui.activities.MainActivity
import com.pelnotra.player.mp3player.audioplayer.ui.activities.SelectSongActivity
import com.pelnotra.player.mp3player.audioplayer.ui.activities.SettingsActivity
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.SearchFragment
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.FavoriteViewModel
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.MainViewModel
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.PlaylistViewModel
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.SongDetailViewModel
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.SongViewModel
import com.pelnotra.player.mp3player.audioplayer.ui.widgets.stylers.AlertType
import com.skydoves.powermenu.PowerMenu
import com.skydoves.powermenu.PowerMenuItem
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Every screen of the app. The adapters report a row tap as onRowClick(view, position, item),
 * which goes on to onItemClick(view, position, item), and a tap on a row's menu button as
 * onItemMenuClick(view, position, item, list), which shows the item's menu.
 */
open class BaseFragment<T> : CoroutineFragment(), ItemClickListener<T> {

    /**
     * Shared with the activity, so every screen sees the same player.
     */
    val songDetailViewModel: SongDetailViewModel by sharedViewModel()

    /**
     * Plays the songs the screens hand on.
     */
    val navigator: SongDetailViewModel get() = songDetailViewModel

    /**
     * This holds the menu built for the last row whose menu was opened. It is null when that
     * item's type has no entries.
     */
    var powerMenu: PowerMenu? = null

    /**
     * These view models are looked up from Koin lazily, on first use.
     */
    private val favorites: FavoriteViewModel by inject()
    private val playlists: PlaylistViewModel by inject()
    private val songs: SongViewModel by inject()

    /**
     * MainViewModel is fetched from Koin on each call, not held in a field.
     */
    fun mainViewModel(): MainViewModel = get()

    /**
     * The cast throws when the fragment is detached or hosted by another activity.
     */
    fun mainActivity(): MainActivity = activity as MainActivity

    /**
     * The header buttons the screen's layout holds: back goes back, search opens SearchFragment and
     * menu the settings.
     */
    fun joinHeader(view: View) {
        // The ?. calls skip any header button that the layout lacks.
        view.findViewById<View>(R.id.back)?.setOnClickListener { requireActivity().onBackPressed() }
        view.findViewById<View>(R.id.search)?.setOnClickListener {
            requireActivity().replaceFragment(R.id.nav_host_fragment, SearchFragment(), "search")
        }
        view.findViewById<View>(R.id.menu)?.setOnClickListener { startActivity(Intent(context, SettingsActivity::class.java)) }
    }

    /**
     * Plays song with songs as the queue, titled queueTitle.
     */
    fun play(song: Song, songs: List<Song>, queueTitle: String) =
        navigator.play(song.toMediaItem(), createBundle(songs.map { it.id }.toLongArray(), queueTitle))

    /**
     * The sort direction is one flag per fragment instance, shared by all of its lists. A new
     * fragment starts again at A to Z.
     */
    private var sortAscending = false

    /**
     * The items by title; each call turns the order around, starting with A to Z.
     */
    fun <I> sortByTitle(items: List<I>, title: (I) -> String): List<I> {
        sortAscending = !sortAscending
        // Titles are compared lowercased, so "beta" comes before "Zeta". Both sorts are stable, so
        // equal titles keep their relative order.
        return if (sortAscending) items.sortedBy { title(it).lowercase() } else items.sortedByDescending { title(it).lowercase() }
    }

    /**
     * Two columns in portrait, five otherwise.
     */
    fun gridSpanCount() = if (MediaUtils.getOrientation(requireContext()) == Configuration.ORIENTATION_PORTRAIT) 2 else 5

    /**
     * A grid whose first row, the header, spans every column.
     */
    fun gridWithHeader(spanCount: Int) = GridLayoutManager(context, spanCount).apply {
        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Position 0 takes the whole row. In a 5-column grid the header spans 5 and every
            // other item 1, so items start on the second row.
            override fun getSpanSize(position: Int) = if (position == 0) spanCount else 1
        }
    }

    override fun onRowClick(view: View, position: Int, item: T) = onItemClick(view, position, item)

    override fun onItemMenuClick(view: View, position: Int, item: T, list: List<T>) {
        prepareItemMenu(view, position, item, list)
        // takeIf avoids showing a menu that is already on screen. A null menu, from an item type
        // with no entries, shows nothing.
        powerMenu?.takeIf { !it.isShowing }?.showAsAnchorRightTop(view)
    }

    /**
     * Row taps do nothing unless a screen overrides this.
     */
    open fun onItemClick(view: View, position: Int, item: T) {}

    /**
     * This is the state of the row whose menu was opened last. The menu's click handler and
     * addToPlaylist read it after the menu is shown.
     */
    private var menuView: View? = null
    private var menuPosition = 0
    private var menuItem: T? = null
    private var menuItems: List<T> = emptyList()

    /**
     * Prepares the item's menu; onItemMenuClick shows it unless an override did.
     */
    open fun prepareItemMenu(view: View, position: Int, item: T, list: List<T>) {
        menuView = view
        menuPosition = position
        menuItem = item
        menuItems = list
        // The menu is built after the fields are set because createPowerMenu chooses its entries
        // from menuItem.
        powerMenu = createPowerMenu()
    }

    /**
     * The menu's delete entry: a song is deleted from the device.
     */
    open fun onItemDeleted(view: View, position: Int, item: T, items: List<T>) {
        // Anything that is not a Song is ignored here.
        if (item !is Song) return
        // deleteSongs returns a count. Zero means nothing was deleted and gives the error
        // snackbar.
        if (songs.deleteSongs(longArrayOf(item.id)) > 0) {
            view.showSnackbar("com.pelnotra.player.mp3player.audioplayer.SUCCESS", getString(R.string.song_deleted, item.title), Snackbar.LENGTH_LONG)
        } else {
            view.showSnackbar("com.pelnotra.player.mp3player.audioplayer.ERROR", getString(R.string.song_delete_error, item.title), Snackbar.LENGTH_LONG)
        }
    }

    /**
     * The label of the menu's delete entry.
     */
    open val deleteLabel = R.string.menu_delete

    /**
     * The header callbacks do nothing unless a screen overrides them.
     */
    override fun onPlayAllClick(view: View) {}

    override fun onShuffleClick(view: View) {}

    override fun onSortClick(view: View) {}

    /**
     * The menu of the item tapped last: a song can be marked as a favourite or deleted, and added to
     * a playlist once addToPlaylist offers them; a folder can be marked as a favourite; a playlist
     * deleted.
     */
    fun createPowerMenu(): PowerMenu? {
        // A Song gets favourite and delete entries, a Folder gets favourite, and a Playlist gets
        // delete. Any other type returns null from the whole function, so powerMenu becomes null
        // and no menu appears.
        val entries = when (menuItem) {
            is Song -> listOf(PowerMenuItem(getString(R.string.menu_favorite), FAVORITE), PowerMenuItem(getString(deleteLabel), DELETE))
            is Folder -> listOf(PowerMenuItem(getString(R.string.menu_favorite), FAVORITE))
            is Playlist -> listOf(PowerMenuItem(getString(deleteLabel), DELETE))
            else -> return null
        }
        return PowerMenu.Builder(requireContext())
            .addItemList(entries)
            .setLifecycleOwner(viewLifecycleOwner)
            .setOnMenuItemClickListener { _, entry ->
                powerMenu?.dismiss()
                // The tag is FAVORITE, DELETE, or a Playlist for entries added by addToPlaylist.
                onMenuItemClick(entry.tag)
            }
            .build()
    }

    private fun onMenuItemClick(tag: Any?) {
        // Both checks return early when no menu has been prepared yet.
        val item = menuItem ?: return
        val view = menuView ?: return
        // The order matters: a Playlist tag is tested first, then DELETE. Any other tag, FAVORITE
        // here, falls through to the type checks.
        when {
            tag is Playlist && item is Song -> {
                playlists.addSongsToPlaylist(tag.id, listOf(item))
                view.showSnackbar("com.pelnotra.player.mp3player.audioplayer.SUCCESS", getString(R.string.playlist_song_added, tag.name), Snackbar.LENGTH_LONG)
            }
            tag == DELETE -> onItemDeleted(view, menuPosition, item, menuItems)
            // Song favourites go through the player view model's "Favorite" list. Result 1 always
            // gives the success snackbar, with the message for the state the song is now in.
            item is Song -> showFavoriteResult(
                view, 1, 1, if (navigator.toggleFavorite(item.id)) R.string.song_fav_ok else R.string.song_no_fav_ok
            )
            // Folders are turned into BrowseItems and go through the favourites repository
            // instead.
            item is Folder -> toggleFavorite(item.toBrowseItem(), R.string.folder_fav_ok, R.string.folder_no_fav_ok)
        }
    }

    /**
     * Offers the playlists in the song's open menu, once.
     */
    fun addToPlaylist(playlists: List<Playlist>, song: Song) {
        val menu = powerMenu ?: return
        // Nothing is added when the open menu belongs to another item, compared with !=. Nothing
        // is added either when a Playlist entry is already there, which keeps a second call from
        // duplicating them.
        if (menuItem != song || menu.itemList.any { it.tag is Playlist }) return
        // Each entry carries its Playlist as its tag, which onMenuItemClick recognises.
        menu.addItemList(playlists.map { PowerMenuItem(getString(R.string.menu_add_to, it.name), it) })
    }

    /**
     * Asks for a new playlist's name: an empty or taken one is turned away, any other goes on to
     * the select-songs screen, which creates the playlist.
     */
    fun showDialog() {
        val context = requireContext()
        // The colours are read from the current theme's attributes, so the dialog follows the
        // theme.
        val style = AlertStyle().apply {
            titleColor = getThemeColor(context, R.attr.titleTextColor)
            accentColor = getThemeColor(context, R.attr.colorAccent)
            subtitleColor = getThemeColor(context, R.attr.subTitleTextColor)
        }
        AlertBuilder(getString(R.string.new_playlist), getString(R.string.new_playlist_message), style, AlertType.INPUT).apply {
            addItem(AlertItem(getString(R.string.create), true) {
                // The name is trimmed, so "  Road  " becomes "Road" and a name of only spaces
                // counts as empty. A null subtitle is treated as empty too.
                val name = it.subtitle.orEmpty().trim()
                val refusal = when {
                    name.isEmpty() -> getString(R.string.playlist_name_empty)
                    // The check uses the trimmed name, the same string passed to the next screen.
                    playlists.playlistExists(name) -> getString(R.string.playlist_name_taken, name)
                    else -> null
                }
                if (refusal != null) {
                    // view is the fragment's root view here and can be null once that view is
                    // gone.
                    view.showSnackbar("com.pelnotra.player.mp3player.audioplayer.ERROR", refusal, Snackbar.LENGTH_LONG)
                } else {
                    // The name travels as the "name" extra.
                    startActivity(Intent(context, SelectSongActivity::class.java).putExtra("name", name))
                }
            })
        }.show(requireActivity() as AppCompatActivity)
    }

    /**
     * Marks the album, artist or folder as a favourite, or unmarks it, and shows the result.
     */
    fun toggleFavorite(item: BrowseItem, added: Int, removed: Int) {
        // The favourite is keyed by mediaId for both the check and the removal.
        val id = item.mediaId
        if (favorites.isFavorite(id)) {
            // removeFavorites and insertFavorite return counts that showFavoriteResult compares
            // with zero. Kind 0 marks the removal.
            showFavoriteResult(view, favorites.removeFavorites(longArrayOf(id)), 0, removed)
        } else {
            showFavoriteResult(view, favorites.insertFavorite(item), 1, added)
        }
    }

    /**
     * A success snackbar with message when result counts a change, else an error one; kind 0 is a
     * removal, 1 an insertion.
     */
    open fun showFavoriteResult(view: View?, result: Int, kind: Int, message: Int) {
        // Any positive count is a success, for example 1 removed row. Zero or a negative count
        // gives the error for the kind.
        if (result > 0) {
            view.showSnackbar("com.pelnotra.player.mp3player.audioplayer.SUCCESS", getString(message), Snackbar.LENGTH_LONG)
        } else {
            view.showSnackbar(
                "com.pelnotra.player.mp3player.audioplayer.ERROR",
                getString(if (kind == 0) R.string.favorite_remove_error else R.string.favorite_add_error), Snackbar.LENGTH_LONG
            )
        }
    }

    /**
     * These are the tags of the fixed menu entries. Added entries use their Playlist as the tag
     * instead.
     */
    private companion object {
        const val FAVORITE = "favorite"
        const val DELETE = "delete"
    }
}
