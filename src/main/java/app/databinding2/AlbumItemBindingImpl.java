/*
 * Fills an album row: the cover from the album's media id, the info view from the whole Album, and
 * the title text. setAlbum and invalidateAll set bits 0x1 and 0x2 under the lock and request a
 * rebind. executeBindings copies and clears them, and since both bits fall in the 0x3 mask, either
 * one rewrites all three views.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.media.model.Album;

import com.pelnotra.player.mp3player.audioplayer.BR;
import com.pelnotra.player.mp3player.audioplayer.R;
import com.pelnotra.player.mp3player.audioplayer.ui.binding.BindingAdapterKt;

/**
 * Header row for an Album. 0x1 is a new album and 0x2 a full rebind. No LiveData is observed.
 */
public class AlbumItemBindingImpl extends AlbumItemBinding  {

    /**
     * No included layouts are mapped.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // container and show_details fill slots 4 and 5 of the 6-slot array. Slots 0 to 3 are the
        // tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.show_details, 5);
    }
    /**
     * The root ConstraintLayout from slot 0, kept here because the base class has no parameter for
     * it.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout mRoot;

    public AlbumItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: four tagged views and the two found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public void setAlbum(Album Album) {
        // Stored before the flag is set, so the rebind that follows reads the new album.
        this.album = Album;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, dropping a pending 0x1; 0x2 alone still passes the 0x3
            // mask, so nothing is skipped.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Other ids return false, telling the caller the variable is not handled here.
        if (BR.album == variableId) setAlbum((Album) variable);
        else return false;
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    public AlbumItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so onFieldChange never has a registered field to report.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[2]
            );
        // Tags are cleared on the views found by tag, slots 0 to 3; id-mapped slots 4 and 5 are
        // left alone.
        this.iconView.setTag(null);
        this.infoView.setTag(null);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.titleView.setTag(null);
        // Attaches this binding to root so it can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so a setAlbum during binding is kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        long albumMediaId = 0;
        String albumTitle = null;
        // Read once, so one pass uses a single album even if setAlbum runs meanwhile.
        app.media.model.Album album = this.album;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null album leaves media id 0 and a null title. setAlbumInfo still receives the
                // null album.
                if (album != null) {
                    // read album.mediaId
                    albumMediaId = album.getMediaId();
                    // read album.title
                    albumTitle = album.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Receives 0 when the album is null, and false where the song detail binding passes
            // true.
            BindingAdapterKt.loadCover(this.iconView, albumMediaId, false);
            BindingAdapterKt.setAlbumInfo(this.infoView, album);
            TextViewBindingAdapter.setText(this.titleView, albumTitle);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
