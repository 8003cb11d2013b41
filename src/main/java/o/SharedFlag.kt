/*
 * Holds one mutable enabled flag, false at start, in a single instance reached through
 * Holder.getInstance.
 */
package o

class SharedFlag private constructor() {
    @JvmField
    var enabled: Boolean = false

    internal constructor(marker: Byte) : this()

    class Holder {
        companion object {
            private val instance = SharedFlag(0)

            @JvmStatic
            fun getInstance(): SharedFlag = instance
        }
    }
}
