/*
 * Bootstraps an event against its node: after a node check, it starts session, user, bootstrap and
 * device-registration requests at the same time in the given coroutine scope, waits for all four,
 * then applies each successful result to the shared event. A successful bootstrap also sets up
 * analytics, extensions, navs and settings, then persists and publishes the event before handing
 * it to onDone. Failures go through reportError, which is gated by the owner's flag. The
 * companion's decode builds two bootstrap map keys from char arrays using reflectively loaded
 * classes.
 */
package o

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.domain.data.model.Session
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.models.DeviceStatus
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import java.util.UUID

/**
 * Invoke one instance per bootstrap; it writes straight into the given event. The callback takes
 * an error and an HTTP code, and gets (null, null) when the node check stops the job.
 */
class SessionBootstrapJob(
    private val event: PrireRoEvent,
    private val info: NodeInfo,
    private val owner: EventLoader,
    private val callback: (Throwable?, Int?) -> Unit,
    private val cacheBypass: Boolean,
    private val authRequired: Boolean,
    private val onDone: (PrireRoEvent) -> Unit
) {

    companion object {
        /**
         * Used twice in decode: XORed with another constant to form the seed passed to prepare,
         * and passed as is as the key to the per-character call.
         */
        private const val CIPHER_KEY = 5946230252110913645L
        private val EMPTY_BYTES = byteArrayOf()

        // Rethrows the cause of a failed reflective call.
        private inline fun <T> unwrapping(block: () -> T): T =
            try {
                block()
            } catch (e: Throwable) {
                // A cause of null means the error did not come from a wrapped target, so e itself
                // is rethrown.
                throw e.cause ?: e
            }

        // Decodes an obfuscated string through the hidden cipher classes.
        private fun decode(length: Int, chars: CharArray): String {
            val cursor = CipherCursor()
            val buffer = CipherCursor.prepare(CIPHER_KEY xor 0x87b5afd3b40a1dd8uL.toLong(), chars, length)
            // The first four slots of buffer are skipped here and in the returned string.
            cursor.position = 4
            // Each pass calls three reflective methods on the cursor, and the loop stops once
            // cursor.position reaches buffer.size.
            while (cursor.position < buffer.size) {
                val target = unwrapping {
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    (HiddenClasses.load(
                        (Color.alpha(0) + 42808).toChar(),
                        3 - TextUtils.indexOf("", "", 0),
                        (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 699
                    ) as Class<*>)
                        .getMethod(methodName(0, 0, 1), Any::class.java, Any::class.java, Any::class.java)
                        .invoke(null, cursor, cursor, buffer) as CharArray
                }
                // Both the index and the mixed value are read before the second reflective call,
                // so they use the same cursor position.
                val index = cursor.position
                val mixed = (buffer[cursor.position].code xor buffer[cursor.position % 4].code).toLong()
                val seed = cursor.seed
                val key = CIPHER_KEY
                val decoded = unwrapping {
                    val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                    val minVolume = AudioTrack.getMinVolume()
                    (HiddenClasses.load(
                        ((if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 1).toChar(),
                        (ViewConfiguration.getTapTimeout() shr 16) + 3,
                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 678
                    ) as Class<*>)
                        .getMethod(
                            methodName(0, 0, 0),
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType
                        )
                        .invoke(null, mixed, seed, key) as Char
                }
                // The decoded char goes into the array returned by the first reflective call, not
                // into buffer directly.
                target[index] = decoded
                unwrapping {
                    (HiddenClasses.load(
                        (4698 - Color.red(0)).toChar(),
                        25 - TextUtils.indexOf("", '0', 0, 0),
                        859 - Drawable.resolveOpacity(0, 0)
                    ) as Class<*>)
                        .getMethod("", Any::class.java, Any::class.java)
                        .invoke(null, cursor, cursor)
                }
            }
            // The string contains buffer.size - 4 chars taken from index 4 onward.
            return String(buffer, 4, buffer.size - 4)
        }

        // Builds the name of a hidden cipher method from the lookup table.
        private fun methodName(s: Short, s1: Short, i: Int): String {
            var value = 117 - i * 4
            val table = EMPTY_BYTES
            var index = 3 - s1 * 2
            // With s = 0 the output holds one byte, so the loop returns on its first pass and
            // never reads the table.
            val size = 1 - s * 3
            val out = ByteArray(size)
            val last = size - 1
            var pos = 0
            while (true) {
                index++
                out[pos] = value.toByte()
                if (pos == last) {
                    return String(CharArray(size) { (out[it].toInt() and 0xFF).toChar() })
                }
                val b = table[index]
                pos++
                value += -b
            }
        }
    }

    /**
     * Must run inside a coroutine, because it suspends on four awaits.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        event.nodeInfo = info
        var proceed = true
        // proceed is read as soon as check returns, so the job stops only if the lambda runs
        // before that.
        owner.nodeChecker().check(event) {
            proceed = false
            callback(null, null)
        }
        if (!proceed) return

        val nodeUrl = event.nodeUrl
        val eid = event.eid
        val pid = event.pid

        // The linked map keeps insertion order, and User-Agent, set after the server headers,
        // replaces any header with the same key.
        val headers = linkedMapOf<String, Any>()
        headers += event.serverAuthHeaders
        headers["User-Agent"] = DeviceEnvironment.get().userAgent()
        headers["jailbroken"] = DeviceEnvironment.isJailbroken()
        DeviceStatus.updateDeviceStatusDocument()

        val sessionDeferred = scope.async {
            owner.fetchSession(nodeUrl, eid, headers)
        }

        val userDeferred = scope.async {
            owner.fetchUser(nodeUrl, eid, pid, cacheBypass, headers)
        }

        val bootstrapDeferred = scope.async {
            owner.fetchBootstrap(nodeUrl, eid, headers)
        }

        val registrationDeferred = scope.async {
            owner.registerDevice(eid, pid, authRequired, nodeUrl, event)
        }

        // Awaiting in a fixed order does not serialize the requests, which were all started above.
        val sessionRes = sessionDeferred.await()
        val userRes = userDeferred.await()
        val bootstrapRes = bootstrapDeferred.await()
        // Only completion of registration is awaited; its result is dropped.
        registrationDeferred.await()

        if (sessionRes is NetworkResult.Success) {
            event.sessionData = sessionRes.data as Session
        }
        reportError(sessionRes)

        if (userRes is NetworkResult.Success) {
            // The event gets a mutable copy, and the same copy is saved.
            val user = (userRes.data as Map<String, Any?>).toMutableMap()
            event.user = user
            EventLoader.saveUser(event, user)
        }
        reportError(userRes)

        if (bootstrapRes is NetworkResult.Success) {
            val bootstrap = bootstrapRes.data as Map<String, Any?>
            event.bootstrapData = bootstrap
            val analytics = owner.analytics()
            analytics.endpoint = event.analyticsEndpoint
            // Each successful bootstrap gives analytics a new random session id.
            analytics.sessionId = UUID.randomUUID().toString()
            // A missing navs entry throws here, before any of the later steps run.
            val navs = bootstrap["navs"]!! as MutableMap<String, Any?>
            owner.extensions().register(event.dynamicExtensions, event.config)
            event.allNavs = navs
            DeviceEnvironment.get().setNavs(navs)
            owner.eventSync().sync(event)

            // The !! makes a missing settings entry throw, which skips persisting, publishing and
            // onDone.
            val settings = bootstrap[decode(
                1 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                charArrayOf()
            ).intern()]!!
            EventLoader.applySettings(settings as Map<String, Any?>)

            val navOverride = owner.loadNavOverride(event, event.eventConfig)
            if (navOverride != null) {
                // The empty-string key is checked first and nav_id is the fallback, and only a
                // String id is used.
                val navId = navOverride[""] ?: navOverride["nav_id"]
                val target = navId as? String
                if (target != null) {
                    // Entries from the override win over those of the existing nav. For example,
                    // if the stored nav has a=1,b=2 and the override has b=3, the merged map is
                    // a=1,b=3.
                    val merged = (navs[target] as Map<String, Any?>?)?.toMutableMap() ?: LinkedHashMap()
                    merged.putAll(navOverride)
                    navs[decode(1 - (ViewConfiguration.getKeyRepeatDelay() shr 16), charArrayOf()).intern()] = merged
                }
            }

            EventLoader.persist(event)
            EventLoader.publish(event)
            SyncScheduler.instance.restart()
            owner.onBootstrapped()
            owner.tokenStore().update(event.appEIDPID)
            // onDone runs only on the bootstrap success path, after persistence and the token
            // update.
            onDone(event)
        }
        // The bootstrap error is reported last, so an earlier session or user error takes the
        // single callback slot first.
        reportError(bootstrapRes)
    }

    // Only the first error is passed to the callback.
    private fun reportError(result: NetworkResult<*>) {
        if (result is NetworkResult.Error) {
            // getAndSet(true) returns the old value, so only the first error seen while the flag
            // is false reaches the callback.
            if (!owner.flag().getAndSet(true)) {
                callback(result.exception, result.httpCode)
            }
        }
    }
}
