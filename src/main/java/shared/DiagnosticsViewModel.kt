/*
 * Turns diagnostics screen intents into row updates on a controller and into one-off events on a
 * shared flow. The controller is reset when the ViewModel is built, and its rows are exposed as
 * state. Toggle and dropdown intents update a row and report either a message or an error. Click
 * intents emit reload, navigation or progress events instead. Events are not replayed, so anything
 * emitted while no collector is active is lost.
 */
package shared

import o.Navigation
import o.DiagnosticsController
import o.DropdownSelectedIntent
import o.ElementToggleIntent
import o.ElementClickedIntent
import o.DiagnosticsIntent
import com.prirero.android.models.DeviceStatus
import com.prirero.android.ui.diagnostics.Destination
import com.prirero.android.ui.diagnostics.DiagnosticsKey
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class DiagnosticsViewModel (
    private val view: DiagnosticsController = DefaultDiagnosticsRepository()
) : ViewModel() {

    /**
     * One buffer slot lets tryEmit succeed while a collector is busy. If the slot is already full,
     * tryEmit returns false and the event is dropped, because the result is ignored.
     */
    private val events = MutableSharedFlow<DiagnosticsEvent>(
        extraBufferCapacity = 1
    )
    val sharedEvents = events.asSharedFlow()

    val state = view.rows

    init {
        view.reset()
    }

    fun handle(e: DiagnosticsIntent) {
        when (e) {
            is ElementToggleIntent -> onValueChanged(e)
            is ElementClickedIntent -> onKeyClicked(e)
            is DropdownSelectedIntent -> onValueSubmitted(e)
        }
    }

    private fun onValueChanged(event: ElementToggleIntent) {
        // On success, only keys with a message in messageFor produce an event. For example,
        // EnableDebugging emits the restart hint, while other keys emit nothing.
        if (view.updateRow(event.key, event.toggleValue)) {
            messageFor(
                event.key
            )?.let { events.tryEmit(MessageEvent(it)) }
        } else {
            events.tryEmit(MessageEvent("Unknown error"))
        }
    }

    private fun onKeyClicked(action: ElementClickedIntent) {
        val key = action.key

        when (key) {
            DiagnosticsKey.ReloadNotifications -> {
                events.tryEmit(
                    NotificationsEvent.RELOAD
                )
            }
            DiagnosticsKey.CreateDeviceStatusDoc -> {
                // Runs in viewModelScope, so the work stops when the ViewModel is cleared. Here
                // emit suspends instead of dropping, so LOADING and then the message both arrive
                // in order, the message after the update call returns.
                viewModelScope.launch {
                    events.emit(
                        ProgressEvent.LOADING
                    )
                    DeviceStatus.updateDeviceStatusDocument()

                    messageFor(key)?.let { message ->
                        events.emit(
                            MessageEvent(message)
                        )
                    }
                }

            }
            DiagnosticsKey.DataSourceOverride -> {
                events.tryEmit(
                    Navigation(Destination.DsOverride)
                )
            }
            DiagnosticsKey.AppSettings -> {
                events.tryEmit(
                    Navigation(Destination.Settings)
                )
            }
            else -> {
                // Any other key, such as EnableDebugging or DisableAppLock, is reported as
                // unsupported when clicked.
                events.tryEmit(
                    MessageEvent("Operation not supported")
                )
            }
        }
    }

    private fun onValueSubmitted(action: DropdownSelectedIntent) {
        if (view.updateRow(action.key, action.selectedValue)) {
            messageFor(
                action.key
            )?.let { events.tryEmit(MessageEvent(it)) }
        } else {
            events.tryEmit(MessageEvent("Unknown error"))
        }
    }

    companion object {
        // Message to show after the given key has been handled, if any.
        private fun messageFor(key: DiagnosticsKey): String? =
            when (key) {
                DiagnosticsKey.CreateDeviceStatusDoc -> "Creating new DeviceStatus document..."
                DiagnosticsKey.EnableDebugging -> "Restart the app to see the changes"
                DiagnosticsKey.DisableAppLock -> "Please close the app to apply the changes"
                else -> null
            }
    }
}
