/*
 * Turns a folder into display text: its bare name, or its path below whichever storage root
 * prefixes it.
 */
package app.media.extensions

import android.content.Context
import app.media.player.MediaUtils
import java.io.File

object FolderUtils {

    fun folderName(folder: File, context: Context): String = folder.name

    /**
     * The folder's path below its storage root, e.g. "/storage/emulated/0/Music/Rock" gives
     * "Music/Rock"; a storage root itself gives "/".
     */
    fun folderPath(folder: File, context: Context): String {
        // The first root that prefixes the path as plain text wins; a folder under no root keeps
        // its full path.
        val root = MediaUtils.getStoragePaths(context).firstOrNull { folder.path.startsWith(it) }
            ?: return folder.path
        return folder.path.removePrefix(root).trimStart('/').ifEmpty { "/" }
    }
}
