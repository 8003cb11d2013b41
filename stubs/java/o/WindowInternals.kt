/* Stand-ins for renamed AndroidX window internals that the window pieces in o/ name; the served window library
 * holds none of them under a public name. Only the members those pieces call. */
package o

/** A feature of the display (a fold, a hinge). */
interface ScreenFeature

/** A posture change handed on to a runnable. */
class Direction(private val action: Runnable? = null) {
    companion object {
        @JvmStatic
        fun dispatch(direction: Direction) {
            direction.action?.run()
        }
    }
}
