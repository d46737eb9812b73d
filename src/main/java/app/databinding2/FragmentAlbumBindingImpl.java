/*
 * Shows or hides an empty-state text from the size of the view model's albums list. setViewModel
 * sets bit 0x2, a change from the observed albums LiveData arrives through onFieldChange as bit
 * 0x1, and invalidateAll sets 0x4; each leads to a rebind. executeBindings then fetches the
 * LiveData from the view model, registers it in slot 0 so its updates come back here, and sets the
 * text view's visibility from the list size.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.media.model.Album;
import com.pelnotra.player.mp3player.audioplayer.BR;
import com.pelnotra.player.mp3player.audioplayer.R;
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.AlbumViewModel;

import java.util.List;

/**
 * Binds the album list screen. mboundView1 is visible while the album list is null or empty and
 * gone otherwise.
 */
public class FragmentAlbumBindingImpl extends FragmentAlbumBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The list takes slot 2. Slots 0 and 1 are the root and mboundView1.
    sViewsWithIds.put(R.id.list, 2);
  }

  // bit 0: albums LiveData, bit 1: view model, bit 2: full rebind
  public long mDirtyFlags = -1L;
  @NonNull
  public final ConstraintLayout mboundView0;
  @NonNull
  public final TextView mboundView1;

  public FragmentAlbumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 3 must exceed the highest slot index the constructor casts, which is 2.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public FragmentAlbumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
    // One local field. Slot 0 holds the albums LiveData.
    super(bindingComponent, root, 1
        , (RecyclerView) bindings[2]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // The first pass therefore runs with bit 0x4 and always sets the empty-state visibility.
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
    // Any other id returns false; a value that is not an AlbumViewModel fails at the cast.
    if (BR.viewModel == variableId) setViewModel((AlbumViewModel) variable);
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
            // Slot 0 is the only registered slot, so every other id returns false and schedules
            // nothing.
            return onAlbumsChanged((LiveData<List<Album>>) object, fieldId);
    }
    return false;
  }
  public final boolean onAlbumsChanged(LiveData<List<Album>> albums, int fieldId) {
    // Only field id 0, a new LiveData value, sets bit 0x1 and returns true so that a rebind is
    // scheduled.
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
  @Override
  public void setViewModel(@Nullable AlbumViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // Bit 0x2 sits inside the 0x7 mask, so a new view model makes the next pass fetch its albums
      // LiveData again.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once, so the whole pass uses one view model even if setViewModel runs meanwhile.
    AlbumViewModel viewModel = this.viewModel;
    // 0x7 covers all three bits, so any change re-reads the albums.
    long albumsDirtyFlags = dirtyFlags & 0x7L;
    // 0 equals View.VISIBLE. It stays 0 when the albums are null or empty.
    int viewIsEmpty8View = 0;

    if (albumsDirtyFlags != 0) {
          List<Album> viewModelAlbumsValue = null;
          LiveData<List<Album>> viewModelAlbums;
          if (viewModel != null) {
            viewModelAlbums = viewModel.getAlbumsLiveData();
          } else {
            viewModelAlbums = null;
          }

          // Passing null stops observing any earlier albums LiveData.
          updateLiveDataRegistration(0, viewModelAlbums);

          if (viewModelAlbums != null) {
              // getValue gives null until the LiveData holds a value, which counts as no albums
              // here.
              viewModelAlbumsValue = viewModelAlbums.getValue();
          }

          // the empty-state text is shown only while there are no albums
          boolean albumssizeGt0 = (viewModelAlbumsValue != null ? viewModelAlbumsValue.size() : 0) > 0;
          if (albumsDirtyFlags != 0) {
            if (albumssizeGt0) {
                    // The branch bits 0x10 and 0x8 go only into the local copy and are never
                    // stored in mDirtyFlags.
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
          }
          // For example, 5 albums give GONE, while 0 albums leave mboundView1 VISIBLE.
          if (albumssizeGt0) {
              viewIsEmpty8View = View.GONE;
          }
    }
    // Same bits as the outer test, so visibility is written exactly when the albums were re-read;
    // a pass with no bit set leaves the view alone.
    if ((dirtyFlags & 0x7L) != 0) {
        this.mboundView1.setVisibility(viewIsEmpty8View);
    }
  }
}
