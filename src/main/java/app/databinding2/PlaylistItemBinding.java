/*
 * Declares the menu button, root layout and bound Playlist of a playlist row, and leaves all
 * binding logic to a subclass. The subclass constructor casts its mapped views and passes them
 * here, then implements setItem to store the playlist and schedule a rebind.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.media.model.Playlist;

/**
 * Base for a playlist row. The subclass sets mItem through setItem and writes its title and song
 * count into the row.
 */
public abstract class PlaylistItemBinding extends ViewDataBinding {
  public final ImageButton menuButton;

  public final LinearLayout rootLayout;

  public Playlist mItem;

  public PlaylistItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, ImageButton menuButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.menuButton = menuButton;
  }

  public abstract void setItem(Playlist item);
}
