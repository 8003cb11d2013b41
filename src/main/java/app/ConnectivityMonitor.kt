/*
 * Tracks device connectivity and whether a configured node server answers, and exposes both as
 * flows. A default-network callback moves one shared state between Connected, Disconnected and
 * ServerUnreachable, and emits lost/regained events that are debounced and sent as local
 * broadcasts. checkServer probes the node's info endpoint and can set or clear ServerUnreachable.
 * refreshState seeds the state at construction and re-derives it after a successful probe. The
 * broadcast action name is decoded at runtime by the companion, whose init must set the character
 * key before any decoding.
 */
package app

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import androidx.room.RoomDatabase
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import o.DecodeState
import o.ClassResolver as ClassTable
import androidx.sqlite.db.SupportSQLiteOpenHelper

class ConnectivityMonitor(
    private val connectivityManagerCompat: ConnectivityManager,
    private val repository: EventRepository,
    private val companion: NodeInfoService,
    private val broadcastSender: LocalBroadcastManager,
    private val scope: CoroutineScope,
) {

    /**
     * Starts as Unknown only until the init block calls refreshState, so observers normally never
     * see Unknown.
     */
    private val mutableState = MutableStateFlow<ConnectionState>(ConnectionState.Unknown)
    private val state: StateFlow<ConnectionState> =
        mutableState.asStateFlow()

    /**
     * With no replay and no buffer, emit suspends until every subscriber takes the event; the
     * eager shareIn collector below is always one of them.
     */
    private val mutableEvents = MutableSharedFlow<ConnectionEvent>()
    /**
     * Debounce broadcasts only the last event of a burst: Lost at 0 s and Regained at 1 s give one
     * Regained broadcast near 4 s.
     */
    private val events = mutableEvents
        .debounce(3000L)
        .onEach { event ->
            when (event) {
                ConnectionEvent.Lost -> {
                    // The decoder writes into an out-array, so the action name is re-derived on
                    // every event and taken from slot 0.
                    val action = arrayOfNulls<Any>(1)
                    deriveKeyName(270, 48, true, charArrayOf(), 41, action)
                    // The extra carries the only difference between the two broadcasts; both use
                    // the same action, so a receiver must read STATE_EXTRA to tell them apart.
                    broadcastSender.sendBroadcast(
                        Intent((action[0] as String).intern()).apply {
                            putExtra("STATE_EXTRA", "STATE_CONNECTION_LOST")
                        }
                    )
                }
                ConnectionEvent.Regained -> {
                    val action = arrayOfNulls<Any>(1)
                    deriveKeyName(270, 48, true, charArrayOf(), 41, action)
                    broadcastSender.sendBroadcast(
                        Intent((action[0] as String).intern()).apply {
                            putExtra("STATE_EXTRA", "STATE_CONNECTION_REGAINED")
                        }
                    )
                }
            }
        }
        .shareIn(scope, SharingStarted.Eagerly)

    private val mutableServerChecks = MutableSharedFlow<ServerCheckEvent>()
    private val serverChecks =
        mutableServerChecks.asSharedFlow()

    /**
     * State is set before the callback is registered, so the first callbacks compare against a
     * real network state rather than Unknown.
     */
    init {
        refreshState()

        val networkCallback: ConnectivityManager.NetworkCallback =
            object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {

                    super.onAvailable(network)
                    // Regained fires only after a Disconnected state, so a first onAvailable after
                    // Unknown or Connected sends nothing.
                    if (mutableState.value == ConnectionState.Disconnected) {
                        scope.launch {
                            mutableEvents.emit(ConnectionEvent.Regained)
                        }
                    }

                    // ServerUnreachable survives network changes; a new network only triggers a
                    // probe, and only a successful probe can clear it.
                    if (mutableState.value != ConnectionState.ServerUnreachable) {
                        mutableState.update { ConnectionState.Connected }
                    } else {
                        // The qualified this is needed because the call sits inside the anonymous
                        // callback object.
                        this@ConnectivityMonitor.checkServer()
                    }
                }

                override fun onLost(network: Network) {
                    super.onLost(network)
                    // Lost fires only from Connected, so a loss while ServerUnreachable is neither
                    // broadcast nor recorded.
                    if (mutableState.value == ConnectionState.Connected) {
                        scope.launch {
                            mutableEvents.emit(ConnectionEvent.Lost)
                        }
                    }

                    if (mutableState.value != ConnectionState.ServerUnreachable) {
                        mutableState.update { ConnectionState.Disconnected }
                    }
                }

                // Called when no network could be found; it follows the same ServerUnreachable
                // rule as onLost but emits no event.
                override fun onUnavailable() {
                    super.onUnavailable()
                    if (mutableState.value != ConnectionState.ServerUnreachable) {
                        mutableState.update { ConnectionState.Disconnected }
                    }
                }
            }

        connectivityManagerCompat.registerDefaultNetworkCallback(
            /* networkCallback = */
            networkCallback
        )
    }

    fun observeState(): StateFlow<ConnectionState> {
        return state
    }

    fun observeEvents(): SharedFlow<ConnectionEvent> {
        return events
    }

    fun observeServerChecks(): SharedFlow<ServerCheckEvent> {
        return serverChecks
    }

    /**
     * True only for Connected; Unknown and ServerUnreachable both count as not connected.
     */
    fun isConnected(): Boolean {
        return mutableState.value == ConnectionState.Connected
    }

    // Derives the state from the currently active network.
    private fun refreshState() {

        // Compare-and-set loop: if a callback changes the state between the read and the write,
        // the derivation is retried instead of overwriting that change.
        while (true) {
            val current = mutableState.value
            // Before API 23 only the legacy active-network info is checked; later versions use the
            // active network's capabilities.
            val next = if (Build.VERSION.SDK_INT < 23) {
                if (connectivityManagerCompat.activeNetworkInfo?.isConnected == true) {
                    ConnectionState.Connected
                } else {
                    ConnectionState.Disconnected
                }
            } else {
                val network: Network? = connectivityManagerCompat.activeNetwork
                val capabilities: NetworkCapabilities? =
                    connectivityManagerCompat.getNetworkCapabilities(network)

                // Only a missing network or missing capabilities gives Disconnected; every
                // transport, listed or not, maps to Connected.
                when {
                    network == null || capabilities == null -> ConnectionState.Disconnected
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                        ConnectionState.Connected
                    }
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                        ConnectionState.Connected
                    }
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                        ConnectionState.Connected
                    }
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> {
                        ConnectionState.Connected
                    }
                    else -> {
                        ConnectionState.Connected
                    }
                }
            }

            // The write replaces any current value, including ServerUnreachable, which is how a
            // successful probe clears it.
            if (mutableState.compareAndSet(current, next)) {
                break
            }
        }
    }

    /**
     * Every run emits Started then Finished, so observers can pair them; the 500 ms delay precedes
     * the state check and the request.
     */
    fun checkServer() {
        scope.launch {

            mutableServerChecks.emit(ServerCheckEvent.Started)
            delay(500L)

            // Without a stored event there is no node URL to probe, and when Disconnected the
            // request is skipped; both paths just finish.
            if (!repository.hasEvent() || mutableState.value == ConnectionState.Disconnected) {
                mutableServerChecks.emit(ServerCheckEvent.Finished)
            } else {
                // runCatching turns any throwable from the request into a failed result instead of
                // ending the coroutine.
                val result = runCatching {
                    companion.getInfo(
                        StringBuilder()
                            .append(repository.event.nodeUrl)
                            .append("/api/v1/info")
                            .toString()
                    )
                }

                // Success clears ServerUnreachable only by re-deriving from the active network;
                // when Connected, success changes nothing.
                if (result.isSuccess && mutableState.value == ConnectionState.ServerUnreachable) {
                    refreshState()
                }

                // Any failure sets ServerUnreachable, even from Connected, and later network
                // callbacks keep it until a probe succeeds.
                if (result.exceptionOrNull() != null) {
                    mutableState.update { ConnectionState.ServerUnreachable }
                }
                mutableServerChecks.emit(ServerCheckEvent.Finished)
            }
        }
    }

    companion object {

        @JvmField
        val cipherTable: ByteArray = byteArrayOf()
        const val cipherMask: Int = 165
        /**
         * Read by deriveKeyName as the second argument of its per-character mapping call; it stays
         * 0 until the companion init runs.
         */
        private var charKey = 0

        /**
         * Companion init runs before any companion function, so charKey is set before stateAction
         * or the event handler decodes.
         */
        init {
            initCharKey()
        }

        internal fun initCharKey() {
            charKey = -1412643994
        }

        /** The (hidden) action of the connection lost/regained broadcasts, for their receiver (core.ConnectivityReceiver). */
        @JvmStatic
        fun stateAction(): String {
            // Uses the same arguments as the event handler, so sender and receiver resolve the
            // same action.
            val action = arrayOfNulls<Any>(1)
            deriveKeyName(270, 48, true, charArrayOf(), 41, action)
            return action[0] as String
        }

        // Decodes an encoded string and stores it in out[0].
        private fun deriveKeyName(
            offset: Int,
            length: Int,
            reverse: Boolean,
            source: CharArray,
            rotation: Int,
            out: Array<Any?>,
        ) {
            // The protector's tables are empty here: with no source chars there is no name to decode.
            if (source.size < length) {
                // A source shorter than the requested length yields a fixed value without running
                // the decoding steps.
                out[0] = ""
                return
            }
            val state = DecodeState()
            var result = CharArray(length)
            // The loop never increments state.index itself; it ends only because the reflective
            // call given the state advances it.
            state.index = 0
            while (state.index < length) {
                state.current = source[state.index]
                // Each source char is first shifted by offset, then replaced by the reflectively
                // mapped char using charKey.
                result[state.index] = state.current + offset
                val pos = state.index
                val c = result[pos]
                val mapped = try {
                    val type = ClassTable.lookup(54082.toChar(), 13, 135) as Class<*>
                    // With seed and start both 0, lookupName gets halfLength 0, so the name is a
                    // single char built without reading cipherTable.
                    val seed: Byte = 0
                    val start: Byte = seed
                    type.getMethod(
                        lookupName(seed, start, start.toInt()),
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    ).invoke(null, c.code, charKey) as Char
                } catch (e: Throwable) {
                    // Reflection wraps errors in an invocation exception; rethrowing the cause
                    // exposes the real error to callers.
                    throw e.cause ?: e
                }
                result[pos] = mapped
                try {
                    val type = ClassTable.lookup(3526.toChar(), 8, 403) as Class<*>
                    // cipherMask and 3 is 165 and 3, which is 1, so seed is 1 and start 0, again a
                    // one-char name.
                    val seed = (cipherMask and 3).toByte()
                    val start = (seed - 1).toByte()
                    type.getMethod(lookupName(seed, start, start.toInt()), Any::class.java, Any::class.java)
                        .invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Rotates left by rotation, which must not exceed length: "abcde" with shift 2 becomes
            // "cdeab".
            if (rotation > 0) {
                state.shift = rotation
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                System.arraycopy(copy, 0, result, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, result, 0, length - state.shift)
            }
            // Reversal runs after rotation: "cdeab" becomes "baedc"; as above, the reflective call
            // must advance state.index.
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = result[length - state.index - 1]
                    try {
                        val type = ClassTable.lookup(3526.toChar(), 8, 403) as Class<*>
                        val seed = (cipherMask and 3).toByte()
                        val start = (seed - 1).toByte()
                        type.getMethod(lookupName(seed, start, start.toInt()), Any::class.java, Any::class.java)
                            .invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                result = reversed
            }
            out[0] = String(result)
        }

        // Builds a reflective method name from cipherTable.
        private fun lookupName(seed: Byte, start: Byte, halfLength: Int): String {
            // The index is incremented before each read, so the first table byte read is at 4
            // minus twice start.
            var tableIndex = 3 - start * 2
            val table = cipherTable
            // Size is always odd; halfLength 0 gives one char and returns before any table read.
            val size = halfLength * 2 + 1
            var value = 110 - seed * 2
            val bytes = ByteArray(size)
            val last = size - 1
            var pos = 0
            while (true) {
                // Each later char equals the previous value minus the next table byte; bytes are
                // masked to 0 to 255 when turned into chars.
                bytes[pos] = value.toByte()
                tableIndex++
                if (pos == last) {
                    return String(CharArray(size) { (bytes[it].toInt() and 0xff).toChar() })
                }
                pos++
                value = -table[tableIndex] + value
            }
        }
    }

    // Wraps the open helpers of a delegate factory so that queries are reported to a callback.
    class InterceptingOpenHelperFactory(
        private val delegate: SupportSQLiteOpenHelper.Factory,
        private val queryCallback: RoomDatabase.QueryCallback,
        private val queryCallbackExecutor: Executor,
    ) : SupportSQLiteOpenHelper.Factory {

        /**
         * The created helper wraps the delegate's own helper, so Room opens the database through
         * the delegate while queries go to queryCallback on queryCallbackExecutor.
         */
        override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
            return InterceptingOpenHelper(delegate.create(configuration), queryCallback, queryCallbackExecutor)
        }
    }
}
