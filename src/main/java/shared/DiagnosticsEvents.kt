package shared

/** The diagnostics view model's names for the screen's intents, its events and its controller (homes in `o`). */
typealias DiagnosticsAction = o.DiagnosticsIntent
typealias KeyClickedAction = o.ElementClickedIntent
typealias ValueChangedAction = o.ElementToggleIntent
typealias ValueSubmittedAction = o.DropdownSelectedIntent
typealias DiagnosticsRepository = o.DiagnosticsController
typealias DiagnosticsEvent = o.DiagnosticsEvent
typealias NavigationEvent = o.Navigation

data class MessageEvent(val message: String) : o.DiagnosticsEvent()

sealed class NotificationsEvent : o.DiagnosticsEvent() {
    object RELOAD : NotificationsEvent()
}

sealed class ProgressEvent : o.DiagnosticsEvent() {
    object LOADING : ProgressEvent()
}
