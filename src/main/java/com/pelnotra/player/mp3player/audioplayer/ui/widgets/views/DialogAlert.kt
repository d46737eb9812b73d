/*
 * A bottom-sheet fragment shows an optional title and message above a cancel button and one
 * positive button, all colored from an AlertItemStyle. onCreateView inflates parent_dialog_layout
 * and hands it to initView. initView hides empty texts, paints the container with a rounded
 * rectangle and wires both buttons. applyItemTheme picks each button's text color from its item's
 * theme. onCreate applies BottomSheetAlertTheme and closes the sheet when it is restored from
 * saved state.
 */
package com.pelnotra.player.mp3player.audioplayer.ui.widgets.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.pelnotra.player.mp3player.audioplayer.R.id as Ids
import app.alert.item.AlertItem
import app.alert.style.AlertItemStyle
import app.media.player.MediaUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.ui.widgets.stylers.AlertItemTheme

class DialogAlert(
    val title: String = "",
    val message: String = "",
    val itemList: ArrayList<AlertItem> = arrayListOf(),
    val style: AlertItemStyle = AlertItemStyle(),
) : BottomSheetDialogFragment() {
    fun initView(view: View) {
        view.findViewById<TextView>(Ids.title).run {
            if (title.isEmpty()) {
                visibility = View.GONE
            } else {
                text = title
            }

            setTextColor(style.textColor)
        }
        view.findViewById<TextView>(Ids.sub_title).run {
            if (message.isEmpty()) {
                visibility = View.GONE
            } else {
                text = message
            }

            setTextColor(style.textColor)
        }
        // These are layout-param values, which can be MATCH_PARENT (-1) or WRAP_CONTENT (-2)
        // rather than pixel sizes.
        val width = view.findViewById<LinearLayout>(Ids.container).layoutParams.width
        val height = view.findViewById<LinearLayout>(Ids.container).layoutParams.height
        val shape = MediaUtils.createRoundRectDrawable(width, height, style.backgroundColor, style.cornerRadius)
        view.findViewById<LinearLayout>(Ids.container).background = shape
        // The cancel item is built here rather than taken from itemList. It has the DEFAULT theme
        // and enabled false, so applyItemTheme gives it style.textColor.
        val item = AlertItem(getString(R.string.cancel), false, AlertItemTheme.DEFAULT, {})
        view.findViewById<Button>(Ids.cancel).run {
            text = item.title
            applyItemTheme(this, item)

            setOnClickListener {
                // The sheet is dismissed before the item's callbacks run.
                this@DialogAlert.dismiss()
                item.onClick(view)
                item.action?.invoke(item)
            }
        }

        // Only the first item is used, so an empty itemList makes initView throw
        // IndexOutOfBoundsException.
        val positiveItem = itemList[0]
        view.findViewById<Button>(Ids.ok).run {
            text = positiveItem.title
            applyItemTheme(this, positiveItem)

            setOnClickListener {
                dismiss()
                positiveItem.action?.invoke(positiveItem)
            }
        }
        view.findViewById<LinearLayout>(Ids.container).background = shape
    }


    fun applyItemTheme(button: Button, item: AlertItem) {
        // With no attached context, no color is set and the button keeps its layout color.
        context?.run {
            when (item.theme) {
                AlertItemTheme.DEFAULT -> {
                    if (item.enabled)
                        button.setTextColor(style.accentColor)
                    else button.setTextColor(style.textColor)
                }
                // CANCEL reuses the background color for its text.
                AlertItemTheme.CANCEL -> button.setTextColor(style.backgroundColor)
                AlertItemTheme.ACCEPT -> button.setTextColor(style.accentColor)
                else -> {}
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is created, for the theme to apply.
        setStyle(STYLE_NORMAL, R.style.BottomSheetAlertTheme)
        // Recreated by the system, the alert has lost its items and their actions, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.parent_dialog_layout, container, false)
        initView(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
