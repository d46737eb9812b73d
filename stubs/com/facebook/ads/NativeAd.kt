// Stands in for Facebook Audience Network's native ad and its template view: the ad never fills.
package com.facebook.ads

import android.content.Context
import android.view.View
import android.widget.FrameLayout

interface NativeAdListener : AdListener {
    fun onMediaDownloaded(ad: Ad)
}

/**
 * The context argument is ignored here, unlike in Audience Network.
 */
class NativeAd(context: Context, placementId: String) : NoFillAd<NativeAdListener>(placementId)

object NativeAdView {
    enum class Type(val heightDp: Int) { HEIGHT_300(300) }

    /** An empty frame of the template's height: there is no ad content to put in it. */
    fun render(context: Context, nativeAd: NativeAd?, type: Type): View = FrameLayout(context).apply {
        minimumHeight = (type.heightDp * resources.displayMetrics.density).toInt()
    }
}
