/*
 * Declares a toggle contract and a nested listener that receives one boolean flag.
 */
package o

interface Toggle {
    fun first()

    fun default(): Boolean

    interface Listener {
        fun hashCode(isContinue: Boolean)
    }
}
