/*
 * Underlines the action text, the layout's one fixed binding, in a layout inflated with several
 * root views. The constructor maps views across all roots, tags each root and sets the reset bit.
 * executeBindings then clears the flags and underlines the text when that bit was set. With no
 * variables, setVariable rejects every id, and invalidateAll is the only way to cause another
 * pass.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.player.mp3player.audioplayer.R;
import com.pelnotra.player.mp3player.audioplayer.ui.binding.BindingAdapterKt;

/**
 * Empty-state layout with several root views. Its only dirty bit, 0x1, is a full rebind, so the
 * title style is applied once per invalidateAll.
 */
public class ViewSnackbarSimpleBindingImpl extends ViewSnackbarSimpleBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // icon and message take slots 2 and 3. The root layout is slot 0 and the title slot 1.
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.message, 3);
    }

    public ViewSnackbarSimpleBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        // Four slots are mapped across all the roots together.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change triggers a rebind.
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id returns false because the layout declares no variables, and a caller reads
        // false as the variable not belonging here.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, and afterwards only after
            // invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    public ViewSnackbarSimpleBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] becomes the binding root, so roots must hold at least one view.
        super(bindingComponent, roots[0], 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Only the action text and the root carried mapping tags, because the icon and message
        // were found by id.
        this.mActionText.setTag(null);
        this.mRoot.setTag(null);
        // Tags every root view, not just roots[0], so each one maps back to this binding.
        setRootTag(roots);
        // Field initialisers run after the super call and before this body, so the 0x1 set here
        // replaces the all-ones start value.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {
            // The argument is a constant, so each invalidateAll repeats exactly the same call.
            BindingAdapterKt.setUnderlined(this.mActionText, true);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
