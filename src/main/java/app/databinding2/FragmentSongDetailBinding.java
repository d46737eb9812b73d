/*
 * Declares what both song-detail bindings share: fifteen view references, fixed once at
 * construction, plus a view model that can be replaced at any time. Each layout's subclass maps
 * its inflated layout into an array and casts chosen slots into this constructor. Afterwards, the
 * subclass's setViewModel stores the model and schedules a binding pass, which reads the view
 * model and writes to these fields.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.SongDetailViewModel;

import rm.com.audiowave.AudioWaveView;

/**
 * Holds the view references and the view model variable for a song-detail layout. A subclass
 * supplies setViewModel and the binding logic.
 */
public abstract class FragmentSongDetailBinding extends ViewDataBinding {
  public final TextView albumText;

  public final ImageButton shuffleButton;

  public final TextView artistText;

  public final TextView elapsedText;

  public final TextView titleText;

  public final ImageButton favoriteButton;

  public final ImageView coverImage;

  public final ImageButton nextButton;

  public final ImageButton playPauseButton;

  public final ImageButton previousButton;

  public final AudioWaveView waveView;

  public final ImageButton shareButton;

  public final ImageButton repeatButton;

  public final TextView lyricsText;

  public final TextView remainingText;

  /**
   * Not final, unlike the views. Each subclass's setViewModel replaces it, and executeBindings
   * copies it into a local once per pass. A replacement made during a pass is therefore used only
   * by the next pass.
   */
  public SongDetailViewModel viewModel;

  /**
   * Arguments are positional, so a subclass must pass the views in exactly this order. Swapping
   * two views of the same type still compiles but binds the wrong view.
   */
  public FragmentSongDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView albumText, ImageButton shuffleButton, TextView artistText,
      ImageButton imageButton, ConstraintLayout constraintLayout, ConstraintLayout innerLayout,
      TextView elapsedText, TextView titleText, LinearLayout linearLayout,
      TextView textView, LinearLayout secondLinearLayout, ImageButton secondImageButton,
      ImageButton favoriteButton, ImageView coverImage, ImageButton nextButton,
      LinearLayout thirdLinearLayout, ImageButton playPauseButton, ImageButton previousButton,
      AudioWaveView waveView, ImageButton shareButton, ImageButton repeatButton,
      TextView lyricsText, TextView remainingText, ConstraintLayout outerLayout,
      View firstView, View secondView) {
    // _localFieldCount sets how many observable slots the subclass can register.
    super(_bindingComponent, _root, _localFieldCount);
    // Only fifteen of the incoming views are kept. The layouts and plain views passed alongside
    // them reach no field, so a subclass may pass null for those, as the landscape binding does.
    this.albumText = albumText;
    this.shuffleButton = shuffleButton;
    this.artistText = artistText;
    this.elapsedText = elapsedText;
    this.titleText = titleText;
    this.favoriteButton = favoriteButton;
    this.coverImage = coverImage;
    this.nextButton = nextButton;
    this.playPauseButton = playPauseButton;
    this.previousButton = previousButton;
    this.waveView = waveView;
    this.shareButton = shareButton;
    this.repeatButton = repeatButton;
    this.lyricsText = lyricsText;
    this.remainingText = remainingText;
  }

  /**
   * Subclasses decide how the view model reaches the views.
   */
  public abstract void setViewModel(SongDetailViewModel viewModel);
}
