package o

import androidx.lifecycle.LiveData
import com.opentok.android.Session

/**
 * When no handle is passed, savedStateHandle comes from SavedStateHandleProvider.
 */
class SessionViewModel(
    val token: String,
    val apiKey: String,
    val sessionId: String,
    val savedStateHandle: SavedStateHandle = SavedStateHandleProvider.provide()
) : ViewModel() {

    class Factory(
        private val token: String,
        private val apiKey: String,
        private val sessionId: String
    )
        : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast is unchecked because a SessionViewModel is returned whatever modelClass is
            // requested.
            @Suppress("UNCHECKED_CAST")
            return SessionViewModel(token, apiKey, sessionId) as T
        }
    }

    val session = ActiveEventFlag<Session>()
    val sessionMessages: LiveData<List<SessionMessage>> = MediaItem.toLiveData(savedStateHandle.delegates)
    val events = savedStateHandle.retryInActivity

    val logger = SingleLiveEvent<Void>()
}
