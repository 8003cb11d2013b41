/*
 * Represents a size that is either undefined or a pixel count, where Px values are equal and hash
 * by their count.
 */
package common

sealed class Dimension {
    object Undefined : Dimension() {
        override fun toString() = "Dimension.Undefined"
    }

    class Px(val px: Int) : Dimension() {
        init {
            // Counts of zero or below throw at construction.
            require(px > 0) { "px must be > 0." }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Px) return false

            if (px != other.px) return false

            return true
        }

        override fun hashCode(): Int {
            return px
        }

        override fun toString() = "$px"
    }
}
