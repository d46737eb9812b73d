/*
 * Declares an album-detail binding: it keeps four of the views passed in, plus the album, position
 * and two view-model variables. The subclasses' setters store each value and request a rebind,
 * after which their executeBindings fills the cover, texts, favorite icon and empty-state
 * visibility.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.media.model.Album;
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.AlbumViewModel;
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.MainViewModel;

/**
 * Base for an album item binding. Of the nine views passed in, only four are kept.
 */
public abstract class FragmentAlbumDetailBinding extends ViewDataBinding {

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final ImageView coverArt;

  @NonNull
  public final TextView artistView;

  @NonNull
  public final TextView emptyText;

  /**
   * title is kept as artistView and subtitle as emptyText, whose visibility the subclasses set
   * rather than its text.
   */
  public FragmentAlbumDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton actionButton, ConstraintLayout container, ImageButton favoriteButton,
      ImageView menuView, LinearLayout progressLayout, ImageButton shuffleButton,
      ImageButton playButton, TextView title, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    // coverArt is the ImageView passed in as menuView.
    this.coverArt = menuView;
    this.artistView = title;
    this.emptyText = subtitle;
  }

  /**
   * Supplies the id, year, title and artist that the subclasses read; a null album gives id 0 and
   * year 0.
   */
  @Nullable
  public Album album;

  public abstract void setAlbum(@Nullable Album album);

  /**
   * An Integer, so it can be null; the subclasses format it into the same text line as the album
   * year.
   */
  @Nullable
  public Integer position;

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public MainViewModel mainViewModel;

  public abstract void setMainViewModel(@Nullable MainViewModel mainViewModel);

  @Nullable
  public AlbumViewModel albumViewModel;

  public abstract void setAlbumViewModel(@Nullable AlbumViewModel albumViewModel);
}
