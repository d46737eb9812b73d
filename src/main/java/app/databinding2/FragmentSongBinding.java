/*
 * Declares the abstract song-list binding. It passes the root and local field count to
 * ViewDataBinding, keeps no views, and leaves storing the SongViewModel and rebinding to the
 * subclass's setViewModel.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.SongViewModel;

/**
 * Base for the song list screen. It exposes no views, only the view model that the implementation
 * observes.
 */
public abstract class FragmentSongBinding extends ViewDataBinding {

  public FragmentSongBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public SongViewModel viewModel;

  public abstract void setViewModel(@Nullable SongViewModel viewModel);
}
