/*
 * Fills a row with an Album's cover, title, artist and track count. setSong or setVariable stores
 * the album, sets bit 0x1 under the lock and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings takes and clears the bits, reads the album's fields when either bit is set,
 * chooses the count text and pushes all four values to the views together. The views are captured
 * once in the constructor from the array that mapBindings fills.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelnotra.player.mp3player.audioplayer.BR;
import com.pelnotra.player.mp3player.audioplayer.R;
import com.pelnotra.player.mp3player.audioplayer.ui.binding.BindingAdapterKt;

import app.media.model.Album;

/**
 * Binds an Album to a cover, title, artist and track-count row. Dirty bit 0x1 means a new album
 * and bit 0x2 means a full rebind, so mask 0x3 covers either one.
 */
public class ArtistDetailItemBindingImpl extends ArtistDetailItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views have no binding expressions, so mapBindings finds them by id. R.id.info lands in
     * slot 5 and becomes the base class's info container.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.info, 5);
    }

    /**
     * These bound views are kept by this class alone: the root in slot 0 and the three text views
     * in slots 2 to 4.
     */
    public final ConstraintLayout rootLayout;
    public final TextView titleView;
    public final TextView artistView;
    public final TextView countView;
    // Bits of the bindings that still have to be evaluated
    public long mDirtyFlags;

    public ArtistDetailItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 6 slots match bindings[0] to bindings[5] read in the next constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ArtistDetailItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.LinearLayout) bindings[5]
        );
        // Every bit is set, so the binding counts as pending even before invalidateAll narrows the
        // flags.
        this.mDirtyFlags = -1L;
        // mapBindings finds bound views by their tag, so each tag is cleared once the view is
        // captured.
        this.mCover.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        this.artistView = (android.widget.TextView) bindings[3];
        this.artistView.setTag(null);
        this.countView = (android.widget.TextView) bindings[4];
        this.countView.setTag(null);
        // Tags the root with this binding, which lets the library look the binding up from the
        // view.
        setRootTag(root);
        // This replaces the -1 set above with the full-rebind bit, so the first pass refreshes
        // every view.
        invalidateAll();
    }

    @Override
    public void setSong(Album Song) {
        this.mSong = Song;
        synchronized (this) {
            // The flag is set under the same lock that executeBindings uses to read and clear the
            // flags.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the bound property hear of the change before the rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending 0x1 bit is dropped; 0x2 alone still
            // passes the 0x3 mask, so no update is lost.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false and leave the flags alone; a value that is not an Album fails
        // at the cast.
        if (BR.song == variableId) setSong((Album) variable);
        else return false;
        return true;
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
        // No observable fields are registered, so this always reports no change.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared in one step, so a setter called mid-pass marks a bit for
        // the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when no album is set; when no bit in the 0x3 mask is set, the final
        // block is skipped anyway.
        int count = 0;
        java.lang.String countString = null;
        long id = 0;
        java.lang.String artist = null;
        boolean isCountZero = false;
        // The field is read once into a local, so one pass works from a single album even if
        // setSong runs meanwhile.
        app.media.model.Album Song = mSong;
        java.lang.String title = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no album, count stays 0, id 0, and title and artist null, so the row shows
                // empty texts and the unknown label.
                if (Song != null) {
                    // read Song.songCount
                    count = Song.getSongCount();
                    // read Song.title
                    title = Song.getTitle();
                    // read Song.id
                    id = Song.getMediaId();
                    // read Song.artist
                    artist = Song.getArtist();
                }


                // read (Song.songCount == 0)
                isCountZero = (count == 0);
            if((dirtyFlags & 0x3L) != 0) {
                if(isCountZero) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read String.valueOf(Song.songCount)
                countString = java.lang.String.valueOf(count);
        }

        // Holds the text for the count view, chosen below between the unknown label and the
        // number.
        java.lang.String TracksCountcastposition1Tracks = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // A zero count shows the unknown string instead of "0"; for example, 12 tracks show
            // "12".
            if(isCountZero) {
                    TracksCountcastposition1Tracks = countView.getResources().getString(R.string.unknown);
            }
            else {
                    TracksCountcastposition1Tracks = countString;
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // The cover is loaded by the album's media id, which is 0 when no album is set; the
            // false argument is passed unchanged to loadCover.
            BindingAdapterKt.loadCover(this.mCover, id, false);
            TextViewBindingAdapter.setText(this.titleView, title);
            TextViewBindingAdapter.setText(this.artistView, artist);
            TextViewBindingAdapter.setText(this.countView, TracksCountcastposition1Tracks);
        }
    }
}
