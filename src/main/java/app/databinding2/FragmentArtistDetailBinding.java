/*
 * Declares the data-binding base for an artist toolbar layout. Of the six views the constructor
 * takes, it keeps back as favoriteButton and titleView as countView; menu, linearLayout2, more and
 * search are accepted but not stored. mAlbum and mMainViewModel are assigned through the abstract
 * setters.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.media.model.Artist;

import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.MainViewModel;

/**
 * Base for toolbar layouts. Only the back button and title view are kept from the constructor;
 * subclasses bind mAlbum and mMainViewModel through the two setters.
 */
public abstract class FragmentArtistDetailBinding extends ViewDataBinding {
  public final ImageButton favoriteButton;

  public final TextView countView;

  public Artist mAlbum;

  public MainViewModel mMainViewModel;

  public FragmentArtistDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton back, ImageButton menu, LinearLayout linearLayout2, ImageButton more,
      ImageButton search, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.favoriteButton = back;
    this.countView = titleView;
  }

  public abstract void setAlbum(Artist album);

  public abstract void setMainViewModel(MainViewModel mainViewModel);

  public app.media.listener.ItemClickListener<?> mListener;

  public void setListener(app.media.listener.ItemClickListener<?> listener) {
    // Only stores the listener. It sets no dirty bit and requests no rebind.
    this.mListener = listener;
  }
}
