/*
 * Holds the cover image view and the Album assigned through setSong, which a subclass binds to its
 * cover and text views.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.media.model.Album;

/**
 * Cover holder. mediaLayout is accepted but not kept. mSong holds an Album, set through setSong.
 */
public abstract class ArtistDetailItemBinding extends ViewDataBinding {
    public final ImageView mCover;
    public Album mSong;

    /**
     * Only the cover reaches a field here; the text views belong to the subclass.
     */
    public ArtistDetailItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView cover, LinearLayout mediaLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mCover = cover;
    }
    public abstract void setSong(Album Song);

}
