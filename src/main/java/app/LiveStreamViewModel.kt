/*
 * Runs a live-stream screen's state. The stream id comes from saved state, the repository is
 * pointed at it, and two listeners are registered on the shared player controller: one relabels
 * and filters subtitle tracks, the other logs playback statistics. The ui state is built from the
 * repository's live state by o.EventMappingFlow, while one-shot UI events and user messages pile
 * up in MutableStateFlow lists that the screen consumes. Listeners and Crashlytics keys set in
 * init are undone in onCleared, which also clears the repository. removeMessage runs a reflective
 * integrity check on static fields before it removes anything.
 */
package app

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.Question
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.util.Locale
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.MutableStateFlow
import o.AppComponents
import o.ClassResolver as HiddenClasses
import o.DecodeState
import o.EventNodeUrls
import o.EventTracker
import o.IntegrityViolation as IntegrityReport
import o.NdkUserInfoDataWriter
import o.NetworkStatus
import o.PlayerEventListener
import o.ServiceLocator
import o.MustacheHelper
import o.Translator
import o.sample
import shared.PollUiState

/**
 * Dependencies default to ServiceLocator and EventTracker lookups so the Factory can build it from
 * a SavedStateHandle alone. tracker logs player and view-count events, and reporter logs trackView
 * events. With skipInitialization the saved-state read, the setStreamId call, listener
 * registration and the Crashlytics key are all skipped, but the flows and uiState are still built.
 */
