/*
 * Binds the favorites screen: the view model's favorites LiveData decides whether emptyLayout is
 * shown, and favoriteList is clipped to its outline. setViewModel and the LiveData callback set
 * bits under the lock and request a rebind. executeBindings takes and clears those bits,
 * re-registers slot 0 on the current LiveData, and reads its value to set the visibility. It
 * applies the clip only on a full rebind.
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
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.FavoriteViewModel;

import app.media.model.BrowseItem;

import java.util.List;

/**
 * Shows the favourites list and uses emptyLayout, the view in slot 2, as an empty-state view. Bit 0
 * marks list content, bit 1 the view model and bit 2 a full rebind.
 */
public class FragmentFavoriteBindingImpl extends FragmentFavoriteBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // textView is looked up by id into slot 3 of 4. Slots 0 to 2 are tagged views.
        sViewsWithIds.put(R.id.textView, 3);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Starts at -1, so hasPendingBindings reports true even before the constructor's invalidateAll
     * narrows the flags to 0x4.
     */
    public long mDirtyFlags = -1L;

    public FragmentFavoriteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root layout in slot 0, the list in slot 1 and the empty layout in slot 2
        // are found by tag, and textView in slot 3 by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public FragmentFavoriteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent receives slot 2 as emptyLayout and slot 1 as favoriteList. The root
        // ConstraintLayout in slot 0 is kept here as rootLayout.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Both views were assigned in the parent constructor, so their tags are cleared only after
        // super returns.
        this.emptyLayout.setTag(null);
        this.favoriteList.setTag(null);
        // The root ConstraintLayout is held only by this class, not by the base.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Forces a first pass so the clipping and the visibility are applied once.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int bindingComponent) {
        switch (localFieldId) {
        case 0:{
            // Only slot 0 is ever registered, so no other field id arrives here.
            return onFavoritesChanged((LiveData<List<BrowseItem>>) variable, bindingComponent);
        }
        }
        return false;
    }


    @Override
    public void setViewModel(@Nullable FavoriteViewModel ViewModel) {
        // Stored before the bit, so the scheduled pass reads this view model. The 0x2 bit
        // refreshes the visibility but, lying outside 0x4, not the clipping.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs. 0x4 alone still passes both masks in executeBindings.
            mDirtyFlags = 0x4L;
        }
        // The reset bit takes effect only when the requested pass runs executeBindings.
        requestRebind();
    }

    public final boolean onFavoritesChanged(LiveData<List<BrowseItem>> favoritesChanged, int bindingComponent) {
        switch (bindingComponent) {
        case 0: {
            synchronized(this) {
                    // Only field id 0 marks the list dirty. Other ids return false and set no bit.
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
            // Taking and clearing the flags together keeps changes made during binding for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelFavoriteListEmptyViewVISIBLEViewModelFavoriteListEmptyViewGONE = 0;
        java.util.List<app.media.model.BrowseItem> favoritesChangedGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<app.media.model.BrowseItem>> favoritesChanged = null;
        // Copied to a local once, so one pass uses a single view model even if setViewModel runs
        // meanwhile.
        com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.FavoriteViewModel ViewModel = mViewModel;
        boolean viewModelFavoriteListEmptyFavoritesChangedGetValueSizeGt0 = false;

        // The mask 0x7 spans bits 0 to 2, so a list change, a new view model or a reset each redo
        // the fetch and the size check.
        if ((dirtyFlags & 0x7L) != 0) {



                // With a null view model the LiveData stays null, the list counts as empty, and
                // emptyLayout ends up VISIBLE.
                if (ViewModel != null) {
                    // read ViewModel.favorites
                    favoritesChanged = ViewModel.getFavorites();
                }
                // Registering on every pass moves the observer when getFavorites returns a
                // different LiveData. With a null view model it unregisters.
                updateLiveDataRegistration(0, favoritesChanged);


                if (favoritesChanged != null) {
                    // read ViewModel.favorites.getValue()
                    favoritesChangedGetValue = favoritesChanged.getValue();
                }


                // read ViewModel.favorites.getValue().size()
                int favoriteListEmpty = ((favoritesChangedGetValue != null) ? (favoritesChangedGetValue.size()) : (0));


                // read ViewModel.favorites.getValue().size() > 0
                viewModelFavoriteListEmptyFavoritesChangedGetValueSizeGt0 = (favoriteListEmpty) > (0) ? true : false;
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelFavoriteListEmptyFavoritesChangedGetValueSizeGt0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read ViewModel.favorites.getValue().size() > 0 ? View.GONE : View.VISIBLE
                viewModelFavoriteListEmptyViewVISIBLEViewModelFavoriteListEmptyViewGONE = ((viewModelFavoriteListEmptyFavoritesChangedGetValueSizeGt0) ? (View.GONE) : (View.VISIBLE));
        }
        // emptyLayout is VISIBLE for a null or empty list and GONE once the list has an item. For
        // example, size 0 gives VISIBLE and size 3 gives GONE.
        if ((dirtyFlags & 0x7L) != 0) {

            this.emptyLayout.setVisibility(viewModelFavoriteListEmptyViewVISIBLEViewModelFavoriteListEmptyViewGONE);
        }
        // Only bit 2 reaches this, so clipping is applied on full rebinds and not on list or
        // view-model changes.
        if ((dirtyFlags & 0x4L) != 0) {

            com.pelnotra.player.mp3player.audioplayer.ui.binding.BindingAdapterKt.setClipToOutline(this.favoriteList, true);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel id is consumed. A value of another type for that id fails the cast.
        if (BR.viewModel == variableId) setViewModel((FavoriteViewModel) variable);
        else return false;
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending means some bit is still set that no executeBindings pass has yet taken and
        // cleared.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): favoritesChanged
        flag 1 (0x2L): ViewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): !viewModel.favorites.getValue().size()>0 ? View.GONE : View.VISIBLE
        flag 4 (0x10L): viewModel.favorites.getValue().size() > 0 ? View.GONE : View.VISIBLE
    flag mapping end*/
}
