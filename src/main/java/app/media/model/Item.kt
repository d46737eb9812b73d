/*
 * Base for list models; sameness defaults to equality, and subclasses may narrow it.
 */
package app.media.model

open class Item(var mediaId: Long = 0L) {
    open fun isSameItem(item: Item): Boolean {
        return this == item
    }
}
