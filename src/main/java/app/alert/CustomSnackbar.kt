/*
 * Shows a bottom bar notice whose whole look comes from an inflated SimpleCustomSnackbarView,
 * using Material's transient bottom bar for showing and timing. The factory finds a container
 * above the given view, inflates the layout against it without attaching, and fills it through
 * showSnackbar. It then wraps the content in a CustomSnackbar and sets its duration.
 */
package app.alert

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.extensions.findContainerView
import com.pelnotra.player.mp3player.audioplayer.ui.widgets.SimpleCustomSnackbarView

@SuppressLint("RestrictedApi")
class CustomSnackbar(parent: ViewGroup, content: SimpleCustomSnackbarView) : BaseTransientBottomBar<CustomSnackbar>(parent, content, content) {

  init {
    // Clearing the bar's own background and padding leaves only the custom layout visible.
    view.setBackgroundColor(ContextCompat.getColor(view.context, android.R.color.transparent))

    view.setPadding(0, 0, 0, 0)
  }

  companion object CustomSnackbarFactory {
    fun create(view: View, message: String, duration: Int, actionClickListener: View.OnClickListener?, actionIcon: Int, actionTitle: String?, titleColor: Int): CustomSnackbar? {
      // A missing container throws, unlike the inflate and fill failures below.
      val targetParent = view.findContainerView()
        ?: throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")

      // Inflation or showSnackbar failures are passed to Timber.e and create returns null.
      try {
        val content =
          LayoutInflater.from(view.context).inflate(R.layout.layout_simple_custom_snackbar, targetParent, false) as SimpleCustomSnackbarView
        content.showSnackbar(message, actionClickListener, actionIcon, actionTitle, titleColor)
        return CustomSnackbar(targetParent, content).apply {
          duration.let { this.setDuration(it) }
        }
      } catch (e: Exception) {
        timber.log.Timber.e(e)
      }
      return null
    }
  }
}
