/*
 * Declares the album-list screen binding: it holds the RecyclerView and the AlbumViewModel
 * variable, and a subclass turns that view model's albums into the visibility of an empty-state
 * view.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.AlbumViewModel;

/**
 * Base for the album list screen. It keeps only the RecyclerView; the implementation binds the
 * other views itself.
 */
public abstract class FragmentAlbumBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView list;

  public FragmentAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  /**
   * Set by setViewModel before it requests a rebind; executeBindings reads it once per pass.
   */
  @Nullable
  public AlbumViewModel viewModel;

  /**
   * Implementations observe the view model's albums LiveData after this is set.
   */
  public abstract void setViewModel(@Nullable AlbumViewModel viewModel);
}
