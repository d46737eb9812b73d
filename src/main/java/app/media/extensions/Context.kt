/*
 * Gives the default colour of a theme attribute, or 0 when the theme lacks it.
 */
package app.media.extensions

import android.content.Context
import app.media.player.core.common.extensions.resolveColorStateList

fun getThemeColor(context: Context, attr: Int): Int = context.resolveColorStateList(attr).defaultColor
