// Stands in for Facebook Audience Network's interstitial ad: it never fills, so it is never loaded or shown.
package com.facebook.ads

import android.content.Context

interface InterstitialAdListener : AdListener {
    fun onInterstitialDisplayed(ad: Ad)
    fun onInterstitialDismissed(ad: Ad)
}

/**
 * The context argument is ignored here, unlike in Audience Network.
 */
class InterstitialAd(context: Context?, placementId: String) : NoFillAd<InterstitialAdListener>(placementId) {
    val isAdLoaded: Boolean
        get() = false

    fun show(): Boolean = false
}
