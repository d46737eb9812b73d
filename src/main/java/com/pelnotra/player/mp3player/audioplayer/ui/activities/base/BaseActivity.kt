/*
 * Gives every activity two shared pieces. The night mode is taken from the theme setting in
 * SettingsStore and applied before the activity is created. MainViewModel is fetched from Koin on
 * each call.
 */
package com.pelnotra.player.mp3player.audioplayer.ui.activities.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import app.media.player.SettingsStore
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.MainViewModel
import org.koin.android.ext.android.get

/**
 * The app's activities, shown in the theme the settings hold.
 */
open class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The mode is set before super.onCreate so the activity is created in the chosen mode
        // rather than recreated after it changes.
        applyTheme()
        super.onCreate(savedInstanceState)
    }

    fun provideViewModel(): MainViewModel = get()

    /**
     * Auto follows the system; light and dark are fixed.
     */
    fun applyTheme() {
        AppCompatDelegate.setDefaultNightMode(
            when (get<SettingsStore>().theme) {
                "light_theme" -> AppCompatDelegate.MODE_NIGHT_NO
                "dark_theme" -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
    }
}
