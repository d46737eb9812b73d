/*
 * Declares the song list screen's views as final fields, set once in the constructor. It also
 * holds the view model from which ActivitySelectSongBindingImpl binds the title and the more
 * button.
 */
package app.databinding2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.SongViewModel;

/**
 * Base for the song list screen. Holds the list, title and more button; subclasses bind
 * mViewModel.
 */
public abstract class ActivitySelectSongBinding extends ViewDataBinding {
  public final RecyclerView songList;

  /**
   * Set through setViewModel, which in the impl also flags a rebind.
   */
  public SongViewModel mViewModel;

  public ActivitySelectSongBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, ImageButton moreBtn, CheckBox sortbySubMenuItem,
      RecyclerView songList) {
    super(_bindingComponent, _root, _localFieldCount);
    // Fields are named apart from their parameters: titleText becomes titleView and moreBtn
    // becomes addButton.
    this.titleView = titleText;
    this.addButton = moreBtn;
    this.songList = songList;
  }

  public final TextView titleView;

  public final ImageButton addButton;

  public abstract void setViewModel(SongViewModel viewModel);
}
