/*
 * Shows a full-screen splash, then moves on to MainActivity after five seconds. When
 * Share.isNeedToAdShow allows it, an interstitial is loaded at once and, if it is ready when the
 * timer fires, shown instead. MainActivity is then started from the dismissal callback. Each
 * launch also bumps the "CountMainActivity" counter. onDestroy cancels the pending timer and
 * destroys the ad.
 */
package com.pelnotra.player.mp3player.audioplayer.ui.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.ui.activities.base.BaseActivity
import com.pelnotra.player.mp3player.audioplayer.utils.Share

import f.e.a.b
import app.media.player.AdPlacementIds
import app.media.player.PrefsUtil

class SplashScreen : BaseActivity() {
    var interstitialAd: InterstitialAd? = null
    /**
     * Created on the main thread during construction, so the delayed runnable runs on the main
     * thread.
     */
    private val handler = Handler()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_splash_screen)
        if (Share.isNeedToAdShow(this)) {
            loadInterstitialAd()
        }
        // Any exception from the b.q chain is printed and ignored, so the splash timer still gets
        // scheduled.
        try {
            b.q.a(this).m(2).j(10).p(0).l(true).k(R.mipmap.ic_launcher)
                .u(getString(R.string.app_name))
                .o("Play your favourite music here!!!")
                .s(SplashScreen::class.java)
                .e()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Read, add one and store again: a stored 3 becomes 4 on this launch.
        PrefsUtil.putInt(this, "CountMainActivity", PrefsUtil.getInt(this, "CountMainActivity") + 1)

        // interstitialAd is set only by loadInterstitialAd, which onCreate calls under this same
        // condition.
        handler.postDelayed({
            if (Share.isNeedToAdShow(this)) {
                // The ad must be both loaded and not invalidated; otherwise the splash goes
                // straight to MainActivity without waiting longer.
                if (interstitialAd!!.isAdLoaded &&
                    !interstitialAd!!.isAdInvalidated
                ) {
                    interstitialAd!!.show()
                } else {
                    val browse = Intent(this, MainActivity::class.java)
                    startActivity(browse)
                    finish()
                }
            } else {
                val browse = Intent(this, MainActivity::class.java)
                startActivity(browse)
                finish()
            }
        }, 5000)
    }


    fun loadInterstitialAd() {
        interstitialAd = InterstitialAd(this, AdPlacementIds.interstitialPlacementId)
        // Create listeners for the Interstitial Ad
        val interstitialAdListener: InterstitialAdListener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
                // Interstitial displayed callback
            }

            // Once a shown ad is closed, navigation continues here, because the timer branch that
            // showed it did not start MainActivity.
            override fun onInterstitialDismissed(ad: Ad) {
                startActivity(Intent(this@SplashScreen, MainActivity::class.java))
                finish()
            }

            // Load errors are ignored; the timer's fallback branch handles a missing ad.
            override fun onError(ad: Ad, adError: AdError) {
                // Ad error callback
            }

            override fun onAdLoaded(ad: Ad) {}

            override fun onAdClicked(ad: Ad) {
                // Ad clicked callback
            }

            override fun onLoggingImpression(ad: Ad) {
                // Ad impression logged callback
            }
        }
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH")
        // Load the interstitial ad
        interstitialAd!!.loadAd(
            interstitialAd!!.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .build()
        )
    }

    override fun onDestroy() {
        // Passing null removes every pending callback, so the delayed navigation cannot run after
        // the activity is gone.
        handler.removeCallbacksAndMessages(null)
        if (interstitialAd != null) {
            interstitialAd!!.destroy()
        }
        super.onDestroy()
    }
}
