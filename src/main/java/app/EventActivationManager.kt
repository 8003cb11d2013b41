/*
 * Activates events from an activation code and applies the resulting event data to the running
 * app. The flow runs `activate` → optional `validateInvitations` → `activateByCode`, which looks
 * up the node for the code, posts the activation and hands the returned event to the repository
 * before calling the caller's callbacks. `activateEvent` reruns only the node lookup and save for
 * an event already held. Every network error path is gated by the shared `pending` flag so that at
 * most one error reaches the callbacks per instance. Companion helpers push event translations,
 * theme, render values and keys into app-wide singletons.
 */
package app

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.profileinstaller.ProfileInstaller
import androidx.profileinstaller.ProfileInstallerInitializer
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.EventTheme
import com.prirero.android.models.Invitation
import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import java.util.Locale
import java.util.Random
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import o.AppEnvironment
import o.AppLogger
import o.EventNodeUrls
import o.HttpClientHolder
import o.LocaleProvider
import o.ServiceLocator
import o.ClassResolver
import o.sample

/**
 * All collaborators come in through the private constructor, so the public constructors are the
 * only way to get an instance wired to `ServiceLocator`.
 */
class EventActivationManager private constructor(
    val eventMapper: EventRepository,
    private val connectivity: LocalBroadcastManager,
    private val manager: LegalRequirementsManager,
    private val consent: HttpClientHolder,
    private val readDispatcher: CoroutineDispatcher,
) {

    /**
     * Fills every dependency from `ServiceLocator` and runs reads on `Dispatchers.IO`; `marker` is
     * not read.
     */
    constructor(marker: Byte) : this(
        eventMapper = ServiceLocator.eventMapper,
        connectivity = ServiceLocator.localBroadcastManager(),
        manager = ServiceLocator.legalRequirementsManager,
        consent = HttpClientHolder,
        readDispatcher = Dispatchers.IO
    )

    constructor() : this(0.toByte())

    // Set once the first activation error has been reported, so the callback fires only once.
    val pending = AtomicBoolean(false)

    /**
     * Callbacks may be invoked from the `readDispatcher` thread, not the caller's thread.
     */
    suspend fun activate(
        code: String,
        paxField: String? = null,
        paxValue: String? = null,
        checkInvitations: Boolean = false,
        selectEvent: Boolean,
        isSilent: Boolean,
        onError: (Throwable, Int?) -> Unit,
        onSuccess: (PrireRoEvent) -> Unit,
    ) {
        // Runs before the dispatcher switch, so HTTP client setup happens on the calling
        // coroutine's context.
        consent.ensureInitialized()
        withContext(readDispatcher) {
            // With `checkInvitations` false, activation goes ahead with no invitation lookup;
            // otherwise a false result from `validateInvitations` stops it.
            if (!checkInvitations || validateInvitations(code, onError)) {
                activateByCode(code, paxField, paxValue, selectEvent, isSilent, onSuccess, onError)
            }
        }
    }

    /**
     * Prunes stored events that no account is invited to any more and returns false only when the
     * requested code was among them. It also records which account's token invited `code`.
     */
    suspend fun validateInvitations(
        code: String,
        onError: (Throwable, Int?) -> Unit
    ): Boolean {
        // `first()` takes a single snapshot of each stored list rather than observing further
        // changes.
        val events = eventMapper.database.eventDao().observeEvents().distinctUntilChanged().first()
        val accounts = eventMapper.database.eventDao().observeAccounts().distinctUntilChanged().first()
        val invitations = ArrayList<Invitation>()
        val accountByInvitation = LinkedHashMap<Invitation, DBAccount>()
        for (account in accounts) {
            val result = eventMapper.fetchInvitations(account.token ?: "")
            if (result is NetworkResult.Success) {
                val data = result.data as InvitationResponse
                // Both the nested invitations and the top-level ones are collected, so a code
                // matches at either level.
                val received = data.invitations.flatMap { it.invitations ?: emptyList() }.toMutableList()
                received.addAll(data.invitations)
                invitations.addAll(received)
                for (invitation in received) {
                    // When two accounts return an equal invitation, the later account in
                    // `accounts` wins this mapping.
                    accountByInvitation[invitation] = account
                }
            }
            if (result is NetworkResult.Error) {
                val exception = result.exception
                val httpCode = result.httpCode
                val error: Throwable =
                    IllegalStateException("Impossible to validate user invitations code: $httpCode", exception)
                // Recorded as a non-fatal crash report (only when a FirebaseApp exists: this build has no Firebase project).
                if (FirebaseApp.getApps(sample.current()).isNotEmpty()) {
                    FirebaseCrashlytics.getInstance().recordException(error)
                }
                // A failed fetch for any account ends validation early with true, so no events are
                // deleted and activation proceeds.
                return true
            }
        }

        // Example: invitations with codes A and B, stored events with codes A and C → only the C
        // event is deleted.
        val invitedCodes = invitations.map { it.actcode }.toMutableSet()
        val uninvitedEvents = events.filter { !invitedCodes.contains(it.actCode) }
        for (event in uninvitedEvents) {
            eventMapper.deleteEvent(event)
        }
        // A code with no stored event is never treated as revoked, even if no invitation names it.
        val revoked = uninvitedEvents.map { it.actCode }.contains(code)
        if (revoked) {
            onError(IllegalArgumentException("{\"error_code\":401}"), 401)
            // `remaining == 0` tells the receiver to return to landing because no event is left
            // after removing the active one.
            val remaining = eventMapper.removeActiveEvent()
            val intent = Intent("SyncActivationUseCase.INTENT_TEARDOWN_EVENT")
            intent.putExtra("SyncActivationUseCase.INTENT_TEARDOWN_EVENT_TO_LANDING", remaining == 0)
            connectivity.sendBroadcast(intent)
        }

        // The first invitation with this code decides the token; with no match the token is reset
        // to an empty string rather than left from an earlier call.
        val invitation = invitations.firstOrNull { it.actcode == code }
        var accountId = ""
        if (invitation != null) {
            val matched = accountByInvitation[invitation]?.token
            if (matched != null) {
                accountId = matched
            }
        }
        eventMapper.invitationToken.set(accountId)
        return !revoked
    }

    /**
     * Errors from the node lookup and from the activation POST both go through the `pending` gate,
     * but a failure while saving is reported directly with a null HTTP code.
     */
    suspend fun activateByCode(
        code: String,
        paxField: String?,
        paxValue: String?,
        selectEvent: Boolean,
        isSilent: Boolean,
        onSuccess: (PrireRoEvent) -> Unit,
        onError: (Throwable, Int?) -> Unit,
    ) {
        // The normalized code is uppercased with `Locale.ENGLISH` before encoding, so the lookup
        // key does not depend on the device locale.
        val normalized = CodeFormatter.normalize(code)
        val mapper = eventMapper
        val nodeCode = CodeEncoder.encode(normalized.uppercase(Locale.ENGLISH))
        val nodeResult = mapper.fetchNodeInfo(nodeCode)
        if (nodeResult is NetworkResult.Success) {
            val info = nodeResult.data as NodeInfo
            val params = mutableMapOf<String, Any?>(
                "code" to code,
                "app_manifest" to sample.current().getManifestMap(),
                "language" to LocaleProvider.defaultLanguage(),
                "agreed_blockers" to true,
                "app_legal_requirements_ids" to manager.getAppLegalRequirementsAcceptedIds(),
                "event_legal_requirements_ids" to manager.getEventLegalRequirementsAcceptedIds()
            )
            // The pax pair is sent only when both values are present; one alone is dropped.
            if (paxField != null && paxValue != null) {
                params["pax_field"] = paxField
                params["pax_value"] = paxValue
            }
            val nodeUrl = info.nodeUrl
            val eventId = info.eventId
            val activationUrl: String? = EventNodeUrls.write(nodeUrl, eventId)
            val activationMapper = eventMapper
            val extraParams = mapOf("jailbroken" to AppEnvironment.isJailbroken())
            // Throws if `EventNodeUrls.write` returns null; the exception propagates to the caller
            // rather than to `onError`.
            val activationResult = activationMapper.postActivation(activationUrl!!, params, extraParams)
            if (activationResult is NetworkResult.Success) {
                val event = activationResult.data as PrireRoEvent
                // The accepted event-level legal requirement ids have just been sent with this
                // activation, so they are cleared once it succeeds.
                ServiceLocator.legalRequirementsManager.clearEventLegalRequirementsAcceptedIds()
                // Stores the code as the caller typed it, not the normalized form used for the
                // node lookup.
                event.actCode = code
                withContext(readDispatcher) {
                    // An exception thrown by `onSuccess` itself is also caught here and passed to
                    // `onError`.
                    try {
                        eventMapper.saveActivatedEvent(event, info, selectEvent, isSilent)
                        onSuccess(event)
                    } catch (e: Exception) {
                        onError(e, null)
                    }
                }
            }
            if (activationResult is NetworkResult.Error) {
                if (!pending.getAndSet(true)) {
                    onError(activationResult.exception, activationResult.httpCode)
                }
            }
        }
        if (nodeResult is NetworkResult.Error) {
            if (!pending.getAndSet(true)) {
                onError(nodeResult.exception, nodeResult.httpCode)
            }
        }
    }

    /**
     * Skips the activation POST: the event is already known, so only its node info is refreshed
     * before saving.
     */
    suspend fun activateEvent(
        event: PrireRoEvent,
        selectEvent: Boolean,
        isSilent: Boolean,
        onSuccess: (PrireRoEvent) -> Unit,
        onError: (Throwable, Int?) -> Unit,
    ) {
        val shortCode = event.shortCode
        val mapper = eventMapper
        // Uses the event's short code, uppercased the same way as in `activateByCode`, so both
        // paths resolve the same node key.
        val nodeCode = CodeEncoder.encode(shortCode.uppercase(Locale.ENGLISH))
        val nodeResult = mapper.fetchNodeInfo(nodeCode)
        if (nodeResult is NetworkResult.Success) {
            val info = nodeResult.data as NodeInfo
            withContext(readDispatcher) {
                try {
                    eventMapper.saveActivatedEvent(event, info, selectEvent, isSilent)
                    onSuccess(event)
                } catch (e: Exception) {
                    onError(e, null)
                }
            }
        }
        if (nodeResult is NetworkResult.Error) {
            if (!pending.getAndSet(true)) {
                onError(nodeResult.exception, nodeResult.httpCode)
            }
        }
    }

    /**
     * Returns the home screen's `response` map, or null when the map has no `home` entry, the
     * remote fetch fails or anything throws.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadHomeResponse(event: PrireRoEvent, map: Map<String, Any>): MutableMap<String, Any>? {
        try {
            val home = map["home"] as? Map<*, *> ?: return null
            val doc = ObjectMapperFactory.getMapper().convertValue(home, NavDoc::class.java)
            val nodeUrl = event.nodeUrl
            val eid = event.eid
            val jsPath = doc.dataSource.jsPath
            val url: String? = EventNodeUrls.write(nodeUrl, eid, jsPath)
            val executor = ServiceLocator.appScriptsExecutor()
            // A local script result takes priority; the network is used only when it yields no
            // mutable `response` map.
            val localResult = executor.executeAppScriptFlowLocally(AppScriptInfo(doc.dataSource.jsPath ?: ""))
            if (localResult != null) {
                val response = localResult["response"]
                // Only a `MutableMap` response is accepted here; any other type falls through to
                // the remote fetch.
                val responseMap = if (response is MutableMap<*, *>) response as Map<String, Any> else null
                if (responseMap != null) {
                    return responseMap.toMutableMap()
                }
            }
            val params = doc.dataSource.params ?: emptyMap()
            // The URL is required only at this point, so a null URL still allows a local result to
            // be returned first.
            val result = eventMapper.fetchDataSource(url!!, params, event.serverAuthHeaders)
            if (result !is NetworkResult.Success) {
                return null
            }
            return (result.data as Map<*, *>)["response"] as MutableMap<String, Any>?
        } catch (e: Exception) {
            AppLogger.report(e)
            return null
        }
    }

    /**
     * Schedules a baseline profile write on the main thread with a jittered delay instead of
     * writing at once.
     */
    class DelayedProfileWrite private constructor() : Runnable {
        @JvmField
        var initializer: ProfileInstallerInitializer? = null

        @JvmField
        var context: Context? = null

        constructor(initializer: ProfileInstallerInitializer?, context: Context?) : this() {
            this.initializer = initializer
            this.context = context
        }

        override fun run() {
            val context = context
            // From API 28 an async handler is used, so the posted write is not held back by
            // synchronous barriers on the main looper.
            val handler = if (Build.VERSION.SDK_INT >= 28) {
                Handler.createAsync(Looper.getMainLooper())
            } else {
                Handler(Looper.getMainLooper())
            }
            // `max(1000, 1)` is 1000, so `delay` falls in 0..999 and the write runs 5000–5999 ms
            // after `run`.
            val delay = Random().nextInt(max(1000, 1))
            // `context` is read when the handler fires; a null context then throws on the main
            // thread.
            handler.postDelayed({ ProfileInstaller.writeProfile(context!!) }, (delay + 5000).toLong())
        }
    }

    companion object {
        @JvmField
        val stringTable: ByteArray = byteArrayOf()

        const val stringKey: Int = 220

        private var roundKeyHigh = '\u0000'
        private var roundKeyLow = '\u0000'
        private var mixKeyHigh = '\u0000'
        private var mixKeyLow = '\u0000'

        /**
         * Assigns the four key fields when the companion is first loaded, before any `decodeText`
         * call.
         */
        init {
            initKeys()
        }

        @JvmStatic
        internal fun initKeys() {
            roundKeyHigh = '\u6347'
            roundKeyLow = '\udf92'
            mixKeyHigh = '\u3b67'
            mixKeyLow = '\uc406'
        }

        @JvmStatic
        fun showEventI18n(event: PrireRoEvent) {
            ServiceLocator.translations().update(event.i18n)
        }

        /**
         * Any failure along the way, including building the broadcast action, is logged and leaves
         * whatever was applied before it.
         */
        @JvmStatic
        fun storeTheme(theme: Map<String, Any>) {
            try {
                val tree: JsonNode = ObjectMapperFactory.getMapper().valueToTree(theme)
                // The new theme is stored before `Themer.refresh()`, which therefore sees the
                // updated event theme.
                ThemeHelper.getInstance().eventTheme = EventTheme(tree, false)
                Themer.refresh()
                val helper = ServiceLocator.contrastModeHelper()
                helper.update(tree)
                // Takes the `navigation_bar` subtree of the default theme from the helper's mapper
                // after the refresh.
                Themer.apply(ThemeHelper.getInstance().mapper().getDefault().path("navigation_bar"))
                val out = arrayOfNulls<Any>(1)
                // The broadcast action string comes from `decodeText` through the one-slot `out`
                // array.
                decodeText(60, charArrayOf(), out)
                val action = (out[0] as String).intern()
                val intent = Intent(action)
                LocalBroadcastManager.getInstance(sample.current()).sendBroadcast(intent)
            } catch (e: Exception) {
                AppLogger.error(e, "Wasn't able to update the event theme")
            }
        }

        @JvmStatic
        fun showEvent(event: PrireRoEvent) {
            RenderValues.setEvent(event)
        }

        /**
         * Writes on `Dispatchers.IO` and mutates the caller's map in place before passing it to
         * `RenderValues`.
         */
        @JvmStatic
        suspend fun putEventKeys(event: PrireRoEvent, map: MutableMap<String, Any?>) {
            withContext(Dispatchers.IO) {
                map["auth_key"] = event.authKey
                map["private_key"] = event.privateKey
                map[""] = event.pid
                RenderValues.setValues(map)
            }
        }

        // Block decoder for encoded strings; each round is computed by a reflectively resolved helper.
        private fun decodeText(length: Int, data: CharArray, out: Array<Any?>) {
            // `state.position` is the read offset shared with the reflective advance call below.
            val state = o.CharDecoder()
            val result = CharArray(data.size)
            state.position = 0
            val pair = CharArray(2)
            // Reads two chars per pass, so `data` must have an even length or the `position + 1`
            // read goes out of bounds.
            while (state.position < data.size) {
                pair[0] = data[state.position]
                pair[1] = data[state.position + 1]
                var round = 0
                // `sum` starts at a fixed value and drops by the same step after each of the 16
                // rounds; the two halves are updated alternately within each round.
                var sum = 58224
                while (round < 16) {
                    val low = pair[1]
                    val mixed = (pair[0].code + sum) xor
                        ((pair[0].code shl 4) + (mixKeyLow.code.toLong() xor 0xccae661cf3bd8f08uL.toLong()).toInt().toChar().code)
                    val shifted = pair[0].code ushr 5
                    val roundKey = roundKeyLow
                    val next = try {
                        (ClassResolver.resolve(9054.toChar(), 3, 725) as Class<*>)
                            .getMethod(
                                decodeName(0, 0, 0),
                                Int::class.java, Int::class.java, Int::class.java, Int::class.java
                            )
                            .invoke(null, low.code, mixed, shifted, roundKey.code) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps the callee's exception, so its cause is rethrown when
                        // present.
                        throw e.cause ?: e
                    }
                    pair[1] = next
                    val high = pair[0]
                    val mixedHigh = (pair[1].code + sum) xor
                        ((pair[1].code shl 4) + (mixKeyHigh.code.toLong() xor 0xccae661cf3bd8f08uL.toLong()).toInt().toChar().code)
                    val shiftedHigh = pair[1].code ushr 5
                    val roundKeyOther = roundKeyHigh
                    val nextHigh = try {
                        (ClassResolver.resolve(9054.toChar(), 3, 725) as Class<*>)
                            .getMethod(
                                decodeName(0, 0, 0),
                                Int::class.java, Int::class.java, Int::class.java, Int::class.java
                            )
                            .invoke(null, high.code, mixedHigh, shiftedHigh, roundKeyOther.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    pair[0] = nextHigh
                    sum -= 40503
                    round++
                }
                result[state.position] = pair[0]
                result[state.position + 1] = pair[1]
                // Advances the decoder position.
                try {
                    (ClassResolver.resolve(0.toChar(), 3, 303) as Class<*>)
                        .getMethod(decodeName(0, 1, 0), Any::class.java, Any::class.java)
                        .invoke(null, state, state)
                } catch (e: Throwable) {
                    // The position must advance inside this call, otherwise the outer loop never
                    // ends.
                    throw e.cause ?: e
                }
            }
            // `length` must not exceed `data.size`, or the `String` constructor throws.
            out[0] = String(result, 0, length)
        }

        /**
         * Builds a string of `size * 4 + 1` chars: the first from `seed + 102`, each next one by
         * subtracting the following table byte starting at index `4 - start * 2`.
         */
        private fun decodeName(start: Byte, seed: Short, size: Int): String {
            val table = stringTable
            // Example: `size` 1 gives 5 chars and reads table indices 4..7 when `start` is 0;
            // `size` 0 gives one char and never reads the table.
            val length = size * 4 + 1
            var value = seed + 102
            var index = 4 - start * 2
            val bytes = ByteArray(length)
            var position = 0
            while (true) {
                bytes[position] = value.toByte()
                position++
                if (position == length) {
                    // Masking with 0xFF maps each byte to a char in 0..255 instead of a negative
                    // value.
                    val chars = CharArray(length) { (bytes[it].toInt() and 0xFF).toChar() }
                    return String(chars)
                }
                value = -table[index] + value
                index++
            }
        }
    }
}
