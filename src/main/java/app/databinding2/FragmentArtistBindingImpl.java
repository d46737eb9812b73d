/*
 * Binds the artist list layout: the view model's artists LiveData decides whether the
 * empty-message TextView is shown. The setters and the LiveData callback only OR bits into
 * mDirtyFlags under the object lock and ask for a rebind. executeBindings later takes those bits,
 * re-registers slot 0 on the current LiveData, reads its value and writes the visibility. The
 * constructor's casts depend on the slot order that mapBindings fills.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.media.model.Artist;

import com.pelnotra.player.mp3player.audioplayer.BR;
import com.pelnotra.player.mp3player.audioplayer.R;
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.ArtistViewModel;

import java.util.List;

/**
 * Controls the empty-message view from the artist list in ArtistViewModel. The list itself is the
 * RecyclerView handed to the base class.
 */
public class FragmentArtistBindingImpl extends FragmentArtistBinding {
  /**
   * Null, so mapBindings is given no included-layout table for this layout.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // This index must match the slot the constructor casts to RecyclerView. The count 3 passed
    // below covers slots 0 to 2.
    sViewsWithIds.put(R.id.list, 2);
  }

  // 0x1: artists LiveData, 0x2: view model, 0x4: everything invalidated
  public long mDirtyFlags = -1L;

  public final ConstraintLayout container;

  public final TextView emptyView;

  public FragmentArtistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // The slot count 3 sizes the array mapBindings fills: the container in slot 0 and emptyView in
    // slot 1, plus the list in slot 2 from sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public FragmentArtistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 reserves one observed-field slot: the artists LiveData, registered as slot 0 in executeBindings()
    // and dispatched by onFieldChange().
    super(bindingComponent, root, 1
        , (RecyclerView) bindings[2]
        );
    this.container = (ConstraintLayout) bindings[0];
    // Clears the tag that mapBindings used to locate this view.
    this.container.setTag(null);
    this.emptyView = (TextView) bindings[1];
    this.emptyView.setTag(null);
    setRootTag(root);
    // Leaves only the invalidate-all bit 0x4 set, so the first pass through executeBindings() takes every
    // branch.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the viewModel id is consumed. Any other id returns false, so the caller knows the
    // variable was not taken. A value of the wrong type for that id fails the cast.
    if (BR.viewModel == variableId) setViewModel((ArtistViewModel) variable);
    else return false;
    return true;
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads under the same lock the setters and change callbacks use, so a bit set on another
    // thread is seen.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 4L;
    }
    // Asks for a later binding pass. The bit set above tells that pass to redo everything.
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object,
      int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the only slot; any other slot reports no change.
        return onFlagChanged((LiveData<List<Artist>>) object, fieldId);
    }
    return false;
  }

  @Override
  public void setViewModel(ArtistViewModel viewModel) {
    // The field is written before the bit, so the pass that sees 0x2 reads the new view model.
    this.artistViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  public final boolean onFlagChanged(LiveData<List<Artist>> Flag,
      int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          // Only field id 0 marks the list dirty. Other ids return false and leave the flags
          // untouched.
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Flags are taken and cleared in one locked step. A change that arrives during the pass sets a
    // fresh bit for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LiveData<List<Artist>> artistsLiveData = null;
    List<Artist> artists = null;
    int emptyViewVisibility = 0;
    // Copied to a local once, so the whole pass uses one view model even if setViewModel runs
    // meanwhile.
    ArtistViewModel artistViewModel = this.artistViewModel;

    // 0x7 covers all three bits, so a list change, a new view model or a reset each re-read the
    // list.
    if ((dirtyFlags & 0x7L) != 0) {
        if (artistViewModel != null) {
          // read artistViewModel.getArtistsLiveData()
          artistsLiveData = artistViewModel.getArtistsLiveData();
        }
        // Runs on every pass. A new LiveData from the view model moves the observer to it, and
        // null, for a missing view model, drops the old registration.
        updateLiveDataRegistration(0, artistsLiveData);

        if (artistsLiveData != null) {
          // read artistViewModel.getArtistsLiveData() value
          artists = artistsLiveData.getValue();
        }

        // A null list counts as empty. With null, size 0 > 0 is false, so the visibility stays 0
        // (View.VISIBLE) and the message shows.
        boolean hasArtists = (artists != null ? artists.size() : 0) > 0;
        if ((dirtyFlags & 0x7L) != 0) {
            if (hasArtists) {
                dirtyFlags |= 0x10L;
            }
            else {
                dirtyFlags |= 0x8L;
            }
        }

        // the empty message is hidden while there are artists
        if (hasArtists) {
            emptyViewVisibility = View.GONE;
        }
    }
    // Uses the same mask as the read above, so the view is written only on a pass that computed a
    // visibility.
    if ((dirtyFlags & 0x7L) != 0) {
        this.emptyView.setVisibility(emptyViewVisibility);
    }
  }
}
