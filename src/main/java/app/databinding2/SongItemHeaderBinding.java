/*
 * Holds the views of the song list header, namely the root, three image buttons and the count
 * text, plus a boxed count variable. A subclass casts its mapped views into these parameters and
 * implements setCount to store the count and schedule a rebind.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the song sort header. mCount is the song count that subclasses render through setCount.
 */
public abstract class SongItemHeaderBinding extends ViewDataBinding {
    public final RelativeLayout mRoot;
    public final ImageButton mSortButton;
    public final ImageButton mShuffleButton;
    public final TextView mCountText;
    public final ImageButton mPlayAllButton;
    /**
     * Boxed, so it can be null before a count is set; the subclass unboxes it with safeUnbox,
     * which turns null into 0.
     */
    public Integer mCount;

    public SongItemHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout root, ImageButton sortButton, ImageButton shuffleButton
        , TextView countText, ImageButton playAllButton
    ) {
        // _localFieldCount is the number of observed fields the subclass registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.mRoot = root;
        this.mSortButton = sortButton;
        this.mShuffleButton = shuffleButton;
        this.mCountText = countText;
        this.mPlayAllButton = playAllButton;
    }
    public abstract void setCount(Integer Count);

}
