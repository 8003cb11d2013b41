package o

/** Hands a message (a code and its argument) to its target, as [dispatch] is called with them. */
open class Dispatcher {

    /** Receives the messages dispatched to it. */
    interface Target {
        fun onDispatch(code: Int, arg: Any?)
    }

    companion object {
        @JvmStatic
        fun dispatch(target: Target?, code: Int, arg: Any?) {
            target?.onDispatch(code, arg)
        }
    }
}
