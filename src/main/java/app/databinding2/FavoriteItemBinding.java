/*
 * Holds the views of a browse-item row and the BrowseItem they show. A subclass passes the views
 * in from its layout scan. Through setItem, the subclass stores the item and schedules the rebind
 * that fills the icon, count, title and subtitle.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.media.model.BrowseItem;

/**
 * Base for browse item rows with icon, name, details, count and subtitle views; subclasses choose
 * which BrowseItem field feeds each view.
 */
public abstract class FavoriteItemBinding extends ViewDataBinding {


    public final LinearLayout rootContainer;
    public final ImageView iconView;
    public final TextView countView;
    public final LinearLayout detailsLayout;
    /**
     * The subclass passes slot 3 to titleView and slot 2 to subtitleView, the reverse of their
     * order in this constructor.
     */
    public final TextView titleView;
    public final TextView subtitleView;

    /**
     * view3 is accepted but no field keeps it; the details layout and the root container are
     * stored, though the subclass binds nothing to them.
     */
    public FavoriteItemBinding(Object bindingComponent, View root, int localFieldCount
                              , LinearLayout rootContainer
                              , ImageView iconView
                              , TextView countView
                              , LinearLayout detailsLayout
                              , TextView titleView
                              , TextView subtitleView
                              , View view3
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootContainer = rootContainer;
        this.iconView = iconView;
        this.countView = countView;
        this.detailsLayout = detailsLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * Set through setItem, which marks the binding dirty; assigning the field directly schedules
     * nothing.
     */
    public BrowseItem item;
    public abstract void setItem(BrowseItem Item);
}
