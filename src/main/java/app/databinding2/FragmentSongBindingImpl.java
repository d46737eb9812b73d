/*
 * Binds the song list screen from the view model's songs LiveData. setViewModel, the observer
 * callback and invalidateAll each set a bit under the lock and request a rebind. executeBindings
 * takes and clears the bits, re-registers the songs LiveData in slot 0, and sets mboundView1's
 * visibility from the list size. Every bit falls in one 0x7 mask, so any change runs the whole
 * pass.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.media.model.Song;
import com.pelnotra.player.mp3player.audioplayer.BR;
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.SongViewModel;

import java.util.List;

/**
 * Binds the song list screen. mboundView1 is visible while the song list is null or empty and gone
 * otherwise.
 */
public class FragmentSongBindingImpl extends FragmentSongBinding {

  /**
   * Null means the layout includes no other layouts.
   */
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * No id-mapped views. Both bound views are found by tag, so 2 slots are enough.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = null;

  // bit 0: songs LiveData, bit 1: view model, bit 2: full rebind
  public long mDirtyFlags = -1L;
  /**
   * Root layout from slot 0; only its tag is cleared.
   */
  @NonNull
  public final CoordinatorLayout mboundView0;
  /**
   * Empty-state text from slot 1; its visibility is the only value this binding writes.
   */
  @NonNull
  public final TextView mboundView1;

  public FragmentSongBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  public FragmentSongBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
    // One local field. Slot 0 holds the songs LiveData.
    super(bindingComponent, root, 1
        );
    this.mboundView0 = (CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Sets the full-rebind bit so the first pass sets the empty-state visibility.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      // 0x4 is the full-rebind bit, inside the 0x7 mask.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only BR.viewModel is handled; any other id returns false and changes nothing.
    if (BR.viewModel == variableId) setViewModel((SongViewModel) variable);
    else return false;
    return true;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // Local field 0 is the songs LiveData; any other id reports no change.
            return onSongsChanged((LiveData<List<Song>>) object, fieldId);
    }
    return false;
  }
  public final boolean onSongsChanged(LiveData<List<Song>> songs, int fieldId) {
    switch (fieldId) {
        case 0: {
            synchronized(this) {
                    // Bit 0x1 marks a new songs value; returning true lets the base class schedule
                    // the rebind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
    }
    return false;
  }
  @Override
  public void setViewModel(@Nullable SongViewModel viewModel) {
    // The field is written outside the lock; only the dirty bit is guarded.
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a change arriving mid-pass sets new bits for the
      // next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SongViewModel viewModel = this.viewModel;
    // 0x7 covers all three bits, so any change re-reads the songs.
    long songsDirtyFlags = dirtyFlags & 0x7L;
    // 0 equals View.VISIBLE. It stays 0 when the songs are null or empty.
    int viewIsEmpty8View = 0;

    if (songsDirtyFlags != 0) {
          List<Song> viewModelSongsValue = null;
          LiveData<List<Song>> viewModelSongs;
          if (viewModel != null) {
            // getSongs is called on every pass, and whichever LiveData it returns replaces the one
            // observed before.
            viewModelSongs = viewModel.getSongs();
          } else {
            viewModelSongs = null;
          }

          // Passing null stops observing any earlier songs LiveData.
          updateLiveDataRegistration(0, viewModelSongs);

          if (viewModelSongs != null) {
              // getValue is null until the LiveData holds a value; that case counts as size 0.
              viewModelSongsValue = viewModelSongs.getValue();
          }

          // the empty-state text is shown only while there are no songs
          boolean songssizeGt0 = (viewModelSongsValue != null ? viewModelSongsValue.size() : 0) > 0;
          if (songsDirtyFlags != 0) {
            if (songssizeGt0) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
          }
          // For example, 12 songs give GONE, while 0 songs leave mboundView1 VISIBLE.
          if (songssizeGt0) {
              viewIsEmpty8View = View.GONE;
          }
    }
    // This is the same mask as songsDirtyFlags, so the value written here is always the one
    // computed above.
    if ((dirtyFlags & 0x7L) != 0) {
        this.mboundView1.setVisibility(viewIsEmpty8View);
    }
  }
}
