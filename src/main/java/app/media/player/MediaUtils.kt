package app.media.player

import android.content.ContentUris
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import app.media.model.Song
import com.pelnotra.player.mp3player.audioplayer.R
import java.io.FileInputStream
import java.io.FileNotFoundException

object MediaUtils {

    /**
     * Pad the track's number with leading zeros to three digits
     */
    fun formatTrackNumber(trackNumber: Int?): String {
        return when {
            // A null track number throws here. 7 becomes "007", 42 becomes "042", and 100 or more
            // is returned unchanged.
            trackNumber!! < 10 -> "00$trackNumber"
            trackNumber < 100 -> "0$trackNumber"
            else -> "$trackNumber"
        }
    }

    /**
     * Read the whole content behind the uri, or null if it can't be opened or read
     */
    fun readUriBytes(context: Context, uri: Uri): ByteArray? {
        val descriptor = try {
            // A null descriptor from the resolver and a missing file both give null.
            context.contentResolver.openFileDescriptor(uri, "r", null) ?: return null
        } catch (e: FileNotFoundException) {
            // Do nothing, we just couldn't find the file
            return null
        }
        val fis = FileInputStream(descriptor.fileDescriptor)
        val bytes = try {
            fis.readBytes()
        } catch (e: Exception) {
            null
        }
        fis.close()
        return bytes
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.625 is 26.25,
     * which becomes 26.
     */
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    fun createRoundRectDrawable(width: Int, height: Int, color: Int, radius: Float = 30f): ShapeDrawable {
        // The same radius is given for all eight values, so each corner is rounded equally on both
        // axes.
        val outerR = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
        val shapeDrawable = ShapeDrawable(RoundRectShape(outerR, RectF(), outerR))
        shapeDrawable.intrinsicHeight = height
        shapeDrawable.intrinsicWidth = width
        shapeDrawable.paint.color = color
        return shapeDrawable
    }

    /**
     * Format songs duration from milliseconds
     */
    fun formatDuration(durationMs: Long): String {
        // For example, 3,725,000 ms gives 5 s, 2 min and 1 h, so "1:02:05". Hours wrap at 24, so
        // 25 h shows as 1.
        val seconds = (durationMs / 1000).toInt() % 60
        val minutes = (durationMs / (1000 * 60) % 60).toInt()
        val hours = (durationMs / (1000 * 60 * 60) % 24).toInt()

        return buildString {
            append("${formatTimePart(hours, false)}:${formatTimePart(minutes, true)}:${formatTimePart(seconds, true)}")
        }.let {
            // Under an hour the hour part is empty, leaving a leading ":" that is dropped here:
            // 125,000 ms becomes "02:05".
            if (it[0] == ':') it.replaceFirst(":", "") else it
        }
    }

    fun formatTimePart(value: Int?, padZero: Boolean = true): String {
        return when {
            // A zero is "00" when padded and empty otherwise. Values 1 to 9 get a leading zero,
            // and null gives "null".
            value == 0 -> if (padZero) "0$value" else ""
            value != null && value in 1..9 -> "0$value"
            else -> "$value"
        }
    }

    /**
     * Try to load the album art from MediaStore by supplying the album ID
     */
    fun loadAlbumArt(context: Context, albumId: Long?): Bitmap? {
        return if (albumId != null) {
            try {
                // Only a missing art file falls back to the app icon. A null album id returns
                // null.
                MediaStore.Images.Media.getBitmap(context.contentResolver, buildAlbumArtUri(albumId))
            } catch (e: FileNotFoundException) {
                BitmapFactory.decodeResource(context.resources, R.drawable.app_icon)
            }
        } else {
            return null
        }
    }

    /**
     * Uri leading to a file containing the album art
     */
    fun buildAlbumArtUri(albumId: Long): Uri {
        return ContentUris.withAppendedId(MediaUris.albumArtUri, albumId)
    }

    /**
     * Pick white or black, whichever reads better on the given color.
     */
    fun getContrastColor(color: Int): Int {
        // This is luma on a 0–255 scale. The test holds when y is above 127.5, so light colors get
        // black and dark colors get white.
        val y = Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114
        return if (1.0 - (y / 255) < 0.5) Color.BLACK else Color.WHITE
    }

    /**
     * Get current screen orientation
     * @return one of [Configuration.ORIENTATION_PORTRAIT] or [Configuration.ORIENTATION_LANDSCAPE]
     */
    fun getOrientation(context: Context): Int {
        return context.resources.configuration.orientation
    }

    /**
     * Returns the default device height
     */
    fun getScreenHeight(): Int {
        // These are system resources, so no Context is needed.
        return Resources.getSystem().displayMetrics.heightPixels
    }

    /**
     * Returns the default device width
     */
    fun getScreenWidth(): Int {
        return Resources.getSystem().displayMetrics.widthPixels
    }

    /**
     * Get a uri leading to the song's content
     */
    fun buildSongUri(songId: Long): Uri {
        return ContentUris.withAppendedId(MediaUris.songUri, songId)
    }

    fun getStoragePaths(context: Context): List<String> {
        println(context.packageName)
        return ContextCompat.getExternalFilesDirs(context, null)
            .map {
                // This strips the app-specific suffix to leave the storage root:
                // "/storage/emulated/0/Android/data/<package>/files" becomes
                // "/storage/emulated/0".
                it.path.replace("/Android/data/${context.packageName}/files", "")
            }
    }

    /**
     * Calculates the total duration of a list of songs
     */
    fun getTotalDuration(songList: List<Song>): Long {
        var seconds: Long = 0
        var minutes: Long = 0
        var hours: Long = 0

        songList.forEach {
            // Parts are summed per song and recombined. Two 90 s songs give 30+30 s and 1+1 min,
            // so 180,000 ms in total. Sub-second remainders are dropped.
            seconds += (it.duration / 1000 % 60).toLong()
            minutes += (it.duration / (1000 * 60) % 60).toLong()
            hours += (it.duration / (1000 * 60 * 60) % 24).toLong()
        }

        return hours * 3600000 + minutes * 60000 + seconds * 1000
    }

    /**
     * Whether the device runs Android 8.0 or later
     */
    fun isOreoOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    fun setKeyboardVisible(context: Context?, editText: EditText, show: Boolean) {
        if (show) {
            // The field is focused first because the soft input is shown for the focused view.
            editText.requestFocus()
            val inputMethodManager = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            inputMethodManager!!.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        } else {
            // Hiding uses the field's window token, so focus is cleared first.
            editText.clearFocus()
            val inputMethodManager = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            inputMethodManager!!.hideSoftInputFromWindow(editText.windowToken, 0)
        }
    }
}
