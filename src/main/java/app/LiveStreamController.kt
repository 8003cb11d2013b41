/*
 * Keeps one live-stream state object for the stream on screen and updates it both from repository
 * fetches and from pushed updates passed into its public methods. Every change goes through
 * liveState, which screens collect, while streamStarted and streamEnded carry one-shot notify
 * flags and replay the latest one. setStreamId must run first: it sets the lateinit streamId,
 * resets the state, starts the tagger with this controller as listener and fires the first stream
 * and initial-state fetches. Most work runs in coroutines on scope, and clear cancels those
 * children so the controller can take a new stream id.
 */
package app

import shared.LiveStreamDataSource
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.Poll
import com.prirero.android.ui.livestream.model.Question
import com.prirero.android.ui.livestream.model.Type
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import kotlin.ranges.random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.datadog.android.rum.GlobalRum
import o.AppComponents
import o.AppLogger
import o.EventTracker
import o.LiveStreamUpdater

class LiveStreamController private constructor(
    private val eventHolder: EventRepository,
    private val repository: LiveStreamDataSource,
    private val tagger: StreamTagger,
    private val tracker: EventTracker,
    val scope: CoroutineScope,
) : LiveStreamSource, StreamTagger.Listener {

    /**
     * Runs coroutines on the main dispatcher, so state updates happen there; SupervisorJob keeps
     * one failed child from cancelling the rest, and LiveStreamExceptionHandler logs what escapes.
     */
    constructor() : this(
        eventHolder = AppComponents.eventRepository(),
        repository = LiveStreamRepositoryImpl(),
        tagger = LiveStreamUpdater(),
        tracker = EventTracker,
        scope = CoroutineScope(Dispatchers.Main + SupervisorJob() + LiveStreamExceptionHandler()),
    )

    /**
     * Null until fetchStream has stored a stream.
     */
    override val streamState get() = liveState.value.stream?.state

    override fun isStreamLess() = liveState.value.stream?.streamLess

    private val liveState = MutableStateFlow(LiveStreamRepositoryObject())
    override fun observeLiveState(): StateFlow<LiveStreamRepositoryObject> = liveState.asStateFlow()

    /**
     * Emitted only by updatePoll with its notify argument; replay = 1 hands a late collector the
     * last flag.
     */
    private val streamStarted = MutableSharedFlow<Boolean>(replay = 1, extraBufferCapacity = 0)
    override fun observeStreamStarted(): SharedFlow<Boolean> = streamStarted.asSharedFlow()
    /**
     * Emitted only by highlightQuestion with its notify argument.
     */
    private val streamEnded = MutableSharedFlow<Boolean>(replay = 1, extraBufferCapacity = 0)
    override fun observeStreamEnded(): SharedFlow<Boolean> = streamEnded.asSharedFlow()

    /**
     * Reading it before setStreamId throws, so every fetch depends on setStreamId having run
     * first.
     */
    private lateinit var streamId: String
    /**
     * Set from the fetched stream; withCountdown reads it, so countdown padding depends on whether
     * the fetch has finished.
     */
    private var useWebSockets: Boolean = false
    /**
     * User answers per poll execution id, filled by sendPollAnswers and read back by updatePoll so
     * a later push of the same poll keeps them.
     */
    private val pollAnswers = mutableMapOf<String, List<String>>()
    /**
     * Holds the latest waiting-event loop job so refreshStream does not start a second loop.
     */
    private var waitingJob: Job? = null

    class ContentFlag(var entry: ContentRegistry.Entry, var enabled: Boolean)

    override fun setStreamId(id: String) {
        streamId = id
        /**
         * Replaces the whole object, dropping the questions, poll and stream of any earlier
         * stream.
         */
        liveState.update { LiveStreamRepositoryObject(streamId) }
        // The stream open on screen is what a poll push for its document is checked against.
        scope.launch { liveState.collect { o.OpenLiveStream.update(it) } }
        tagger.start(this, id)
        /**
         * With maxDelay 0 the random range is 0..0, so both fetches start without waiting.
         */
        fetchStream(0L)
        loadInitialState(0L)
    }

    override fun clear() {
        // Notifies the repository only when no tag is pending and an event exists.
        if (tracker.pendingTag.isNullOrEmpty() && eventHolder.hasEvent())
            repository.notifyStream(eventHolder.event, streamId)
        liveState.update { LiveStreamRepositoryObject() }
        o.OpenLiveStream.update(LiveStreamRepositoryObject())
        tagger.stop()
        // cancelChildren stops every running job but leaves scope usable, which a later
        // setStreamId needs.
        scope.coroutineContext.cancelChildren()
    }

    override fun fetchStream(maxDelay: Long) {
        scope.launch {
            // Waits a random time in 0..maxDelay milliseconds; for example, maxDelay 3000 gives a
            // wait anywhere from 0 to 3000 ms.
            delay((0L..maxDelay).random())
            if (!eventHolder.hasEvent()) return@launch
            val result = repository.fetchLiveStream(eventHolder.event, streamId)
            if (result is NetworkResult.Success) {
                result.data.let {
                    GlobalRum.addAttribute("session", streamId)
                    // Set before the poll subscription and the state copy, so later withCountdown
                    // calls see the fetched transport mode.
                    useWebSockets = it.useWebSockets
                    tagger.setPollsEnabled(useWebSockets)
                    val stream = it.copy(cookies = CookieConverter.convert(it.cookies))
                    liveState.update { liveStreamObj -> liveStreamObj.copy(stream = stream) }
                }
                // Runs only after a successful fetch, because it reads tracker state against the
                // stored stream.
                refreshStream()
            }
            if (result is NetworkResult.Error) {
                AppLogger.log(result.exception)
            }
        }
    }

    /**
     * When fetchRemote is true, the questions are refetched and the passed list is ignored.
     * Otherwise the passed list is applied directly, and a highlight change may be signalled.
     */
    override fun updateQuestions(fetchRemote: Boolean, maxDelay: Long, questions: List<Question>, notifyHighlight: Boolean) {
        scope.launch {
            if (fetchRemote) {
                delay((0L..maxDelay).random())
                val result = repository.fetchQuestions(eventHolder.event, streamId)
                if (result is NetworkResult.Success) {
                    val data = result.data
                    // Takes the first highlighted question, or null when none is highlighted,
                    // which clears the highlight.
                    val question = data.firstOrNull { it.status == Question.Status.highlighted }
                    liveState.update { liveState -> liveState.copy(questions = data, highlightedQuestion = question) }
                }
            } else {
                // Read before the update so the new highlight can be compared with the old one.
                val previous = liveState.value.highlightedQuestion?.id
                liveState.update { liveState -> liveState.copy(questions = questions) }
                if (notifyHighlight && liveState.value.stream?.useWebSockets == true) {
                    val latest = questions.firstOrNull { it.status == Question.Status.highlighted }
                    // With previous id "a", a latest highlight "a" gives false and "b" gives true;
                    // with no highlight, latest is null, so the highlight is cleared without a
                    // notify.
                    val highlighted = latest != null && latest.id != previous
                    highlightQuestion(latest, highlighted)
                }
            }
        }
    }

    override fun highlightQuestion(question: Question?, notify: Boolean) {
        scope.launch {
            liveState.update { liveState -> liveState.copy(highlightedQuestion = question) }
            // Sends the notify flag on streamEnded, not streamStarted.
            streamEnded.emit(notify)
        }
    }

    override fun sendInteraction(fetchRemote: Boolean, maxDelay: Long, interaction: Interaction?) {
        scope.launch {
            if (fetchRemote) {
                delay((0L..maxDelay).random())
                val result = repository.fetchInteraction(eventHolder.event, streamId)
                if (result is NetworkResult.Success) {
                    val data = result.data
                    liveState.update { liveState -> liveState.copy(interaction = data) }
                }
            } else {
                // In local mode a null interaction leaves the state unchanged.
                interaction?.let {
                    liveState.update { liveState -> liveState.copy(interaction = interaction) }
                }
            }
        }
    }

    override fun updatePoll(poll: Poll?, notify: Boolean) {
        when {
            // On a published stream, a multiple-choice poll with hidden results is removed at
            // once, without a coroutine or emission.
            liveState.value.stream?.state == LiveStream.State.PUBLISHED && poll?.pollExecution?.showResults == false && poll.pollExecution.type == Type.MULTIPLE_CHOICE -> {
                liveState.update { liveState -> liveState.copy(poll = null) }
            }
            // A word cloud on a published stream is stored as it arrives, with no answer merging
            // and no emission.
            liveState.value.stream?.state == LiveStream.State.PUBLISHED && poll?.pollExecution?.type == Type.WORD_CLOUD -> {
                liveState.update { liveState -> liveState.copy(poll = poll.withCountdown()) }
            }
            else -> scope.launch {
                // A poll whose voting has closed and whose results are hidden is removed without
                // emitting.
                if (poll?.pollExecution?.votingClosed == true && !poll.pollExecution.showResults) {
                    liveState.update { liveState -> liveState.copy(poll = null) }
                } else {
                    // Answers come first from pollAnswers for this id, then, if the id matches the
                    // current poll, from the current answers, then from the incoming poll. For
                    // example, with nothing saved, current ["a"] and incoming ["b"], the same id
                    // keeps ["a"]. A null poll clears the state but still emits.
                    liveState.update { liveState ->
                        val answers = poll?.pollExecution?.id?.let { pollAnswers[it] }
                            ?: if (liveState.poll?.pollExecution?.id == poll?.pollExecution?.id) liveState.poll?.userAnswers ?: poll?.userAnswers else poll?.userAnswers
                        liveState.copy(poll = poll?.copy(userAnswers = answers ?: emptyList())?.withCountdown())
                    }
                    streamStarted.emit(notify)
                }
            }
        }
    }

    override fun clearAnsweredPoll(pollIds: List<String>) {
        // Clears only when the current poll's execution id is listed; with no current poll,
        // nothing changes.
        if (pollIds.any { it == liveState.value.poll?.pollExecution?.id }) {
            liveState.update { liveState -> liveState.copy(poll = null) }
        }
    }

    override fun finishStream(replay: Boolean) {
        scope.launch {
            // Replays never set finished, and the stored stream must already be FINISHED.
            if (!replay && liveState.value.stream?.state == LiveStream.State.FINISHED) {
                liveState.update { liveState -> liveState.copy(finished = true) }
            }
        }
    }

    /**
     * Does not check hasEvent before fetching, unlike fetchStream.
     */
    override fun loadInitialState(maxDelay: Long) {
        scope.launch {
            delay((0L..maxDelay).random())
            val result = repository.fetchInitialState(eventHolder.event, streamId)
            if (result is NetworkResult.Success) {
                with(result.data) {
                    // Drops a poll that lacks an execution or execution id.
                    val currentPoll = poll?.let { poll ->
                        if (poll.pollExecution != null && poll.pollExecution.id != null) {
                            if (poll.pollExecution.type == Type.WORD_CLOUD) {
                                // Word cloud results arrive through the tagger, so a subscription
                                // is opened for that execution id.
                                tagger.subscribeToWordCloud(poll.pollExecution.id)
                            }
                            poll
                        } else null
                    }
                    val question = questions?.firstOrNull { it.status == Question.Status.highlighted }
                    // Copies the current object, so a stream already stored by fetchStream is
                    // kept.
                    liveState.update { liveStreamObj ->
                        liveStreamObj.copy(
                            loaded = true,
                            questions = questions,
                            highlightedQuestion = question,
                            interaction = Interaction(viewers),
                            poll = currentPoll?.withCountdown(),
                        )
                    }
                }
            }
        }
    }

    override suspend fun submitVote(pollId: String, pick: Boolean): NetworkResult<Any> =
        repository.toggle(eventHolder.event, streamId, pollId, pick)

    /**
     * Returns null when there is no event or no current poll execution; otherwise it returns the
     * repository result after updating local answers.
     */
    override suspend fun sendPollAnswers(answers: List<String>): NetworkResult<Any>? =
        eventHolder.takeIf { it.hasEvent() }?.event?.let { event ->
            liveState.value.poll?.pollExecution?.let { pollExecution ->
                val result = repository.submitPoll(event, streamId, pollExecution.id, answers)
                if (result is NetworkResult.Success) {
                    liveState.update { liveState ->
                        val poll = liveState.poll ?: Poll()
                        // A word cloud adds to the earlier answers and other types replace them;
                        // existing ["x"] plus ["y"] gives ["x","y"].
                        val answerMerge = if (poll.pollExecution?.type == Type.WORD_CLOUD) (poll.userAnswers + answers).toMutableList() else answers
                        pollAnswers[poll.pollExecution?.id ?: ""] = answerMerge
                        liveState.copy(poll = poll.copy(userAnswers = answerMerge))
                    }
                }
                if (result is NetworkResult.Error) {
                    // After a failed submit the current poll's answers are emptied, so the user
                    // can answer again.
                    liveState.update { liveState -> liveState.copy(poll = (liveState.poll ?: Poll()).copy(userAnswers = emptyList())) }
                }
                result
            }
        }

    /** Returns null when no event is initialized. */
    override suspend fun postQuestion(text: String?, anonymous: Boolean): NetworkResult<Any>? =
        eventHolder.takeIf { it.hasEvent() }?.event?.let { event ->
            repository.postQuestion(event, streamId, text.orEmpty(), anonymous)
        }

    /**
     * Runs inside the caller's coroutine and does nothing when no event is set.
     */
    private suspend fun loadInteraction() {
        if (!eventHolder.hasEvent()) return
        val result = repository.fetchInteraction(eventHolder.event, streamId)
        if (result is NetworkResult.Success) {
            val data = result.data
            liveState.update { liveState -> liveState.copy(interaction = data) }
        }
    }

    /**
     * With no pending tag it loads the interaction; otherwise it starts the waiting loop only when
     * none is running.
     */
    private fun refreshStream() {
        scope.launch {
            if (tracker.pendingTag.isNullOrEmpty()) {
                loadInteraction()
            } else if (waitingJob?.isActive != true) {
                startWaitingEvent()
            }
        }
    }

    // Tracks a waiting event every 30 seconds while the stream is pending.
    private fun startWaitingEvent() {
        // Each round launches a new job and stores it, so waitingJob always points to the latest
        // round, and isActive covers the whole loop.
        waitingJob = scope.launch {
            // The check runs at the start of each round, so the loop ends once the stream is no
            // longer PENDING.
            if (liveState.value.stream?.state != LiveStream.State.PENDING) {
                return@launch
            }
            tracker.log(PrireRoAnalyticsEvent("waiting", streamId, "live_stream"))
            delay(30_000L)
            startWaitingEvent()
        }
    }

    // Adds a fixed margin to a positive countdown when WebSockets are not used.
    private fun Poll.withCountdown() =
        if (!useWebSockets) {
            // A countdown of 60 becomes 85; a countdown that is null or not positive is returned
            // unchanged.
            if (pollExecution?.countdownDuration != null && pollExecution.countdownDuration > 0) {
                val syncTime = 25
                copy(pollExecution = pollExecution.copy(countdownDuration = pollExecution.countdownDuration + syncTime))
            } else this
        } else this
}
