/*
 * Declares the binding for one song row: the row's views as non-null final fields, and song and
 * viewModel variables that the abstract setters feed. A concrete subclass finds the views, passes
 * them through this constructor and decides how each setter marks the row for rebinding.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.SongDetailViewModel;
import com.pelnotra.player.mp3player.audioplayer.ui.widgets.MusicVisualizer;

import app.media.model.Song;

public abstract class SongItemBinding extends ViewDataBinding {

  // variables
  public Song song;
  public SongDetailViewModel viewModel;

  /**
   * Views arrive in an argument order that differs from the field declaration order. Each is
   * assigned by name after ViewDataBinding records the component, root and local field count.
   */
  public SongItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView albumView, TextView artistView,
      View backgroundView, ImageView albumArtView, ImageButton menuButton, TextView separatorView,
      android.widget.LinearLayout container, TextView titleView, MusicVisualizer visualizer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumView = albumView;
    this.artistView = artistView;
    this.backgroundView = backgroundView;
    this.albumArtView = albumArtView;
    this.menuButton = menuButton;
    this.separatorView = separatorView;
    this.titleView = titleView;
    this.visualizer = visualizer;
  }
  @NonNull
  public final ImageView albumArtView;
  @NonNull
  public final TextView separatorView;
  @NonNull
  public final View backgroundView;
  @NonNull
  public final TextView artistView;
  @NonNull
  public final TextView titleView;
  @NonNull
  public final TextView albumView;
  @NonNull
  public final MusicVisualizer visualizer;
  @NonNull
  public final android.widget.ImageButton menuButton;
  public abstract void setSong(@Nullable Song Song);
  public abstract void setViewModel(@Nullable SongDetailViewModel ViewModel);
  public abstract void setPosition(@Nullable Integer Position);

}
