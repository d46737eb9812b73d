/*
 * Maps an Android layout resource id and the tag on an inflated root view to the matching binding
 * object for one of the app's screens or list rows. Each binder method first looks the resource id
 * up in a shared static table to get a small index. For a known layout, it then reads the root
 * view's tag and builds the binding class whose tag string matches, throwing when the tag is
 * absent or unexpected. getLayoutId goes the other way, from a tag back to a resource id by
 * reflection over R.layout. convertBrIdToString turns binding-variable ids into names through a
 * fixed array.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.pelnotra.player.mp3player.audioplayer.R;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import app.databinding2.ArtistItemBindingImpl;
import app.databinding2.FragmentAlbumBindingImpl;
import app.databinding2.AlbumItemHeaderBindingImpl;
import app.databinding2.FragmentArtistDetailBindingImpl;
import app.databinding2.FragmentArtistBindingImpl;
import app.databinding2.ViewSnackbarSimpleBindingImpl;
import app.databinding2.FragmentFavoriteBindingImpl;
import app.databinding2.FragmentFolderBindingImpl;
import app.databinding2.FragmentFavoriteDetailBindingImpl;
import app.databinding2.FavoriteItemBindingImpl;
import app.databinding2.PlaylistItemBindingImpl;
import app.databinding2.FragmentLibraryBindingImpl;
import app.databinding2.FragmentFolderDetailBindingImpl;
import app.databinding2.ActivityMainBindingImpl;
import app.databinding2.FragmentPlaylistBindingImpl;
import app.databinding2.FragmentPlaylistDetailBindingImpl;
import app.databinding2.FragmentSearchBindingImpl;
import app.databinding2.SearchItemBindingImpl;
import app.databinding2.ActivitySettingsBindingImpl;
import app.databinding2.SongItemBindingImpl;
import app.databinding2.FragmentLyricBindingImpl;
import app.databinding2.FragmentSongDetailBindingLandImpl;
import app.databinding2.FragmentSongDetailBindingImpl;
import app.databinding2.AlbumItemBindingImpl;
import app.databinding2.ArtistDetailItemBindingImpl;
import app.databinding2.FragmentAlbumDetailBindingImpl;
import app.databinding2.FragmentAlbumDetailBindingLandImpl;
import app.databinding2.SelectSongItemBindingImpl;
import app.databinding2.FolderItemBindingImpl;
import app.databinding2.ActivitySelectSongBindingImpl;
import app.databinding2.FragmentSongBindingImpl;
import app.databinding2.SongItemHeaderBindingImpl;
import app.databinding2.ArtistItemHeaderBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no per-instance state: every method reads only the static lookup table and the static name
 * array, so one instance can serve any number of lookups.
 */
public class ActivityDataBinderMapper extends DataBinderMapper {
  // Maps layout resource ids to the internal index used by the switch below.
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(31);

  static {
    // Indexes run 1 to 31 in alphabetical layout order with no gaps. 0 is never used as an index,
    // because SparseIntArray.get answers 0 for a key that was never put, and every caller treats a
    // result of 0 or less as an unknown layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_song, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.album_item, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.album_item_header, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.artist_detail_item, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.artist_item, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.artist_item_header, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.favorite_item, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.folder_item, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_album, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_album_detail, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_artist, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_artist_detail, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_favorite, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_favorite_detail, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_folder, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_folder_detail, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_library, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lyric, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_playlist, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_playlist_detail, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_song, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_song_detail, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.playlist_item, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_item, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_song_item, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.song_item, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.song_item_header, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_snackbar_simple, 31);
  }

