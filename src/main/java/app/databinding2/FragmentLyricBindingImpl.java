/*
 * Binds the song detail screen to two chained LiveData values from the SongDetailViewModel:
 * getCurrentData gives the current SongInfo, and getTitleLiveData, called with that SongInfo,
 * gives a title string. executeBindings registers them as local fields 0 and 1, fills the header
 * and artist from the SongInfo, and sets the main title text and the progress bar from the title
 * value. Emissions come back through onFieldChange to onSongChanged or onTitleChanged, which set
 * bit 0x1 or 0x2.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelnotra.player.mp3player.audioplayer.R;

/**
 * Detail screen bound to two LiveData values: the song (bit 0x1, slot 0) and the title (bit 0x2,
 * slot 1). Bit 0x8 is a full rebind.
 */
public class FragmentLyricBindingImpl extends FragmentLyricBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * back, info_container and menu are found by id only, in slots 5 to 7.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 5);
        sViewsWithIds.put(R.id.info_container, 6);
        sViewsWithIds.put(R.id.menu, 7);
    }

    public final ConstraintLayout rootLayout;
    /**
     * Bindings slot 1; shows the title taken from the SongInfo, not from the title LiveData.
     */
    public final TextView headerTitleView;
    /**
     * VISIBLE while the title LiveData has no value, and GONE once it has one.
     */
    public final ProgressBar progressBar;
    // Bits of the bindings that still have to be evaluated
    public long mDirtyFlags;

    public FragmentLyricBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots, 0 to 7, matching the indices cast in the other constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentLyricBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves the two LiveData observer slots registered in
        // executeBindings.
        super(bindingComponent, root, 2
                , (android.widget.ImageButton) bindings[5]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.ImageButton) bindings[7]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
        );
        this.mDirtyFlags = -1L;
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headerTitleView = (android.widget.TextView) bindings[1];
        this.headerTitleView.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[3];
        this.progressBar.setTag(null);
        // The base constructor stored titleView and artistView, so their tags are cleared through
        // those fields.
        this.titleView.setTag(null);
        this.artistView.setTag(null);
        setRootTag(root);
        // This narrows the initial -1 to the full-rebind bit 8.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8;
        }
        // Bit 8 is inside both the 0xf and 0xd masks, so the first pass fills every view; with no
        // view model yet, the texts are null and the progress bar is VISIBLE.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, so the view model can only be assigned through the public field. That sets
        // no dirty bit, so the new value is only read by a pass that some other bit triggers, such
        // as the one from invalidateAll.
        return false;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onSongChanged((androidx.lifecycle.LiveData<app.media.model.SongInfo>) object, fieldId);
            case 1 :
                return onTitleChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onSongChanged(androidx.lifecycle.LiveData<app.media.model.SongInfo> Song, int fieldId) {
        // fieldId 0 is a change to the LiveData value. Returning true makes the base class
        // schedule a rebind.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 0x1 is in both masks, so the SongInfo texts are refreshed and the title
                    // LiveData is fetched again for the new song.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onTitleChanged(androidx.lifecycle.LiveData<java.lang.String> Title, int fieldId) {
        // A title change sets bit 0x2 only, which mask 0xd below leaves out.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The bits are read and cleared under the lock, so emissions during the pass set bits
            // for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String artist = null;
        androidx.lifecycle.LiveData<java.lang.String> Title = null;
        androidx.lifecycle.LiveData<app.media.model.SongInfo> Song = null;
        java.lang.String title = null;
        app.media.model.SongInfo songInfo = null;
        int titleNullVisibleelseGONE = 0;
        boolean title1Null = false;
        java.lang.String mainViewModelTitle = null;
        com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.SongDetailViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0xfL) != 0) {

                // A null view model leaves both LiveData values null, which drops both observers
                // and leaves every text null.
                if (viewModel != null) {
                    // read viewModel.song
                    Song = viewModel.getCurrentData();
                }
            // Slot 0 is re-registered on every pass: a different LiveData replaces the old
            // observer, and null removes it.
            updateLiveDataRegistration(0, Song);


                if (Song != null) {
                    // read viewModel.song.getValue()
                    songInfo = Song.getValue();
                }
                // The title LiveData depends on the current SongInfo, so it is fetched again on
                // every pass, and slot 1 is re-registered when a different LiveData comes back.
                if (viewModel != null) {
                    // read viewModel.getTitle(songInfo)
                    Title = viewModel.getTitleLiveData(songInfo);
                }
            updateLiveDataRegistration(1, Title);


                if (Title != null) {
                    // read viewModel.title.getValue()
                    title = Title.getValue();
                }


                // read viewModel.title.getValue() == null
                title1Null = (title) == (null);
            if((dirtyFlags & 0xfL) != 0) {
                // A null title means it has not arrived yet, so the progress bar stays visible
                // until it does.
                if(title1Null) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read viewModel.title.getValue() == null ? VISIBLE : GONE
                titleNullVisibleelseGONE = title1Null ? View.VISIBLE : View.GONE;
            // Mask 0xd leaves out bit 0x2, so a title-only change does not touch the song title or
            // artist views.
            if((dirtyFlags & 0xdL) != 0) {

                if (songInfo != null) {
                    // read viewModel.song.getValue().artist
                    artist = songInfo.getArtist();
                }
                if (songInfo != null) {
                    // read viewModel.song.getValue().title
                    mainViewModelTitle = songInfo.getTitle();
                }
            }
        }

        // Example: a title emission alone sets 0x2. 0x2 & 0xd is 0, so the header and artist are
        // left as they are, while 0x2 & 0xf is nonzero, so the title text and the progress bar
        // update.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.headerTitleView, mainViewModelTitle);
            TextViewBindingAdapter.setText(this.artistView, artist);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // The bar and the title text are set in the same pass, so the bar hides in the pass
            // where the title appears.
            this.progressBar.setVisibility(titleNullVisibleelseGONE);
            TextViewBindingAdapter.setText(this.titleView, title);
        }
    }
}
