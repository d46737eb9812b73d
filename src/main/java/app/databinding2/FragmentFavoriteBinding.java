/*
 * Declares the data-binding base for the favorites screen. It keeps the favorites RecyclerView and
 * the empty-state LinearLayout passed in by a subclass; the TextView argument is accepted but not
 * stored. mViewModel is public and is assigned by the subclass's setViewModel.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.FavoriteViewModel;

/**
 * Base for the favorites screen. emptyLayout holds the "empty" argument, the empty-state layout,
 * not the screen root.
 */
public abstract class FragmentFavoriteBinding extends ViewDataBinding {
  public final RecyclerView favoriteList;

  public final LinearLayout emptyLayout;

  public FavoriteViewModel mViewModel;

  public FragmentFavoriteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout empty, RecyclerView list, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = empty;
    this.favoriteList = list;
  }

  public abstract void setViewModel(FavoriteViewModel viewModel);
}
