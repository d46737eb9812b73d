/*
 * Declares the result RecyclerView and the query and view-model variables of a search results
 * layout. A subclass passes the list from its mapped views and implements both setters to store
 * the value, mark it dirty and request a rebind.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.SearchViewModel;

/**
 * Base for search results. Subclasses bind mQuery and mViewModel and drive resultList from them.
 */
public abstract class SearchItemBinding extends ViewDataBinding {
  public final RecyclerView resultList;

  public String mQuery;

  public SearchViewModel mViewModel;

  public SearchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.resultList = list;
  }

  public abstract void setQuery(String query);

  public abstract void setViewModel(SearchViewModel viewModel);
}
