/*
 * Binds the library screen, whose only inputs are a Boolean flag and a full rebind. setFlag and
 * invalidateAll set dirty bits and request a rebind. executeBindings takes and clears those bits,
 * hides or shows the section label from the flag, and on a full rebind only turns on outline
 * clipping for the pager. No observables are registered, so the flag changes only through setFlag
 * or setVariable.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.player.mp3player.audioplayer.BR;
import com.pelnotra.player.mp3player.audioplayer.R;
import com.pelnotra.player.mp3player.audioplayer.ui.binding.BindingAdapterKt;
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.MainViewModel;

/**
 * Main screen binding. Bit 0x2 tracks the flag and bit 0x4 a full rebind, so mask 0x6 covers
 * either one.
 */
public class FragmentLibraryBindingImpl extends FragmentLibraryBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 to 9 hold views looked up by id only; slots 0 to 2 are found by tag.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.icon, 5);
        sViewsWithIds.put(R.id.option_selected, 6);
        sViewsWithIds.put(R.id.search, 7);
        sViewsWithIds.put(R.id.menu, 8);
        sViewsWithIds.put(R.id.tabs_container, 9);
    }

    // Bits of the bindings that still have to be evaluated
    public long mDirtyFlags;

    public FragmentLibraryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 10 slots match bindings[0] to bindings[9].
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public FragmentLibraryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange can
        // always return false. The views go in by slot, for example bindings[2] as sectionLabel
        // and bindings[1] as container.
        super(bindingComponent, root, 0
                , (com.google.android.material.appbar.AppBarLayout) bindings[3]
                , (android.widget.ImageView) bindings[5]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (android.widget.ImageButton) bindings[8]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[6]
                , (androidx.viewpager.widget.ViewPager) bindings[1]
                , (android.widget.ImageButton) bindings[7]
                , (com.google.android.material.tabs.TabLayout) bindings[9]
                , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[4]
        );
        this.mDirtyFlags = -1L;
        this.mCoordinator.setTag(null);
        this.mPermissionText.setTag(null);
        this.mPager.setTag(null);
        setRootTag(root);
        // This narrows the initial -1 to the full-rebind bit 4.
        invalidateAll();
    }

    @Override
    public void setFlag(Boolean Flag) {
        this.mFlag = Flag;
        synchronized (this) {
            // Example: setFlag(true) sets 0x2. 0x2 & 0x6 is nonzero, so the next pass unboxes true
            // and hides the label; 0x2 & 0x4 is 0, so clipping is not applied again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assigns 4 rather than ORing it. Because 0x4 is inside the 0x6 mask, the full
            // pass applies the label visibility too, so a pending 0x2 is not lost.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Both ids are reported as handled; a value of the wrong type fails the cast here with a
        // ClassCastException.
        if (BR.flag == variableId) setFlag((Boolean) variable);
        else if (BR.viewModel == variableId) setViewModel((MainViewModel) variable);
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
    public void setViewModel(MainViewModel ViewModel) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no local fields were registered that could report changes.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the lock, so a setFlag call during binding
        // lands in the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, after the lock is released; a setFlag call after the bits are taken sets 0x2
        // again, so its value is picked up by the next pass at the latest.
        java.lang.Boolean Flag = mFlag;
        int TitleTextVisibleifFlagelseGONE = 0;
        boolean flag = false;

        // Runs for a flag change or a full rebind; while mFlag is still null, safeUnbox gives
        // false and the label is VISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {

            // read ViewDataBinding.safeUnbox(Flag)
            flag = ViewDataBinding.safeUnbox(Flag);
            if((dirtyFlags & 0x6L) != 0) {
                if(flag) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read ViewDataBinding.safeUnbox(Flag) ? GONE : VISIBLE
                TitleTextVisibleifFlagelseGONE = flag ? View.GONE : View.VISIBLE;
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // A true flag hides the title with GONE, which also frees its layout space.
            this.mPermissionText.setVisibility(TitleTextVisibleifFlagelseGONE);
        }
        // This runs only on a full rebind, because the clip setting is a constant that does not
        // depend on the flag.
        if ((dirtyFlags & 0x4L) != 0) {
            BindingAdapterKt.setClipToOutline(this.mPager, true);
        }
    }
}
