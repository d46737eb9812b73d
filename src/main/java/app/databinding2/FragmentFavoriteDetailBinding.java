/*
 * Declares the data-binding base for a folder's favorite songs screen. The constructor receives
 * five views but stores only songList; back, folderListContainer, menu and search are accepted and
 * not kept. folder and viewModel are public and are assigned by the subclass setters before a
 * rebind is requested.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.FavoriteViewModel;

import app.media.model.BrowseItem;

/**
 * Base class for a folder's favourites screen. folder and viewModel are the layout variables, and
 * songList is the only view kept here.
 */
public abstract class FragmentFavoriteDetailBinding extends ViewDataBinding {

  // variables
  public BrowseItem folder;
  public FavoriteViewModel viewModel;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView songList;

  public FragmentFavoriteDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageButton back,
      android.widget.LinearLayout folderListContainer, androidx.recyclerview.widget.RecyclerView songList, android.widget.ImageButton menu,
      android.widget.ImageButton search) {
    super(_bindingComponent, _root, _localFieldCount);
    this.songList = songList;
  }
  /**
   * With a null folder the implementation reads media id 0. With a null view model it fetches no
   * song list.
   */
  public abstract void setFolder(@Nullable BrowseItem Folder);
  /**
   * Setting a view model makes the next pass fetch the song LiveData for the current folder's
   * media id and observe it.
   */
  public abstract void setViewModel(@Nullable FavoriteViewModel ViewModel);

}
