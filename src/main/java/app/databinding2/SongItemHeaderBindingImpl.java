/*
 * Writes a pluralised song count into the header's count text. setCount stores the Integer, sets
 * bit 0x1 and requests a rebind, while invalidateAll replaces the flags with 0x2. executeBindings
 * clears the flags under the lock, unboxes the count and writes the plural string when either bit
 * is set. The header buttons are only mapped here and get no bindings.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelnotra.player.mp3player.audioplayer.BR;
import com.pelnotra.player.mp3player.audioplayer.R;

/**
 * Song count header. 0x1 is a new count and 0x2 a full rebind. No LiveData is observed.
 */
public class SongItemHeaderBindingImpl extends SongItemHeaderBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // sort_song, shuffle_song and play_all_song take slots 2 to 4. The root is slot 0 and the
        // count text slot 1.
        sViewsWithIds.put(R.id.sort_song, 2);
        sViewsWithIds.put(R.id.shuffle_song, 3);
        sViewsWithIds.put(R.id.play_all_song, 4);
    }

    public SongItemHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public void setCount(Integer Count) {
        // For example, setCount(1) sets bit 0x1, and the next pass asks the plural resource for
        // quantity 1 with 1 as its format argument.
        this.mCount = Count;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Only 0x2 remains after construction, so the count text binds once on the first pass.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Other ids return false, and a value that is not an Integer throws ClassCastException.
        if (BR.count == variableId) setCount((Integer) variable);
        else return false;
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, since the constructor leaves the reset
            // bit set.
            return mDirtyFlags != 0;
        }
    }

    public SongItemHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            , (ImageButton) bindings[4]
            , (ImageButton) bindings[3]
            , (TextView) bindings[1]
            , (ImageButton) bindings[2]
            );
        this.mRoot.setTag(null);
        // Only the root and the count text carried mapping tags, because the buttons were found by
        // id.
        this.mCountText.setTag(null);
        setRootTag(root);
        // Field initialisers, including mDirtyFlags at the end of the class, run right after the
        // super call, so the 0x2 set here is not overwritten by the all-ones start value.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mCountTextQuantityStringObject1 = null;
        // Read outside the lock: a setCount racing with this pass sets its bit after the clearing
        // above, so a later pass picks the new count up.
        int count = safeUnbox(this.mCount);

        // A count not yet set binds as 0. The same count picks the plural form and fills its
        // format argument.
        if ((dirtyFlags & 0x3L) != 0) {
            // read mCountText.getResources ().getQuantityString ( R.plurals.number_of_songs, count, count)
            mCountText.getResources().getQuantityString(R.plurals.number_of_songs, count, count);
            // read mCountText.getResources ().getQuantityString ( R.plurals.number_of_songs, count, count)
            mCountTextQuantityStringObject1 = mCountText.getResources().getQuantityString(R.plurals.number_of_songs, count, count);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs only when the count or a full rebind is pending.
            TextViewBindingAdapter.setText(this.mCountText, mCountTextQuantityStringObject1);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed slots there is no field for the framework to report, so false is the
        // only answer.
        return false;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
