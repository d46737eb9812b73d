/*
 * Holds the views of a header row with a title text and a sort button, plus the count value that a
 * subclass formats into the title when setCount is called.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the album sort header. mCount is the album count that subclasses render through
 * setCount.
 */
public abstract class AlbumItemHeaderBinding extends ViewDataBinding {
    public final RelativeLayout mRoot;
    public final TextView mTitleText;
    public final ImageButton mSortButton;
    public Integer mCount;

    /**
     * The three views come from the subclass's layout scan; the count stays null until setCount
     * runs.
     */
    public AlbumItemHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout root, TextView titleText, ImageButton sortButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mRoot = root;
        this.mTitleText = titleText;
        this.mSortButton = sortButton;
    }
    public abstract void setCount(Integer Count);

}
