/*
 * Binds a Song to a selectable row: title, artist, album text, album cover and checked state.
 * setSong stores the song and sets bit 0x1, while invalidateAll sets the reset bit 0x2, and both
 * request a rebind. executeBindings takes the flags under the lock, reads every property of the
 * song once, and writes all five views together when either bit is set, so one changed property
 * still rewrites the whole row.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.player.mp3player.audioplayer.BR;
import com.pelnotra.player.mp3player.audioplayer.R;

import app.media.model.Song;

/**
 * Binds one Song to a row. Bit 0 marks a new song and bit 1 a full rebind, so the mask 0x3 covers
 * both.
 */
public class SelectSongItemBindingImpl extends SelectSongItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 6 of 7 is found by id. Slots 0 to 5 are tagged views.
        sViewsWithIds.put(R.id.listViewTextContainer, 6);
    }

    public long mDirtyFlags = -1L;

    public SelectSongItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A layout whose views in these slots have other types fails with ClassCastException in
        // the constructor below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public SelectSongItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 0 observed fields. Changes inside a Song appear only after setSong or
        // invalidateAll.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // The mapping tags are cleared on each tagged view, and setRootTag then marks the root as
        // belonging to this binding.
        this.titleView.setTag(null);
        this.artistView.setTag(null);
        this.itemLayout.setTag(null);
        this.albumArtView.setTag(null);
        this.selectedCheckBox.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // Starting with the reset bit makes the first pass bind the row even before setSong,
        // showing null texts and an unchecked box.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int bindingComponent) {
        // Nothing is observed, so no field change ever causes a rebind here.
        return false;
    }


    @Override
    public void setSong(@Nullable Song Song) {
        this.song = Song;
        synchronized(this) {
            // ORed in, so a pending full rebind in bit 1 is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        // notifyPropertyChanged informs property callbacks added to this binding, and
        // requestRebind then schedules executeBindings.
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs. 0x2 alone still passes the 0x3 masks.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags under the lock lets a setSong made during binding schedule a new
            // pass.
            mDirtyFlags = 0;
        }
        java.lang.String SongAlbum = null;
        java.lang.String SongArtist = null;
        long SongAlbumId = 0;
        java.lang.String SongTitle = null;
        boolean SongSelected = false;
        // The song is copied to a local once, so every property in this pass comes from the same
        // object.
        app.media.model.Song Song = song;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null song the texts are bound to null, the album id to 0 and the checkbox
                // to false.
                if (Song != null) {
                    // read Song.title
                    SongTitle = Song.getTitle();
                    // read Song.albumId
                    SongAlbumId = Song.getAlbumId();
                    // read Song.selected
                    SongSelected = Song.isSelected();
                    // read Song.artist
                    SongArtist = Song.getArtist();
                    // read Song.album
                    SongAlbum = Song.getAlbum();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, SongTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.artistView, SongArtist);
            // loadCover gets album id 0 when the song is null, and false as its last argument in
            // every case.
            com.pelnotra.player.mp3player.audioplayer.ui.binding.BindingAdapterKt.loadCover(this.albumArtView, SongAlbumId, false);
            // The checkbox takes Song.isSelected only at bind time, and no listener is set here to
            // write a toggle back to the song.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.selectedCheckBox, SongSelected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, SongAlbum);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Other ids return false, and a value that is not a Song throws ClassCastException, while
        // null passes through to setSong.
        if (BR.song == variableId) setSong((Song) variable);
        else return false;
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the reset bit left by the constructor until the first
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): Song
        flag 1 (0x2L): null
    flag mapping end*/
}
