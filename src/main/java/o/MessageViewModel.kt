package o

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.models.result.NetworkResult
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.EventRepository

class MessageViewModel(
    private val navDoc: MessageNavDoc,
    private val conversationId: String,
    private val eventMapper: EventRepository = AppComponents.eventRepository(),
    private val appScriptsExecutor: AppScriptsExecutor = ServiceLocator.appScriptsExecutor(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    private val currentEvent: PrireRoEvent
        get() = eventMapper.currentEvent

    var sessionId: String? = null
    var isLive: Boolean = false

    private val BRAND_NEW: String = "brand_new"
    private val VERSION: String = "version"
    private val ROOT_MESSAGE: String = "root"

    class Factory(
        private val navDoc: MessageNavDoc,
        private val conversationId: String = UUID.randomUUID().toString()
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The conversationId default is drawn once per Factory, so every model this factory
            // creates shares it.
            return MessageViewModel(navDoc, conversationId) as T
        }
    }

    val voidEvents = MutableLiveData<Void>()
    val errors = MutableLiveData<Throwable>()
    val newMessages = MutableLiveData<Map<String, Any>>()
    val sentMessages = MutableLiveData<Map<String, Any>>()

    /** The event's repository (the user's pid for the rows this user sends). */
    val repository: EventRepository get() = eventMapper

    /** Where the conversation's video call is found: the event node and the conversation. */
    val docPointer: String get() = "${currentEvent.nodeUrl}/${currentEvent.eid}/$conversationId"

    /** Asks for the video-call onboarding, e.g. when a call starts in this conversation. */
    val videoCallOnboarding = voidEvents

    /** Whether a call-start row may offer its join button: the conversation's call session is live (fetchSession). */
    val canJoinButton: Boolean get() = isLive

    /** The conversation's video call; joining asks the screen for the call onboarding (videoCallOnboarding). */
    val videoChat = VideoChat()

    inner class VideoChat {
        fun join() {
            voidEvents.postValue(null)
        }
    }

    /** Tells the event that the user has read the conversation (its participant interaction script). */
    fun markConversationRead() {
        val action = navDoc.actions.participantInteractions ?: return
        val params = HashMap<String, Any?>(action.params ?: emptyMap())
        params["conversation_id"] = conversationId
        params["mark_read"] = true
        appScriptsExecutor.executeAppScript(action.path, params)
    }


    fun fetchSession(onSuccess: (() -> Unit)? = null) {
        viewModelScope.launch(dispatcher) {
            val endpoint = currentEvent.nodeUrl
            val idOfEvent= currentEvent.eid
            // The conversation's call status on the node (a helper class loaded reflectively built it under a hidden name)
            val value: String = VideoCallUrls.status(endpoint, idOfEvent, conversationId)

            when (val result = eventMapper.apiClient.get(value, emptyMap())) {
                is NetworkResult.Success<*> -> {
                    val map = result.data as Map<String, Any?>
                    // A missing or non-Boolean "is_live" reads as false, and a non-String
                    // "session_id" gives null.
                    isLive = (map["is_live"] as? Boolean) ?: false
                    sessionId = (map["session_id"] as? String)
                }
                else -> {}
            }

            // This runs after any non-Success result too, with sessionId and isLive keeping their
            // earlier values. It runs on the dispatcher (IO by default), not on the main thread.
            onSuccess?.invoke()
        }
    }

    fun sendMessage(body: String, participants: Map<String, String>, previousMessageId: String = ROOT_MESSAGE) {
        // Only null or empty bodies are dropped; whitespace-only text is still sent.
        if (TextUtils.isEmpty(body)) return

        viewModelScope.launch {

            val message = buildMessage(conversationId, body, participants, previousMessageId)
            // The message is posted locally before it is sent, so observers see it before the
            // script confirms. A later failure is only posted to errors.
            newMessages.postValue(message)

            val request = navDoc.actions.sendMessage.apply {
                params = mutableMapOf(
                    "message" to message,
                    BRAND_NEW to (previousMessageId == ROOT_MESSAGE),
                    VERSION to 4
                )
            }

            val executor = appScriptsExecutor
            executor.executeAppScriptFlow<Map<String, Any>>(request)
                .catch { errors.postValue(it) }
                .collect { result -> sentMessages.postValue(result) }
        }
    }

    fun buildMessage(
        conversationId: String,
        body: String,
        participants: Map<String, String>,
        previousMessageId: String
    ): MutableMap<String, Any> =
        mutableMapOf(

            "_id" to UUID.randomUUID().toString(),
            "body" to body,
            "conversation_id" to conversationId,
            "participants" to participants,
            "previous_message_id" to previousMessageId
        )

}
