/*
 * Reads return null until the matching save has run, and saves use apply, which writes in the
 * background but lets later reads in the process see the new value at once.
 */
package com.pelnotra.player.mp3player.audioplayer.player

import android.content.Context

/**
 * The play queue kept across starts: the queue's ids and its QueueInfo, each as JSON.
 */
class Preferences(context: Context) {
    private val preferences = context.getSharedPreferences("queue", Context.MODE_PRIVATE)

    val queue: String? get() = preferences.getString("queue", null)

    val queueInfo: String? get() = preferences.getString("queue_info", null)

    fun saveQueue(queue: String) = preferences.edit().putString("queue", queue).apply()

    fun saveQueueInfo(queueInfo: String) = preferences.edit().putString("queue_info", queueInfo).apply()
}
