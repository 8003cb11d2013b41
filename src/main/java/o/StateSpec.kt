/*
 * Compares specs by the StateSpecData that internalState returns: equals and hashCode both
 * delegate to it, so specs of different subclasses with equal data are equal. merge builds a
 * SuspendImpl that takes each of four fields from this spec when it is non-null and from other
 * otherwise.
 */
package o

sealed class StateSpec {
    class Runner private constructor() : Runnable {
        lateinit var holder: PendingDispatch.Holder

        constructor(holder: PendingDispatch.Holder) : this() {
            this.holder = holder
        }

        override fun run() {
            holder.impl.dispatch()
        }
    }

    /**
     * If this spec has an unbinder but a null state and other has both, the result keeps this
     * unbinder and other's state; a field that is null in both stays null.
     */
    fun merge(other: StateSpec): StateSpec {
        val unbinder =
            internalState().unbinder ?: other.internalState().unbinder
        val state =
            internalState().state ?: other.internalState().state
        val active = internalState().active ?: other.internalState().active
        val audioState =
            internalState().audioState ?: other.internalState().audioState

        val internalState =
            StateSpecData(unbinder, state, active, audioState)
        return SuspendImpl(internalState)
    }

    override fun equals(other: Any?): Boolean {
        return other is StateSpec && other.internalState() == internalState()
    }

    override fun hashCode(): Int {
        return internalState().hashCode()
    }

    abstract fun internalState(): StateSpecData

    companion object {
        init {
            SuspendImpl(StateSpecData())
        }
    }
}
