/*
 * Declares the abstract search-screen binding. The constructor keeps five of the seven views
 * passed by the subclass. The focused flag and view model are left to subclass setters, while the
 * listener is stored here directly.
 */
package app.databinding2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.SearchViewModel;

/**
 * Base for the search screen binding. Of the seven views passed in, the header layout and the
 * title text view are not stored.
 */
public abstract class FragmentSearchBinding extends ViewDataBinding {

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RecyclerView resultsList;

  @NonNull
  public final EditText queryField;

  /**
   * Parameters map to fields under other names: searchEtSearchInit becomes clearButton, searchRc
   * becomes resultsList, and searchSrcText becomes queryField.
   */
  public FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton back, ImageButton searchEtSearchInit, LinearLayout emptyLayout,
      LinearLayout searchHeader, RecyclerView searchRc, EditText searchSrcText,
      TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = back;
    this.clearButton = searchEtSearchInit;
    this.emptyLayout = emptyLayout;
    this.resultsList = searchRc;
    this.queryField = searchSrcText;
  }

  /**
   * This is a nullable Boolean. The implementation unboxes null as false.
   */
  @Nullable
  public Boolean focused;

  /**
   * The implementation stores the value and marks it dirty so the next pass updates the clear
   * button.
   */
  public abstract void setFocused(@Nullable Boolean focused);

  @Nullable
  public SearchViewModel viewModel;

  /**
   * The implementation stores the model and marks it dirty so the results are looked up again.
   */
  public abstract void setViewModel(@Nullable SearchViewModel viewModel);

  public app.media.listener.ItemClickListener<?> mListener;

  /**
   * Only stores the listener; it sets no dirty bit and requests no rebind, so no binding pass
   * follows.
   */
  public void setListener(app.media.listener.ItemClickListener<?> listener) {
    this.mListener = listener;
  }
}
