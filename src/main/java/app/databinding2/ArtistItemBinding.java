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
    public final TextView nameView;
    public final LinearLayout infoLayout;
    public final TextView countView;

    public ArtistItemBinding(Object bindingComponent, View root, int localFieldCount
                               , LinearLayout rootContainer
                               , ImageView iconView
                               , TextView nameView
                               , LinearLayout infoLayout
                               , TextView countView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootContainer = rootContainer;
        this.iconView = iconView;
        this.nameView = nameView;
        this.infoLayout = infoLayout;
        this.countView = countView;
    }

    /**
     * Subclasses set this through setItem to request a rebind; assigning the field directly
     * schedules nothing.
     */
    public Artist item;
    public abstract void setItem(Artist Item);
}
