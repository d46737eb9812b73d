/*
 * Maps fourteen views of the settings layout and performs one binding: setting clipToOutline on
 * contentLayout. The constructor hands the id-mapped views to the base class, keeps the two tagged
 * layouts itself and calls invalidateAll, which sets bit 0x2 and requests a rebind.
 * executeBindings copies and clears the flags and acts on that bit alone. There are no observed
 * fields, so onFieldChange has nothing to report.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.player.mp3player.audioplayer.BR;
import com.pelnotra.player.mp3player.audioplayer.R;
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.MainViewModel;

/**
 * Settings screen binding with no bound data. Its only work is clipping contentLayout to its
 * outline.
 */
public class ActivitySettingsBindingImpl extends ActivitySettingsBinding  {

    /**
     * No included layouts are mapped.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Twelve views are found by id into slots 2 to 13. Slots 0 and 1 are the tagged root and
        // content layouts.
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.activity_title, 3);
        sViewsWithIds.put(R.id.scroll, 4);
        sViewsWithIds.put(R.id.themes, 5);
        sViewsWithIds.put(R.id.theme, 6);
        sViewsWithIds.put(R.id.sub_title, 7);
        sViewsWithIds.put(R.id.layremoveads, 8);
        sViewsWithIds.put(R.id.removeads, 9);
        sViewsWithIds.put(R.id.rateapp, 10);
        sViewsWithIds.put(R.id.shareapp, 11);
        sViewsWithIds.put(R.id.moreapp, 12);
        sViewsWithIds.put(R.id.native_ad_container, 13);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2.
     */
    public long mDirtyFlags = -1L;

    public ActivitySettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots in total: 2 tagged views plus 12 found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public ActivitySettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. For example, slot 3 is
        // passed before slot 2.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // The two tagged layouts, slots 0 and 1, are stored here because the base class takes no
        // parameters for them, and their tags are cleared.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        // Attaches this binding to root so it can be looked up from the view.
        setRootTag(root);
        // Comes after contentLayout is assigned, since the rebind it requests writes to that view.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int bindingComponent) {
        // Returns false for every slot, so no field change schedules a rebind.
        return false;
    }


    /**
     * Changes no state and sets no flag, so a new view model causes no rebind.
     */
    @Override
    public void setViewModel(@Nullable MainViewModel ViewModel) {
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 is the only flag this class sets, so this value alone drives executeBindings.
            mDirtyFlags = 0x2L;
        }
        // Asks for a rebind; clipping happens when executeBindings runs.
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags under the lock means hasPendingBindings reports false once this
            // pass starts.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets bit 1, so clipping runs once per full rebind.
        if ((dirtyFlags & 0x2L) != 0) {

            com.pelnotra.player.mp3player.audioplayer.ui.binding.BindingAdapterKt.setClipToOutline(this.contentLayout, true);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // viewModel is reported as handled, though setViewModel keeps nothing; other ids return
        // false.
        if (BR.viewModel == variableId) setViewModel((MainViewModel) variable);
        else return false;
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /* flag mapping
        flag 1 (0x2L): null
    flag mapping end*/
}
