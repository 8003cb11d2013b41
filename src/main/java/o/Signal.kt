package o

/** Something a component triggers to tell another that its state changed ([NoOpSignal] does nothing). */
interface Signal {
    fun trigger()
}
