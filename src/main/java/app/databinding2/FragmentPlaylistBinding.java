/*
 * Declares the abstract playlist-screen binding. The constructor hands the binding component, root
 * view and local field count to ViewDataBinding and keeps the create button, while a subclass
 * supplies setViewModel and the binding logic.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.PlaylistViewModel;

/**
 * Base for the playlist screen, exposing the create button.
 */
public abstract class FragmentPlaylistBinding extends ViewDataBinding {


    public final ImageButton createButton;

    public FragmentPlaylistBinding(Object bindingComponent, View root, int localFieldCount
                                  , ImageButton createButton
    ) {
        super(bindingComponent, root, localFieldCount);
        // The button is stored exactly as the subclass passes it in.
        this.createButton = createButton;
    }

    /**
     * Set through setViewModel, so subclasses can mark it dirty and rebind.
     */
    public PlaylistViewModel viewModel;
    public abstract void setViewModel(PlaylistViewModel ViewModel);
}
