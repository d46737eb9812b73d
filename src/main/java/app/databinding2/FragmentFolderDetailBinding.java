/*
 * Abstract base for the folder detail toolbar binding; it holds one image button and the Folder
 * and MainViewModel variables, and leaves both setters to a subclass that marks bits dirty and
 * requests a rebind.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.media.model.Folder;

import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.MainViewModel;

public abstract class FragmentFolderDetailBinding extends ViewDataBinding {
    public final ImageButton mFavoriteButton;
    /**
     * Written by the subclass's setItem and read in its executeBindings for the media id and the
     * title.
     */
    public Folder mItem;
    public MainViewModel mViewModel;

    /**
     * back, folderListContainer, menu and search are accepted, but only backButton is kept, as
     * mFavoriteButton.
     */
    public FragmentFolderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton backButton, ImageButton back, LinearLayout folderListContainer
        , ImageButton menu, ImageButton search
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mFavoriteButton = backButton;
    }
    public abstract void setItem(Folder Item);
    /**
     * Returns the last value given to setItem, or null before any.
     */
    public Folder getItem() {
        return mItem;
    }


    public abstract void setViewModel(MainViewModel ViewModel);

}
