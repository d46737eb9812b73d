// Stands in for Facebook Audience Network's ad types. No ad service is rebuilt: every load answers "no fill".
package com.facebook.ads

import android.os.Handler
import android.os.Looper

interface Ad {
    fun destroy()
}

interface AdListener {
    fun onError(ad: Ad, adError: AdError)
    fun onAdLoaded(ad: Ad)
    fun onAdClicked(ad: Ad)
    fun onLoggingImpression(ad: Ad)
}

class AdError(val errorCode: Int, val errorMessage: String) {
    companion object {
        const val NO_FILL_ERROR_CODE = 1001
    }
}

class LoadAdConfig<L : AdListener>(val listener: L?) {
    class Builder<L : AdListener> {
        private var listener: L? = null
        fun withAdListener(listener: L) = apply { this.listener = listener }
        fun build() = LoadAdConfig(listener)
    }
}

/** An ad whose loads all end in a no-fill error, reported on the main looper. */
abstract class NoFillAd<L : AdListener>(private val placementId: String) : Ad {
    private val handler = Handler(Looper.getMainLooper())
    private var listener: L? = null
    /**
     * This turns true only in destroy; in Audience Network an ad also counts as invalidated once
     * it has expired.
     */
    var isAdInvalidated = false
        private set

    fun buildLoadAdConfig() = LoadAdConfig.Builder<L>()

    fun loadAd(config: LoadAdConfig<L>) {
        listener = config.listener
        loadAd()
    }

    fun loadAd() {
        val listener = listener ?: return
        handler.post { listener.onError(this, AdError(AdError.NO_FILL_ERROR_CODE, "No fill for placement $placementId")) }
    }

    override fun destroy() {
        isAdInvalidated = true
        listener = null
        handler.removeCallbacksAndMessages(null)
    }
}
