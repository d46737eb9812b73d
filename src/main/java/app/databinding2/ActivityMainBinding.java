/*
 * Holds the song detail screen's views that binding code writes to, plus the view model.
 * ActivityMainBindingImpl maps the layout's views into an array and passes twelve of them here,
 * and seven are kept as final fields.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.SongDetailViewModel;

/**
 * Base for the song detail views. The concrete subclass sets mViewModel through setViewModel and
 * writes its values into these fields.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  public final ImageButton actionButton;

  public final CardView cardView;

  public final ImageView coverImage;

  public final ConstraintLayout container;

  public final CircularProgressBar progressBar;

  public final TextView titleView;

  public final TextView artistView;

  /**
   * Public and non-final, but setViewModel is the way in: in ActivityMainBindingImpl it also sets
   * the dirty bit that makes the views refresh.
   */
  public SongDetailViewModel mViewModel;

  public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adViewContainer, TextView artistName, CardView bottomControls,
      ImageButton button, RelativeLayout container, LinearLayout listViewTextContainer,
      ConstraintLayout mainContainer, ImageView coverImage, FrameLayout navHostFragment,
      RelativeLayout playContainer, CircularProgressBar progressCircular, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Fields take other names than their parameters: artistName becomes artistView, bottomControls
    // becomes cardView, button becomes actionButton and progressCircular becomes progressBar.
    this.artistView = artistName;
    this.cardView = bottomControls;
    this.actionButton = button;
    // container holds the ConstraintLayout passed as mainContainer, not the RelativeLayout
    // parameter named container.
    this.container = mainContainer;
    this.coverImage = coverImage;
    this.progressBar = progressCircular;
    this.titleView = titleView;
  }

  public abstract void setViewModel(SongDetailViewModel viewModel);
}
