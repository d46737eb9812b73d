/*
 * Shows an artist count as a plural title on the header. setCount or setVariable stores the
 * Integer, sets bit 0x1 under the lock and asks for a rebind, while invalidateAll sets bit 0x2.
 * executeBindings snapshots and clears the bits and, when either bit is set, formats the count and
 * writes the title, leaving the sort button untouched.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelnotra.player.mp3player.audioplayer.BR;
import com.pelnotra.player.mp3player.audioplayer.R;

/**
 * Artist-list header. Bit 0x1 marks a new count and bit 0x2 a full rebind.
 */
public class ArtistItemHeaderBindingImpl extends ArtistItemHeaderBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * sort_artist is found by id only and becomes the menu button in slot 2.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sort_artist, 2);
    }

    // Bits of the bindings that still have to be evaluated
    public long mDirtyFlags;

    public ArtistItemHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 3 slots match bindings[0] to bindings[2].
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ArtistItemHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[1]
                , (android.widget.ImageButton) bindings[2]
        );
        // Every bit is set at first, so the binding is pending until invalidateAll narrows the
        // flags.
        this.mDirtyFlags = -1L;
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        // Tags the root with this binding so it can be looked up later from the view.
        setRootTag(root);
        // This narrows the initial -1 to the full-rebind bit 2.
        invalidateAll();
    }

    @Override
    public void setCount(Integer Count) {
        // The value is stored before the bit is set, so the pass that sees the bit reads this
        // value.
        this.count = Count;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 outright, so a pending 0x1 is replaced; 2 still passes the 0x3 mask.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Other ids return false; a value that is not an Integer fails at the cast, while null is
        // accepted and later binds as 0.
        if (BR.count == variableId) setCount((Integer) variable);
        else return false;
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        // The read uses the lock the writers use, so a bit set on another thread is seen.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so nothing here marks the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String nameArtistscastposition1Artists = null;
        // safeUnbox turns a null count into 0, so a header without a count shows the zero plural
        // form.
        int count = safeUnbox(this.count);
        java.lang.String name = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // read titleView.getResources().getQuantityString(R.plurals.number_of_artists, count, count)
                nameArtistscastposition1Artists = titleView.getResources().getQuantityString(R.plurals.number_of_artists, count, count);
                // The count picks the plural form for the current locale and is also formatted
                // into the text; in English, 5 gives the plural form with "5" in it.
                name = titleView.getResources().getQuantityString(R.plurals.number_of_artists, count, count);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Only the title is bound; the menu button has no expression.
            TextViewBindingAdapter.setText(this.titleView, name);
        }
    }
}
