/*
 * Keeps the song detail views in step with SongDetailViewModel through a set of dirty-flag bits.
 * setViewModel, invalidateAll and the two LiveData callbacks set bits under the object's lock and
 * request a rebind. executeBindings then copies and clears the bits and re-registers observers on
 * whatever LiveData the view model returns now. It writes only the views whose bits call for it:
 * observer slot 0 carries the song LiveData to title, artist and cover, and slot 1 carries the
 * playback LiveData to the action button.
 */
package app.databinding2;

import android.util.SparseIntArray;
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
import androidx.lifecycle.LiveData;

import app.media.model.PlaybackInfo;
import app.media.model.SongInfo;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.pelnotra.player.mp3player.audioplayer.BR;
import com.pelnotra.player.mp3player.audioplayer.R;
import com.pelnotra.player.mp3player.audioplayer.ui.binding.BindingAdapterKt;
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.SongDetailViewModel;

/**
 * Shows the current song's title, artist and artwork, plus the play button state. All of these
 * come from two LiveData in SongDetailViewModel.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {
  /**
   * No included layouts, so mapBindings receives null for them.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Assigns array slots to views found by id; slots 0 to 4 are filled from views found by tag
   * instead.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.main_container, 5);
    sViewsWithIds.put(R.id.nav_host_fragment, 6);
    sViewsWithIds.put(R.id.bottom_controls, 7);
    sViewsWithIds.put(R.id.container, 8);
    sViewsWithIds.put(R.id.listViewTextContainer, 9);
    sViewsWithIds.put(R.id.play_container, 10);
    sViewsWithIds.put(R.id.progress_circular, 11);
    // Each index must equal the slot the constructor reads. The count 13 below covers indices 0 to
    // 12.
    sViewsWithIds.put(R.id.ad_view_container, 12);
  }

  // 0x1: song LiveData, 0x2: playback LiveData, 0x4: view model, 0x8: everything invalidated
  public long mDirtyFlags = -1L;

  /**
   * The layout root from slot 0, kept here because the base class takes no parameter for it.
   */
  public final LinearLayout rootLayout;

  public ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    // mapBindings walks root once to fill the array. The next constructor casts each slot to a
    // fixed view type, so a layout change that puts another view class in a slot fails with
    // ClassCastException.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  public ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 reserves two observed-field slots: song LiveData as slot 0 and playback LiveData as
    // slot 1, matching onFieldChange() and executeBindings().
    super(bindingComponent, root, 2
        , (LinearLayout) bindings[12]
        , (TextView) bindings[3]
        , (CardView) bindings[7]
        , (ImageButton) bindings[4]
        , (RelativeLayout) bindings[8]
        , (LinearLayout) bindings[9]
        , (ConstraintLayout) bindings[5]
        , (ImageView) bindings[1]
        , (FrameLayout) bindings[6]
        , (RelativeLayout) bindings[10]
        , (CircularProgressBar) bindings[11]
        , (TextView) bindings[2]
        );
    // Through the base constructor's argument order, bindings[3] lands in artistView and
    // bindings[2] in titleView.
    this.artistView.setTag(null);
    // Tags are cleared only on slots 0 to 4, the views found by tag; id-mapped views are left
    // alone.
    this.actionButton.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.coverImage.setTag(null);
    this.titleView.setTag(null);
    // Attaches this binding to root so it can later be looked up from the view.
    setRootTag(root);
    // Comes after every view field is assigned, since the rebind it asks for writes to those
    // views.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any other id returns false, telling the caller the variable is not handled here.
    if (BR.viewModel == variableId) setViewModel((SongDetailViewModel) variable);
    else return false;
    return true;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts, so after a setViewModel or LiveData change this stays true until
      // executeBindings clears the flags.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void invalidateAll() {
    synchronized(this) {
      // Only the invalidate-all bit 0x8 is left, so the first pass runs both the song and the
      // playback branches.
      mDirtyFlags = 8L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object,
      int fieldId) {
    // These slot numbers must match the ones executeBindings() registers: 0 for song, 1 for playback.
    switch (localFieldId) {
      case 0 :
        return onSongChanged((LiveData<SongInfo>) object, fieldId);
      case 1 :
        return onPlaybackChanged((LiveData<PlaybackInfo>) object, fieldId);
    }
    // Unknown slots return false, so no rebind is scheduled.
    return false;
  }

  public final boolean onSongChanged(LiveData<SongInfo> song,
      int fieldId) {
    // Only field id 0 marks the song bit; any other id returns false and is ignored.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  public final boolean onPlaybackChanged(LiveData<PlaybackInfo> playback,
      int fieldId) {
    // Same rule as onSongChanged, but for bit 0x2.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copy and clear happen under one lock, so a change that arrives while the views are written
      // sets bits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LiveData<SongInfo> songGetValue = null;
    int playbackState = 0;
    String androidxLifecycleLiveDataValueArtist = null;
    String androidxLifecycleLiveDataValueTitle = null;
    // Read once into a local, so one pass works from a single view model.
    SongDetailViewModel viewModel = mViewModel;
    PlaybackInfo androidxLifecycleLiveDataValue = null;
    long androidxLifecycleLiveDataValueSongId = 0;
    LiveData<PlaybackInfo> playbackGetValue = null;
    SongInfo androidxLifecycleLiveDataValue1 = null;

    if ((dirtyFlags & 0xfL) != 0) {
        // 0xd is the song, view model and reset bits; 0xe below is playback, view model and reset.
        // A playback-only change (0x2) fails 0xd, so title, artist and artwork are not reloaded;
        // only the play button is.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.getCurrentData()
                    songGetValue = viewModel.getCurrentData();
                }
                // Runs even when songGetValue is null, which drops the observer in slot 0; a
                // different LiveData from the view model takes over the slot.
                updateLiveDataRegistration(0, songGetValue);

                if (songGetValue != null) {
                    // read viewModel.getCurrentData() value
                    androidxLifecycleLiveDataValue1 = songGetValue.getValue();
                }

                // With no SongInfo yet, artist and title stay null and the song id stays 0. These
                // values are still written to the views below.
                if (androidxLifecycleLiveDataValue1 != null) {
                    androidxLifecycleLiveDataValueArtist = androidxLifecycleLiveDataValue1.getArtist();
                    androidxLifecycleLiveDataValueSongId = androidxLifecycleLiveDataValue1.getId();
                    androidxLifecycleLiveDataValueTitle = androidxLifecycleLiveDataValue1.getTitle();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.getPlaybackState()
                    playbackGetValue = viewModel.getPlaybackState();
                }
                // Slot 1 is re-registered the same way for the playback LiveData, so a replaced
                // view model's old LiveData stops triggering rebinds.
                updateLiveDataRegistration(1, playbackGetValue);

                if (playbackGetValue != null) {
                    // read viewModel.getPlaybackState() value
                    androidxLifecycleLiveDataValue = playbackGetValue.getValue();
                }

                // Without PlaybackInfo the state stays 0.
                if (androidxLifecycleLiveDataValue != null) {
                    playbackState = androidxLifecycleLiveDataValue.getState();
                }

                playbackState = ViewDataBinding.safeUnbox(playbackState);
        }
    }
    // Example: a song change leaves 0x1. Since 0x1 & 0xd is 1, these three views are written;
    // since 0x1 & 0xe is 0, the button below keeps its state.
    if ((dirtyFlags & 0xdL) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.artistView, androidxLifecycleLiveDataValueArtist);
        // The cover is looked up by song id with true as the last argument, where
        // AlbumItemBindingImpl passes false.
        BindingAdapterKt.loadCover(this.coverImage, androidxLifecycleLiveDataValueSongId, true);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, androidxLifecycleLiveDataValueTitle);
    }
    if ((dirtyFlags & 0xeL) != 0) {
        // Gets 0 when no PlaybackInfo is present or no view model is set.
        BindingAdapterKt.setPlayPauseState(this.actionButton, playbackState);
    }
  }

  @Override
  public void setViewModel(SongDetailViewModel viewModel) {
    // Stored before the flag is set, so the rebind that follows reads the new model.
    this.mViewModel = viewModel;
    synchronized(this) {
      // 0x4 falls in both 0xd and 0xe, so a new view model refreshes both the song views and the
      // play button.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(16);
    // Asks for a rebind; the views change once executeBindings runs and sees 0x4.
    super.requestRebind();
  }
}
