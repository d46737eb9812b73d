/*
 * Inflates parent_dialog_layout, colours its title and subtitle from style, and inserts an
 * EditText into the layout's container. Cancel only closes the dialog. The ok button takes its
 * label from items[0]. When tapped, it closes the dialog, copies the field's text into that item's
 * subtitle and calls its action.
 */
package app.alert.variant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.alert.item.AlertItem
import app.alert.style.AlertStyle
import com.pelnotra.player.mp3player.audioplayer.R

/**
 * A dialog with a text field starting at inputText; item 0 is the ok button, and its action
 * finds the typed text in the item's subtitle.
 */
class InputAlert(
  val title: String = "",
  val message: String = "",
  val items: ArrayList<AlertItem> = arrayListOf(),
  val style: AlertStyle = AlertStyle(),
  private val inputText: String = "",
) : DialogFragment() {

  /** Recreated by the system, the alert has lost its items and their actions, so it closes. */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (savedInstanceState != null) dismiss()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view = inflater.inflate(R.layout.parent_dialog_layout, container, false)
    view.findViewById<TextView>(R.id.title).run {
      text = title
      setTextColor(style.titleColor)
    }
    view.findViewById<TextView>(R.id.sub_title).run {
      text = message
      setTextColor(style.subtitleColor)
    }
    val input = EditText(requireContext()).apply { setText(inputText) }
    // Index 2 puts the field after the container's first two children, so the container must
    // already hold at least two or addView throws.
    view.findViewById<LinearLayout>(R.id.container).addView(input, 2)
    view.findViewById<Button>(R.id.cancel).setOnClickListener { dismiss() }
    // With an empty items list, the default, this throws when the view is built; entries after the
    // first are not shown.
    val okItem = items[0]
    view.findViewById<Button>(R.id.ok).run {
      text = okItem.title
      setTextColor(style.accentColor)
      setOnClickListener {
        dismiss()
        // Read at tap time, so it holds whatever the user typed, and set before the action runs so
        // the action can read it.
        okItem.subtitle = input.text.toString()
        okItem.action(okItem)
      }
    }
    return view
  }
}
