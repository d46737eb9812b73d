/*
 * Builds the sheet's view in code rather than from a layout. The view is a vertical LinearLayout
 * holding a 20sp title row, a message row and one row per item, in that order. Title and message
 * rows are added even when their strings are empty. Every row comes from text(), so all rows share
 * one padding value derived from the screen density.
 */
package app.alert.variant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.alert.item.AlertItem
import app.alert.style.AlertStyle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet listing the items; the enabled one is shown in the accent colour, and a tap
 * dismisses the sheet and runs the item's action.
 */
class BottomSheetAlert(
  val title: String = "",
  val message: String = "",
  val items: ArrayList<AlertItem> = arrayListOf(),
  val style: AlertStyle = AlertStyle(),
) : BottomSheetDialogFragment() {

  /** Recreated by the system, the sheet has lost its items and their actions, so it closes. */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (savedInstanceState != null) dismiss()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // 16dp in pixels: at density 2.0 this is 32, the sheet's top and bottom padding and each row's
    // side padding.
    val padding = (16 * resources.displayMetrics.density).toInt()
    return LinearLayout(requireContext()).apply {
      orientation = LinearLayout.VERTICAL
      setPadding(0, padding, 0, padding)
      addView(text(title, style.titleColor, padding).apply { textSize = 20f })
      addView(text(message, style.subtitleColor, padding))
      items.forEach { item ->
        addView(text(item.title, if (item.enabled) style.accentColor else style.titleColor, padding).apply {
          setOnClickListener {
            dismiss()
            // Runs after dismiss and before the action, so the action sees every item, the tapped
            // one included, with enabled false.
            items.forEach { it.enabled = false }
            item.action(item)
          }
        })
      }
    }
  }

  private fun text(value: String, color: Int, padding: Int) = TextView(requireContext()).apply {
    text = value
    textSize = 16f
    setTextColor(color)
    // Rows take half the padding vertically: 32 gives 16 above and 16 below.
    setPadding(padding, padding / 2, padding, padding / 2)
  }
}
