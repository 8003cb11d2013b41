/*
 * Listens for websocket signals about one live stream and passes parsed poll, question,
 * interaction and stream updates to a single listener, and also reads poll and question state from
 * player metadata. start must come first, because it stores the id that every later channel name
 * and url is built from. currentPollExecution and currentQuestion keep the last values seen, so
 * later updates can be flagged as new. Each nested signal class parses its payload with the shared
 * mapper and calls back into the updater's logger. stop clears both values and removes all seven
 * listener slots.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.Poll
import com.prirero.android.ui.livestream.model.PollExecution
import com.prirero.android.ui.livestream.model.Question
import com.prirero.android.ui.livestream.model.Type
import com.prirero.android.utils.ObjectMapperFactory
import java.util.concurrent.atomic.AtomicReference
import app.StreamTagger

/**
 * The public no-arg constructor gets the socket handler from ServiceLocator and the mapper from
 * ObjectMapperFactory; the private one lets both be passed in directly.
 */
class LiveStreamUpdater private constructor(
        private val handler: AppWebSocketManager,
        private val mapper: ObjectMapper
) : StreamTagger, PlayerEventListener {

    constructor() : this(ServiceLocator.signalHandler(), ObjectMapperFactory.getMapper())

    /**
     * Receives every update; stop sets it to null, so each callback uses a safe call and then does
     * nothing.
     */
    var logger: StreamTagger.Listener? = null

    /**
     * Set only in start; calling setPollsEnabled or subscribeToWordCloud before start throws
     * UninitializedPropertyAccessException when the names are formatted.
     */
    private lateinit var liveStreamId: String

    /**
     * Each slot holds the live listener so it can be removed before it is replaced; a slot that
     * was never filled passes null to removeListener.
     */
    private var liveStreamSignal: AppWebSocketManager.SignalListener? = null
    private var pollSignal: AppWebSocketManager.SignalListener? = null
    private var pollUpdateSignal: AppWebSocketManager.SignalListener? = null
    private var hideResultsSignal: AppWebSocketManager.SignalListener? = null
    private var questionsSignal: AppWebSocketManager.SignalListener? = null
    private var interactionsSignal: AppWebSocketManager.SignalListener? = null
    private var wordCloudSignal: AppWebSocketManager.SignalListener? = null

    /**
     * While true, onMetaData ignores the poll in metadata and leaves poll updates to the poll
     * signals.
     */
    private var pollsEnabled = false

    /**
     * Compared against incoming values to decide the isNew and notify flags; atomic because signal
     * and player callbacks can arrive on different threads.
     */
    private val currentPollExecution = AtomicReference<PollExecution>()
    private val currentQuestion = AtomicReference<Question>()

    override fun start(logger: StreamTagger.Listener, id: String) {
        this.logger = logger
        this.liveStreamId = id
        // Registering with the player controller is what delivers onMetaData to this object.
        AppComponents.players().playerController.listeners.add(this)
        // Removing before adding keeps a second start from doubling subscriptions; with id "42"
        // this subscribes liveStream_42 to document/live_stream/42/update.
        handler.removeListener(liveStreamSignal)
        liveStreamSignal = LiveStreamSignal(
                this,
                String.format("liveStream_%s", liveStreamId),
                String.format("document/live_stream/%s/update", liveStreamId)
        ).also { handler.addListener(it) }
        handler.removeListener(questionsSignal)
        questionsSignal = QuestionsSignal(
                this,
                String.format("questions_%s", liveStreamId),
                String.format("liveStream/%s/questions", liveStreamId)
        ).also { handler.addListener(it) }
        handler.removeListener(interactionsSignal)
        interactionsSignal = InteractionSignal(
                this,
                String.format("vm_interactions_%s", liveStreamId),
                String.format("liveStream/%s/interactions", liveStreamId)
        ).also { handler.addListener(it) }
    }

    override fun stop() {
        // Clearing these means the first poll or question after a restart is reported as new.
        currentPollExecution.set(null)
        currentQuestion.set(null)
        logger = null
        AppComponents.players().playerController.listeners.remove(this)
        handler.removeListener(liveStreamSignal)
        handler.removeListener(interactionsSignal)
        handler.removeListener(questionsSignal)
        handler.removeListener(pollSignal)
        handler.removeListener(pollUpdateSignal)
        handler.removeListener(wordCloudSignal)
        handler.removeListener(hideResultsSignal)
    }

    /**
     * Passing false only resets the flag; poll listeners added earlier stay registered until stop.
     */
    override fun setPollsEnabled(enabled: Boolean) {
        pollsEnabled = enabled
        if (enabled) {
            handler.removeListener(pollSignal)
            pollSignal = PollSignal(
                    updater = this,
                    name = String.format("poll_%s", liveStreamId),
                    url = String.format("%s/poll/executed", liveStreamId)
            ).also { handler.addListener(it) }
            handler.removeListener(pollUpdateSignal)
            pollUpdateSignal = PollUpdateSignal(
                    updater = this,
                    name = String.format("poll_execution_update_%s", liveStreamId),
                    url = String.format("%s/poll/execution/update", liveStreamId)
            ).also { handler.addListener(it) }
            handler.removeListener(hideResultsSignal)
            hideResultsSignal = HiddenResultsSignal(
                    updater = this,
                    name = String.format("poll_hide-results_%s", liveStreamId),
                    url = String.format("%s/poll/hide-results", liveStreamId)
            ).also { handler.addListener(it) }
        }
    }

    /**
     * Only one word-cloud listener exists at a time, because the name depends only on the stream
     * id; the url also carries the poll execution id.
     */
    override fun subscribeToWordCloud(id: String) {
        handler.removeListener(wordCloudSignal)
        wordCloudSignal = object: AppWebSocketManager.SignalListener(
                String.format("word_cloud_%s", liveStreamId),
                String.format("%s/word-cloud/results/%s", liveStreamId, id)) {
            override fun onSignalReceived(signal: Map<String, Any>) {
                super.onSignalReceived(signal)
                val poll = mapper.convertValue<Poll>(signal, object: TypeReference<Poll>() {})
                // Revealed or closed polls are dropped unless the listener wants every poll
                if (logger?.isStreamLess() != true) {
                    if (poll.pollExecution?.showResults == true) {
                        return
                    }

                    if (poll.pollExecution?.votingClosed == true) {
                        return
                    }
                }
                // For example, prev id "a" and incoming "b" gives true; the same id with
                // showResults going from false to true also gives true; && binds before ||. This
                // listener never writes currentPollExecution.
                val prev = currentPollExecution.get()
                val isNew = prev?.id != poll.pollExecution?.id || prev?.showResults != true && poll.pollExecution?.showResults == true
                logger?.updatePoll(poll, isNew)
            }
        }.also { handler.addListener(it) }
    }

    /**
     * Runs for each player metadata event; a null map only logs.
     */
    override fun onMetaData(metadata: Map<*, *>?) {
        AppLog.debug("metadata: $metadata")
        (metadata?.get("is_live") as? Boolean)?.let { logger?.finishStream(it) }
        metadata?.let {
            if (!pollsEnabled) {
                // The raw "poll" map is wrapped as the pollExecution field, so Poll can be parsed
                // the same way as a socket payload.
                val poll = mapper.convertValue<Poll>(mapOf(
                        "pollExecution" to (metadata["poll"] as? Map<*,*>)
                ), object: TypeReference<Poll>() {})
                val executedPoll = poll.pollExecution
                // A poll is kept while voting is open, or after it closes if results are shown;
                // anything else clears the state in the else branch.
                if (executedPoll != null && (!executedPoll.votingClosed || executedPoll.showResults)) {
                    // getAndSet stores the new execution and returns the previous one in a single
                    // step.
                    val old = currentPollExecution.getAndSet(executedPoll)

                    when(executedPoll.type) {
                        Type.MULTIPLE_CHOICE -> {
                            val isNew = old?.id != executedPoll.id ||
                                    !old.showResults && executedPoll.showResults
                            logger?.updatePoll(poll, isNew)
                        }
                        Type.WORD_CLOUD -> {
                            // The word-cloud subscription is replaced only when the execution id
                            // changes, not on every metadata event.
                            if(old?.id != executedPoll.id) {
                                subscribeToWordCloud(executedPoll.id)
                            }
                            val isNew = old?.id != executedPoll.id || !old.showResults && executedPoll.showResults
                            // An unchanged word cloud without results is passed on only while the
                            // stream is PUBLISHED; in any other state that update is dropped.
                            when {
                                // An unchanged word cloud without results is only passed on while published
                                !executedPoll.showResults && old?.id == executedPoll.id
                                        && logger?.streamState != LiveStream.State.PUBLISHED -> Unit
                                else -> logger?.updatePoll(poll, isNew)
                            }
                        }
                        else -> Unit
                    }
                } else {
                    // Clears the poll, tells the logger no poll is active, and drops the
                    // word-cloud listener.
                    currentPollExecution.set(null)
                    logger?.updatePoll(null, false)
                    handler.removeListener(wordCloudSignal)
                }
            }
            // A qna value that cannot be converted becomes null and is handled the same way as a
            // missing one, so no highlight is shown.
            val question = runCatching {
                metadata.get("qna")?.let {
                    mapper.convertValue(it, object: TypeReference<Question>() {})
                }
            }.getOrNull()
            if (question == null) {
                logger?.highlightQuestion(null, false)
            } else {
                val old = currentQuestion.getAndSet(question)
                // The highlight is flagged as new only when the question id differs from the last
                // one stored.
                logger?.highlightQuestion(question, old?.id != question.id)
            }
        }
    }

    /**
     * These player and statistics callbacks are required by the implemented interfaces and do
     * nothing here.
     */
    override fun onLoadingChanged(isLoading: Boolean) {
        
    }

    override fun onMutedStateChanged(muted: Boolean) {
        
    }

    override fun onRenderedFirstFrame() {
        
    }

    override fun onSubtitlesTracksInfoChanged(tracks: List<*>?) {
        
    }

    override fun sendStatistics(source: String?, category: String?, action: String?, subscribers: String?, duration: String?, resolution: String?, cameras: Int, skipped: Int, session: Long, deviceId: String?) {
        
    }

    /**
     * Handles a poll being executed: a word-cloud poll also subscribes to its results, then the
     * execution is stored and passed on with notify always true.
     */
    class PollSignal(
            private val updater: LiveStreamUpdater,
            name: String,
            url: String
    ): AppWebSocketManager.SignalListener(name, url) {

        override fun onSignalReceived(signal: Map<String, Any>) {
            super.onSignalReceived(signal)
            val poll = updater.mapper.convertValue<Poll>(
                    signal,
                    object : TypeReference<Poll?>() {})
            if (poll?.pollExecution?.type == Type.WORD_CLOUD) {
                poll
                        .pollExecution
                        ?.id
                        ?.let(updater::subscribeToWordCloud)
            }
            updater.currentPollExecution.set(poll?.pollExecution)
            updater.logger?.updatePoll(
                    poll = poll,
                    notify = true
            )
        }

        /**
         * After a reconnect, missed poll state is reloaded with 5_000 as the maximum delay.
         */
        override fun onSignalReconnected() {
            super.onSignalReconnected()
            updater.logger?.loadInitialState(5_000)
        }

    }

    /**
     * Replaces the stored execution with the updated one, which is null if the payload has none,
     * and always notifies.
     */
    class PollUpdateSignal(
            private val updater: LiveStreamUpdater,
            name: String,
            url: String
    ): AppWebSocketManager.SignalListener(name, url) {

        override fun onSignalReceived(signal: Map<String, Any>) {
            super.onSignalReceived(signal)
            val poll = updater.mapper.convertValue<Poll>(
                    signal,
                    object : TypeReference<Poll?>() {})
            updater.currentPollExecution.set(poll?.pollExecution)
            updater.logger?.updatePoll(poll = poll, notify = true)
        }
    }

    /**
     * The payload is not read; any update just asks the logger to fetch the stream again, with 0L
     * delay now and up to 5_000L after a reconnect.
     */
    class LiveStreamSignal(
            private val updater: LiveStreamUpdater,
            name: String,
            url: String
    ): AppWebSocketManager.SignalListener(name, url) {

        override fun onSignalReceived(signal: Map<String, Any>) {
            super.onSignalReceived(signal)
            updater.logger?.fetchStream(0L)
        }

        override fun onSignalReconnected() {
            super.onSignalReconnected()
            updater.logger?.fetchStream(5_000L)
        }
    }

    class QuestionsSignal(
            private val updater: LiveStreamUpdater,
            name: String,
            url: String
    ): AppWebSocketManager.SignalListener(name, url) {

        /**
         * Payloads without a "questions" list are ignored; otherwise the whole list is converted
         * and passed on with notifyHighlight set.
         */
        override fun onSignalReceived(signal: Map<String, Any>) {
            super.onSignalReceived(signal)
            (signal["questions"] as? List<*>)?.let { raw ->
                updater.logger?.updateQuestions(
                        questions = updater.mapper.convertValue<List<Question>>(
                                raw,
                                object : TypeReference<List<Question>>() {}),
                        notifyHighlight = true
                )
            }
        }

        /**
         * After a reconnect, questions are fetched remotely, since updates may have been missed.
         */
        override fun onSignalReconnected() {
            super.onSignalReconnected()
            updater.logger?.updateQuestions(
                    fetchRemote = true,
                    maxDelay = 5_000L
            )
        }
    }

    class InteractionSignal(
            private val updater: LiveStreamUpdater,
            name: String,
            url: String
    ): AppWebSocketManager.SignalListener(name, url) {
        /**
         * Each payload is converted to one Interaction and forwarded; after a reconnect,
         * interactions are fetched remotely with up to 5_000L delay.
         */
        override fun onSignalReceived(signal: Map<String, Any>) {
            super.onSignalReceived(signal)
            updater.logger?.sendInteraction(
                    interaction = updater.mapper.convertValue<Interaction>(
                            signal,
                            object : TypeReference<Interaction>() {})
            )
        }

        override fun onSignalReconnected() {
            super.onSignalReconnected()
            updater.logger?.sendInteraction(
                    fetchRemote = true,
                    maxDelay = 5_000L
            )
        }
    }

    class HiddenResultsSignal(
            private val updater: LiveStreamUpdater,
            name: String,
            url: String
    ): AppWebSocketManager.SignalListener(name, url) {

        /**
         * The return leaves onSignalReceived itself, because runCatching is inline, so the signal
         * is ignored while no poll is stored; ids are turned into strings, and any exception is
         * swallowed.
         */
        override fun onSignalReceived(signal: Map<String, Any>) {
            super.onSignalReceived(signal)
            runCatching {
                if (updater.currentPollExecution.get() == null) return
                (signal["hiddenExecutionsIds"] as? List<*>)
                        ?.let { updater.logger?.clearAnsweredPoll(it.map(Any?::toString)) }
            }
        }
    }

    /**
     * With only a private no-arg constructor, instances come from the secondary constructor, so
     * target is always set before run passes code and payload to its callback.
     */
    class Dispatch private constructor() : Runnable {
        lateinit var target: CallbackDispatcher.Entry
        var code: Int = 0
        var payload:Any? = null

        constructor(target: CallbackDispatcher.Entry,
                    code:Int, payload: Any?): this(){
            this.target = target
            this.code = code
            this.payload = payload
        }

        override fun run() {
            target.callback.onMessage(code, payload)
        }
    }
}
