/* Stand-in for a renamed Compose animation internal (the transition state the effects in common/ register their
 * listeners on); no served Compose artifact holds it under a public name. Only the members those pieces call. */
package common

/** A transition state with its registered listeners; release() drops them. */
class ZoomState<S>(@JvmField val targetState: S) {
    @JvmField
    val listeners: MutableList<Any?> = ArrayList()

    fun release() {
        listeners.clear()
    }
}
