/*
 * Singleton signal whose trigger does nothing, for any caller needing a Signal.
 */
package o

object NoOpSignal: Signal {
    override fun trigger() {
    }
}
