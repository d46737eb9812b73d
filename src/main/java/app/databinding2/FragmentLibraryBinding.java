/*
 * Abstract base for the library screen binding: its constructor receives ten views from the
 * subclass and keeps four, while setViewModel and setFlag are left to the subclass, which drives
 * the label's visibility and the pager's clipping.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.MainViewModel;

/**
 * Main screen views. Only coordinator, sectionLabel (as mPermissionText), container (as mPager) and
 * tabs are kept as fields; the other arguments are dropped. mFlag is set through setFlag.
 */
public abstract class FragmentLibraryBinding extends ViewDataBinding {
    public final CoordinatorLayout mCoordinator;
    public final TextView mPermissionText;
    /**
     * The subclass turns on clip-to-outline for this pager on each full rebind.
     */
    public final ViewPager mPager;
    public final TabLayout mTabs;
    /**
     * Can be null; the subclass unboxes it with safeUnbox, so null acts as false and leaves the
     * label visible.
     */
    public Boolean mFlag;

    public FragmentLibraryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appbarLayout, ImageView backdrop, CoordinatorLayout coordinator
        , ImageButton playButton, TextView sectionLabel, TextView sectionTitle
        , ViewPager container, ImageButton moreButton, TabLayout tabs
        , CollapsingToolbarLayout toolbarLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mCoordinator = coordinator;
        // The subclass passes bindings[2] here; a true flag sets this view to GONE.
        this.mPermissionText = sectionLabel;
        this.mPager = container;
        this.mTabs = tabs;
    }
    public abstract void setViewModel(MainViewModel ViewModel);
    public abstract void setFlag(Boolean Flag);

}
