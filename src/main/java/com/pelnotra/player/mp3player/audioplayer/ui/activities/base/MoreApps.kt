/*
 * Has no screen of its own: it hands the page to any app that can view it, then finishes, so
 * pressing back never returns to it.
 */
package com.pelnotra.player.mp3player.audioplayer.ui.activities.base

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Opens the publisher's page of apps on the store.
 */
class MoreApps : AppCompatActivity() {
    private val developerPage = "https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(developerPage)))
        finish()
    }
}
