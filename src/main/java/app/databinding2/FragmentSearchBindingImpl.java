/*
 * Drives the search screen's visibility from two inputs, a nullable focused flag and the view
 * model's search-results LiveData. Setters and the LiveData observer set dirty bits under the lock
 * and request a rebind. executeBindings snapshots the bits, splits them into a focus mask and a
 * results mask, and writes only the views whose mask is hit. The results LiveData is re-registered
 * in slot 0 on every results pass, so swapping view models moves the observer with it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.media.model.SearchData;
import com.pelnotra.player.mp3player.audioplayer.BR;
import com.pelnotra.player.mp3player.audioplayer.R;
import com.pelnotra.player.mp3player.audioplayer.ui.binding.BindingAdapterKt;
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.SearchViewModel;

/**
 * Binds the search screen. Focus drives the clear button, an empty result drives the search bar
 * and mboundView2, and results-list clipping is set on a full rebind.
 */
public class FragmentSearchBindingImpl extends FragmentSearchBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The id-mapped views take slots 5 to 8. Slots 0 to 4 are bound views found by tag, for 9
    // slots in total.
    sViewsWithIds.put(R.id.linearLayout4, 5);
    // back becomes backButton and search_src_text becomes queryField in the base class;
    // linearLayout4 and textView are passed to it but not kept.
    sViewsWithIds.put(R.id.back, 6);
    sViewsWithIds.put(R.id.search_src_text, 7);
    sViewsWithIds.put(R.id.textView, 8);
  }

  // bit 0: results LiveData, bit 1: focused, bit 2: view model, bit 3: full rebind
  public long mDirtyFlags = -1L;
  /**
   * Root layout from slot 0; only its tag is cleared.
   */
  @NonNull
  public final ConstraintLayout mboundView0;
  /**
   * Shown and hidden together with emptyLayout by the no-results flag.
   */
  @NonNull
  public final View mboundView2;

  public FragmentSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  /**
   * Slots map to base parameters: 6 back, 1 clear button, 4 empty layout, 5 header, 3 results
   * list, 7 query field and 8 title.
   */
  public FragmentSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
    // One local field. Slot 0 holds the results LiveData.
    super(bindingComponent, root, 1
        , (ImageButton) bindings[6]
        , (ImageButton) bindings[1]
        , (LinearLayout) bindings[4]
        , (LinearLayout) bindings[5]
        , (RecyclerView) bindings[3]
        , (EditText) bindings[7]
        , (TextView) bindings[8]
        );
    // Tags are cleared only for views in slots 0 to 4; slots 5 to 8 were located by id.
    this.clearButton.setTag(null);
    this.emptyLayout.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (View) bindings[2];
    this.mboundView2.setTag(null);
    this.resultsList.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      // This is an assignment of the full-rebind bit 0x8, which every mask below includes.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // focused is cast to Boolean, so null is accepted and later unboxed as false. Unknown ids
    // return false.
    if (BR.focused == variableId) setFocused((Boolean) variable);
    else if (BR.viewModel == variableId) setViewModel((SearchViewModel) variable);
    else return false;
    return true;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // Local field 0 is the results LiveData that executeBindings registers.
            return onResultsChanged((LiveData<SearchData>) object, fieldId);
    }
    return false;
  }
  public final boolean onResultsChanged(LiveData<SearchData> results, int fieldId) {
    switch (fieldId) {
        // Field id 0 is a new results value; bit 0x1 falls in the results mask but not the focus
        // mask.
        case 0: {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
    }
    return false;
  }
  @Override
  public void setFocused(@Nullable Boolean focused) {
    this.focused = focused;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable SearchViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once so the whole pass uses one focused value and one view model.
    Boolean focused = this.focused;
    SearchViewModel viewModel = this.viewModel;
    // 0xa is the focused bit 0x2 | the full-rebind bit 0x8.
    long focusedDirtyFlags = 0xaL & dirtyFlags;
    // safeUnbox turns a null focused value into false.
    boolean focusedUnboxed = focusedDirtyFlags != 0 ? ViewDataBinding.safeUnbox(focused) : false;
    // 0xd is 0x1 | 0x4 | 0x8. A change only to focused skips the results lookup.
    long resultsDirtyFlags = 0xdL & dirtyFlags;
    boolean viewModelResultsHasNoResults;

    if (resultsDirtyFlags != 0) {
          SearchData results = null;
          LiveData<SearchData> viewModelResults;
          if (viewModel != null) {
              viewModelResults = viewModel.getSearchResults();
          } else {
              viewModelResults = null;
          }

          // A null argument drops the observer for slot 0, for example after the view model is
          // cleared.
          updateLiveDataRegistration(0, viewModelResults);

          if (viewModelResults != null) {
              results = viewModelResults.getValue();
          }
          // A null view model, null LiveData or null value all count as no results, making this
          // true.
          viewModelResultsHasNoResults = !(results != null ? results.hasResults() : false);
    } else {
          // Reached only when no results bit is pending. The value is then never written, because
          // the same mask guards the writes.
          viewModelResultsHasNoResults = false;
    }
    if (focusedDirtyFlags != 0) {
        // The clear button's visibility follows focus: true when focused, false when unfocused or
        // null.
        BindingAdapterKt.setAnimatedVisibility(this.clearButton, focusedUnboxed, false);
    }
    if (resultsDirtyFlags != 0) {
        // Both views get the same flag, so they always change visibility together.
        BindingAdapterKt.setAnimatedVisibility(this.emptyLayout, viewModelResultsHasNoResults, false);
        BindingAdapterKt.setAnimatedVisibility(this.mboundView2, viewModelResultsHasNoResults, false);
    }
    // This runs only on a full rebind, after construction or invalidateAll.
    if ((dirtyFlags & 0x8L) != 0) {
        // setClipToOutline is applied once per full rebind; focus or results changes leave it
        // alone.
        BindingAdapterKt.setClipToOutline(this.resultsList, true);
    }
  }
}
