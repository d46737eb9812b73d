/*
 * Abstract data binding base for the folder list screen: it holds the FolderViewModel in a public
 * field and leaves setViewModel to a subclass, which marks the binding dirty and requests a
 * rebind.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.FolderViewModel;

/**
 * Base class with no view fields. Only the view model variable is held.
 */
public abstract class FragmentFolderBinding extends ViewDataBinding {

  // variables
  public FolderViewModel viewModel;

  /**
   * _localFieldCount sets how many observables a subclass may register.
   */
  public FragmentFolderBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }
  public abstract void setViewModel(@Nullable FolderViewModel ViewModel);

}
