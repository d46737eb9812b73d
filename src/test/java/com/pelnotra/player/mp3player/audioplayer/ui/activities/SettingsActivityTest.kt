package com.pelnotra.player.mp3player.audioplayer.ui.activities

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import app.alert.variant.BottomSheetAlert
import app.media.player.PrefsUtil
import app.media.player.SettingsStore
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.TestHost
import com.pelnotra.player.mp3player.audioplayer.ui.activities.base.MoreApps
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    private val activity by lazy { Robolectric.buildActivity(SettingsActivity::class.java).setup().get() }

    @After
    fun stop() = stopKoin()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun click(id: Int) = activity.findViewById<View>(id).performClick().also { idle() }

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun isNight(activity: Activity) =
        activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    private fun askToRemoveAds() {
        click(R.id.removeads)
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun theLibraryMenuOpensSettingsAndBackReturns() {
        TestHost.bindMusicService()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        main.findViewById<View>(R.id.menu).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, intent.component!!.className)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        settings.findViewById<View>(R.id.back).performClick()
        assertTrue(settings.isFinishing)
    }

    @Test
    fun choosingDarkStoresItAndShowsTheDarkTheme() {
        assertFalse(isNight(activity))
        click(R.id.theme)
        val rows = (activity.supportFragmentManager.fragments.single() as BottomSheetAlert).requireView() as ViewGroup
        (rows.getChildAt(4) as TextView).apply { assertEquals(activity.getString(R.string.dark_theme), text) }.performClick()
        idle()
        assertEquals("dark_theme", get(SettingsStore::class.java).theme)
        assertTrue(isNight(activity))

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        assertTrue(isNight(Robolectric.buildActivity(SettingsActivity::class.java).setup().get()))
    }

    @Test
    fun shareStartsAChooserWithTheTextAndLink() {
        click(R.id.shareapp)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.startsWith("Download this amazing Music Player app"))
        assertTrue(text.endsWith("details?id=" + activity.packageName))
    }

    @Test
    fun rateShowsItsDialogWhichOpensTheStorePage() {
        click(R.id.rateapp)
        latestDialog().apply { assertTrue(isShowing) }.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("market://details?id=" + activity.packageName, shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun moreAppsOpensThePublishersPage() {
        click(R.id.moreapp)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MoreApps::class.java.name, intent.component!!.className)
        val moreApps = Robolectric.buildActivity(MoreApps::class.java, intent).setup().get()
        assertEquals(Intent.ACTION_VIEW, shadowOf(moreApps).nextStartedActivity.action)
        assertTrue(moreApps.isFinishing)
    }

    @Test
    fun removeAdsAsksThenStaysUnpaid() {
        askToRemoveAds()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layremoveads).visibility)
        assertEquals(0, activity.findViewById<ViewGroup>(R.id.native_ad_container).childCount)
        assertFalse(PrefsUtil.getBoolean2(activity, "is_ads_removed"))
    }

    @Test
    fun aReportedPurchaseRemovesTheAds() {
        askToRemoveAds()
        activity.billingProcessor.reportPurchaseForTest(activity.productId)
        assertTrue(PrefsUtil.getBoolean2(activity, "is_ads_removed"))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layremoveads).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.native_ad_container).visibility)
        assertTrue(latestDialog().isShowing)

        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNull(splash.interstitialAd)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
