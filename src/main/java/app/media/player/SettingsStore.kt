/*
 * Wraps the private "settings" preferences file, fetched once per instance, and exposes the theme
 * name and the last tab index.
 */
package app.media.player

import android.content.Context

/**
 * The user's settings, kept in shared preferences.
 */
class SettingsStore(context: Context) {
    private val preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    /**
     * "auto_theme", "light_theme" or "dark_theme".
     */
    val theme: String
        get() = preferences.getString("theme", "auto_theme")!!

    /**
     * Any string is stored as given; nothing here checks it against the three theme names.
     */
    fun setTheme(theme: String) = preferences.edit().putString("theme", theme).apply()

    /**
     * The library tab shown last.
     */
    var selectedTab: Int
        get() = preferences.getInt("selected_tab", 0)
        set(value) = preferences.edit().putInt("selected_tab", value).apply()
}
