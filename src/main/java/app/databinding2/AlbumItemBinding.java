/*
 * Holds the views of one album row as non-null final fields, plus a public album variable, for an
 * Android data-binding layout. Subclasses supply setAlbum, which takes the album to show.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.media.model.Album;

public abstract class AlbumItemBinding extends ViewDataBinding {

  // variables
  public Album album;
  @NonNull
  public final android.widget.LinearLayout rootContainer;
  @NonNull
  public final android.widget.LinearLayout itemLayout;
  @NonNull
  public final android.widget.ImageView iconView;
  @NonNull
  public final TextView titleView;
  @NonNull
  public final TextView infoView;

  /**
   * Receives child views already found by a subclass. It passes the binding component, root and
   * local field count to ViewDataBinding, then stores each view.
   */
  public AlbumItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout rootContainer,
      android.widget.ImageView iconView, TextView infoView, android.widget.LinearLayout itemLayout,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootContainer = rootContainer;
    this.iconView = iconView;
    this.infoView = infoView;
    this.itemLayout = itemLayout;
    this.titleView = titleView;
  }
  public abstract void setAlbum(@Nullable Album Album);

}
