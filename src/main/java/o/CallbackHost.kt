package o

/**
 * A listener registered with a host for its callback events; o.SessionState.RunnableTask hands one event's payload
 * to a binding's listener.
 */
class CallbackHost {
    class Binding(@JvmField val listener: Listener)

    fun interface Listener {
        fun onEvent(payload: CallbackEvent.Payload)
    }
}

/** A callback event a host hands to its listeners. */
class CallbackEvent {
    /** What one event carries. */
    class Payload
}
