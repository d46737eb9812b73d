/*
 * Runs the settings screen: it binds a view model to the layout, shows ads and the remove-ads row
 * only when Share.isNeedToAdShow allows, and offers theme, rate, share, more-apps and remove-ads
 * actions through View-taking click handlers. onCreate must set the content view before anything
 * touches the lazily found views. It then creates billingProcessor with this activity as its
 * listener and builds the theme dialog during setupBinding. The override m stores the
 * "is_ads_removed" flag, hides the ad views and confirms to the user. Theme choices go to
 * SettingsStore and then applyTheme.
 */
package com.pelnotra.player.mp3player.audioplayer.ui.activities

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.anjlab.android.iab.v3.TransactionDetails
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeAdView
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.ui.activities.base.BaseActivity
import com.pelnotra.player.mp3player.audioplayer.ui.activities.base.MoreApps
import com.pelnotra.player.mp3player.audioplayer.ui.widgets.stylers.AlertItemTheme
import com.pelnotra.player.mp3player.audioplayer.ui.widgets.stylers.AlertType
import com.pelnotra.player.mp3player.audioplayer.utils.Share

import f.b.a.a.a.c
import app.alert.AlertBuilder
import app.alert.item.AlertItem
import app.alert.style.AlertStyle
import app.databinding2.ActivitySettingsBinding
import app.media.extensions.getThemeColor
import app.media.player.AdPlacementIds
import app.media.player.DialogHelper
import app.media.player.PrefsUtil
import app.media.player.RateDialog
import app.media.player.SettingsStore

import org.koin.android.ext.android.get

/**
 * The activity passes itself as the third argument to c in onCreate, so the k, m, d and i
 * overrides below belong to billingProcessor's listener.
 */
class SettingsActivity : BaseActivity(), c.c_2 {
    var nativeAd: NativeAd? = null
    lateinit var billingProcessor: c
    lateinit var upgradeDialog: ProgressDialog
    /**
     * The product id that startPurchase passes to B.
     */
    var productId = "com.pelnotra.player.mp3player.audioplayer.removeads"
    private val licenseKey: String = "YOUR_GOOGLE_PLAY_LICENSE_KEY"
    /**
     * Resolved through Koin on first use, so every theme item reads and writes the same
     * SettingsStore instance.
     */
    private val preferences by lazy { get<SettingsStore>() }
    private lateinit var binding: ActivitySettingsBinding
    private lateinit var themeDialog: AlertBuilder
    /**
     * Both lookups are cached on first access, so nothing may touch them before setContentView in
     * onCreate or they find no view.
     */
    private val layremoveads by lazy { findViewById<View>(R.id.layremoveads) }
    private val native_ad_container by lazy { findViewById<ViewGroup>(R.id.native_ad_container) }

    private fun setupBinding() {
        // Each item's checked flag is read from preferences here, so the dialog reflects the theme
        // stored when the screen was created.
        themeDialog = buildThemeDialog()

        binding.apply {
            setViewModel(provideViewModel())
            executePendingBindings()
            // A lifecycle owner lets data binding observe LiveData values in the view model and
            // stop when the activity stops.
            lifecycleOwner = this@SettingsActivity
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any use of layremoveads or native_ad_container, whose lazy lookups
        // depend on this content view.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings)
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        billingProcessor = c(
            this,
            licenseKey,
            this
        )

        billingProcessor.u()
        // When ads are not needed, no native ad is requested at all and the remove-ads row stays
        // hidden.
        if (Share.isNeedToAdShow(this)) {
            layremoveads.visibility = View.VISIBLE
            loadNativeAd()

        } else {
            layremoveads.visibility = View.GONE
        }
        setupBinding()
    }

    override fun k() {

    }

    /**
     * The progress dialog is dismissed only if it is still up, then the stored flag and hidden
     * views keep ads off this screen.
     */
    override fun m(productId: String, details: TransactionDetails?) {
        if (upgradeDialog.isShowing)
            upgradeDialog.dismiss()
        PrefsUtil.putBoolean2(this, "is_ads_removed", true)
        hideAdViews()

        DialogHelper.showInfoDialog(
            this,
            getString(R.string.app_name),
            "Ads remove successfully from app. Enjoy using app without any interference."
        )
    }

    override fun d() {

    }

    override fun i(errorCode: Int, error: Throwable?) {
    }

    fun getAppName(mContext: Context): String? {
        return mContext.getString(R.string.app_name)
    }

    fun shareAppLink(mContext: Context) {
        // The message ends with a space, so for package com.x the shared text ends "download. "
        // followed directly by the store URL with id=com.x.
        val storeLink = "https://play.google.com/store/apps/details?id=" + mContext.packageName
        val text = String.format(
            "Download this amazing Music Player app from play store, Please search in play store " +
                    "or Click on the link given below to download. ",
            getAppName(mContext),
            getAppName(mContext)
        )
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text + storeLink)
        sharingIntent.setType("text/plain")
        mContext.startActivity(Intent.createChooser(sharingIntent, "Share Via"))
    }