class LiveStreamViewModel(
    savedState: SavedStateHandle,
    internal val repository: LiveStreamSource = ServiceLocator.liveStreamRepository(),
    eventHolder: EventRepository = ServiceLocator.eventHolder(),
    @JvmField val translations: Translator = ServiceLocator.translations(),
    internal val scriptsExecutor: AppScriptsExecutor = ServiceLocator.appScriptsExecutor(),
    internal val tracker: EventTracker = EventTracker.getInstance(),
    private val reporter: EventTracker = EventTracker.getInstance(),
    skipInitialization: Boolean = false,
) : ViewModel() {

    /**
     * Set by the screen when embedded content opens. handleBackPress clears it and consumes the
     * back press while it is true.
     */
    @JvmField var showEmbedContent: Boolean = false
    @JvmField var selectedIndex: Int = 0
    @JvmField var lastTimestamp: Long = 0L
    /**
     * Maps raw track labels containing "caption_" to display names. While it is null every such
     * label stays unmapped and is then filtered out.
     */
    internal var captionLabels: Map<String, String>? = null
    /** The stream's Q&A moderation (o.PollStateCollector sets it from each live state; o.submitQuestion reads it). */
    internal var qnaModerationEnabled: Boolean = false
    /** When each poll execution first arrived here: its countdown runs from then (o.LiveStreamEventMapper). */
    internal val pollOpenedAt: MutableMap<String, Long> = mutableMapOf()
    @JvmField var isError: Boolean = false

    /** Questions sent within the last minute, and when the last one was sent (o.submitQuestion's rate limit). */
    internal var attemptCount: Int = 0
    internal var lastAttemptTime: Long = 0L

    /**
     * Taken once, as a property initializer, so it exists before init runs. The listeners read its
     * current value synchronously on every callback rather than collecting it.
     */
    internal val liveStreamState: StateFlow<LiveStreamRepositoryObject> = repository.observeLiveState()

    /**
     * Each append builds a new list so the StateFlow sees a changed value and emits. Nothing shown
     * here removes entries, so consumers must handle or clear them themselves.
     */
    @JvmField val uiEvents: MutableStateFlow<List<Any>> = MutableStateFlow(emptyList())
    /**
     * Entries are removed one at a time by id through removeMessage.
     */
    @JvmField val messages: MutableStateFlow<List<UserMessage>> = MutableStateFlow(emptyList())
    /**
     * A null value means there are no visible tracks, never an empty list. The value is left
     * untouched when captions are not allowed, so the previous list stays.
     */
    @JvmField val subtitleTracks: MutableStateFlow<List<NdkUserInfoDataWriter>?> = MutableStateFlow(null)

    /**
     * Only onSubtitlesTracksInfoChanged does any work here; the other callbacks are empty so that
     * statistics are handled by statisticsListener alone.
     */
    private val subtitlesListener: PlayerEventListener = object : PlayerEventListener {
        override fun onSubtitlesTracksInfoChanged(tracks: List<*>?) {
            // A null list, or entries of any other type, yield no tracks.
            val textTracks = tracks.orEmpty().filterIsInstance<NdkUserInfoDataWriter>()
            val labels = captionLabels ?: emptyMap()
            // Outside a live broadcast captions are always offered; while live only if enabled.
            val captionsAllowed =
                LiveStream.State.LIVE != liveStreamState.value.stream?.state ||
                    (LiveStream.State.LIVE == liveStreamState.value.stream?.state &&
                        liveStreamState.value.stream?.liveCaptionsEnabled == true)
            if (captionsAllowed) {
                val renamedTracks = textTracks.map { track ->
                    val label = track.label
                    // For example, "caption_en" with labels {"caption_en": "English"} becomes
                    // "English". "caption_fr" with no mapping stays as it is and is dropped at the
                    // filter below. An empty label with lang "fr" becomes
                    // Locale("fr").displayLanguage in the device's default locale. Any other
                    // label, such as "Director", is kept.
                    val newLabel = if (label != null && label.contains("caption_")) {
                        labels.getOrDefault(label, label)
                    } else if (label.isNullOrEmpty()) {
                        val language = track.lang
                        if (!language.isNullOrEmpty()) {
                            Locale(language).displayLanguage
                        } else {
                            label
                        }
                    } else {
                        label
                    }
                    track.copy(label = newLabel)
                }
                // Removes tracks whose label still contains "caption_", meaning captionLabels had
                // no name for them.
                val visibleTracks = renamedTracks.filter { track ->
                    val label = track.label
                    !(label != null && label.contains("caption_"))
                }
                subtitleTracks.value = if (visibleTracks.isNotEmpty()) visibleTracks else null
            }
        }

        override fun onLoadingChanged(isLoading: Boolean) {}

        override fun onMetaData(metaData: Map<*, *>?) {}

        override fun onMutedStateChanged(isMuted: Boolean) {}

        override fun onRenderedFirstFrame() {}

        override fun sendStatistics(
            sessionId: String?,
            playlistId: String?,
            uri: String?,
            type: String?,
            codec: String?,
            resolution: String?,
            bitrate: Int,
            bufferCount: Int,
            currentPosition: Long,
            playlistUri: String?,
        ) {}
    }

    /**
     * Turns every player statistics callback into a LiveStreamEvent tied to the current stream's
     * analytics document. Nothing is logged while no stream is loaded.
     */
    private val statisticsListener: PlayerEventListener = object : PlayerEventListener {
        override fun sendStatistics(
            sessionId: String?,
            playlistId: String?,
            uri: String?,
            type: String?,
            codec: String?,
            resolution: String?,
            bitrate: Int,
            bufferCount: Int,
            currentPosition: Long,
            playlistUri: String?,
        ) {
            val stream = liveStreamState.value.stream
            if (stream != null) {
                // docType may stay null, while docId falls back to "" when it is missing or is not
                // a String.
                val docType = stream.analyticParams?.get("document_type") as? String
                val docId = stream.analyticParams?.get("document_id") as? String ?: ""
                val networkType: String = NetworkStatus.getConnectionType()
                val source = LiveStreamEvent.PlayerEvent.Source(uri, type)
                val viewInfo = LiveStreamEvent.PlayerEvent(source, bufferCount, currentPosition)
                val networkInfo = LiveStreamEvent.NetworkInfo(networkType)
                // listOfNotNull gives an empty list when playlistUri is null.
                val liveStreamEvent = LiveStreamEvent(
                    docId,
                    docType,
                    viewInfo,
                    networkInfo,
                    playlistId,
                    sessionId,
                    bitrate,
                    codec,
                    resolution,
                    listOfNotNull(playlistUri),
                )
                // Both gates must pass: the tracker must accept this event and tracking must not
                // be disabled globally.
                if (EventTracker.shouldLog(liveStreamEvent) && !EventTracker.isDisabled()) {
                    tracker.log(liveStreamEvent)
                }
            }
        }

        override fun onLoadingChanged(isLoading: Boolean) {}

        override fun onMetaData(metaData: Map<*, *>?) {}

        override fun onMutedStateChanged(isMuted: Boolean) {}

        override fun onRenderedFirstFrame() {}

        override fun onSubtitlesTracksInfoChanged(tracks: List<*>?) {}
    }

    /**
     * Read from saved state under "nav_doc". A value of any other type gives null through the safe
     * cast.
     */
    internal var navDoc: WebViewNavDoc? = null
    /**
     * Assigned only when skipInitialization is false, and read only inside that same branch.
     */
    private lateinit var liveStreamId: String
    internal val eventBaseUrl: String
    internal val emptyQuestionsText: String
    @JvmField internal val uiState: StateFlow<LiveStreamUiState>

    init {
        if (!skipInitialization) {
            navDoc = savedState.get<Any>("nav_doc") as? WebViewNavDoc
            // The explicit fragment key wins, then navDoc's liveStreamId, then "". A stored value
            // that is not a String makes the cast throw.
            liveStreamId =
                savedState.get<Any>("LiveStreamComposeFragment.LIVE_STREAM_ID_KEY") as String?
                    ?: navDoc?.liveStreamId
                    ?: ""
            repository.setStreamId(liveStreamId)
            // These adds are paired with the removes in onCleared. Both listeners capture this
            // ViewModel, so leaving them registered would keep it reachable from the player
            // controller.
            AppComponents.players().playerController.listeners.add(subtitlesListener)
            AppComponents.players().playerController.listeners.add(statisticsListener)
            // Guarded because FirebaseCrashlytics.getInstance throws when no FirebaseApp has been
            // initialized.
            if (FirebaseApp.getApps(sample.current()).isNotEmpty()) FirebaseCrashlytics.getInstance().setCustomKey("liveStreamId", liveStreamId)
        }

        // Jackson converts the event's user object into a plain map, which is then used as the
        // mustache context for emptyQuestionsText. With no event the map is empty.
        val userValues: Map<String, Any?> = if (eventHolder.hasEvent()) {
            val mapper: ObjectMapper = ObjectMapperFactory.getMapper()
            mapper.convertValue(eventHolder.event.user, object : TypeReference<Map<String, Any?>>() {})
        } else {
            emptyMap()
        }

        // Stays "" when the holder has no event.
        eventBaseUrl = if (eventHolder.hasEvent()) {
            val nodeUrl = eventHolder.event.nodeUrl
            val eid = eventHolder.event.eid
            // The event's base URL on its node (the reflective call of a hidden class named it only by its obfuscated
            // method, AudioAttributesCompatParcelizer(nodeUrl, eid)).
            EventNodeUrls.read(nodeUrl, eid)
        } else {
            ""
        }

        // Rendered once at construction, so later changes to translations or to the event are not
        // reflected.
        emptyQuestionsText = MustacheHelper.render(translations.translate("qna.empty"), userValues)

        // Only true emissions append RefreshEvent, and ReloadEvent is appended the same way below.
        // Both collections run in viewModelScope and stop when the ViewModel is cleared.
        repository.observeStreamStarted()
            .filter { it }
            .onEach { uiEvents.value = uiEvents.value + RefreshEvent }
            .launchIn(viewModelScope)

        repository.observeStreamEnded()
            .filter { it }
            .onEach { uiEvents.value = uiEvents.value + ReloadEvent }
            .launchIn(viewModelScope)

        // SharingStarted.Eagerly starts mapping at once, so uiState.value reads
        // LiveStreamUiState.Empty only until the first mapped state arrives. This ViewModel is
        // passed so the mapper can use its fields, such as pollOpenedAt.
        uiState = o.EventMappingFlow(liveStreamState, this, eventHolder)
            .stateIn(viewModelScope, SharingStarted.Eagerly, LiveStreamUiState.Empty)
    }

    /**
     * Maps each tracked item id to the last view type logged for it, so trackView can skip
     * repeats.
     */
    private val sentScrollEvents: MutableMap<String, String> = mutableMapOf()

    /**
     * Suspends in the caller's scope. A Success adds a confirmation only when showConfirmation is
     * set, an Error always adds the error message, and any other result adds nothing.
     */
    suspend fun postQuestion(text: String?, anonymous: Boolean, showConfirmation: Boolean = true) {
        val result = repository.postQuestion(text, anonymous)
        if (result is NetworkResult.Success) {
            if (showConfirmation) {
                messages.value = messages.value + UserMessage(translations.translate("qna.input.posted"))
            }
        }
        if (result is NetworkResult.Error) {
            messages.value = messages.value + UserMessage(translations.translate("qna.input.error"))
        }
    }

    /**
     * Does nothing while the Studio state is PUBLISHED. States other than Studio make content
     * null, which is never equal to PUBLISHED, so they proceed.
     */
    fun submitPollAnswers(answerIds: List<String>, message: UserMessage? = null) {
        val content = uiState.value as? LiveStreamUiState.Studio
        if (LiveStream.State.PUBLISHED == content?.streamState) {
            return
        }
        // Appended synchronously, before the request starts, so the UI can show progress at once.
        uiEvents.value = uiEvents.value + PollSubmittingEvent
        viewModelScope.launch {
            // A null result from sendPollAnswers appends nothing further.
            repository.sendPollAnswers(answerIds)?.let { result ->
                if (result is NetworkResult.Success) {
                    // PollSubmittedEvent follows both Success and Error, so the UI leaves its
                    // submitting state either way.
                    uiEvents.value = uiEvents.value + PollSubmittedEvent
                    if (message != null) {
                        messages.value = messages.value + message
                    }
                }
                if (result is NetworkResult.Error) {
                    uiEvents.value = uiEvents.value + PollSubmittedEvent
                    messages.value = messages.value + UserMessage("live-stream.polling.error")
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The keys are overwritten with the string "null", not removed, and each call is guarded
        // for the same reason as in init.
        if (FirebaseApp.getApps(sample.current()).isNotEmpty()) FirebaseCrashlytics.getInstance().setCustomKey("liveStreamId", "null")
        if (FirebaseApp.getApps(sample.current()).isNotEmpty()) FirebaseCrashlytics.getInstance().setCustomKey("session", "null")
        AppComponents.players().playerController.listeners.remove(subtitlesListener)
        AppComponents.players().playerController.listeners.remove(statisticsListener)
        // Runs after the listeners are removed, so no callback reaches the repository after it has
        // been cleared.
        repository.clear()
    }

    /**
     * The check runs before the filter. If it throws, the message stays in the list and the
     * exception reaches the caller.
     */
    fun removeMessage(messageId: Long) {
        // Integrity check against values cached in hidden classes; refreshed when stale.
        run check@{
            // Runs only with the protector's hidden tables (with them empty it could only abort).
            if (fieldNameTable.isEmpty()) return@check
            // Filled from either the cached static field or a fresh computation. Indices 0 and 1
            // each hold an IntArray whose first entry is compared at the end.
            val checks: Array<*>
            // The cached value counts as valid only if the static stamp is not -1 and stamp + 1965
            // is at least the Long returned by a static method whose class and method names come
            // from decodeString. Any reflective failure is replaced by a bare RuntimeException.
            val cacheValid: Boolean = try {
                // Each HiddenClasses.load call passes a char and two ints computed from framework
                // calls on fixed arguments. Field names come from decodeFieldName, seeded from
                // entry 14 of fieldNameTable.
                val holder = HiddenClasses.load(
                    (35204 - Color.red(0)).toChar(),
                    6 - KeyEvent.getDeadChar(0, 0),
                    100 - TextUtils.indexOf("", ""),
                ) as Class<*>
                val b = (fieldNameTable[14] + 1).toByte()
                val stamp = holder.getField(decodeFieldName(b.toInt(), b, (-fieldNameTable[14]).toByte().toShort()))
                    .getLong(null)
                if (stamp == -1L) {
                    false
                } else {
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeString(19463 - ExpandableListView.getPackedPositionType(0L), charArrayOf(), clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeString((ViewConfiguration.getTapTimeout() shr 16) + 17467, charArrayOf(), clockMethodName)
                    stamp + 1965L >= (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long)
                }
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // On a valid cache, the checks array stored by an earlier call is reused as it is.
            if (cacheValid) {
                val holder = HiddenClasses.load(
                    (35204 - KeyEvent.normalizeMetaState(0)).toChar(),
                    5 - ImageFormat.getBitsPerPixel(0),
                    100 - ((Process.getThreadPriority(0) + 20) shr 6),
                ) as Class<*>
                val b = (-fieldNameTable[14]).toByte()
                checks = holder.getField(decodeFieldName(b.toInt(), b, (b - 1).toByte().toShort())).get(null) as Array<*>
            } else {
                // Otherwise a Context is fetched through a reflectively named static method and
                // narrowed to its applicationContext. With no context the whole check is skipped
                // and the message is removed.
                val contextClassName = arrayOfNulls<Any>(1)
                decodeString(View.resolveSize(0, 0) + 34297, charArrayOf(), contextClassName)
                val contextClass = Class.forName(contextClassName[0] as String)
                val contextMethodName = arrayOfNulls<Any>(1)
                decodeString(30689 - (ViewConfiguration.getWindowTouchSlop() shr 8), charArrayOf(), contextMethodName)
                var context = contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@check
                }
                // An Int is computed by a reflectively named helper applied to this ViewModel.
                // Reflection wrappers are unwrapped so the helper's own exception is rethrown.
                val identity: Int = try {
                    val b = (classNameTable[5] + 1).toByte()
                    val helperClassName = arrayOfNulls<Any>(1)
                    decodeClassName(b, b, b.toShort(), helperClassName)
                    val helperClass = Class.forName(helperClassName[0] as String)
                    val b2 = (classNameTable[5] + 1).toByte()
                    val b3 = (-classNameTable[5]).toByte()
                    val helperMethodName = arrayOfNulls<Any>(1)
                    decodeClassName(b2, b3, b3.toShort(), helperMethodName)
                    helperClass.getMethod(helperMethodName[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // A fresh checks array is built from the context and identity, with failures
                // unwrapped the same way.
                checks = try {
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val holder = HiddenClasses.load(
                        ((if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 35204).toChar(),
                        (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 6,
                        (Process.myPid() shr 22) + 100,
                    ) as Class<*>
                    val b = (-fieldNameTable[14]).toByte()
                    holder.getMethod(
                        decodeFieldName(b.toInt(), b, (b - 1).toByte().toShort()),
                        Context::class.java,
                        Int::class.javaPrimitiveType,
                    ).invoke(null, context, identity) as Array<*>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The new array is stored into the static field that the cached branch reads.
                val holder = HiddenClasses.load(
                    (35204 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toChar(),
                    Drawable.resolveOpacity(0, 0) + 6,
                    Color.red(0) + 100,
                ) as Class<*>
                val b = (-fieldNameTable[14]).toByte()
                holder.getField(decodeFieldName(b.toInt(), b, (b - 1).toByte().toShort())).set(null, checks)
                // The current value is read the same way as in the validity comparison and stored
                // as the new stamp below, so calls within the window that comparison allows reuse
                // the cache.
                val now: Long = try {
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeString(ExpandableListView.getPackedPositionType(0L) + 19463, charArrayOf(), clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeString((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 17467, charArrayOf(), clockMethodName)
                    clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val holderChar = ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 35204).toChar()
                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                val stampHolder = HiddenClasses.load(
                    holderChar,
                    6 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1),
                    Color.alpha(0) + 100,
                ) as Class<*>
                val table = fieldNameTable
                val b2 = (table[14] + 1).toByte()
                stampHolder.getField(decodeFieldName(b2.toInt(), b2, (-table[14]).toByte().toShort())).set(null, now)
            }
            // A mismatch is reported through IntegrityReport with the code 512, then the call
            // aborts with a RuntimeException carrying the actual value.
            val expected = (checks[1] as IntArray)[0]
            val actual = (checks[0] as IntArray)[0]
            if (actual != expected) {
                IntegrityReport(actual, expected, 512)
                throw RuntimeException(actual.toString())
            }
        }
        messages.value = messages.value.filter { it.id != messageId }
    }

    /** Back while embedded content is shown closes it and is taken here; otherwise the screen handles it. */
    fun handleBackPress(): Boolean {
        if (!showEmbedContent) return false
        showEmbedContent = false
        return true
    }

    /**
     * Logs a view event carrying the same document parameters as statisticsListener but with empty
     * player info and position 0. Nothing is logged while no stream is loaded.
     */
    fun trackLiveStreamView() {
        val stream = liveStreamState.value.stream
        if (stream != null) {
            val docType = stream.analyticParams?.get("document_type") as? String
            val docId = stream.analyticParams?.get("document_id") as? String ?: ""
            val networkType: String = NetworkStatus.getConnectionType()
            val viewInfo = LiveStreamEvent.PlayerEvent(null, null, 0L)
            val networkInfo = LiveStreamEvent.NetworkInfo(networkType)
            val liveStreamEvent = LiveStreamEvent(docId, docType, viewInfo, networkInfo)
            if (EventTracker.shouldLog(liveStreamEvent) && !EventTracker.isDisabled()) {
                tracker.log(liveStreamEvent)
            }
        }
    }

    /**
     * Appends PlayerActionEvent only when the state is Studio and playable and the loaded stream
     * is not streamLess. The return value tells the caller whether the event was sent; any other
     * state returns false.
     */
    fun requestPlayerAction(): Boolean {
        val content = uiState.value as? LiveStreamUiState.Studio
        var shouldSendEvent = false
        val actionEnabled = content?.isPlayable ?: false
        val stream = liveStreamState.value.stream
        if (stream != null && !stream.streamLess && actionEnabled) {
            shouldSendEvent = true
        }
        if (shouldSendEvent) {
            uiEvents.value = uiEvents.value + PlayerActionEvent
        }
        return shouldSendEvent
    }

    /**
     * Deduplicates only against the last type logged for an id. For example, poll "p1" logs
     * "poll-execution", a repeat is skipped, and "poll-execution-result" logs again once results
     * are released.
     */
    private fun trackView(id: String, type: String) {
        if (sentScrollEvents[id] == type) return // already sent
        sentScrollEvents[id] = type
        reporter.log(PrireRoAnalyticsEvent("view", id, type))
    }

    /**
     * The highlighted question is read from liveStreamState, not from the state passed in, while
     * the poll comes from the state itself. A poll without an id is tracked under "unknown".
     */
    internal fun trackUiState(state: LiveStreamUiState) {
        val question: Question? = when (state) {
            is LiveStreamUiState.StreamLess -> liveStreamState.value.highlightedQuestion
            is LiveStreamUiState.Studio -> liveStreamState.value.highlightedQuestion
            else -> null
        }
        val poll: PollUiState? = when (state) {
            is LiveStreamUiState.StreamLess -> state.pollUiState
            is LiveStreamUiState.Studio -> state.pollUiState
            else -> null
        }
        if (question != null) {
            trackView(question.id, "live_qna_question")
        }
        if (poll != null) {
            val type = if (poll.resultsReleased) "poll-execution-result" else "poll-execution"
            trackView(poll.id ?: "unknown", type)
        }
    }

    /**
     * Its private no-argument constructor leaves both fields null. The public one sets them as
     * given.
     */
    class StringPair {
        @JvmField var first: String? = null
        @JvmField var second: String? = null

        private constructor()

        constructor(first: String?, second: String?) {
            this.first = first
            this.second = second
        }
    }

    /**
     * Always builds a LiveStreamViewModel with default dependencies, whatever modelClass is
     * requested. The unchecked cast fails at the caller if another class was asked for.
     */
    class Factory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
            LiveStreamViewModel(handle) as T
    }

    companion object {
        /**
         * Assigned by initDecodeKey in the companion's init, before any decodeString call can read
         * it.
         */
        private var decodeKey: Long = 0L

        /**
         * Supplies the bytes for decodeFieldName. Entry 14 also seeds the arguments that
         * removeMessage passes to it.
         */
        @JvmField
        val fieldNameTable: ByteArray = byteArrayOf()

        const val FIELD_TABLE_SEED = 186

        private var classNameTable: ByteArray = byteArrayOf()

        const val CLASS_TABLE_SEED = 121

        init {
            initDecodeKey()
        }

        @JvmStatic
        internal fun initDecodeKey() {
            decodeKey = -8864705789423872305L
        }

        // Decodes an obfuscated name from the given characters; the result goes to result[0].
        private fun decodeString(seed: Int, chars: CharArray, result: Array<Any?>) {
            val state = DecodeState()
            state.key = seed
            val length = chars.size
            val values = LongArray(length)
            state.index = 0
            while (state.index < chars.size) {
                values[state.index] = chars[state.index].code.toLong() xor
                    (state.index.toLong() * state.key) xor
                    (decodeKey xor 0x10e9bb375571aeebL)
                state.index++
            }
            val decoded = CharArray(length)
            state.index = 0
            while (state.index < chars.size) {
                decoded[state.index] = values[state.index].toInt().toChar()
                state.index++
            }
            result[0] = String(decoded)
        }

        // Decodes a field name from fieldNameTable.
        private fun decodeFieldName(seed: Int, offset: Byte, length: Short): String {
            val size = length * 23 + 5
            val table: ByteArray? = fieldNameTable
            var value = seed * 37 + 82
            var index = offset * 27 + 4
            val out = ByteArray(size)
            val last = size - 1
            var position: Int
            if (table == null) {
                value += index++
                position = 0
            } else {
                position = 0
            }
            while (true) {
                out[position] = value.toByte()
                if (position == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                position++
                val next = table!![index]
                index++
                value = next + value
            }
        }

        // Decodes a class or method name from classNameTable; the result goes to result[0].
        private fun decodeClassName(length: Byte, offset: Byte, seed: Short, result: Array<Any?>) {
            val table: ByteArray? = classNameTable
            var value = 106 - seed
            var index = 19 - offset * 15
            val size = length * 2 + 16
            val out = ByteArray(size)
            var position = -1
            val last = size - 1
            if (table == null) {
                val start = index
                index++
                value = last + start + 2
            }
            while (true) {
                position++
                out[position] = value.toByte()
                if (position == last) {
                    result[0] = String(out, Charsets.ISO_8859_1)
                    return
                }
                val next = table!![index]
                index++
                value = value + next + 2
            }
        }
    }
}
