/*
 * Collects a title, message, style, type and items, then, in show, builds one of three dialog
 * fragments selected by type and shows it through the activity's fragment manager. Call addItem
 * before show, because show hands the list as it stands to the new fragment.
 */
package app.alert

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.alert.item.AlertItem
import app.alert.style.AlertItemStyle
import app.alert.style.AlertStyle
import app.alert.variant.BottomSheetAlert
import app.alert.variant.InputAlert
import com.pelnotra.player.mp3player.audioplayer.ui.widgets.stylers.AlertType
import com.pelnotra.player.mp3player.audioplayer.ui.widgets.views.DialogAlert

class AlertBuilder(
  var title: String,
  var message: String,
  var style: AlertStyle,
  var type: AlertType,
  private val inputText: String = "",
) {

  private var items = arrayListOf<AlertItem>()
  /**
   * Holds the most recently shown fragment; each show call replaces it.
   */
  private var dialog: DialogFragment? = null

  fun addItem(item: AlertItem) {
    items.add(item)
  }

  fun show(activity: AppCompatActivity) {
    dialog = when (type) {
      // The DIALOG branch requires style to be an AlertItemStyle, and the cast throws
      // ClassCastException otherwise.
      AlertType.DIALOG -> DialogAlert(title, message, items, style as AlertItemStyle)
      AlertType.BOTTOM_SHEET -> BottomSheetAlert(title, message, items, style)
      AlertType.INPUT -> InputAlert(title, message, items, style, inputText = inputText)
    }
    dialog?.show(activity.supportFragmentManager, dialog?.tag)
  }
}
