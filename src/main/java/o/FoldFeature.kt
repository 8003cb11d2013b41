/*
 * Declares a fold feature contract that reports whether the screen is split and what its
 * orientation is, with Orientation and State as closed sets of values exposed as fixed companion
 * instances. DirectionTask holds a Direction and passes it to Direction.dispatch when run, and
 * Position wraps one integer location.
 */
package o

interface FoldFeature : ScreenFeature {
    fun isSplit(): Boolean

    fun orientation(): Orientation

    /**
     * The private constructor makes the companion constants the only instances, so they can be
     * compared by reference.
     */
    class Orientation private constructor(private val description: String) {
        override fun toString(): String = description

        class DirectionTask : Runnable {
            lateinit var direction: Direction

            private constructor()

            constructor(direction: Direction) {
                this.direction = direction
            }

            override fun run() {
                Direction.dispatch(direction)
            }
        }

        companion object {
            @JvmField
            val VERTICAL = Orientation("VERTICAL")

            @JvmField
            val HORIZONTAL = Orientation("HORIZONTAL")
        }
    }

    class State private constructor(private val description: String) {
        override fun toString(): String = description

        class Position {
            @JvmField
            var location: Int = 0

            private constructor()

            constructor(location: Int) {
                this.location = location
            }
        }

        companion object {
            @JvmField
            val FLAT = State("FLAT")

            @JvmField
            val HALF_OPENED = State("HALF_OPENED")
        }
    }
}
