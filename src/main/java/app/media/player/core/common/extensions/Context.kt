/*
 * Resolves a theme attribute against this context's theme into a colour state list.
 */
package app.media.player.core.common.extensions

import android.content.Context
import android.content.res.ColorStateList

/**
 * The colours a theme attribute names; an attribute the theme lacks gives transparent.
 */
fun Context.resolveColorStateList(attr: Int): ColorStateList {
    val typedArray = obtainStyledAttributes(intArrayOf(attr))
    val colors = typedArray.getColorStateList(0)
    // colors is read before recycling, as a recycled array must not be used again.
    typedArray.recycle()
    return colors ?: ColorStateList.valueOf(0)
}
