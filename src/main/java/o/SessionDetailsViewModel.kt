/*
 * Holds the session details screen state, seeded from a `SessionDetails` stored in the saved-state
 * handle under "ARGS_SESSION_DETAILS". The `isOnline` flag follows the connectivity monitor's
 * state flow. The collector is launched before the arguments are copied in. Because each emission
 * copies the current state, it only ever changes `isOnline` and leaves the session fields alone.
 * The nested `Factory` gets the monitor from `ServiceLocator`.
 */
package o

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import app.ConnectionState
import app.ConnectivityMonitor
import com.prirero.android.offline.sessiondetails.SessionDetails
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SessionDetailsViewModel(
    private val repository: ConnectivityMonitor,
    handle: SavedStateHandle
) : ViewModel() {

    private val _state = mutableStateOf(SessionDetailsState())
    val state: MutableState<SessionDetailsState> = _state

    init {
        // Runs in `viewModelScope` until the view model is cleared, and `isOnline` is true only
        // for `ConnectionState.Connected`.
        repository.observeState().onEach {
            _state.value = _state.value.copy(isOnline = it == ConnectionState.Connected)
        }.launchIn(viewModelScope)

        val args = handle.get<SessionDetails?>("ARGS_SESSION_DETAILS")
        // With no arguments stored, the state keeps its defaults: every session field stays null
        // and `isOnline` is set only by the collector.
        args?.let {
            // Replaces the whole state and reads the flow's current value directly, so `isOnline`
            // is correct here even before the collector's first emission. Null tag fields become
            // empty strings, so a tag with a null label gets the title "".
            _state.value = SessionDetailsState(
                id = it.id,
                title = it.title,
                date = it.date,
                hours = it.hours,
                location = it.location,
                isUserRegistered = it.isUserRegistered,
                description = it.description,
                speakers = it.speakers,
                tags = it.tags.map { tag ->
                    Tag(
                        title = tag.label ?: "",
                        bgColor = tag.backgroundColor ?: "",
                        fontColor = tag.fontColor ?: ""
                    )
                },
                isOnline = repository.observeState().value == ConnectionState.Connected
            )
        }
    }

    class Factory(
        owner: SavedStateRegistryOwner,
        args: Bundle?
    ): AbstractSavedStateViewModelFactory(owner, args){

        /**
         * Ignores `key` and `modelClass` and always builds a `SessionDetailsViewModel`,
         * unchecked-cast to `T`.
         */
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T = ServiceLocator.connectivity().let {
            SessionDetailsViewModel(
                repository = it,
                handle = handle
        ) as T
        }
    }

    /**
     * The null defaults stand for "no session loaded", which is the state shown when no arguments
     * were stored.
     */
    data class SessionDetailsState(
        val id: String? = null,
        val title: String? = null,
        val date: String? = null,
        val hours: String? = null,
        val location: String? = null,
        val isUserRegistered: Boolean? = null,
        val description: String? = null,
        val speakers: List<String>? = null,
        val tags: List<Tag>? = null,
        val isOnline: Boolean = false
    )

    data class Tag(
        val title: String,
        val fontColor: String,
        val bgColor: String
    )
}
