/*
 * Binds the folder detail toolbar: the title text follows the Folder item's name, and the button
 * icon follows a Boolean LiveData that the MainViewModel returns for the item's media id. setItem,
 * setViewModel and invalidateAll set dirty bits and request a rebind. executeBindings takes those
 * bits, looks up the favorite LiveData, registers it as local field 0, and applies the icon and
 * the title under separate masks. Emissions of that LiveData come back through onFieldChange and
 * onChangeFavoriteData, which set bit 0x1.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.media.model.Folder;

import com.pelnotra.player.mp3player.audioplayer.BR;
import com.pelnotra.player.mp3player.audioplayer.R;
import com.pelnotra.player.mp3player.audioplayer.ui.binding.BindingAdapterKt;
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.MainViewModel;

/**
 * Toolbar binding. Bits: 0x1 is the favorite LiveData, 0x2 a new view model, 0x4 a new item, and
 * 0x8 a full rebind.
 */
public class FragmentFolderDetailBindingImpl extends FragmentFolderDetailBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // back, search, menu and folder_list_container take slots 3 to 6. Slots 0 to 2 are the
        // root, the back button and the title.
        sViewsWithIds.put(R.id.back, 3);
        sViewsWithIds.put(R.id.search, 4);
        sViewsWithIds.put(R.id.menu, 5);
        sViewsWithIds.put(R.id.folder_list_container, 6);
    }
    public final androidx.constraintlayout.widget.ConstraintLayout mRoot;
    public final android.widget.TextView mTitleText;

    public FragmentFolderDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The seven-slot array is read by index in the three-argument constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the favorite LiveData fetched for the current item's media id.
                return onChangeFavoriteData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setItem(Folder Item) {
        this.mItem = Item;
        synchronized(this) {
            // The OR keeps any bits already pending. 0x4 is in both the 0xf and 0xc masks, so the
            // favorite lookup and the title are redone for the new item.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setViewModel(MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 is inside 0xf but not 0xc, so a new view model redoes only the favorite lookup
            // and icon, and the title stays as it was.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is in both the 0xf and 0xc masks, so the first pass sets the favorite state and
            // the title.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.item == variableId) setItem((Folder) variable);
        else if (BR.viewModel == variableId) setViewModel((MainViewModel) variable);
        else return false;
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    public FragmentFolderDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, for the favorite LiveData; bindings[1] is the button whose icon
        // executeBindings sets.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[4]
            );
        // The base constructor has already stored bindings[1], so its tag is cleared through the
        // field.
        this.mFavoriteButton.setTag(null);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mTitleText = (android.widget.TextView) bindings[2];
        this.mTitleText.setTag(null);
        setRootTag(root);
        // Sets bit 0x8 so a first pass runs; if that pass runs before any setter, it passes false
        // to setFavoriteIcon and a null name to setText.
        invalidateAll();
    }
    public final boolean onChangeFavoriteData(androidx.lifecycle.LiveData<java.lang.Boolean> FavoriteData, int fieldId) {
        // Only fieldId 0, a new Boolean value, counts as a change.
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
        synchronized(this) {
            // The bits are read and cleared under the lock, so a setItem call or an emission
            // during the pass sets bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.MainViewModel viewModel = this.mViewModel;
        app.media.model.Folder item = this.mItem;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFavoriteData = null;
        java.lang.Boolean viewModelFavoriteDataGet = null;
        boolean viewModelFavoriteDataGetBoolean = false;
        long itemMediaId = 0;
        java.lang.String itemName = null;

        // The favorite LiveData is looked up by the item's media id. A new item or view model
        // repeats the lookup, and a null item looks up id 0.
        if ((dirtyFlags & 0xfL) != 0) {
                if (item != null) {
                    // read item.mediaId
                    itemMediaId = item.getMediaId();
                }

                // Without a view model the LiveData stays null, so the registration below drops
                // any observer and the icon falls back to false.
                if (viewModel != null) {
                    // read viewModel.isFavorite(item.mediaId)
                    viewModelFavoriteData = viewModel.isFavorite(itemMediaId);
                }
            // Moves the observer to the LiveData for the current media id. Null drops it.
            updateLiveDataRegistration(0, viewModelFavoriteData);

            if (viewModelFavoriteData != null) {
                // read viewModel.favoriteData.getValue()
                viewModelFavoriteDataGet = viewModelFavoriteData.getValue();
            }

            // read ViewDataBinding.safeUnbox(viewModel.favoriteData.getValue())
            viewModelFavoriteDataGetBoolean = ViewDataBinding.safeUnbox(viewModelFavoriteDataGet);
        }
        // 0xc is the item and full-rebind bits only. A favorite or view model change leaves the
        // title untouched.
        if ((dirtyFlags & 0xcL) != 0) {
                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                }
        }
        // Example: an emission alone sets 0x1. 0x1 & 0xf is nonzero, so isFavorite is called again
        // and the icon is updated, while 0x1 & 0xc is 0, so the title is left alone.
        if ((dirtyFlags & 0xfL) != 0) {
            BindingAdapterKt.setFavoriteIcon(this.mFavoriteButton, viewModelFavoriteDataGetBoolean);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // A null item leaves itemName null, and that null is passed to setText.
            TextViewBindingAdapter.setText(this.mTitleText, itemName);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
