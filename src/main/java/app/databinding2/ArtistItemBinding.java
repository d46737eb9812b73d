/*
 * Holds the five views of an artist row and the Artist to show in them. The constructor only
 * stores the views passed in by a subclass, and the subclass's setItem assigns item and schedules
 * the rebind that fills the views.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.media.model.Artist;

/**
 * Base for rows that show an Artist with icon, name and count views. Subclasses own the dirty
 * flags and pick which field feeds each view.
 */
public abstract class ArtistItemBinding extends ViewDataBinding {


    public final LinearLayout rootContainer;
    public final ImageView iconView;
    public final TextView countView;
    public final LinearLayout infoLayout;
    public final TextView nameView;

    /**
     * The parameter order is root container, icon, count, info layout and name; the subclass
     * passes array slots 4, 1, 3, 5 and 2 in that order.
     */
    public ArtistItemBinding(Object bindingComponent, View root, int localFieldCount
                               , LinearLayout rootContainer
                               , ImageView iconView
                               , TextView countView
                               , LinearLayout infoLayout
                               , TextView nameView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootContainer = rootContainer;
        this.iconView = iconView;
        this.countView = countView;
        this.infoLayout = infoLayout;
        this.nameView = nameView;
    }

    /**
     * Subclasses set this through setItem to request a rebind; assigning the field directly
     * schedules nothing.
     */
    public Artist item;
    public abstract void setItem(Artist Item);
}
