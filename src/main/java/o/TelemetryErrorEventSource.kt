/*
 * A PageEvent built with 0 that carries an index. equals and hashCode use only the index, so
 * instances with the same index compare equal and hash alike.
 */
package o

class TelemetryErrorEventSource(val index: Int) : PageEvent(0) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is TelemetryErrorEventSource) {
            return false
        }

        if (this.index == other.index) {
            return true
        }

        return false
    }

    override fun hashCode(): Int {
        return index
    }

    override fun toString(): String {
        return "PageChanged(index=$index)"
    }
}
