/*
 * Keeps the root, title and sort button of an artist-list header, plus the count that a subclass
 * turns into the title text when setCount is called.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Header row with a title and a menu button; subclasses format count into the title.
 */
public abstract class ArtistItemHeaderBinding extends ViewDataBinding {


    public final RelativeLayout rootLayout;
    public final TextView titleView;
    public final ImageButton sortButton;

    /**
     * The subclass passes array slots 0, 1 and 2 here, in the order root, title, sort button.
     */
    public ArtistItemHeaderBinding(Object bindingComponent, View root, int localFieldCount
                                , RelativeLayout rootView
                                , TextView titleView
                                , ImageButton sortButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootView;
        this.titleView = titleView;
        this.sortButton = sortButton;
    }

    /**
     * setCount stores this and marks the binding dirty; assigning the field directly schedules
     * nothing.
     */
    public Integer count;
    public abstract void setCount(Integer Count);
}
