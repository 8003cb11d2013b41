package o

/**
 * What o.TelemetryLogger emits: a login event ([Message]: its flag and value) and a flag change ([FlagChanged]).
 * (The first commit's o/LogEvent.java, a copy of the transport library's cct LogEvent, is left out.)
 */
sealed class LogEvent {
    data class Message(val flag: Boolean, val value: String) : LogEvent()

    data class FlagChanged(val flag: Boolean) : LogEvent()
}
