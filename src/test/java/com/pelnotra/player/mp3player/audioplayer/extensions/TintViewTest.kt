/*
 * Checks that tintView with light set keeps a colour's channels and only halves its alpha.
 */
package com.pelnotra.player.mp3player.audioplayer.extensions

import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TintViewTest {

    @After
    fun stop() = stopKoin()

    /** The light tint halves only the alpha, also of a colour with a full channel (the night accent). */
    @Test
    fun aLightTintHalvesOnlyTheAlpha() {
        val text = TextView(RuntimeEnvironment.getApplication())
        // The alpha 0xFF should become 0x80 while FF80AB stays as given.
        text.tintView(0xFFFF80AB.toInt(), light = true)
        assertEquals(0x80FF80AB.toInt(), text.currentTextColor)
    }
}
