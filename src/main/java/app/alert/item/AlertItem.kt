/*
 * Describes one alert entry: a title, an enabled flag, a theme, an optional subtitle, and an
 * action that receives the item itself.
 */
package app.alert.item

import android.view.View
import com.pelnotra.player.mp3player.audioplayer.ui.widgets.stylers.AlertItemTheme

class AlertItem(
  val title: String,
  var enabled: Boolean,
  val theme: AlertItemTheme = AlertItemTheme.DEFAULT,
  val action: (AlertItem) -> Unit,
) {

  var subtitle: String? = null

  fun onClick(view: View) = Unit

}
