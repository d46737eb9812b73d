/*
 * Binds a folder's favorite songs screen. The folder sets the title, and the view model supplies a
 * LiveData of songs for the folder's media id. The size of that list decides whether emptyView is
 * shown. Setters and the LiveData callback OR bits into mDirtyFlags under the lock and request a
 * rebind. executeBindings takes and clears the bits, fetches and re-registers the song LiveData on
 * any bit, and then writes the visibility, the clip and the title under their own masks.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.pelnotra.player.mp3player.audioplayer.BR;
import com.pelnotra.player.mp3player.audioplayer.R;
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.FavoriteViewModel;

import app.media.model.BrowseItem;
import app.media.model.Song;

import java.util.List;

/**
 * Shows a folder's favourite songs with an empty-state text. Bit 0 marks list content, bit 1 the
 * folder, bit 2 the view model and bit 3 a full rebind.
 */
public class FragmentFavoriteDetailBindingImpl extends FragmentFavoriteDetailBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Four views are found by id into slots 4 to 7. Slots 0 to 3 are tagged.
        sViewsWithIds.put(R.id.back, 4);
        sViewsWithIds.put(R.id.search, 5);
        sViewsWithIds.put(R.id.menu, 6);
        sViewsWithIds.put(R.id.folder_list_container, 7);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final TextView titleView;

    /**
     * Starts at -1, so the binding reads as pending until the constructor's invalidateAll narrows
     * the bits to 0x8.
     */
    public long mDirtyFlags = -1L;

    public FragmentFavoriteDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: root, songList, titleView and emptyView in slots 0 to 3 are found by tag,
        // and slots 4 to 7 are the id lookups from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentFavoriteDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: slot 0 holds the LiveData of the folder's favourite songs.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[5]
            );
        // songList was assigned in the parent constructor, so its tag is cleared after super
        // returns.
        this.songList.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        this.emptyView = (android.widget.TextView) bindings[3];
        this.emptyView.setTag(null);
        setRootTag(root);
        // This also requests the first pass. The clip on songList is applied only under bit 3,
        // which this sets.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int bindingComponent) {
        switch (localFieldId) {
        case 0:{
            // Only slot 0 is registered. Its LiveData is typed as a list of Song.
            return onFoldersChanged((LiveData<List<Song>>) variable, bindingComponent);
        }
        }
        return false;
    }


    @Override
    public void setFolder(@Nullable BrowseItem Folder) {
        // Written before the bit, so the pass scheduled below reads the new folder's media id and
        // title.
        this.folder = Folder;
        synchronized(this) {
            // The folder bit also feeds the 0xa mask, so the title is rebound.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable FavoriteViewModel ViewModel) {
        // Stored before the bit. 0x4 reaches the fetch and the visibility but lies outside 0xa and
        // 0x8, so the title and the clip stay unchanged.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs. 0x8 alone passes all three masks below.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    public final boolean onFoldersChanged(LiveData<List<Song>> folderChanged, int bindingComponent) {
        switch (bindingComponent) {
        case 0: {
            synchronized(this) {
                    // Only field id 0 marks the song list dirty. Other ids return false and set no
                    // bit.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        long folderMediaId = 0;
        int FolderFavoritesEmptyViewVISIBLEFolderFavoritesEmptyViewGONE = 0;
        java.util.List<app.media.model.Song> folderChangedGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<app.media.model.Song>> folderChanged = null;
        // Folder and view model are read into locals once, so the media id and the fetch in this
        // pass come from one consistent pair.
        app.media.model.BrowseItem Folder = folder;
        boolean folderFavoritesEmptyFolderChangedGetValueSizeGt0 = false;
        com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.FavoriteViewModel ViewModel = viewModel;

        // 0xf spans bits 0 to 3, so the fetch and the visibility rerun for a list change, a new
        // folder, a new view model or a reset.
        if ((dirtyFlags & 0xfL) != 0) {



                // A null folder leaves the media id at 0. When a view model is set, that 0 is
                // still passed to getFavoriteSongs.
                if (Folder != null) {
                    // read Folder.mediaId
                    folderMediaId = Folder.getMediaId();
                }

                // Any dirty bit, including a change of the current list, calls getFavoriteSongs
                // again. If it returns a new LiveData, the observer moves to it.
                if (ViewModel != null) {
                    // read ViewModel.favoriteSongs(Folder.mediaId)
                    folderChanged = ViewModel.getFavoriteSongs(folderMediaId);
                }
                // A null LiveData unregisters slot 0. The list then counts as empty and the empty
                // view shows.
                updateLiveDataRegistration(0, folderChanged);


                if (folderChanged != null) {
                    // read ViewModel.favoriteSongs(Folder.mediaId).getValue()
                    folderChangedGetValue = folderChanged.getValue();
                }


                // read ViewModel.favoriteSongs(Folder.mediaId).getValue().size()
                int folderFavoriteListEmpty = ((folderChangedGetValue != null) ? (folderChangedGetValue.size()) : (0));


                // read ViewModel.favoriteSongs(Folder.mediaId).getValue().size() > 0
                folderFavoritesEmptyFolderChangedGetValueSizeGt0 = (folderFavoriteListEmpty) > (0) ? true : false;
            if((dirtyFlags & 0xfL) != 0) {
                if(folderFavoritesEmptyFolderChangedGetValueSizeGt0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read ViewModel.favoriteSongs(Folder.mediaId).getValue().size() > 0 ? View.GONE : View.VISIBLE
                FolderFavoritesEmptyViewVISIBLEFolderFavoritesEmptyViewGONE = ((folderFavoritesEmptyFolderChangedGetValueSizeGt0) ? (View.GONE) : (View.VISIBLE));
        }
        // emptyView is VISIBLE for a null or empty list and GONE with at least one song. For
        // example, 0 gives VISIBLE and 2 gives GONE.
        if ((dirtyFlags & 0xfL) != 0) {

            this.emptyView.setVisibility(FolderFavoritesEmptyViewVISIBLEFolderFavoritesEmptyViewGONE);
        }
        // Only bit 3 reaches this, so songList is clipped on full rebinds and not on data
        // changes.
        if ((dirtyFlags & 0x8L) != 0) {

            com.pelnotra.player.mp3player.audioplayer.ui.binding.BindingAdapterKt.setClipToOutline(this.songList, true);
        }
        // 0xa is the folder bit plus the full-rebind bit. The title is refreshed when the folder
        // changes, but not when only the songs or the view model change.
        if ((dirtyFlags & 0xaL) != 0) {

            // Folder is passed as is, even when null, together with true.
            com.pelnotra.player.mp3player.audioplayer.ui.binding.BindingAdapterKt.setFavoriteTitle(this.titleView, Folder, true);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts the folder and viewModel ids. Any other id returns false without touching the
        // flags.
        if (BR.folder == variableId) setFolder((BrowseItem) variable);
        else if (BR.viewModel == variableId) setViewModel((FavoriteViewModel) variable);
        else return false;
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        // True while a bit remains from a setter, a LiveData change or invalidateAll that no pass
        // has yet taken.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): folderChanged
        flag 1 (0x2L): Folder
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): !favoriteSongs.value.size()>0 ? View.GONE : View.VISIBLE
        flag 5 (0x20L): favoriteSongs.value.size() > 0 ? View.GONE : View.VISIBLE
    flag mapping end*/
}
