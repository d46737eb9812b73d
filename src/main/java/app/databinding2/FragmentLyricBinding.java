/*
 * Abstract base for the song detail binding: its constructor takes five views but stores only the
 * two text views, and the subclass reads the public viewModel field when it binds.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.SongDetailViewModel;

/**
 * Base for the song detail screen that exposes the title and artist text views.
 */
public abstract class FragmentLyricBinding extends ViewDataBinding {


    /**
     * The subclass sets this view from the title LiveData's value rather than from the SongInfo
     * title.
     */
    public final TextView titleView;
    /**
     * The subclass sets this view from the current SongInfo's artist.
     */
    public final TextView artistView;

    public FragmentLyricBinding(Object bindingComponent, View root, int localFieldCount
                                    , ImageButton back
                                    , LinearLayout infoContainer
                                    , ImageButton menu
                                    , TextView MainTitle
                                    , TextView Artist
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = MainTitle;
        this.artistView = Artist;
    }

    /**
     * Subclasses read this directly in executeBindings; assigning it does not request a rebind on
     * its own.
     */
    public SongDetailViewModel viewModel;
}
