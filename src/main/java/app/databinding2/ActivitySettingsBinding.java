/*
 * Declares the settings binding's constructor and an abstract view model setter.
 * ActivitySettingsBindingImpl passes its mapped views here in parameter order. Only the binding
 * component, root and local field count reach ViewDataBinding's constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.MainViewModel;

/**
 * Base class for the settings screen binding. None of the views passed to the constructor is
 * stored as a field at this level.
 */
public abstract class ActivitySettingsBinding extends ViewDataBinding {

  public ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView activityTitle, ImageButton back,
      android.widget.LinearLayout layremoveads, android.widget.LinearLayout moreapp, android.widget.LinearLayout nativeAdContainer,
      android.widget.LinearLayout rateapp, android.widget.LinearLayout removeads, android.widget.ScrollView scroll,
      android.widget.LinearLayout shareapp, TextView subTitle, android.widget.LinearLayout theme,
      TextView themes) {
    // The impl passes 0 as the local field count, so no observer slots are reserved.
    super(_bindingComponent, _root, _localFieldCount);
  }
  /**
   * null is accepted by the declared contract.
   */
  public abstract void setViewModel(@Nullable MainViewModel ViewModel);

}
