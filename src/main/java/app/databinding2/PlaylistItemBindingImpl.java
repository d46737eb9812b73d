/*
 * Fills a playlist row's title and song-count text from a Playlist. setItem or setVariable stores
 * the item and ORs in dirty bit 0x1, while invalidateAll replaces the flags with the reset bit
 * 0x2, and both call requestRebind. The later executeBindings takes and clears the flags under the
 * instance lock, reads the name and song count once, and writes both text views. The synchronized
 * blocks keep each read-and-clear or set of mDirtyFlags atomic between the setters and the binding
 * pass.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.media.model.Playlist;

import com.pelnotra.player.mp3player.audioplayer.BR;
import com.pelnotra.player.mp3player.audioplayer.R;

/**
 * Playlist row that shows the playlist title and a pluralised song count.
 */
public class PlaylistItemBindingImpl extends PlaylistItemBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only the menu button is mapped by id. The count 4 below covers slots 0 to 3 read by the
    // constructor.
    sViewsWithIds.put(R.id.item_menu, 3);
  }

  // 0x1: item, 0x2: everything invalidated
  public long mDirtyFlags = -1L;

  public final TextView titleView;

  public final TextView countView;

  public PlaylistItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    // mapBindings walks the inflated tree and fills a 4-slot array: the tagged root, title and
    // count views take their own slots and the menu button lands in slot 3 through sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  public PlaylistItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 0 means no observed fields. The row reads plain getters from Playlist, so a change
    // inside the item shows only once setItem or invalidateAll sets a flag again.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        , (ImageButton) bindings[3]
        );
    // The tags used for mapping are cleared on each tagged view, and setRootTag then marks the
    // root as belonging to this binding.
    this.rootLayout.setTag(null);
    this.titleView = (TextView) bindings[1];
    this.titleView.setTag(null);
    this.countView = (TextView) bindings[2];
    this.countView.setTag(null);
    setRootTag(root);
    // Starting from the reset bit means the first executeBindings writes both texts even if
    // setItem is never called, giving a null title and the zero plural.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Unknown ids return false so the caller can tell the variable is not declared here, and a
    // value that is not a Playlist throws ClassCastException.
    if (BR.item == variableId) setItem((Playlist) variable);
    else return false;
    return true;
  }

  @Override
  public boolean hasPendingBindings() {
    // Any set bit means a pass is pending, including the initial -1 until invalidateAll replaces
    // it.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void invalidateAll() {
    synchronized(this) {
      // Assigning 2 drops a pending item bit, which changes nothing because the 0x3 mask treats
      // both bits alike.
      mDirtyFlags = 2L;
    }
    // requestRebind schedules executeBindings rather than running it, so several calls before the
    // next pass fold into one.
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object,
      int fieldId) {
    // Empty because no observed-field slots exist, so this always returns false.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // Copying and zeroing the flags under the lock means a setItem arriving during this pass sets
    // fresh bits and gets a pass of its own.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String countViewResourcesGetQuantityStringNumberOfSongsItemGetSongsSizeNumberOfSongsItemGetSongsSize = null;
    String itemGetTitleItemGetTitle = null;
    int itemGetSongsSize = 0;
    // mItem is read once into a local so both texts in this pass come from the same playlist.
    Playlist item = mItem;

    // 0x3 is the item bit plus the reset bit.
    if ((dirtyFlags & 0x3L) != 0) {
            // With a null item the title is null and the count is 0, and the zero plural is still
            // shown. For a playlist of 3 songs, 3 is passed twice: once to pick the plural form
            // and once as the format argument.
            if (item != null) {
                // read item.getSongCount()
                itemGetSongsSize = item.getSongCount();
                // read item.getName()
                itemGetTitleItemGetTitle = item.getName();
            }

            // read countView.getResources().getQuantityString(R.plurals.number_of_songs, itemGetSongsSize, itemGetSongsSize)
            countViewResourcesGetQuantityStringNumberOfSongsItemGetSongsSizeNumberOfSongsItemGetSongsSize = countView.getResources().getQuantityString(R.plurals.number_of_songs, itemGetSongsSize, itemGetSongsSize);
            // read countView.getResources().getQuantityString(R.plurals.number_of_songs, itemGetSongsSize, itemGetSongsSize)
            countViewResourcesGetQuantityStringNumberOfSongsItemGetSongsSizeNumberOfSongsItemGetSongsSize = countView.getResources().getQuantityString(R.plurals.number_of_songs, itemGetSongsSize, itemGetSongsSize);
    }
    if ((dirtyFlags & 0x3L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemGetTitleItemGetTitle);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countView, countViewResourcesGetQuantityStringNumberOfSongsItemGetSongsSizeNumberOfSongsItemGetSongsSize);
    }
  }

  @Override
  public void setItem(Playlist item) {
    // null is accepted here, and the next pass then shows a null title and the plural for 0.
    this.mItem = item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(9);
    // The flag is already set when the rebind is requested, so the scheduled pass is sure to see
    // the item bit.
    super.requestRebind();
  }
}
