/*
 * Binds an artist toolbar. The name and album count come from the Artist in mAlbum, and the
 * favorite icon comes from a Boolean LiveData that MainViewModel returns for the artist's id.
 * Setters and the LiveData callback OR bits into mDirtyFlags under the lock and request a rebind.
 * executeBindings takes and clears those bits, asks the view model for a fresh favorite LiveData,
 * re-registers slot 0 on it, and writes only the views whose masks match. invalidateAll in the
 * constructor makes the first pass fill every view.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.media.model.Artist;

import com.pelnotra.player.mp3player.audioplayer.BR;
import com.pelnotra.player.mp3player.audioplayer.R;
import com.pelnotra.player.mp3player.audioplayer.ui.binding.BindingAdapterKt;
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.MainViewModel;

/**
 * Toolbar for an artist page: the name, a pluralised album count, and a favorite state taken from
 * MainViewModel.
 */
public class FragmentArtistDetailBindingImpl extends FragmentArtistDetailBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.back, 4);
    sViewsWithIds.put(R.id.search, 5);
    sViewsWithIds.put(R.id.menu, 6);
    // These indices must match the constructor's slots. The count 8 below covers 0 to 7.
    sViewsWithIds.put(R.id.linearLayout2, 7);
  }

  // 0x1: favorite LiveData, 0x2: album, 0x4: main view model, 0x8: everything invalidated
  public long mDirtyFlags = -1L;

  public final ConstraintLayout container;

  public final TextView nameView;

  public FragmentArtistDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    // Eight slots: slots 0 to 3 are views located by tag, and slots 4 to 7 are found by id through
    // sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  public FragmentArtistDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // By the base constructor's order, favoriteButton is bindings[1] and countView is bindings[3]. The
    // favorite state in executeBindings() is written to bindings[1].
    super(bindingComponent, root, 1
        , (ImageButton) bindings[1]
        , (ImageButton) bindings[4]
        , (LinearLayout) bindings[7]
        , (ImageButton) bindings[6]
        , (ImageButton) bindings[5]
        , (TextView) bindings[3]
        );
    // favoriteButton and countView are assigned in the base constructor, so their tags can only be
    // cleared after super returns.
    this.favoriteButton.setTag(null);
    this.container = (ConstraintLayout) bindings[0];
    this.container.setTag(null);
    this.nameView = (TextView) bindings[2];
    this.nameView.setTag(null);
    this.countView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Dispatches on the two known variable ids. An unknown id returns false and changes nothing.
    if (BR.album == variableId) setAlbum((Artist) variable);
    else if (BR.mainViewModel == variableId) setMainViewModel((MainViewModel) variable);
    else return false;
    return true;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 8L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object,
      int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the favorite LiveData registered in executeBindings, and no other slot is ever
        // registered.
        return onFlagChanged((LiveData<Boolean>) object, fieldId);
    }
    return false;
  }

  public final boolean onFlagChanged(LiveData<Boolean> flag,
      int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          // Field id 0 alone marks the favorite state dirty. Because 0x1 lies outside 0xa, the
          // name and count are not rebound.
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
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String albumName = null;
    String countViewResourcesGetQuantityStringNumberOfAlbumsAlbumGetSizeNumberOfAlbumsAlbumGetSize = null;
    int albumGetSize = 0;
    LiveData<Boolean> flagGetValue = null;
    // Both variables are read into locals once, so the whole pass works from one album and one
    // view model.
    Artist album = mAlbum;
    boolean androidxLifecycleLiveDataValue = false;
    MainViewModel mainViewModel = mMainViewModel;

    if ((dirtyFlags & 0xfL) != 0) {
        // 0xa is the album bit plus the reset bit, so only those recompute the name and count. An
        // album count of 2 formats the plural entry with 2.
        if ((dirtyFlags & 0xaL) != 0) {
                if (album != null) {
                    // read album.getName()
                    albumName = album.getName();
                    // read album.getAlbumCount()
                    albumGetSize = album.getAlbumCount();
                }

                // read countView.getResources().getQuantityString(R.plurals.number_of_albums, albumGetSize, albumGetSize)
                countView.getResources().getQuantityString(R.plurals.number_of_albums, albumGetSize, albumGetSize);
                countViewResourcesGetQuantityStringNumberOfAlbumsAlbumGetSizeNumberOfAlbumsAlbumGetSize = countView.getResources().getQuantityString(R.plurals.number_of_albums, albumGetSize, albumGetSize);
        }

        // read album.getId()
        long albumId = (album != null ? album.getId() : 0L);

        // The favorite LiveData is fetched on every pass, including one caused only by its own
        // change (0x1), because the outer mask 0xf covers every bit.
        if (mainViewModel != null) {
            // read mainViewModel.isFavorite(album.getId())
            flagGetValue = mainViewModel.isFavorite(albumId);
        }
        // A null LiveData, when no view model is set, drops the previous registration. A different
        // instance from isFavorite moves the observer to it.
        updateLiveDataRegistration(0, flagGetValue);

        // safeUnbox turns a null LiveData or a null value into false, so setFavoriteIcon receives
        // false until a value is present.
        androidxLifecycleLiveDataValue = ViewDataBinding.safeUnbox(flagGetValue != null ? flagGetValue.getValue() : null);
    }
    if ((dirtyFlags & 0xfL) != 0) {
        // Written on any bit, since the favorite state depends on the album id, the view model and
        // the LiveData itself.
        BindingAdapterKt.setFavoriteIcon(this.favoriteButton, androidxLifecycleLiveDataValue);
    }
    if ((dirtyFlags & 0xaL) != 0) {
        // With a null album both texts are still written: the name as null and the count formatted
        // for 0.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, albumName);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countView, countViewResourcesGetQuantityStringNumberOfAlbumsAlbumGetSizeNumberOfAlbumsAlbumGetSize);
    }
  }

  @Override
  public void setAlbum(Artist album) {
    // Assigned before the bit, so the pass scheduled below reads the new album. The 0x2 bit redoes
    // the name, the count and the favorite state.
    this.mAlbum = album;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public void setMainViewModel(MainViewModel mainViewModel) {
    this.mMainViewModel = mainViewModel;
    synchronized(this) {
      // 0x4 lies outside 0xa, so a new view model refreshes only the favorite state, not the name
      // or count.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }
}
