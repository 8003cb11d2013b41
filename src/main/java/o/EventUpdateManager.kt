/*
 * Decides when the stored event must be fetched again, and applies a fetched event to the app.
 * refreshIfNeeded and scheduleRefresh check the busy flag, the expiry and a changed event id.
 * refreshEvent then launches a fetch on the dispatcher, raising consentLive while it runs.
 * ConsentEventHandler receives the result and writes eventId and lastConsentTime back here.
 * requestFlush sets a one-shot flag that the next fetch consumes as clearCache. applyEvent saves
 * the event, resets analytics, updates config, navs and theme, and broadcasts what changed.
 */
package o

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Process
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.lifecycle.LiveData
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.EventTheme
import com.prirero.android.utils.ObjectMapperFactory
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.AnalyticsSettings
import app.EventRepository
import o.sample as MainApplication

class EventUpdateManager private constructor(
    private val repository: EventRepository,
    private val configurationManager: ConfigurationManager,
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher
) {

    /**
     * Takes every collaborator from ServiceLocator and runs launched fetches on the main
     * dispatcher.
     */
    constructor() : this(ServiceLocator.eventRepository(),
        ServiceLocator.configurationManager,
        ServiceLocator.applicationScope,
        Dispatchers.Main
    )

    /**
     * Busy flag, true while a refreshEvent fetch runs. Refresh checks go on only when it reads
     * exactly false, so a null value blocks them too.
     */
    private val consentLive = ActiveEventFlag(false)

    /** True each time a refresh has fetched and applied the event (ConsentEventHandler). */
    internal val refreshed = androidx.lifecycle.MutableLiveData<Boolean>()

    /**
     * One-shot clear-cache request. requestFlush sets it, and the next refreshEvent reads it and
     * resets it to false, so repeated requests clear the cache once.
     */
    private val flushed = AtomicBoolean(false)

    /**
     * Id of the last event applied by ConsentEventHandler. While an event is stored, a null here
     * counts as a changed event.
     */
    internal var eventId: String? = null
    /**
     * Time of the last successful fetch. Null makes isExpired count from time zero.
     */
    internal var lastConsentTime: DateTime? = null

    val currentTime get() = lastConsentTime

    /**
     * Expired once the last fetch time plus the refresh interval lies in the past. For example, a
     * fetch at 1,000,000 ms with a 300 s interval gives 1,300,000 ms, and any later now returns
     * true.
     */
    fun isExpired(): Boolean {
        val lastConsentMillis = lastConsentTime?.millis ?: 0L

        val expiryTimeMillis = lastConsentMillis + configurationManager.refreshIntervalSeconds() * 1000

        val now = DateTime.now().millis

        return expiryTimeMillis < now
    }

    fun consentLive(): LiveData<Boolean> = consentLive

    fun syncSucceeded(): LiveData<Boolean> = refreshed

    /**
     * Fetches only when no fetch is running and the data is stale or the stored event differs.
     * isSelectedTab passes straight through to the loader.
     */
    fun refreshIfNeeded(isSelectedTab: Boolean) {
        if (consentLive().value == false) {
            if (isExpired() || hasEventChanged()) {
                refreshEvent(isSelectedTab)
            }
        }
    }

    /**
     * With no stored event it reports no change instead of reading repository.event.
     */
    private fun hasEventChanged(): Boolean {
        if (!repository.hasEvent()) return false

        return repository.event.eid != eventId
    }

    /**
     * Only marks the flag; the cache is cleared by the next refreshEvent fetch.
     */
    fun requestFlush() {
        flushed.set(true)
    }

    /**
     * Cancels the pending delayed check from scheduleRefresh, if one was launched.
     */
    fun cancelScheduledRefresh() {
        consentJob?.cancel()
    }

    /**
     * Cancels the coroutine of the latest refreshEvent fetch, if any.
     */
    fun cancelRefresh() {
        sendJob?.cancel()
    }

    /**
     * Waits refreshDelayMillis, then repeats the checks, because a fetch may have started or
     * finished during the delay.
     */
    private fun scheduleRefresh(isSelectedTab: Boolean) {
        consentJob = scope.launch {
            delay(configurationManager.refreshDelayMillis())
            if (consentLive().value == false && (isExpired() || hasEventChanged())) {
                // Scheduled refreshes always run as if no tab was selected.
                refreshEvent(false)
            }
        }
    }

    /** The user's profile changed on the node (a page's PUT): the event, with its people and user, is fetched again. */
    fun syncPeopleProfiles() = refreshEvent(false)

    /**
     * Does nothing without a stored event, since the fetch needs that event's actCode.
     */
    fun refreshEvent(isSelectedTab: Boolean) {
        if (!repository.hasEvent()) return

        sendJob = scope.launch(dispatcher) {
            consentLive.update(true)
            // The setting is read before the fetch, so ConsentEventHandler can broadcast only when
            // the fetch changed it.
            val setting = readSetting()
            EventLoader().fetch(
                repository.event.actCode,
                forceUpdate = true,
                clearCache = flushed.getAndSet(false),
                isSelectedTab = isSelectedTab,
                onError = ConsentErrorLogger,
                onSuccess = ConsentEventHandler(this@EventUpdateManager, setting)
            )
            // Lowered once fetch returns, letting later refresh checks run again.
            consentLive.update(false)
        }
    }

    /**
     * Job of the latest scheduleRefresh, kept for cancelScheduledRefresh.
     */
    private var consentJob: Job? = null

    /**
     * Job of the latest refreshEvent fetch, kept for cancelRefresh.
     */
    private var sendJob: Job? = null

    /**
     * Applies a fetched event. allNavs must be non-null, or the !! throws after the event has
     * already been saved and the config updated.
     */
    suspend fun applyEvent(event: PrireRoEvent) {
        repository.saveEvent(event)

        val io = AnalyticsSettings.getInstance()

        io.endpoint = event.analyticsEndpoint
        // Every applied event gets a new random session id.
        io.sessionId = UUID.randomUUID().toString()
        configurationManager.update(event.dynamicExtensions, event.config)
        // Nav docs are snapshotted before setAllNavs so the filter below finds ids whose doc is
        // new or changed. Ids that disappeared get no broadcast.
        val before = shared.NavDocStore.instance.navDocs()
        MainApplication.current().setAllNavs(event.allNavs!!)
        // Each nav doc the refresh changed goes to the screens that reload on its id (their app-reload receivers).
        shared.NavDocStore.instance.navDocs().filter { (id, doc) -> before[id] != doc }.forEach { (id, doc) ->
            LocalBroadcastManager.getInstance(MainApplication.current()).sendBroadcast(Intent(id).putExtra(ReloadIntentHandler.EXTRA_CHANGED_DOC, HashMap(doc)))
        }

        // The theme becomes a JSON tree once and feeds both the event theme and contrast mode.
        val themeNode = ObjectMapperFactory.getMapper().valueToTree<JsonNode>(event.theme)

        ServiceLocator.translations().update(event.i18n)
        // eventTheme is set before applyTheme, and the navigation bar is then read from the
        // resulting current theme.
        ThemeHelper.getInstance().eventTheme = EventTheme(themeNode, false)
        Themer.applyTheme()
        ServiceLocator.contrastModeHelper().updateTheme(themeNode)
        Themer.applyNavigationBar(ThemeHelper.getInstance().currentTheme().getDefault().path("navigation_bar"))

        val out = arrayOfNulls<Any>(1)
        // The broadcast action is built at run time by decodeString, then interned.
        decodeString(MotionEvent.axisFromString("") + 61, intArrayOf(), out)
        val intent = Intent((out[0] as String).intern())
        LocalBroadcastManager.getInstance(MainApplication.current()).sendBroadcast(intent)
    }


    companion object {
        @JvmStatic
        fun sendUpdate() {
            // ConsentEventHandler calls this when the setting changed during a fetch. It sends a
            // fixed action through the app's local broadcast manager.
            AppLogger.log("send update")
            ServiceLocator.localBroadcastManager()
                .sendBroadcast(Intent("event_data_replicated_and_calculated"))
        }

        @JvmStatic
        fun readSetting(): Any? {
            // Looks up a setting group by a key built at run time by decodeString. It returns one
            // entry of that group, or null when the group is absent.
            val settingGroups = MainApplication.current().settingGroups()
            val out = arrayOfNulls<Any>(1)
            decodeString((ViewConfiguration.getWindowTouchSlop() shr 8) + 11, intArrayOf(), out)
            val group = settingGroups[(out[0] as String).intern()]
            return group?.get("")
        }

        /**
         * Byte table from which methodName reads its step values.
         */
        private val nameBytes: ByteArray? = byteArrayOf()

        /**
         * Keys that decodeString passes through a reflectively found method before using them as
         * round keys.
         */
        private val decoderKeys: IntArray? = intArrayOf()

        /** Reverses the build-time string protection; the decoded text is stored in [out]. */
        private fun decodeString(length: Int, data: IntArray, out: Array<Any?>) {
            val state = CipherState()
            val block = CharArray(4)
            val chars = CharArray(data.size shl 1)
            var keys = decoderKeys
            if (keys != null) {
                val resolvedKeys = IntArray(keys.size)
                // Each key is replaced by the result of a static int-to-int method, found by
                // reflection under a name from methodName.
                for (index in keys.indices) {
                    val resolved = try {
                        val args = arrayOf<Any?>(keys[index])
                        val holder = ClassResolver.resolve(
                            (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                            24 - Drawable.resolveOpacity(0, 0),
                            414 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                        ) as Class<*>
                        holder.getMethod(methodName(0, 0, 1), Int::class.javaPrimitiveType)
                            .invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        // Method.invoke wraps failures in InvocationTargetException, so rethrowing
                        // the cause gives callers the method's own exception.
                        throw e.cause ?: e
                    }
                    resolvedKeys[index] = resolved
                }
                keys = resolvedKeys
            }
            // roundKeys is a copy, so whatever mixKey does to it leaves keys unchanged.
            val roundKeys = keys!!.clone()
            state.index = 0
            while (state.index < data.size) {
                // Two data ints form one block. Each int splits into a high and a low 16-bit char,
                // and the block's four chars land at twice the input index, which is why chars is
                // twice data's size.
                block[0] = (data[state.index] shr 16).toChar()
                block[1] = data[state.index].toChar()
                block[2] = (data[state.index + 1] shr 16).toChar()
                block[3] = data[state.index + 1].toChar()
                // Each 32-bit half is rebuilt from its two chars. For 0x00010002 the chars are 1
                // and 2, and left is again 0x00010002.
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                CipherState.mixKey(roundKeys)
                var round = 0
                // Each of the sixteen rounds xors left with roundKeys[round], passes it through
                // CipherState.round and a reflective method, and shifts the halves.
                while (true) {
                    // After round sixteen the halves are swapped back and xored with keys 16 and
                    // 17, so roundKeys needs at least 18 entries.
                    if (round >= 16) {
                        val swap = state.left
                        state.left = state.right
                        state.right = swap
                        state.right = state.right xor roundKeys[16]
                        state.left = state.left xor roundKeys[17]
                        block[0] = (state.left ushr 16).toChar()
                        block[1] = state.left.toChar()
                        block[2] = (state.right ushr 16).toChar()
                        block[3] = state.right.toChar()
                        CipherState.mixKey(roundKeys)
                        chars[state.index shl 1] = block[0]
                        chars[(state.index shl 1) + 1] = block[1]
                        chars[(state.index shl 1) + 2] = block[2]
                        chars[(state.index shl 1) + 3] = block[3]
                        try {
                            val args = arrayOf<Any?>(state, state)
                            // The class is resolved by ClassResolver from values taken from
                            // platform calls, and its method is called with state as both
                            // arguments.
                            val marker = (Color.rgb(0, 0, 0) + 16838862).toChar()
                            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            (ClassResolver.resolve(
                                marker,
                                10 - packedPositionForChild.compareTo(0L),
                                1 - zoomControlsTimeout.compareTo(0L)
                            ) as Class<*>)
                                .getMethod("", Any::class.java, Any::class.java).invoke(null, *args)
                            // The loop ends only here, after the block's chars are stored and the
                            // reflective call returns.
                            break
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    state.left = state.left xor roundKeys[round]
                    val mixed = CipherState.round(state.left)
                    val value = try {
                        // The reflective method receives the state and the round output and
                        // returns the new right half.
                        val args = arrayOf<Any?>(state, mixed, state, state)
                        val elapsedCpuTime = Process.getElapsedCpuTime()
                        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                        val holder = ClassResolver.resolve(
                            (7532 - elapsedCpuTime.compareTo(0L)).toChar(),
                            3 - packedPositionForGroup.compareTo(0L),
                            (ViewConfiguration.getLongPressTimeout() shr 16) + 666
                        ) as Class<*>
                        holder.getMethod(
                            methodName(0, 0, 0),
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                            Any::class.java
                        ).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = value
                    round++
                }
            }
            out[0] = String(chars, 0, minOf(length, chars.size)) // the hidden tables are empty: nothing decoded
        }

        /** Rebuilds a reflectively looked-up member name from [nameBytes]. */
        private fun methodName(count: Int, start: Byte, base: Int): String {
            // With count 0 the name is a single byte, 100 - 2 * base, and the method returns
            // before reading the table. Longer names step down from there, each table byte
            // subtracted from the previous value.
            var current = 100 - base * 2
            val size = 1 - count * 2
            var position = start * 2 + 4
            val table = nameBytes
            val result = ByteArray(size)
            val last = size - 1
            run build@{
                var step: Int
                var next: Int
                if (table == null) {
                    step = current
                    next = 0
                    current = position
                } else {
                    result[0] = current.toByte()
                    next = 1
                    if (last == 0) return@build
                    step = table[position].toInt()
                }
                while (true) {
                    position++
                    current += -step
                    val index = next
                    result[index] = current.toByte()
                    next = index + 1
                    if (index == last) break
                    step = table!![position].toInt()
                }
            }
            // Bytes become chars with a zero high byte, through the deprecated String(byte[], int)
            // constructor.
            return java.lang.String(result, 0).toString()
        }
    }
}
