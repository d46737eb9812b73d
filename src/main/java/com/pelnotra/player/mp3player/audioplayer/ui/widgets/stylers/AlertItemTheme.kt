/*
 * Text-color roles for alert buttons, resolved in DialogAlert.applyItemTheme.
 */
package com.pelnotra.player.mp3player.audioplayer.ui.widgets.stylers

enum class AlertItemTheme {
    DEFAULT, CANCEL, ACCEPT
}
