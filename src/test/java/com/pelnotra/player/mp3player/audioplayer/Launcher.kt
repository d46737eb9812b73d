/*
 * Boots the app under Robolectric as a launcher tap would. It fills the MediaStore, binds the
 * player service, grants the audio permissions, starts the launch activity and follows the first
 * activity it starts. Once the main looper settles, it prints the shown activity's visible texts
 * and draws its window into a PNG.
 */
package com.pelnotra.player.mp3player.audioplayer

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.pelnotra.player.mp3player.audioplayer.ui.activities.SplashScreen
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app as Android's launcher does (README): mvn test -Dtest=Launcher [-Dsongs=songs.csv],
 * where each line of the CSV is title,artist,album,duration ms,track,file path. Prints the activity
 * that shows and its texts, and saves the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {

    /**
     * Stops the Koin context so that a later test in the same process can start one again.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        TestHost.mediaStore()
        // A missing property or a missing file adds no songs, and blank lines are skipped.
        System.getProperty("songs")?.let { File(it) }?.takeIf { it.exists() }?.readLines()?.filter { it.isNotBlank() }?.forEach {
            // A line with fewer than six fields, or a duration or track that is not an Int, throws
            // and fails the run.
            val (title, artist, album, duration, track, path) = it.split(",").map(String::trim)
            TestHost.addSong(title, artist, album, duration.toInt(), track.toInt(), path = path)
        }
        TestHost.bindMusicService()
        // The user grants the media permission when the app asks for it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE)

        val splash = Robolectric.buildActivity(SplashScreen::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        var shown: Activity = splash
        // Gives the splash five seconds of main-looper time so that a delayed start of the next
        // activity can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // Only the first activity the splash started is built; if it started none, the splash
        // itself is what shows.
        shadowOf(splash).nextStartedActivity?.let { next ->
            @Suppress("UNCHECKED_CAST")
            shown = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        }
        TestHost.idleUntil()

        println("Showing: ${shown.javaClass.simpleName}")
        TestHost.texts(shown.window.decorView).forEach { println("  $it") }
        val root = shown.window.decorView
        // coerceAtLeast(1) keeps createBitmap from getting a zero size when the window has not
        // been laid out.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved to target/screen.png")
    }

    /**
     * Kotlin's List destructuring stops at component5, so this adds the sixth field used above.
     */
    private operator fun <T> List<T>.component6() = this[5]
}
