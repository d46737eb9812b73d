/*
 * Three alert kinds: bottom sheet, dialog and input.
 */
package com.pelnotra.player.mp3player.audioplayer.ui.widgets.stylers

enum class AlertType {
    BOTTOM_SHEET, DIALOG, INPUT
}
