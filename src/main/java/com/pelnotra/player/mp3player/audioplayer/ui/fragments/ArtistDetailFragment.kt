/*
 * Shows one artist's albums and lets the user open an album or mark or unmark the artist as a
 * favorite. onCreateView inflates the data-binding layout first; onViewCreated then loads the
 * artist from the "artist_key" argument, fills an album list whose clicks come back to this
 * fragment, and binds the artist, main view model and listener into the layout. The list refreshes
 * whenever the artist's album data emits, and an album tap replaces this screen with
 * AlbumDetailFragment.
 */
package com.pelnotra.player.mp3player.audioplayer.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.FragmentArtistDetailBinding
import app.library.adapters.AlbumAdapter
import app.media.extensions.inflateWithBinding
import app.media.extensions.observe
import app.media.extensions.replaceFragment
import app.media.model.Album
import app.media.model.Artist
import app.media.model.Item
import app.media.model.Song
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.base.BaseFragment
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.ArtistViewModel
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.FavoriteViewModel
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.PlaylistViewModel
import org.koin.android.ext.android.inject

class ArtistDetailFragment : BaseFragment<Item>() {

  val artistViewModel: ArtistViewModel by inject()

  private val playlistViewModel: PlaylistViewModel by inject()
  private val favoriteViewModel: FavoriteViewModel by inject()
  private lateinit var albumAdapter: AlbumAdapter

  private lateinit var binding: FragmentArtistDetailBinding
  private lateinit var artist: Artist

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupViews()
  }

  private fun setupViews() {
    // A null arguments bundle throws here; a missing key gives 0 from getLong, and that 0 is then
    // used as the artist key.
    val artistKey = arguments!!.getLong("artist_key")

    // Must be set before the rest of setup, since the album observer, the binding and
    // toggleFavorite all read artist.
    this.artist = artistViewModel.getArtist(artistKey)

    albumAdapter = AlbumAdapter(context).also {
      // Row taps and menu taps on albums come back to onRowClick and onItemMenuClick.
      it.listener = this
      it.isDetailLayout = true
    }

    requireView().findViewById<RecyclerView>(R.id.list)
      .apply {
        layoutManager = LinearLayoutManager(context)
        adapter = albumAdapter
      }

    joinHeader(requireView())
    with(binding) {
      // invalidateAll makes the binding re-evaluate its expressions so the button shows the new
      // favorite state.
      favoriteButton.setOnClickListener { toggleFavorite(); invalidateAll() }

      // The observer is tied to this fragment's lifecycle, and each emission replaces the
      // adapter's albums.
      observe(artistViewModel.getArtistAlbums(artist.mediaId), this@ArtistDetailFragment) {
        albumAdapter.updateAlbums(it)
      }

      setAlbum(artist)
      setMainViewModel(mainViewModel())
      setListener(this@ArtistDetailFragment)
      // Applies the bound values now rather than on the next frame.
      executePendingBindings()
    }
  }

  /**
   * A tap on an album opens its detail screen.
   */
  override fun onRowClick(view: View, position: Int, item: Item) {
    if (item is Song) {
      Toast.makeText(context, "Song: ${item.title}", Toast.LENGTH_SHORT).show()
    } else if (item is Album) {
      openAlbum(item)
    }
  }

  override fun onItemMenuClick(view: View, position: Int, item: Item, itemList: List<Item>) {
    // An album opens as on a tap in the list; only a song has a menu.
    val song = item as? Song ?: return onRowClick(view, position, item)
    val powerMenu = createPowerMenu()!!
    powerMenu.showAsAnchorRightTop(view)

    // Each playlist list emitted is handed to addToPlaylist together with the song whose menu was
    // opened.
    observe(playlistViewModel.playLists(), this@ArtistDetailFragment) { playlists ->
      addToPlaylist(playlists, song)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Kept for setupViews, which runs later in onViewCreated and needs binding to be set already.
    this.binding =
      inflater.inflateWithBinding(R.layout.fragment_artist_detail, container)
    return this.binding.root
  }

  private fun openAlbum(album: Album) {
    // Only the album id is passed, under "album_key".
    activity!!.replaceFragment(
      R.id.nav_host_fragment, AlbumDetailFragment(), "album_detail_fragment",
      true, bundleOf("album_key" to album.mediaId)
    )
  }

  private fun toggleFavorite() {
    var result: Int
    // The favorite state is read again on every tap, so a favorite artist is removed and any other
    // artist is inserted, each with its own message.
    if( favoriteViewModel.isFavorite(artist.mediaId)) {
      val idsToFavorite = longArrayOf(artist.mediaId)
      result = favoriteViewModel.removeFavorites(idsToFavorite)
      showFavoriteResult(view, result, 0, R.string.artist_no_fav_ok)
    } else {
      result = favoriteViewModel.insertFavorite(artist.toBrowseItem())
      showFavoriteResult(view, result, 1, R.string.artist_fav_ok)
    }

  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
