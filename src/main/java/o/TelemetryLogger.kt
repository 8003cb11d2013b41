/*
 * Publishes login messages and flag changes on a shared flow read through events. Each emit runs
 * in its own coroutine on the given scope, so callers never wait for collectors.
 */
package o

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class TelemetryLogger(val scope: CoroutineScope) {
    private val flow = MutableSharedFlow<LogEvent>()
    val events = flow.asSharedFlow()

    fun emitLoginEvent(
        flag : Boolean,
        value: String
    ) {
        scope.launch {
            flow.emit(LogEvent.Message(flag, value))
        }
    }

    fun emitFlag(flag: Boolean) {
        scope.launch {
            flow.emit(LogEvent.FlagChanged(flag))
        }
    }

}
