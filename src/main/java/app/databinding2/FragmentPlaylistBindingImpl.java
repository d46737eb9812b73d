/*
 * Binds the playlist screen so that emptyView shows whenever the view model's playlist list is
 * missing or empty. Changes arrive three ways: setViewModel, the observed playlists LiveData
 * through onFieldChange and onPlaylistsChanged, and invalidateAll. Each of these only sets a bit
 * in mDirtyFlags under the object lock and asks for a rebind. executeBindings later takes and
 * clears those bits, re-registers the LiveData in observer slot 0 and writes the visibility.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.player.mp3player.audioplayer.BR;
import com.pelnotra.player.mp3player.audioplayer.R;
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.PlaylistViewModel;

/**
 * Playlist screen. Bit 0x1 marks a change in the playlists LiveData, bit 0x2 a new view model and
 * bit 0x4 a full rebind.
 */
public class FragmentPlaylistBindingImpl extends FragmentPlaylistBinding {

    /**
     * Null means the layout includes no other layouts for mapBindings to resolve.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Keys are view ids and values are slot indices in the bindings array; views without an
        // entry here are found by their layout tag instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.createPlayList, 2);
    }

    public final CoordinatorLayout rootLayout;
    public final TextView emptyView;
    // Bits of the bindings that still have to be evaluated
    public long mDirtyFlags;

    public FragmentPlaylistBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 3 slots match bindings[0] to bindings[2]; createPlayList sits in slot 2 by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public FragmentPlaylistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the observer slot for the playlists LiveData.
        super(bindingComponent, root, 1
                , (android.widget.ImageButton) bindings[2]
        );
        // Setting every bit is short-lived, because invalidateAll at the end of the constructor
        // replaces it with 0x4.
        this.mDirtyFlags = -1L;
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clearing the tag removes the layout tag that mapBindings matched this view by.
        this.rootLayout.setTag(null);
        this.emptyView = (android.widget.TextView) bindings[1];
        this.emptyView.setTag(null);
        // Stores this binding on the root view so the root can be mapped back to it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(PlaylistViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // The flag is set under the lock so it cannot be lost while executeBindings clears the
            // flags.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        // Schedules executeBindings for later rather than writing to the views now.
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR: pending bits are replaced by 0x4, which the 0x7
            // mask in executeBindings covers, so everything is recomputed.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewModel belongs to this layout; any other id returns false without touching
        // state. A value of another type fails the cast with ClassCastException.
        if (BR.viewModel == variableId) setViewModel((PlaylistViewModel) variable);
        else return false;
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any pending bit, including the full-rebind bit from invalidateAll, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the playlists LiveData that executeBindings registers; other
                // ids report no change.
                return onPlaylistsChanged((androidx.lifecycle.LiveData<java.util.List<app.media.model.Playlist>>) object, fieldId);
        }
        return false;
    }
    public final boolean onPlaylistsChanged(androidx.lifecycle.LiveData<java.util.List<app.media.model.Playlist>> Playlists, int fieldId) {
        switch (fieldId) {
            // Field id 0 is a new LiveData value. Setting 0x1 and returning true makes the base
            // class schedule a rebind.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a bit set by another thread during binding
        // survives for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int emptyViewVisibleeltFILE_PLAYLISTPlaylistssizeelseGON = 0;
        boolean sizeGreaterThan = false;
        androidx.lifecycle.LiveData<java.util.List<app.media.model.Playlist>> Playlists = null;
        java.util.List<app.media.model.Playlist> value1size = null;
        int n5size = 0;
        // The field is read once into a local so the whole pass sees one view model.
        com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.PlaylistViewModel viewModel = this.viewModel;

        // 0x7 spans bits 0x1, 0x2 and 0x4, so a playlists change, a new view model or a full
        // rebind all re-read the list.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.playLists()
                    Playlists = viewModel.playLists();
                }
            // Slot 0 follows whichever LiveData was returned; null, for example with no view
            // model, drops the observer.
            updateLiveDataRegistration(0, Playlists);


                // getValue is null before any value is set, and that case counts as size 0 below.
                if (Playlists != null) {
                    // read viewModel.playlists.getValue()
                    value1size = Playlists.getValue();
                }


                // read viewModel.playlists.getValue().size()
                n5size = ((value1size != null) ? value1size.size() : 0);
                // read viewModel.playlists.getValue().size() > 0
                sizeGreaterThan = n5size > 0;
            if((dirtyFlags & 0x7L) != 0) {
                if(sizeGreaterThan) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.playlists.getValue().size() > 0 ? GONE : VISIBLE
                emptyViewVisibleeltFILE_PLAYLISTPlaylistssizeelseGON = sizeGreaterThan ? View.GONE : View.VISIBLE;
        }
        // The empty view shows while the list is null or empty and hides once it holds a playlist;
        // size 0 gives VISIBLE and size 2 gives GONE.
        if ((dirtyFlags & 0x7L) != 0) {
            this.emptyView.setVisibility(emptyViewVisibleeltFILE_PLAYLISTPlaylistssizeelseGON);
        }
    }
}
