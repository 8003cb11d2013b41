/*
 * Android view model that holds a call session's token, API key and session id, plus LiveData
 * views of a VideoCallManager's flows. Its Factory passes only those three strings, so every
 * instance it creates uses the default manager.
 */
package o

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import com.opentok.android.Session

/**
 * The video call screen's view model (VideoCallFragment's VideoCallViewModel). When no handle is passed,
 * savedStateHandle is the app's one call coordinator, VideoCallManager.instance.
 */
class SessionViewModel(
    val token: String,
    val apiKey: String,
    val sessionId: String,
    val savedStateHandle: VideoCallManager = VideoCallManager.instance
) : ViewModel() {

    class Factory(
        private val token: String,
        private val apiKey: String,
        private val sessionId: String
    )
        : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return SessionViewModel(token, apiKey, sessionId) as T
        }
    }

    /**
     * Nothing in this class sets it, so it starts with no value.
     */
    val session = MutableLiveData<Session>()
    /**
     * asLiveData collects the manager's participants flow only while the LiveData has active
     * observers.
     */
    val sessionMessages: LiveData<List<VideoCallItem>> = savedStateHandle.participantsFlow.asLiveData()
    val events = savedStateHandle.videoCallEventsFlow

    val logger = SingleLiveEvent<Void>()
}
