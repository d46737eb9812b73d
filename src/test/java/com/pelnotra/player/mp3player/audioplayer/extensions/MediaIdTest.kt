/*
 * Checks MediaId's text form, which joins category, id and caller with bars.
 */
package com.pelnotra.player.mp3player.audioplayer.extensions

import app.media.extensions.toMediaId
import app.media.model.MediaId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class MediaIdTest {

    @Test
    fun readsBackCategoryIdAndCallerWithEmptyPartsAsNull() {
        val text = MediaId("Album", "", "search").toString()
        assertEquals("Album||search", text)
        // Reading the text back turns the empty id into null.
        text.toMediaId().run { assertEquals(listOf("Album", null, "search"), listOf(category, id, caller)) }
        // A text with only two parts yields no category.
        assertNull("Album|7".toMediaId().category)
    }
}
