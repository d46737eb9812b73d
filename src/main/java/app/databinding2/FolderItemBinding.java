/*
 * Holds the views of a folder row and the Folder variable for data binding; a subclass stores the
 * folder through setSong and writes its name, path and parent id into these views on the next
 * binding pass.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.media.model.Folder;

/**
 * Base for one song row binding. It keeps the container, artwork, menu button and two text views;
 * the text container passed in is not stored.
 */
public abstract class FolderItemBinding extends ViewDataBinding {

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView artwork;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView pathView;

  /**
   * The parameter names differ from the fields: content is stored as container, itemMenu as
   * menuButton, title as titleView and artist as pathView.
   */
  public FolderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout content, ImageView artwork, ImageButton itemMenu, LinearLayout listViewTextContainer,
      TextView title, TextView artist) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = content;
    this.artwork = artwork;
    this.menuButton = itemMenu;
    this.titleView = title;
    this.pathView = artist;
  }

  /**
   * Written by setSong before a rebind is requested, and read once per pass by executeBindings.
   */
  @Nullable
  public Folder song;

  /**
   * Takes a Folder, not a Song. The implementation reads its name, path and parent id.
   */
  public abstract void setSong(@Nullable Folder song);
}
