/*
 * Runs one OpenTok video call for the app. joinVideoCall gets a session id and token from the
 * backend and passes the connection arguments on as a Bundle. getOrCreateSession then opens the
 * Session with this manager's listeners, which publish the local stream, subscribe to remote
 * streams and forward audio levels and audio or video switches to callbacks registered through
 * addParticipant. Subscribers and the publisher live in state flows that participantsFlow combines
 * into the items shown. endCall tears everything down on the dispatcher and tells the backend
 * whether the user stopped or left the call; it depends on the conversationId and sessionId that
 * joinVideoCall stored.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import app.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import com.opentok.android.OpentokError
import com.opentok.android.Publisher
import com.opentok.android.PublisherKit
import com.opentok.android.Session
import com.opentok.android.Stream
import com.opentok.android.Subscriber
import com.opentok.android.SubscriberKit
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.videocall.VideoCallFragment
import com.prirero.android.utils.ObjectMapperFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The dependencies are parameters so the public no-argument constructor can fill them from
 * ServiceLocator; the network requests below go through eventRepository and the app scripts
 * through executor.
 */
class VideoCallManager private constructor(
    private val eventRepository: EventRepository,
    private val executor: AppScriptsExecutor,
    val scope: CoroutineScope,
    val dispatcher: CoroutineDispatcher
) {
    constructor() : this(
        ServiceLocator.eventRepository(),
        ServiceLocator.appScriptsExecutor(),
        ServiceLocator.appScope,
        Dispatchers.IO
    )

    /**
     * The lazy delegate is synchronized by default, so concurrent first reads of instance share
     * one manager, and ServiceLocator must be ready by the first read.
     */
    companion object {
        /** The app's one video-call coordinator: the OpenTok session of the current call. */
        @JvmStatic
        val instance: VideoCallManager by lazy { VideoCallManager() }
    }

    /**
     * Listeners registered without a subscriber: they get the publisher's audio level and
     * setPublishingAudio. A copy-on-write list lets audio callbacks iterate while listeners are
     * added or removed.
     */
    val participants: MutableList<SubscriberCallbacks> = CopyOnWriteArrayList()
    /**
     * Listeners registered for one remote subscriber, looked up by the audio level, video and
     * stream listeners below; one listener per subscriber, a later registration replaces the
     * earlier.
     */
    private val subscriberListeners: MutableMap<Subscriber, SubscriberCallbacks> = ConcurrentHashMap()
    var session : Session? = null
    /**
     * These ids are set only after joinVideoCall receives a usable token response and are cleared
     * by endCall; startCall and endCall report them to the backend.
     */
    private var conversationId: String? = null
    private var sessionId: String? = null
    var embeddedUrl: String? = null
        private set
    /**
     * Holds the token response's embedded_url_enabled flag, false when it is missing or not a
     * boolean; it is not changed by publishing.
     */
    var isPublishing: Boolean = false
        private set

    sealed class VideoCallEvent() {
        object ForceMute: VideoCallEvent()
        object AskUnmute: VideoCallEvent()
        object Kickout: VideoCallEvent()
    }
    /**
     * With no replay and no buffer, emit suspends until current collectors take the event, and an
     * event emitted while nothing collects is dropped.
     */
    private val videoCallEvents = MutableSharedFlow<VideoCallEvent>()
    val videoCallEventsFlow : SharedFlow<VideoCallEvent> = videoCallEvents.asSharedFlow()
    /**
     * Cache of each subscriber's (id, name) parsed from its connection data by loadParticipant,
     * which emits a fresh map when it adds an entry.
     */
    private val subscriberMap = MutableStateFlow<MutableMap<Subscriber, Pair<String, String>>>(mutableMapOf())
    val subscriberMapFlow: StateFlow<Map<Subscriber, Pair<String, String>>> = subscriberMap.asStateFlow()

    private val publisherFlow = MutableStateFlow<Publisher?>(null)
    val  publisherStateFlow = publisherFlow.asStateFlow()
    /**
     * Subscribers currently held: onStreamReceived appends, onStreamDropped removes and endCall
     * empties it. Its size decides start versus join in startCall and stop versus part in endCall.
     */
    private val subscribersFlow = MutableStateFlow<List<Subscriber>>(mutableListOf())
    val subscribersStateFlow = subscribersFlow.asStateFlow()
    /**
     * Fired by onConnected when it refuses a call with more than 50 subscribers.
     */
    private val sessionCleanupLock = SingleLiveEvent<Void>()

    /**
     * Recomputed whenever either flow changes. With a publisher and no subscribers the list is the
     * local user alone; with neither it is empty. With 5 subscribers it becomes local(fakeId 0),
     * s0, s1, s2, local(fakeId 3), s3, s4, which is 7 items. Local items are added even while the
     * publisher is still null.
     */
    val participantsFlow = subscribersStateFlow.combine(publisherStateFlow) { subscribers, publisher ->
        val participantList = mutableListOf<VideoCallItem>()
        if (publisher != null && subscribers.isEmpty()) {
            participantList.add(VideoCallItem(currentUserId(), currentUserName(), coordinator = this@VideoCallManager))
            return@combine participantList
        }
        val count = subscribers.size
        for (index in 0 until count) {
            // The local user's item is repeated before every third subscriber
            if (index % 3 == 0) {
                // Each repeated local item carries the subscriber index as fakeId, so the copies
                // get 0, 3, 6 and so on.
                participantList.add(VideoCallItem(currentUserId(), currentUserName(), coordinator = this@VideoCallManager, fakeId = index))
            }
            // The first time a subscriber is seen, this parses its connection data and caches the
            // result in subscriberMap.
            val (participantId, participantName) = loadParticipant(subscribers[index])
            participantList.add(VideoCallItem(participantId, participantName, subscribers[index], this@VideoCallManager))
        }
        participantList
    }

    /**
     * A null subscriber means the listener is for the local user; otherwise it is bound to that
     * subscriber's events.
     */
    fun addParticipant(listener: SubscriberCallbacks, subscriber: Subscriber?) {
        if (subscriber != null) {
            subscriberListeners[subscriber] = listener
        } else {
            participants.add(listener)
        }
    }

    /**
     * Tries the local list first; only if the listener wasn't there does it drop every subscriber
     * entry that maps to it.
     */
    fun removeParticipant(listener: SubscriberCallbacks) {
        if(!participants.remove(listener)) {
            subscriberListeners.entries.removeAll {
                listener == it.value
            }
        }
    }

    /**
     * Only notifies the local listeners; the publisher itself is not changed here.
     */
    fun setPublishingAudio(value: Boolean) {
        participants.forEach {
            it.onAudioEnabled(value)
        }
    }

    /**
     * Acts only on signals whose session connection id matches the session this listener was built
     * for; unknown or null types are ignored, as are the sender and data. Each event is emitted in
     * its own coroutine, so the SDK callback never suspends.
     */
    fun createSignalListener(session: Session): Session.SignalListener = Session.SignalListener { receivedSession, type, _, _ ->
        if (session.connection.connectionId == receivedSession.connection.connectionId && type != null) {
            when (type) {
                "forceMute" -> scope.launch { videoCallEvents.emit(VideoCallEvent.ForceMute) }
                "kickout" -> scope.launch { videoCallEvents.emit(VideoCallEvent.Kickout) }
                "askUnmute" -> scope.launch { videoCallEvents.emit(VideoCallEvent.AskUnmute) }
            }
        }
    }

    /**
     * Runs on the dispatcher. Without a session only embeddedUrl is cleared. Listeners are
     * detached before subscribers are unsubscribed, the publisher is unpublished and the session
     * disconnected, so the teardown's own callbacks don't reach this manager.
     */
    fun endCall() {
        scope.launch(dispatcher) {
            embeddedUrl = null
            val session = session ?: return@launch
            participants.clear()
            subscriberListeners.clear()
            session.setSignalListener(null)
            session.setSessionListener(null)
            for (subscriber in subscribersStateFlow.value) {
                subscriber.subscribeToVideo = false
                subscriber.setSubscriberListener(null)
                session.unsubscribe(subscriber)
            }
            subscriberMap.value.clear()
            subscriberList.clear()
            val publisher = publisherStateFlow.value
            if (publisher != null) {
                publisher.onPause()
                session.unpublish(publisher)
            }
            session.disconnect()
            // subscribersFlow is emptied only further down, so it still holds the remote
            // subscribers here. With none the call is stopped; with, for example, two it is only
            // left through chats/part-video-call.
            if (!conversationId.isNullOrEmpty()) {
                val payload = mapOf("conversation_id" to (conversationId ?: ""))
                val path = if (subscribersFlow.value.isEmpty())
                    "chats/stop-video-call"
                else "chats/part-video-call"
                executor.executeAppScript(path, payload)
            }
            // State is reset before the flows are emitted, so participantsFlow then yields an
            // empty list (no publisher, no subscribers).
            conversationId = null
            sessionId = null
            this@VideoCallManager.session = null
            subscribersFlow.emit(emptyList())
            publisherFlow.emit(null)
        }
    }

    /**
     * Runs on the dispatcher, and onBundle is called from that coroutine. Without a session id one
     * is fetched and recorded for the conversation first. onBundle runs only when the token
     * request succeeds and carries videoSessionConfig; every other outcome ends silently.
     */
    fun joinVideoCall(sessionId: String?, conversationId: String, onBundle: (Bundle) -> Unit) {
        scope.launch(dispatcher) {
            val event = eventRepository.event
            var sessionID = sessionId
            if (sessionID.isNullOrEmpty()) {
                val nodeUrl = event.nodeUrl
                val eid = event.eid
                // The URL is built by a helper class that is loaded and invoked reflectively
                val sessionUrl = VideoCallUrls.session(nodeUrl, eid)
                val result = eventRepository.fetchRaw(sessionUrl)
                if (result is NetworkResult.Success<*>) {
                    // A response without a string sessionId throws here, inside the coroutine.
                    sessionID = (result.data as Map<*, *>)["sessionId"]!! as String
                    val payload = mapOf("session_id" to sessionID, "conversation_id" to conversationId)
                    executor.executeAppScript("chats/add-session-id", payload)
                }
            }

            // A null id means none was passed and the fetch failed, so nothing further is
            // requested.
            val activeSessionId = sessionID ?: return@launch
            val nodeUrl = event.nodeUrl
            val eid = event.eid
            // The URL is built by a helper class that is loaded and invoked reflectively
            val videoCallUrl = VideoCallUrls.token(nodeUrl, eid)
            val result = eventRepository.postValueOf(
                videoCallUrl,
                mapOf("sessionId" to activeSessionId, "videoCallId" to activeSessionId)
            )
            if (result is NetworkResult.Success<*>) {
                val data = result.data as Map<*, *>
                val config = data["videoSessionConfig"] as? Map<*, *>
                if (config != null) {
                    val token = data["token"].toString()
                    val apiKey = config["apiKey"].toString()
                    val videoSessionId = config["sessionId"].toString()
                    isPublishing = data["embedded_url_enabled"] as? Boolean ?: false
                    embeddedUrl = data["embedded_url"] as? String
                    val bundle = VideoCallFragment.videoCallArgs(token, apiKey, videoSessionId)
                    // The ids are stored only on this success path, so startCall and endCall
                    // report the conversation that actually received a token.
                    this@VideoCallManager.conversationId = conversationId
                    this@VideoCallManager.sessionId = activeSessionId
                    onBundle(bundle)
                }
            }
        }
    }

    /**
     * Parses the stream's connection data as a JSON object of strings on the dispatcher; a missing
     * id or name becomes an empty string. For example, {"id":"42","name":"Guest"} caches and
     * returns ("42", "Guest").
     */
    private suspend fun loadParticipant(subscriber: Subscriber): Pair<String, String> = withContext(dispatcher) {
        val stream = subscriber.stream
        if (!subscriberMap.value.containsKey(subscriber)) {
            val configMap = ObjectMapperFactory.getMapper()
                .readValue(stream.connection.data, object : TypeReference<Map<String, String>>() {})
            val participantId = configMap["id"] ?: ""
            val participantName = configMap["name"] ?: ""
            val updatedMap = subscriberMap.value.toMutableMap()
            updatedMap[subscriber] = participantId to participantName
            subscriberMap.emit(updatedMap)
        }
        // The entry is either already present or was added just above, which is what the !! relies
        // on.
        subscriberMap.value[subscriber]!!
    }

    /**
     * First and last name joined by one space, taken from the current event.
     */
    private fun currentUserName(): String =
        "${eventRepository.event.userFirstName} ${eventRepository.event.userLastName}"

    private fun currentUserId(): String = eventRepository.event.userId

    /**
     * Remote subscribers ordered by recent speech: subscriberAudioListener moves a subscriber with
     * a non-zero level to the front and drops one that is silent.
     */
    val subscriberList: MutableList<Subscriber> = CopyOnWriteArrayList()

    val sessionListener =  object: Session.SessionListener {
        // Needs a non-empty conversationId and an initialized event. The backend's is_live status
        // picks joining over starting: with 2 subscribers and is_live true it joins; with 0
        // subscribers, or when the status request fails (isLive stays false), it starts.
        private suspend fun startCall() {
            val activeConversationId = conversationId?.takeIf { it.isNotEmpty() } ?: return
            if (!eventRepository.isEventInitialized) return
            val event = eventRepository.event
            val nodeUrl = event.nodeUrl
            val eid = event.eid
            val currentConversationId = conversationId
            // The URL is built by a helper class that is loaded and invoked reflectively
            val statusUrl = VideoCallUrls.status(nodeUrl, eid, currentConversationId)
            val startInfo = AppScriptInfo(
                "chats/start-video-call",
                mapOf("conversation_id" to activeConversationId, "session_id" to (sessionId ?: ""))
            )
            var isLive = false
            val result = eventRepository.fetchRaw(statusUrl)
            if (result is NetworkResult.Success<*>) {
                isLive = (result.data as Map<*, *>)["is_live"] as? Boolean ?: false
            }
            val appScriptInfo = if (subscribersFlow.value.isNotEmpty() && isLive) {
                AppScriptInfo("chats/join-video-call", mapOf("conversation_id" to activeConversationId))
            } else {
                startInfo
            }
            executor.executeAppScript(appScriptInfo)
        }

        // The one-second delay lets onStreamReceived callbacks fill subscribersFlow before it is
        // counted. With more than 50 subscribers the call is ended and nothing is published;
        // endCall runs in its own coroutine after this one returns.
        override fun onConnected(session: Session) {
            scope.launch {
                AppLogger.debug("onConnected: ${session.sessionId}")
                val user = eventRepository.event
                val userName = "${user.userFirstName} ${user.userLastName}"
                delay(1000)
                if (subscribersFlow.value.size > 50) {
                    endCall()
                    sessionCleanupLock.call()
                    return@launch
                }
                startCall()
                // The publisher is built with the context from sample.current(), named with the
                // user's full name, and given the audio listener before publishing so its levels
                // reach the local listeners.
                val publisher = Publisher.Builder(sample.current())
                    .name(userName)
                    .build()
                publisher.setAudioLevelListener(publisherAudioListener)
                session.publish(publisher)
                publisherFlow.emit(publisher)
            }
        }

        override fun onDisconnected(session: Session) {
            AppLogger.debug("onDisconnected: ${session.sessionId}")
        }

        // Each remote stream gets its own subscriber. Its listeners are attached right after
        // subscribe, and it is appended to subscribersFlow, which triggers participantsFlow.
        override fun onStreamReceived(session: Session, stream: Stream) {
            AppLogger.debug("onStreamReceived: session - ${session.sessionId}, stream - ${stream.streamId}:${stream.streamVideoType}")
            scope.launch {
                val subscriber  = Subscriber.Builder(sample.current(), stream).build()
                session.subscribe(subscriber)
                subscriber.setAudioLevelListener(subscriberAudioListener)
                subscriber.setStreamListener(streamListener)
                subscriber.setVideoListener(videoListener)
                subscribersFlow.update { it + subscriber }
            }
        }

        // The subscriber is found by its stream; a stream with no subscriber yet is ignored.
        // Listeners are cleared before unsubscribing, and the flow update comes last.
        override fun onStreamDropped(session: Session, stream: Stream) {
            AppLogger.debug("onStreamDropped: session - ${session.sessionId}, stream - ${stream.streamId}")
            scope.launch {
                val subscriber = subscribersFlow.value.firstOrNull { it.stream == stream }
                if (subscriber != null) {
                    subscriberMap.value.remove(subscriber)
                    subscriber.setSubscriberListener(null)
                    subscriber.setAudioLevelListener(null)
                    subscriberList.remove(subscriber)
                    subscriber.setStreamListener(null)
                    subscriber.setVideoListener(null)
                    session.unsubscribe(subscriber)
                    subscribersFlow.update { it - subscriber }
                }
            }
        }

        override fun onError(session: Session?, error: OpentokError) {
            AppLogger.debug("onError: $error")
        }
    }

    /**
     * Forwards the level only while the publisher has a stream with audio.
     */
    private val publisherAudioListener = PublisherKit.AudioLevelListener { publisherKit, audioLevel ->
        publisherKit.stream?.takeIf { it.hasAudio() }?.let {
            participants.forEach { it.onAudioLevel(audioLevel) }
        }
    }

    /**
     * Every report first removes the subscriber; it returns to the front only while its stream has
     * audio and the level is non-zero. For example, [A, B] becomes [B, A] when B reports 0.3, and
     * then [B] when A reports 0.
     */
    private val subscriberAudioListener = SubscriberKit.AudioLevelListener { subscriber, audioLevel ->
        subscriberList.remove(subscriber)
        subscriber.stream?.takeIf { it.hasAudio() }?.let {
            if (audioLevel != 0.0F) {
                subscriberList.add(0, subscriber as Subscriber)
            }
            subscriberListeners[subscriber]?.onAudioLevel(audioLevel)
        }
    }

    /**
     * Holds an image loader, its system callbacks and a hardware bitmap service built from the
     * optional logger, plus static helpers for image request results; nothing else in this manager
     * uses it.
     */
    internal class ConnectionState private constructor() {
        var bitmapService: coil.util.HardwareBitmapService? = null
        var callbacks: coil.util.SystemCallbacks? = null
        var manager: coil.ImageLoader? = null
        constructor(subscriber: coil.ImageLoader,
                    callbacks: coil.util.SystemCallbacks,
                    logger: coil.util.Logger?
        ) : this() {
            this@ConnectionState.manager = subscriber
            this@ConnectionState.callbacks = callbacks
            this@ConnectionState.bitmapService = coil.util.HardwareBitmapService(logger)
        }

        companion object {
            @JvmStatic
            fun createFailure(request: coil.request.ImageRequest, throwable: Throwable): coil.request.ErrorResult {
                val drawable = if (throwable is coil.request.NullRequestDataException) {
                    request.fallback ?: request.error
                } else {
                    request.error
                }
                return coil.request.ErrorResult(drawable, request, throwable)
            }

            @JvmStatic
            fun isHardwareConfigAllowed(request: coil.request.ImageRequest, config: Bitmap.Config): Boolean {
                return if (Build.VERSION.SDK_INT < 26
                    || config != Bitmap.Config.HARDWARE
                ) {
                    true
                } else if (!request.allowHardware) {
                    false
                } else {
                    when (val target = request.target) {
                        !is coil.target.ViewTarget<*> -> true
                        else -> {
                            val view = target.view
                            !(view.isAttachedToWindow && !view.isHardwareAccelerated)
                        }
                    }
                }
            }
        }

    }

    /**
     * Only enable and disable are forwarded, to the subscriber's own listener; the other callbacks
     * are ignored.
     */
    private val videoListener = object : SubscriberKit.VideoListener {
        override fun onVideoDataReceived(p0: SubscriberKit?) { }
        override fun onVideoEnabled(sub: SubscriberKit, p1: String?) {
            subscriberListeners[sub]?.onVideoEnabled(true)
        }
        override fun onVideoDisabled(sub: SubscriberKit, p1: String?) {
            subscriberListeners[sub]?.onVideoEnabled(false)
        }
        override fun onVideoDisableWarning(p0: SubscriberKit?) { }
        override fun onVideoDisableWarningLifted(p0: SubscriberKit?) { }
    }
    /**
     * Forwards a subscriber's audio being switched on or off to its own listener if one is registered (the SDK
     * reports it on the session's stream properties, see streamPropertiesListener).
     */
    private val streamListener = object : SubscriberKit.StreamListener {
        // These are plain methods, not SDK overrides; streamPropertiesListener calls them.
        fun onAudioEnabled(sub: SubscriberKit) {
            subscriberListeners[sub]?.onAudioEnabled(true)
        }
        fun onAudioDisabled(sub: SubscriberKit) {
            subscriberListeners[sub]?.onAudioEnabled(false)
        }
        override fun onReconnected(p0: SubscriberKit?) { }
        override fun onDisconnected(p0: SubscriberKit?) { }
    }

    /** A remote stream's audio switched on or off: handed to the stream's subscriber's listener. */
    private val streamPropertiesListener = object : Session.StreamPropertiesListener {
        override fun onStreamHasAudioChanged(session: Session, stream: Stream, hasAudio: Boolean) {
            // The stream is matched against the current subscribers; a stream nobody is subscribed
            // to yet is ignored.
            val subscriber = subscribersFlow.value.firstOrNull { it.stream == stream } ?: return
            if (hasAudio) streamListener.onAudioEnabled(subscriber) else streamListener.onAudioDisabled(subscriber)
        }
        override fun onStreamHasVideoChanged(session: Session, stream: Stream, hasVideo: Boolean) { }
        override fun onStreamVideoDimensionsChanged(session: Session, stream: Stream, width: Int, height: Int) { }
        override fun onStreamVideoTypeChanged(session: Session, stream: Stream, type: Stream.StreamVideoType) { }
    }

    /**
     * The call's OpenTok session (VideoCallFragment, with the arguments joinVideoCall handed on): the one open for
     * [sessionId], else a new one with this manager's listeners, connected with [token].
     */
    fun getOrCreateSession(token: String, apiKey: String, sessionId: String): Session =
        session?.takeIf { it.sessionId == sessionId }
            ?: Session(sample.current(), apiKey, sessionId).also {
                // The listeners and the session field are set before connect(token), so the first
                // callbacks, onConnected above all, find them in place.
                it.setSessionListener(sessionListener)
                it.setSignalListener(createSignalListener(it))
                it.setStreamPropertiesListener(streamPropertiesListener)
                session = it
                it.connect(token)
            }

    /**
     * Registered through addParticipant. With a subscriber it receives that subscriber's audio
     * levels and audio or video switches; without one it receives the publisher's level and
     * setPublishingAudio.
     */
    interface SubscriberCallbacks {
        fun onAudioLevel(audioLevel: Float)
        fun onAudioEnabled(value: Boolean)
        fun onVideoEnabled(value: Boolean)
    }

}
