/*
 * Holds the views of a selectable song row and the Song bound to it, and leaves binding logic to a
 * subclass. The subclass maps the layout's views into an array, casts them into the constructor's
 * parameters, and implements setSong to store the song and schedule a rebind.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.media.model.Song;

/**
 * Base class for a song row. It holds the bound song and the row's views.
 */
public abstract class SelectSongItemBinding extends ViewDataBinding {

  // variables
  public Song song;
  @NonNull
  public final ImageView albumArtView;
  @NonNull
  public final android.widget.RelativeLayout itemLayout;
  @NonNull
  public final android.widget.CheckBox selectedCheckBox;
  @NonNull
  public final TextView artistView;
  @NonNull
  public final TextView subtitleView;
  @NonNull
  public final TextView titleView;

  /**
   * Views are matched by position, so a subclass must pass them in exactly this order.
   */
  public SelectSongItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, TextView artistView,
      android.widget.RelativeLayout itemLayout, ImageView albumArtView, android.widget.LinearLayout listViewTextContainer, android.widget.CheckBox selectedCheckBox, TextView subtitleView) {
    // _localFieldCount is the number of observed slots the subclass registers, and the base class
    // uses it to size its table of field observers.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.artistView = artistView;
    this.itemLayout = itemLayout;
    this.albumArtView = albumArtView;
    this.selectedCheckBox = selectedCheckBox;
    this.subtitleView = subtitleView;
  }
  /**
   * null is accepted, and the row then shows empty values.
   */
  public abstract void setSong(@Nullable Song Song);

}
