/* Stand-ins for renamed AndroidX work-runtime internals that the work pieces in o/ name; the served work library
 * keeps them internal. Only the members those pieces call. */
package o

/** A change of a constraint's state. */
class ConstraintsChangeEvent {
    /** Which constraint changed and whether it is met. */
    class Info(@JvmField val constraint: String, @JvmField val met: Boolean)
}
