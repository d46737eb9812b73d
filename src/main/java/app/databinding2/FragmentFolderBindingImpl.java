/*
 * Drives the folder list's empty-state text from the view model's folders LiveData. setViewModel
 * and invalidateAll set dirty bits and request a rebind. executeBindings takes and clears those
 * bits, reads getFolders, registers it as local field 0 and passes whether its list is empty to
 * setAnimatedVisibility. A later emission of that LiveData comes back through onFieldChange and
 * onChangeFolders, which set bit 0x1 so the next pass reads the list again. The bits are guarded
 * by synchronized(this), so setters can run while a pass is pending.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.media.model.Folder;

import com.pelnotra.player.mp3player.audioplayer.BR;
import com.pelnotra.player.mp3player.audioplayer.ui.binding.BindingAdapterKt;
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.FolderViewModel;

import java.util.List;

/**
 * Shows the empty-state text when the folder list is empty. 0x1 is the folders LiveData, 0x2 a new
 * view model, and 0x4 a full rebind.
 */
public class FragmentFolderBindingImpl extends FragmentFolderBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // No id-only views. The two slots are the container at 0 and the text at 1.
        sViewsWithIds = null;
    }
    public final FrameLayout mEmptyContainer;
    public final TextView mEmptyText;

    public FragmentFolderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated root and returns the two-slot array that the
        // three-argument constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the folders LiveData registered in executeBindings. Other ids
                // are ignored.
                return onChangeFolders((LiveData<List<Folder>>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(FolderViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs: 0x4 is inside the 0x7 mask, so a full pass covers any
            // bits that were already pending.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) setViewModel((FolderViewModel) variable);
        else return false;
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    public FragmentFolderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the folders LiveData.
        super(bindingComponent, root, 1
            );
        this.mEmptyContainer = (FrameLayout) bindings[0];
        // Clearing the tag removes the marker that mapBindings used to find this view.
        this.mEmptyContainer.setTag(null);
        this.mEmptyText = (TextView) bindings[1];
        this.mEmptyText.setTag(null);
        setRootTag(root);
        // Sets bit 0x4 so a first pass runs even with no view model; if none is set by then, that
        // pass sees size 0 and treats the list as empty.
        invalidateAll();
    }
    public final boolean onChangeFolders(LiveData<List<Folder>> Folders, int fieldId) {
        // fieldId 0 is a new value from the LiveData; returning true tells the base class that the
        // binding is dirty and needs a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the bits together under the lock means a change that arrives during
        // a pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.FolderViewModel viewModel = this.viewModel;
        int viewModelFoldersSize = 0;
        java.util.List<app.media.model.Folder> viewModelFolders = null;
        boolean viewModelFoldersEmpty = false;
        androidx.lifecycle.LiveData<java.util.List<app.media.model.Folder>> viewModelFolders1 = null;

        // 0x7 is all three bits, so a new list, a new view model or a full rebind each read the
        // whole chain again.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.folders
                    viewModelFolders1 = viewModel.getFolders();
                }
            // Registers on every pass. Null, from a missing view model, drops any earlier
            // observer.
            updateLiveDataRegistration(0, viewModelFolders1);

            if (viewModelFolders1 != null) {
                // read LiveData.value
                viewModelFolders = viewModelFolders1.getValue();
            }

            // A missing view model, a missing LiveData and a null list all leave size 0.
            if (viewModelFolders != null) {
                // read viewModel.folders.size()
                viewModelFoldersSize = viewModelFolders.size();
            }

            // read !(viewModel.folders.size() > 0)
            viewModelFoldersEmpty = !(viewModelFoldersSize > 0);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: a list of three folders gives size 3, so empty is false and false is
            // passed; a null or zero-size list passes true.
            BindingAdapterKt.setAnimatedVisibility(this.mEmptyText, viewModelFoldersEmpty, false);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
