/*
 * Fills a folder row from one Folder. setSong or setVariable stores the folder, sets dirty bit 0x1
 * and requests a rebind; executeBindings then takes and clears the flags under the lock and writes
 * artwork, title and path together. The constructor resolves six views from the inflated root
 * through mapBindings, clears their tags and calls invalidateAll, so the first pass runs with the
 * full-rebind bit and fills every view.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.media.model.Folder;
import com.pelnotra.player.mp3player.audioplayer.BR;
import com.pelnotra.player.mp3player.audioplayer.R;
import com.pelnotra.player.mp3player.audioplayer.ui.binding.BindingAdapterKt;

/**
 * Binds one row from a Folder. The name goes to titleView, the path to pathView, and the parent
 * id to the cover loader.
 */
public class FolderItemBindingImpl extends FolderItemBinding {

  /**
   * Null means mapBindings has no included layouts to resolve for this row.
   */
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The two id-mapped views take slots 4 and 5. item_menu becomes bindings[5], which is
    // menuButton.
    sViewsWithIds.put(R.id.listViewTextContainer, 4);
    sViewsWithIds.put(R.id.item_menu, 5);
  }

  // bit 0: song, bit 1: full rebind
  public long mDirtyFlags = -1L;

  public FolderItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array holds 6 slots because the highest index the constructor casts is 5, the item menu.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  public FolderItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
    // No local fields, so nothing observable is tracked and onFieldChange never reports a change.
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[0]
        , (ImageView) bindings[1]
        , (ImageButton) bindings[5]
        , (LinearLayout) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        );
    this.container.setTag(null);
    this.artwork.setTag(null);
    this.titleView.setTag(null);
    this.pathView.setTag(null);
    setRootTag(root);
    // Until the first pass runs, mDirtyFlags is 0x2, so hasPendingBindings reports true.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      // The full-rebind bit 0x2 lies inside the 0x3 mask, so every view is rewritten.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any other id returns false and changes nothing; a value that is not a Folder fails at the
    // cast.
    if (BR.song == variableId) setSong((Folder) variable);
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
    // With zero local fields, no callback id can match.
    switch (localFieldId) {
    }
    return false;
  }
  @Override
  public void setSong(@Nullable Folder song) {
    this.song = song;
    synchronized(this) {
      // ORing keeps a pending full-rebind bit, so a setSong before the first pass still gets every
      // view written.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(6);
    // Several setSong calls before one pass only set the same bit again, so the views are written
    // once, with the last folder.
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing in the same locked step means a setSong during the pass leaves a fresh bit for
      // the next pass.
      mDirtyFlags = 0;
    }
    // Read once, so the three getters and the view writes all use the same folder.
    Folder song = this.song;
    // 0x3 covers the song bit 0x1 and the full-rebind bit 0x2.
    long songDirtyFlags = dirtyFlags & 0x3L;
    String songTitle = null;
    long songAlbum;
    String songArtist;

    // A null song still updates the views: the title and path become null and the cover is loaded
    // with parent id 0.
    if (songDirtyFlags != 0 && song != null) {
        songArtist = song.getPath();
        songAlbum = song.getParentId();
        songTitle = song.getName();
    } else {
        songAlbum = 0;
        songArtist = null;
    }
    // With no bit set, as when a pass runs with nothing pending, no view is touched.
    if (songDirtyFlags != 0) {
        // The Folder's parent id is the value loadCover receives.
        BindingAdapterKt.loadCover(this.artwork, songAlbum, false);
        TextViewBindingAdapter.setText(this.titleView, songTitle);
        TextViewBindingAdapter.setText(this.pathView, songArtist);
    }
  }
}
