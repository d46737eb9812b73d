/*
 * Keeps the three parts of a browsable id, joined by bars when printed.
 */
package app.media.model

/**
 * A browsable id "category|id|caller"; String.toMediaId reads it back. Empty parts are null.
 */
class MediaId(category: String? = null, id: String? = null, caller: String? = null) {
    val category = category?.ifEmpty { null }
    val id = id?.ifEmpty { null }
    val caller = caller?.ifEmpty { null }

    /**
     * e.g. MediaId("songs", null, "x") prints "songs||x", which toMediaId reads back with id null.
     */
    override fun toString() = "${category ?: ""}|${id ?: ""}|${caller ?: ""}"
}
