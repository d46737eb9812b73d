/*
 * Builds and shows a rating prompt; each show makes a fresh dialog, and instance returns a new
 * object each time, not a shared one.
 */
package app.media.player

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.pelnotra.player.mp3player.audioplayer.R

/**
 * Asks the user to rate the app on its store page.
 */
class RateDialog {

    fun show(activity: Activity) {
        // Accepting starts a view intent for a market: URI that carries this app's package name;
        // cancel only dismisses.
        AlertDialog.Builder(activity)
            .setTitle(R.string.rate_app)
            .setMessage(R.string.rate_app_message)
            .setPositiveButton(R.string.rate_app) { _, _ ->
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    companion object {
        fun instance() = RateDialog()
    }
}
