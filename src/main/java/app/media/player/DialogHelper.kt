/*
 * Shows AlertDialogs that either only inform, with one OK button, or ask for confirmation before
 * running a callback.
 */
package app.media.player

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.pelnotra.player.mp3player.audioplayer.R

object DialogHelper {

    /**
     * OK has a null listener, so pressing it only dismisses the dialog.
     */
    fun showInfoDialog(activity: Context, title: String, message: String) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * onConfirm runs when the user accepts; cancel only closes the dialog.
     */
    fun showConfirmDialog(activity: Activity, title: String, onConfirm: () -> Unit) {
        // There is no message, so the title alone carries the question.
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
