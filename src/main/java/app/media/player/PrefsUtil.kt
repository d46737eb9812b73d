/*
 * Reads and writes ints and booleans in the private "prefs" file, fetching it on every call.
 */
package app.media.player

import android.content.Context

/**
 * Small values kept in the app's shared preferences.
 */
object PrefsUtil {
    private fun preferences(context: Context) = context.getSharedPreferences("prefs", Context.MODE_PRIVATE)

    /**
     * apply saves in the background, but later reads here already see the value.
     */
    fun putInt(context: Context, key: String, value: Int) = preferences(context).edit().putInt(key, value).apply()

    /**
     * A missing key reads as 0, just as getBoolean2 gives false.
     */
    fun getInt(context: Context, key: String): Int = preferences(context).getInt(key, 0)

    fun putBoolean2(context: Context, key: String, value: Boolean) = preferences(context).edit().putBoolean(key, value).apply()

    fun getBoolean2(context: Context, key: String): Boolean = preferences(context).getBoolean(key, false)
}
