/*
 * Declares the abstract playlist-detail binding. It keeps the count text view and exposes the
 * playlist and viewModel fields, which a subclass fills through setPlaylist and setViewModel
 * before its executeBindings writes them to the views.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.media.model.Playlist;
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.PlaylistViewModel;

/**
 * Base for the playlist header binding. Implementations store playlist and viewModel and schedule
 * a rebind; the views change only in executeBindings.
 */
public abstract class FragmentPlaylistDetailBinding extends ViewDataBinding {

  @NonNull
  public final TextView countView;

  /**
   * The album layout passed in is not stored; only the count text view is kept as a field.
   */
  public FragmentPlaylistDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout album, TextView count) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countView = count;
  }

  @Nullable
  public Playlist playlist;

  /**
   * Implementations mark the playlist dirty and request a rebind instead of writing to the views
   * at once.
   */
  public abstract void setPlaylist(@Nullable Playlist playlist);

  @Nullable
  public Playlist getPlaylist() {
    // Reads the field directly; it stays null until a playlist is assigned, and null is allowed.
    return playlist;
  }

  @Nullable
  public PlaylistViewModel viewModel;

  /**
   * Follows the same pattern as setPlaylist: store the model, mark it dirty and request a rebind.
   */
  public abstract void setViewModel(@Nullable PlaylistViewModel viewModel);
}
