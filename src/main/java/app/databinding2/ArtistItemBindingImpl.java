/*
 * Fills an artist row with the cover, the name and a plural album count. setItem or setVariable
 * stores the Artist, sets bit 0x1 under the lock and requests a rebind, while invalidateAll sets
 * bit 0x2. executeBindings takes and clears the bits, reads the artist when either bit is set,
 * formats the count and applies the cover, count and name together.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelnotra.player.mp3player.audioplayer.BR;
import com.pelnotra.player.mp3player.audioplayer.R;
import com.pelnotra.player.mp3player.audioplayer.ui.binding.BindingAdapterKt;

import app.media.model.Artist;

/**
 * Binds an Artist to the album-style row. Bit 0x1 marks a new item and bit 0x2 a full rebind.
 */
public class ArtistItemBindingImpl extends ArtistItemBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * container and show_details are found by id only, in slots 4 and 5, and become rootContainer
     * and infoLayout.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.show_details, 5);
    }

    /**
     * The constraint root in slot 0 is kept here because the base class has no field for it.
     */
    public final ConstraintLayout rootLayout;
    // Bits of the bindings that still have to be evaluated
    public long mDirtyFlags;

    public ArtistItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 6 slots match bindings[0] to bindings[5].
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ArtistItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.TextView) bindings[2]
        );
        // All bits start set, so the binding counts as pending before invalidateAll narrows them.
        this.mDirtyFlags = -1L;
        this.iconView.setTag(null);
        this.countView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView.setTag(null);
        // Tags the root with this binding so the library can find the binding from the view.
        setRootTag(root);
        // This replaces the initial -1 with the full-rebind bit 2.
        invalidateAll();
    }

    @Override
    public void setItem(Artist Item) {
        this.item = Item;
        synchronized (this) {
            // The flag is set under the lock that executeBindings uses to read and clear the
            // flags.
            mDirtyFlags |= 0x1L;
        }
        // Observers are told the property changed before the rebind is requested.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR: a pending 0x1 is dropped, which loses nothing because 0x2 passes
            // the same 0x3 mask.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, so a caller can try other bindings; a value that is not an
        // Artist fails at the cast.
        if (BR.item == variableId) setItem((Artist) variable);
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
        // Nothing is observed, so no field change can mark the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are cleared atomically with the read, so a setItem call during binding is kept
        // for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int count = 0;
        long id = 0;
        java.lang.String nameSongscastposition1Songs = null;
        java.lang.String name = null;
        // The field is read once into a local, so the whole pass uses one artist even if setItem
        // runs during it.
        app.media.model.Artist item = this.item;
        java.lang.String Songscastposition1Songs = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, count is 0 and id 0, so the plural for 0 is chosen and the
                // cover loads with id 0.
                if (item != null) {
                    // read item.albumCount
                    count = item.getAlbumCount();
                    // read item.id
                    id = item.getArtistId();
                    // read item.name
                    name = item.getName();
                }


                // read countView.getResources().getQuantityString(R.plurals.number_of_albums, item.albumCount, item.albumCount)
                nameSongscastposition1Songs = countView.getResources().getQuantityString(R.plurals.number_of_albums, count, count);
                // The first count picks the plural form for the current locale and the second
                // fills the format; in English, a count of 1 selects the singular form.
                Songscastposition1Songs = countView.getResources().getQuantityString(R.plurals.number_of_albums, count, count);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // The cover lookup uses the artist id, and receives 0 when no artist is set.
            BindingAdapterKt.loadCover(this.iconView, id, false);
            TextViewBindingAdapter.setText(this.countView, Songscastposition1Songs);
            // A null name from a missing artist is passed unchanged to the text adapter.
            TextViewBindingAdapter.setText(this.nameView, name);
        }
    }
}
