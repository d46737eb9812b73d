/*
 * Fills a browse-item row with a cover, count text, title and type subtitle from a BrowseItem.
 * setItem or setVariable stores the item, sets bit 0x2 under the lock and requests a rebind, while
 * invalidateAll sets bit 0x4. executeBindings takes and clears the bits, reads the item's fields
 * when either bit is set and hands them to four binding adapters in one block.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.player.mp3player.audioplayer.BR;
import com.pelnotra.player.mp3player.audioplayer.R;
import com.pelnotra.player.mp3player.audioplayer.ui.binding.BindingAdapterKt;

import app.media.model.BrowseItem;

/**
 * Browse item row. Bit 0x2 marks a new item and bit 0x4 a full rebind, so mask 0x6 covers both.
 */
public class FavoriteItemBindingImpl extends FavoriteItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * container, view3 and show_details are found by id only, in slots 5 to 7.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 5);
        sViewsWithIds.put(R.id.view3, 6);
        sViewsWithIds.put(R.id.show_details, 7);
    }

    /**
     * The constraint root in slot 0 is kept here because the base class has no field for it.
     */
    public final ConstraintLayout rootLayout;
    // Bits of the bindings that still have to be evaluated
    public long mDirtyFlags;

    public FavoriteItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 8 slots match bindings[0] to bindings[7].
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FavoriteItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.view.View) bindings[6]
        );
        // All bits start set, so the binding is pending until invalidateAll narrows them.
        this.mDirtyFlags = -1L;
        this.iconView.setTag(null);
        this.countView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        // Tags the root with this binding so it can be looked up later from the view.
        setRootTag(root);
        // This narrows the initial -1 to the full-rebind bit 4.
        invalidateAll();
    }

    @Override
    public void setItem(BrowseItem Item) {
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers of the bound property are notified before the rebind is requested.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assignment drops a pending 0x2, which loses nothing since 0x4 passes the same 0x6
            // mask.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Other ids return false; a value that is not a BrowseItem fails at the cast.
        if (BR.item == variableId) setItem((BrowseItem) variable);
        else return false;
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never marks the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are snapshotted and cleared together, so a setItem call during binding is
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        long id = 0;
        // The field is read once into a local, so all four adapters see the same item even if
        // setItem runs during the pass.
        app.media.model.BrowseItem item = this.item;
        int itemTrackCount = 0;
        java.lang.String itemType = null;

        if ((dirtyFlags & 0x6L) != 0) {


                // With no item, type stays null, id 0 and track count 0, while setFavoriteTitle
                // below still receives the null item.
                if (item != null) {
                    // read item.type
                    itemType = item.getType();
                    // read item.id
                    id = item.getLinkId();
                    // read item.trackCount
                    itemTrackCount = item.getSongCount();
                }
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // All four views update together whenever a new item or a full rebind is pending.
            BindingAdapterKt.loadCover(this.iconView, id, false);
            // The count adapter gets both the type and the song count; with no item, these are
            // null and 0.
            BindingAdapterKt.setCountText(this.countView, itemType, itemTrackCount);
            // The title adapter takes the whole item, possibly null, instead of one of its fields.
            BindingAdapterKt.setFavoriteTitle(this.titleView, item, false);
            // The subtitle comes from the item's type alone.
            BindingAdapterKt.setTypeTitle(this.subtitleView, itemType);
        }
    }
}