  /**
   * Returns a fresh one-element list on each call, holding a new mapper from the androidx
   * base-adapters library, so layouts resolved there stay out of this class's table.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Single-root path. An unknown layout id gives null rather than an exception, while a known id
   * with a bad tag always throws. Callers can therefore tell "not mine" from "mine but inflated
   * wrongly".
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_song maps to 24. A resource id from another module is not in
    // the table, so it maps to 0 and the method skips straight to the final null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so views from foreign
      // layouts are never required to carry a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with equals on the literal string, so the tag must match
      // exactly, including the trailing "_0" root marker. Any other non-null tag reaches that
      // case's IllegalArgumentException, and the message includes the received tag for diagnosis.
      switch(localizedLayoutId) {
        case  1: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/activity_select_song_0".equals(tag)) {
            return new ActivitySelectSongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_song is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/album_item_0".equals(tag)) {
            return new AlbumItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for album_item is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/album_item_header_0".equals(tag)) {
            return new AlbumItemHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for album_item_header is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/artist_detail_item_0".equals(tag)) {
            return new ArtistDetailItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for artist_detail_item is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/artist_item_0".equals(tag)) {
            return new ArtistItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for artist_item is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/artist_item_header_0".equals(tag)) {
            return new ArtistItemHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for artist_item_header is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/favorite_item_0".equals(tag)) {
            return new FavoriteItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for favorite_item is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/folder_item_0".equals(tag)) {
            return new FolderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for folder_item is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/fragment_album_0".equals(tag)) {
            return new FragmentAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_album is invalid. Received: " + tag);
        }
        case  12: {
          // fragment_album_detail has two inflatable variants. The landscape tag is tested first
          // and yields the Land binding class; the default "layout/" tag yields the portrait
          // class; any other tag throws.
          if("layout-land/fragment_album_detail_0".equals(tag)) {
            return new FragmentAlbumDetailBindingLandImpl(component, view);
          }
          if("layout/fragment_album_detail_0".equals(tag)) {
            return new FragmentAlbumDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_album_detail is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/fragment_artist_0".equals(tag)) {
            return new FragmentArtistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_artist is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/fragment_artist_detail_0".equals(tag)) {
            return new FragmentArtistDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_artist_detail is invalid. Received: " + tag);
        }
        case  15: {
          if("layout/fragment_favorite_0".equals(tag)) {
            return new FragmentFavoriteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_favorite is invalid. Received: " + tag);
        }
        case  16: {
          if("layout/fragment_favorite_detail_0".equals(tag)) {
            return new FragmentFavoriteDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_favorite_detail is invalid. Received: " + tag);
        }
        case  17: {
          if("layout/fragment_folder_0".equals(tag)) {
            return new FragmentFolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_folder is invalid. Received: " + tag);
        }
        case  18: {
          if("layout/fragment_folder_detail_0".equals(tag)) {
            return new FragmentFolderDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_folder_detail is invalid. Received: " + tag);
        }
        case  19: {
          if("layout/fragment_library_0".equals(tag)) {
            return new FragmentLibraryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_library is invalid. Received: " + tag);
        }
        case  20: {
          if("layout/fragment_lyric_0".equals(tag)) {
            return new FragmentLyricBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lyric is invalid. Received: " + tag);
        }
        case  21: {
          if("layout/fragment_playlist_0".equals(tag)) {
            return new FragmentPlaylistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_playlist is invalid. Received: " + tag);
        }
        case  22: {
          if("layout/fragment_playlist_detail_0".equals(tag)) {
            return new FragmentPlaylistDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_playlist_detail is invalid. Received: " + tag);
        }
        case  23: {
          if("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        case  24: {
          if("layout/fragment_song_0".equals(tag)) {
            return new FragmentSongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_song is invalid. Received: " + tag);
        }
        case  25: {
          // Same two-variant pattern as fragment_album_detail: a landscape root gets the Land
          // binding class, a default root gets the plain one.
          if("layout-land/fragment_song_detail_0".equals(tag)) {
            return new FragmentSongDetailBindingLandImpl(component, view);
          }
          if("layout/fragment_song_detail_0".equals(tag)) {
            return new FragmentSongDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_song_detail is invalid. Received: " + tag);
        }
        case  26: {
          if("layout/playlist_item_0".equals(tag)) {
            return new PlaylistItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for playlist_item is invalid. Received: " + tag);
        }
        case  27: {
          if("layout/search_item_0".equals(tag)) {
            return new SearchItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_item is invalid. Received: " + tag);
        }
        case  28: {
          if("layout/select_song_item_0".equals(tag)) {
            return new SelectSongItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for select_song_item is invalid. Received: " + tag);
        }
        case  29: {
          if("layout/song_item_0".equals(tag)) {
            return new SongItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for song_item is invalid. Received: " + tag);
        }
        case  30: {
          if("layout/song_item_header_0".equals(tag)) {
            return new SongItemHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for song_item_header is invalid. Received: " + tag);
        }
        case  31: {
          if("layout/view_snackbar_simple_0".equals(tag)) {
            // This binding's constructor takes a view array, so the single root is wrapped in a
            // one-element array. The same layout also goes through the View[] form with several roots.
            return new ViewSnackbarSimpleBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_snackbar_simple is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the table. Every known index in the switch either
    // returns or throws, so it never falls through to this line.
    return null;
  }

  /**
   * Multi-root path, used when a layout inflates into several sibling views. Only index 31,
   * view_snackbar_simple, has a case here. Any other known layout leaves the switch with no match
   * and returns null. An unknown layout id also returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the table lookup, which also keeps the views[0]
    // access below from going out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked; the tags of any further views in the array are not
      // examined here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // The whole array goes to the constructor unchanged. The single-root method wraps its view
        // in a one-element array to reach the same constructor.
        case  31: {
          if("layout/view_snackbar_simple_0".equals(tag)) {
            return new ViewSnackbarSimpleBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_snackbar_simple is invalid. Received: " + tag);
        }
      }
    }
    // Also reached for known layouts other than view_snackbar_simple, as none of them has a case
    // in this switch.
    return null;
  }

  /**
   * Turns a root tag such as "layout/album_item_0" back into its layout id; 0 for a layout not built here.
   */
  @Override
  public int getLayoutId(String tag) {
    // Cheap string checks reject most non-binding tags before any reflection runs. A null tag
    // returns 0 here instead of failing on startsWith.
    if(tag == null || !tag.startsWith("layout") || !tag.endsWith("_0")) {
      return 0;
    }
    try {
      // Trace for "layout/album_item_0": indexOf('/') is 6, so the substring runs from 7 up to
      // length minus 2 and gives "album_item". That field of R.layout is then read as a static
      // int, hence the null receiver. "layout-land/fragment_song_detail_0" likewise gives
      // "fragment_song_detail". Since the tag ends in "_0", the first '/' sits at least three
      // characters from the end, so the start index never passes the end index. A tag with no '/'
      // starts the substring at 0.
      int layoutId = R.layout.class.getField(tag.substring(tag.indexOf('/') + 1, tag.length() - 2)).getInt(null);
      // A field may exist in R.layout yet belong to a layout this class does not build. The table
      // check turns such ids into 0, so only ids the binder methods accept are returned.
      return INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 ? layoutId : 0;
    } catch(ReflectiveOperationException e) {
      return 0;
    }
  }

  /**
   * Looks up a binding-variable id by its position in BR_NAMES and returns the name stored there.
   */
  @Override
  public String convertBrIdToString(int id) {
    // Negative or too-large ids return null instead of throwing. Ids whose slot holds null, such
    // as 4, also return null. For example, 8 gives "mainViewModel" and 16 gives "viewModel".
    return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
  }

  // The variable names of com.pelnotra.player.mp3player.audioplayer.BR, indexed by id.
  private static final String[] BR_NAMES = {"_all", "album", "count", "item", null, "folder", null, "flag",
      "mainViewModel", "playlist", "albumViewModel", "song", null, "focused", "position", "query", "viewModel"};
}
