/*
 * Shows the number of selected songs in the title and animates the more button in or out, both
 * driven by SongViewModel's selected-songs LiveData. setViewModel, invalidateAll and LiveData
 * changes each set a bit and request a rebind. executeBindings reads the list once and feeds both
 * views. Both masks there are 0x7, so any of the three bits rewrites both views.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.pelnotra.player.mp3player.audioplayer.BR;
import com.pelnotra.player.mp3player.audioplayer.R;
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.SongViewModel;

import app.media.model.Song;

import java.util.List;

/**
 * Binds the selected-songs list to the title count and the more button. Bit 0 marks list content,
 * bit 1 the view model and bit 2 a full rebind.
 */
public class ActivitySelectSongBindingImpl extends ActivitySelectSongBinding  {

    /**
     * No included layouts are mapped.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // These views are found by id rather than by binding tag. The value is the view's slot in
        // the bindings array: 3 and 4 of 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.selected, 3);
        sViewsWithIds.put(R.id.song_list, 4);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * All bits are set so hasPendingBindings reports true until the constructor's invalidateAll
     * replaces the value with 0x4.
     */
    public long mDirtyFlags = -1L;

    public ActivitySelectSongBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the number of view slots. Slots 0 to 2 are tagged in the layout and slots 3 and 4
        // come from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Slots 1 to 4 go to the base constructor by type; slot 3, the CheckBox, fills the
     * sortbySubMenuItem parameter.
     */
    public ActivitySelectSongBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed fields. Slot 0 holds the selected-songs LiveData.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.CheckBox) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        // Tags are cleared on the views found by tag, slots 0 to 2; id-mapped slots 3 and 4 are
        // left alone.
        this.titleView.setTag(null);
        // The root ConstraintLayout from slot 0, kept here because the base class has no parameter
        // for it.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.addButton.setTag(null);
        // Attaches this binding to root so it can be looked up from the view.
        setRootTag(root);
        // Forces a first executeBindings pass in which every binding runs.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int bindingComponent) {
        // The third argument goes on to onSongListChanged, which accepts only 0.
        switch (localFieldId) {
        case 0:{
            // Returning true makes the base class schedule a rebind.
            return onSongListChanged((LiveData<List<Song>>) variable, bindingComponent);
        }
        }
        return false;
    }


    @Override
    public void setViewModel(@Nullable SongViewModel ViewModel) {
        // The rebind this triggers reads getSelectedSongs again and moves the observer to whatever
        // LiveData it returns.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 passes the 0x7 mask, so a view model change alone rewrites both views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        // Asks for a rebind; the views update once executeBindings runs.
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so earlier bits are dropped. 0x4 alone still passes
            // every mask in executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public final boolean onSongListChanged(LiveData<List<Song>> songListChanged, int bindingComponent) {
        // Only 0 sets bit 0x1; any other value returns false, so no rebind follows.
        switch (bindingComponent) {
        case 0: {
            synchronized(this) {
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
        synchronized(this) {
            // The flags are read and cleared under the same lock. A change arriving during binding
            // then sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int songListChanged = 0;
        java.util.List<app.media.model.Song> localizedSongListChangedGetValue = null;
        // Read once, so one pass uses a single view model even if setViewModel runs meanwhile.
        com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.SongViewModel ViewModel = mViewModel;
        boolean localizedSongListChangedGetValueGtN = false;
        androidx.lifecycle.LiveData<java.util.List<app.media.model.Song>> localizedSongListChanged = null;

        if ((dirtyFlags & 0x7L) != 0) {



                // With no view model the LiveData stays null, so the list is null and the count is
                // 0.
                if (ViewModel != null) {
                    // read ViewModel.selectedSongs
                    localizedSongListChanged = ViewModel.getSelectedSongs();
                }
                // This runs even with a null LiveData, which drops any earlier observer.
                updateLiveDataRegistration(0, localizedSongListChanged);


                if (localizedSongListChanged != null) {
                    // read ViewModel.selectedSongs.getValue()
                    localizedSongListChangedGetValue = localizedSongListChanged.getValue();
                }


                // read ViewModel.selectedSongs.getValue().size()
                songListChanged = ((localizedSongListChangedGetValue != null) ? (localizedSongListChangedGetValue.size()) : (0));


                // read ViewModel.selectedSongs.getValue().size() > 0
                localizedSongListChangedGetValueGtN = (songListChanged) > (0) ? true : false;
        }
        // A null or empty list gives count 0 and hides the more button. setSelectedCount still
        // receives the raw list, which may be null.
        if ((dirtyFlags & 0x7L) != 0) {

            com.pelnotra.player.mp3player.audioplayer.ui.binding.BindingAdapterKt.setSelectedCount(this.titleView, (java.util.List<app.media.model.Song>)localizedSongListChangedGetValue);
            com.pelnotra.player.mp3player.audioplayer.ui.binding.BindingAdapterKt.setAnimatedVisibility(this.addButton, localizedSongListChangedGetValueGtN, true);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Other ids return false, telling the caller the variable is not handled here.
        if (BR.viewModel == variableId) setViewModel((SongViewModel) variable);
        else return false;
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so after a change this stays true until executeBindings clears
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): songListChanged
        flag 1 (0x2L): ViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
