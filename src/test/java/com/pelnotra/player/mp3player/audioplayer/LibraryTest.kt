/*
 * Gives tests a small, known library: before each test it installs the MediaStore provider and
 * adds four songs. It also offers Koin lookups and a helper that waits for fresh LiveData values.
 */
package com.pelnotra.player.mp3player.audioplayer

import android.os.Looper.getMainLooper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Four songs in the stand-in MediaStore: albums First (Alpha, Beta), Second (Gamma), Third (Delta);
 * artists Ann (First, Third) and Ted (Second); folders Rock (Alpha, Beta) and Jazz (Gamma, Delta).
 */
@RunWith(RobolectricTestRunner::class)
abstract class LibraryTest {

    @Before
    fun insertSongs() {
        TestHost.mediaStore()
        song("Alpha", "Ann", "First", 1, 1999, "Rock/alpha.mp3")
        song("Beta", "Ann", "First", 2002, 1999, "Rock/beta.mp3")
        song("Gamma", "Ted", "Second", 1, 2005, "Jazz/gamma.mp3")
        song("Delta", "Ann", "Third", 1, 2010, "Jazz/delta.mp3")
    }

    /** How long each song lasts, in ms. */
    open val length = 1000

    /**
     * Every song gets the same length, which a subclass can override.
     */
    private fun song(title: String, artist: String, album: String, track: Int, year: Int, file: String) =
        TestHost.addSong(title, artist, album, length, track, year, "/storage/emulated/0/Music/$file")

    @After
    fun stop() = stopKoin()

    /**
     * Looks T up in the running Koin context.
     */
    inline fun <reified T : Any> vm(): T = KoinJavaComponent.get(T::class.java)

    /** The first value set after this call (from Dispatchers.IO / Default) that meets until. */
    fun <T> LiveData<T>.next(until: (T) -> Boolean = { true }): T {
        val values = mutableListOf<T>()
        val observer = Observer<T> { values += it }
        observeForever(observer)
        // observeForever delivers an already set value at once, so that value is counted here and
        // only later values are considered.
        val stale = values.size
        try {
            // Up to 300 rounds of about 10 ms each, roughly three seconds, before giving up.
            repeat(300) {
                shadowOf(getMainLooper()).idle()
                // Each round tests only the newest of the fresh values.
                values.drop(stale).lastOrNull()?.let { if (until(it)) return it }
                Thread.sleep(10)
            }
        } finally {
            // Removes the observer on both success and failure, so no observer outlives the call.
            removeObserver(observer)
        }
        throw AssertionError("No new value")
    }
}
