/*
 * Declares the data-binding base for the artist list screen. It keeps the RecyclerView passed in
 * by a subclass and exposes a public ArtistViewModel field, which the subclass's setViewModel
 * assigns before it requests a rebind.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.ArtistViewModel;

/**
 * Holds the RecyclerView from the layout. localFieldCount is passed unchanged to ViewDataBinding.
 */
public abstract class FragmentArtistBinding extends ViewDataBinding {
  // fields
  public final RecyclerView recyclerView;
  public ArtistViewModel artistViewModel;
  public FragmentArtistBinding(Object dataBindingComponent, View root, int localFieldCount,
      RecyclerView recyclerView) {
    super(dataBindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(ArtistViewModel viewModel);
}
