/*
 * Gives Gson a Type for parsing JSON arrays into a LongArray.
 */
package com.pelnotra.player.mp3player.audioplayer.playback

import com.google.gson.reflect.TypeToken

class LongArrayTypeToken: TypeToken<LongArray>()