    /**
     * Nothing happens until the confirm dialog runs its trailing lambda, which shows a progress
     * dialog around the call to B with productId.
     */
    fun startPurchase() {
        DialogHelper.showConfirmDialog(
            this@SettingsActivity,
            getString(R.string.app_name)
        ) {
            upgradeDialog = ProgressDialog.show(
                this@SettingsActivity,
                "Please wait",
                "",
                true
            )
            billingProcessor.B(this, productId, "")
            upgradeDialog.dismiss()
        }
    }

    fun hideAdViews() {
        layremoveads.visibility = View.GONE
        native_ad_container.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The base class sees the result only when t returns false, so each result is handled by
        // one side.
        if (!billingProcessor.t(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun loadNativeAd() {
        nativeAd = NativeAd(this, AdPlacementIds.nativePlacementId)
        val nativeAdListener: NativeAdListener = object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad) {
                // Native ad finished downloading all assets
            }

            override fun onError(ad: Ad, adError: AdError) {
                // Native ad failed to load
            }

            // The ad view is rendered at the fixed 300 height and added only after loading
            // succeeds; on error the container stays empty.
            override fun onAdLoaded(ad: Ad) {
                // Native ad is loaded and ready to be displayed
                val adView: View = NativeAdView.render(
                    this@SettingsActivity,
                    nativeAd,
                    NativeAdView.Type.HEIGHT_300
                )
                native_ad_container.addView(adView)
            }

            override fun onAdClicked(ad: Ad) {
                // Native ad clicked
            }

            override fun onLoggingImpression(ad: Ad) {
            }
        }
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH")
        nativeAd!!.loadAd(
            nativeAd!!.buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build()
        )
    }

    /**
     * An IllegalStateException from show is swallowed, so the tap simply does nothing.
     */
    fun showThemes(view: View) {
        try {
            themeDialog.show(this@SettingsActivity)
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * These click handlers take a View so they match the signature that layout onClick attributes
     * require.
     */
    fun RemoveAds(view: View) {
        startPurchase()
    }

    fun RateApp(view: View) {
        RateDialog.instance().show(this@SettingsActivity)
    }

    fun MoreApp(view: View) {
        val intent = Intent(this@SettingsActivity, MoreApps::class.java)
        startActivity(intent)
    }

    fun ShareApp(view: View) {
        shareAppLink(this@SettingsActivity)
    }

    fun buildThemeDialog(): AlertBuilder {
        // Colours are resolved from the current theme's attributes, so the sheet matches whichever
        // of light or dark is active.
        val style = AlertStyle().apply {
            titleColor = getThemeColor(context = this@SettingsActivity, R.attr.titleTextColor)
            accentColor = getThemeColor(this@SettingsActivity, R.attr.colorAccent)
            subtitleColor = getThemeColor(context = this@SettingsActivity, R.attr.colorPrimarySecondary2)
        }
        return AlertBuilder(
            getString(R.string.theme_title),
            getString(R.string.theme_description),
            style,
            AlertType.BOTTOM_SHEET
        ).apply {
            // Each item is checked when its key equals the stored theme, for example only the
            // third item with "dark_theme"; choosing an item stores its key and reapplies the
            // theme.
            addItem(
                AlertItem(
                    getString(R.string.default_theme),
                    preferences.theme == "auto_theme",
                    AlertItemTheme.DEFAULT
                ) {
                    it.enabled = true
                    preferences.setTheme("auto_theme")
                    applyTheme()
                }
            )
            addItem(
                AlertItem(
                    getString(R.string.light_theme),
                    preferences.theme == "light_theme",
                    AlertItemTheme.DEFAULT
                ) {
                    it.enabled = true
                    preferences.setTheme("light_theme")
                    applyTheme()
                }
            )
            addItem(
                AlertItem(
                    getString(R.string.dark_theme),
                    preferences.theme == "dark_theme",
                    AlertItemTheme.DEFAULT
                ) {
                    it.enabled = true
                    preferences.setTheme("dark_theme")
                    applyTheme()
                }
            )


        }
    }
}
