/*
 * Drives a search results section from a SearchViewModel and a query string. setQuery and
 * setViewModel store their values, set bits 0x2 and 0x4, and request a rebind. The view model's
 * search-results LiveData is observed through slot 0, and each change it reports sets bit 0x1.
 * executeBindings clears the flags, re-reads the LiveData from the current view model, registers
 * it again, and passes the query and the current SearchData to binding adapters for the list
 * padding, the container's visibility and the count text.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.media.model.SearchData;

import com.pelnotra.player.mp3player.audioplayer.BR;
import com.pelnotra.player.mp3player.audioplayer.ui.binding.BindingAdapterKt;
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.SearchViewModel;

/**
 * Shows the result list for the current query, or an empty text, based on the search results in
 * SearchViewModel.
 */
public class SearchItemBindingImpl extends SearchItemBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * There is no id map. The count 4 below covers slots 0 to 3, all read by the constructor.
   */
  public static final SparseIntArray sViewsWithIds = null;

  // 0x1: search results LiveData, 0x2: query, 0x4: view model, 0x8: everything invalidated
  public long mDirtyFlags = -1L;

  public final FrameLayout container;

  public final TextView countText;

  public final LinearLayout resultContainer;

  public SearchItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  public SearchItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One observed-field slot: the search results LiveData, registered as slot 0 in executeBindings().
    super(bindingComponent, root, 1
        , (RecyclerView) bindings[3]
        );
    // The mapping tags are cleared on every view, and setRootTag then marks the root as belonging
    // to this binding.
    this.resultList.setTag(null);
    this.container = (FrameLayout) bindings[0];
    this.container.setTag(null);
    this.resultContainer = (LinearLayout) bindings[1];
    this.resultContainer.setTag(null);
    this.countText = (TextView) bindings[2];
    this.countText.setTag(null);
    setRootTag(root);
    // The reset bit 0x8 passes every mask below, so the first pass runs all bindings, including
    // the one-time list setup.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Unknown ids return false, and a value of the wrong type throws ClassCastException in the
    // cast.
    if (BR.query == variableId) setQuery((String) variable);
    else if (BR.viewModel == variableId) setViewModel((SearchViewModel) variable);
    else return false;
    return true;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void invalidateAll() {
    synchronized(this) {
      // Assigning 8 discards pending bits, but the 0xf, 0xa and 0x8 masks all include 0x8, so no
      // binding is skipped.
      mDirtyFlags = 8L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object,
      int fieldId) {
    switch (localFieldId) {
      case 0 :
        // The framework calls this when the object registered in slot 0 reports a change, and a
        // true result makes it request a rebind.
        return onResultChanged((LiveData<SearchData>) object, fieldId);
    }
    return false;
  }

  public final boolean onResultChanged(LiveData<SearchData> result,
      int fieldId) {
    // A LiveData registration reports its changes with fieldId 0, and any other id is ignored.
    switch (fieldId) {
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
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Defaults to false, so with no view model or no value yet the container gets false.
    boolean viewModelGetSearchResultsGetValueHasResultsOfTypeViewBindingAdapterQuery = false;
    SearchData searchData = null;
    // Both variables are copied once, so the whole pass uses one view model and one query.
    SearchViewModel viewModel = mViewModel;
    String query = mQuery;
    LiveData<SearchData> searchResultsGetValue = null;

    // 0xf covers every bit, so a change to the results, the query or the view model re-reads the
    // results.
    if ((dirtyFlags & 0xfL) != 0) {
            if (viewModel != null) {
                // read viewModel.getSearchResults()
                searchResultsGetValue = viewModel.getSearchResults();
            }
            // Registration is redone on every pass, so a replaced view model moves observation to
            // its own LiveData, and a null LiveData drops the earlier observation from slot 0.
            updateLiveDataRegistration(0, searchResultsGetValue);

            // getValue returns the latest value at once, so searchData is null before the LiveData
            // has first emitted.
            if (searchResultsGetValue != null) {
                // read viewModel.getSearchResults() value
                searchData = searchResultsGetValue.getValue();
            }

            // With no SearchData yet, the has-results flag stays false and searchData stays null
            // when passed to setEmptyText.
            if (searchData != null) {
                // read viewModel.getSearchResults() value .hasResultsOfType(query)
                viewModelGetSearchResultsGetValueHasResultsOfTypeViewBindingAdapterQuery = searchData.hasResultsOfType(query);
            }
    }
    // 0x8 is set only by invalidateAll, so list setup runs once per reset, not on every query.
    if ((dirtyFlags & 0x8L) != 0) {
        BindingAdapterKt.setClipToOutline(this.resultList, true);
    }
    // 0xa is query or reset. A results-only change (0x1) leaves the list's query as it was.
    if ((dirtyFlags & 0xaL) != 0) {
        // A view-model swap alone (0x4) also fails this mask, because the padding depends only on
        // the query.
        BindingAdapterKt.setPaddingForType(this.resultList, query);
    }
    // Both calls depend on the query and the results, so they run on any bit.
    if ((dirtyFlags & 0xfL) != 0) {
        // For example, if searchData has results of the query's type, true is passed, and a null
        // view model or no SearchData yet passes false.
        BindingAdapterKt.setAnimatedVisibility(this.resultContainer, viewModelGetSearchResultsGetValueHasResultsOfTypeViewBindingAdapterQuery, false);
        BindingAdapterKt.setItemCount(this.countText, query, searchData);
    }
  }

  @Override
  public void setQuery(String query) {
    // Bit 0x2 reaches every binding except the list setup, which runs only on the reset bit.
    this.mQuery = query;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  public void setViewModel(SearchViewModel viewModel) {
    // Bit 0x4 makes the next pass fetch this view model's LiveData and register it in slot 0, so
    // passing null here stops observation and leaves the has-results value false.
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }
}
