/*
 * Carries a saved queue's id, name, repeat and shuffle modes, seek position and state as an
 * immutable value, with equality, hashing and toString defined over all six fields.
 */
package app.media.model

class QueueInfo(val id: Long = 0L, val name: String = "", val repeatMode: Int = 0, val shuffleMode: Int = 0, val seekPos: Long = 0L, val state: Int = 0) {

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        // Any object that is not a QueueInfo, including null, is unequal, and for a QueueInfo all
        // six fields must match.
        if (other is QueueInfo) {
            if (this.id != other.id) return false
            if (this.name != other.name) return false
            if (this.repeatMode != other.repeatMode) return false
            if (this.shuffleMode != other.shuffleMode) return false
            if (this.seekPos != other.seekPos) return false
            if (this.state != other.state) return false
            return true
        }
        return false
    }

    /**
     * Combines the fields in declaration order with the usual multiplier of 31, so objects that
     * are equal under equals always give the same hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + repeatMode
        result = 31 * result + shuffleMode
        result = 31 * result + seekPos.hashCode()
        result = 31 * result + state
        return result
    }

    override fun toString(): String {
        return "QueueInfo(id=$id, name=$name, repeatMode=$repeatMode, shuffleMode=$shuffleMode, seekPos=$seekPos, state=$state)"
    }
}
