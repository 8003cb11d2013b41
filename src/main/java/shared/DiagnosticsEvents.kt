/*
 * Diagnostics screen events: a text message, a notifications reload and a loading signal.
 */
package shared

typealias DiagnosticsEvent = o.DiagnosticsEvent

data class MessageEvent(val message: String) : o.DiagnosticsEvent()

sealed class NotificationsEvent : o.DiagnosticsEvent() {
    object RELOAD : NotificationsEvent()
}

sealed class ProgressEvent : o.DiagnosticsEvent() {
    object LOADING : ProgressEvent()
}
