/*
 * Decides whether to show ads from a stored boolean flag; with a null context ads always show.
 */
package com.pelnotra.player.mp3player.audioplayer.utils

import android.content.Context
import app.media.player.PrefsUtil

object Share {

    /**
     * Ads show unless the remove-ads purchase was stored.
     */
    fun isNeedToAdShow(context: Context?): Boolean =
        context == null || !PrefsUtil.getBoolean2(context, "is_ads_removed")
}
