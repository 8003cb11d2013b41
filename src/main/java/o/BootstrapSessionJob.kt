/*
 * Runs one event's bootstrap. It attaches the node info and lets the owner's start actions cancel
 * the run. It then starts four requests in the caller's scope and waits for all four before
 * reading any result. Each result is handled on its own: a success stores data on the event, and
 * an error reaches onError only if the owner's shared flag was not yet set. Navigation setup and
 * onEvent happen only when the third request succeeds, and they use keys built at runtime by
 * decodeValue, whose reflective helpers are looked up by names from buildKeyName.
 */
package o

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.models.DeviceStatus
import com.prirero.android.models.result.NetworkResult
import java.util.UUID
import kotlin.math.sign
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import o.ClassResolver as ClassTable

/**
 * Loads an event's session, user and bootstrap data and sets up its navigation.
 */
class BootstrapSessionJob(
	private val event: PrireRoEvent,
	private val nodeInfo: NodeInfo,
	private val owner: EventLoader,
	private val onError: (Throwable?, Int?) -> Unit,
	private val flagOne: Boolean,  // passed to the user request
	private val flagTwo: Boolean,  // passed to the fourth request
	private val onEvent: (PrireRoEvent) -> Unit,
) {

	suspend fun run(scope: CoroutineScope) {
		event.nodeInfo = nodeInfo
		var notEvent = true

		// Start actions may stop the bootstrap
		owner.startActions().perform(event) { notEvent = false }
		// This is checked right after perform returns, so the run stops only if the callback fired
		// before then; in that case no request starts and neither onError nor onEvent is called.
		if (!notEvent) return

		val nodeUrl = event.nodeUrl
		val eid = event.eid
		val pid = event.pid
		// Request headers: auth headers, User-Agent and jailbreak state
		val headers = mutableMapOf<String, Any?>().apply {
			putAll(event.serverAuthHeaders)
			put("User-Agent", App.appState().userAgent())
			put("jailbroken", App.isJailbroken())
			DeviceStatus.updateDeviceStatusDocument()
		}
		// Four concurrent requests
		val d3 = scope.async { bootstrapFetchA(nodeUrl, eid, owner, headers) }
		val d2 = scope.async { bootstrapFetchB(nodeUrl, eid, pid, owner, flagOne, headers) }
		val d4 = scope.async { bootstrapFetchC(nodeUrl, eid, owner, headers) }
		val d5 = scope.async { AgendaRefreshCoroutine(owner, eid, pid, flagTwo, nodeUrl, event) }

		// All four requests are already running, so the await order only sets when results are
		// read; a slow request delays all of the processing below.
		val authResult = d3.await()
		val bootstrapDataResult = d2.await()
		val sessionDataResult = d4.await()
		// The result is discarded; the await only keeps the run from going on before the fourth
		// request finishes.
		d5.await()

		// ── session data ──────────────────────────────────────────────────────
		if (authResult is NetworkResult.Success) {
			event.sessionData = authResult.data
		}
		if (authResult is NetworkResult.Error) {
			// getAndSet returns the old value, so only the first error that flips the owner's flag
			// is reported. For example, if both of the first two requests fail, only the first
			// one's error reaches onError.
			if (!owner.errorReported().getAndSet(true)) {
				onError(authResult.exception, authResult.httpCode)
			}
		}

		// ── user ──────────────────────────────────────────────────────────────
		if (bootstrapDataResult is NetworkResult.Success) {
			// The map is copied to a mutable one, and the same copy is both stored on the event
			// and saved.
			val userDataMap = bootstrapDataResult.data.toMutableMap()
			event.user = userDataMap
			EventLoader.saveUser(event, userDataMap)
		}
		if (bootstrapDataResult is NetworkResult.Error) {
			if (!owner.errorReported().getAndSet(true)) {
				onError(bootstrapDataResult.exception, bootstrapDataResult.httpCode)
			}
		}

		// ── bootstrap data → navigation ───────────────────────────────────────
		if (sessionDataResult is NetworkResult.Success) {
			val sessionDataMap = sessionDataResult.data
			event.bootstrapData = sessionDataMap

			val currentPage = owner.currentPage()
			currentPage.analyticsEndpoint = event.analyticsEndpoint
			// Each successful bootstrap gets a fresh random page id.
			currentPage.pageId = UUID.randomUUID().toString()

			@Suppress("UNCHECKED_CAST")
			val navigations = sessionDataMap["navs"] as MutableMap<String, MutableMap<String, Any?>>
			owner.extensions().load(event.dynamicExtensions, event.config)
			event.allNavs = navigations
			App.appState().setNavs(navigations)
			owner.eventStore().save(event)

			// decodeValue writes its string into slot 0 of this array. The string is interned and
			// then used as the key for the settings map.
			val settingsKey = arrayOfNulls<Any>(1)
			decodeValue(
				-71 - Process.getGidForName(""),
				((ViewConfiguration.getMinimumFlingVelocity() shr 16) - 97).toShort(),
				ExpandableListView.getPackedPositionChild(0L) - 384486531,
				-806994565 - TextUtils.indexOf("", "", 0, 0),
				(Color.argb(0, 0, 0, 0) + 16).toByte(),
				settingsKey
			)
			@Suppress("UNCHECKED_CAST")
			val wpNav = sessionDataMap[(settingsKey[0] as String).intern()] as Map<String, String>
			EventLoader.applySettings(wpNav)

			val homePageEntry = owner.findHomePage(event, event.eventConfig)
			if (homePageEntry != null) {
				@Suppress("UNCHECKED_CAST")
				val homeEntry = homePageEntry as Map<String, Any?>
				// The first lookup wins whenever it is non-null. A non-String value gives null,
				// and the nav rewrite is skipped.
				val navID = (homeEntry[""] ?: homeEntry["nav_id"]) as? String
				if (navID != null) {
					// The result starts from a copy of the matching nav, or an empty map, and the
					// home entry's values override shared keys. For example, a nav title of A
					// becomes B when the home entry has title B.
					val activeNav = navigations[navID]?.toMutableMap() ?: mutableMapOf()
					activeNav.putAll(homeEntry)
					val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
					val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
					val navKey = arrayOfNulls<Any>(1)
					decodeValue(
						timeout.sign - 71,
						(ExpandableListView.getPackedPositionType(0L) + 38).toShort(),
						-384486538 - View.MeasureSpec.makeMeasureSpec(0, 0),
						(Process.myTid() shr 22) - 806994560,
						(15 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)).toByte(),
						navKey
					)
					// This replaces any entry already stored under the decoded key.
					navigations[(navKey[0] as String).intern()] = activeNav
				}
			}

			// The event is prepared before it is published, and onEvent comes last, after the
			// registry call.
			EventLoader.prepareEvent(event)
			EventLoader.publishEvent(event)
			AppComponents.instance.start()
			owner.finishBootstrap()
			owner.registry().register(event.appEIDPID)

			onEvent(event)
		}

		if (sessionDataResult is NetworkResult.Error) {
			if (!owner.errorReported().getAndSet(true)) {
				onError(sessionDataResult.exception, sessionDataResult.httpCode)
			}
		}
	}

	companion object {
		/**
		 * Masked values are XORed with MASK and then narrowed to Int, Short or Byte before they
		 * are used.
		 */
		private const val MASK = 0x63cd31b1dca5e01aL

		private val lookupBytes = byteArrayOf()
		private var volumeBytes: ByteArray? = byteArrayOf()
		/**
		 * descSeed and searchSeed are unmasked with MASK wherever they serve as offsets;
		 * binderSeed is passed to the helper as is.
		 */
		private var descSeed = -323214689
		private var searchSeed = -593108897
		private var binderSeed = -900780830
		private var textTable: ShortArray? = null
		private val lookupMask = 233

		/**
		 * The length comes from i through a reflective helper, or from the tables when the helper
		 * returns -1. i2 sets the start index, i1 goes to the helper that yields the first
		 * character, and s and b shape each later character. The result goes into objArr[0], and
		 * it is empty when the length is not positive.
		 */
		private fun decodeValue(i: Int, s: Short, i1: Int, i2: Int, b: Byte, objArr: Array<Any?>) {
			val bVar = DecodeState()
			val sb = StringBuilder()
			val seed = searchSeed
			var constant: Int = try {
				val cls = ClassTable.load(
					TextUtils.getCapsMode("", 0, 0).toChar(),
					2 - ImageFormat.getBitsPerPixel(0),
					669 - (ViewConfiguration.getTouchSlop() shr 8)
				) as Class<*>
				cls.getMethod(buildKeyName(0, 0, 0), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
					.invoke(null, i, seed) as Int
			} catch (e: Throwable) {
				// Method.invoke wraps the helper's exception in an InvocationTargetException, so
				// the cause is rethrown to surface the helper's own error.
				throw e.cause ?: e
			}
			val fromTable = constant == -1
			if (fromTable) {
				var bytes = volumeBytes
				if (bytes != null) {
					val decoded = ByteArray(bytes.size)
					for (k in bytes.indices) {
						decoded[k] = try {
							val cls = ClassTable.load(
								(7336 - (ViewConfiguration.getTapTimeout() shr 16)).toChar(),
								TextUtils.getOffsetAfter("", 0) + 16,
								(Process.myPid() shr 22) + 284
							) as Class<*>
							cls.getMethod(buildKeyName(2, 0, 0), Int::class.javaPrimitiveType)
								.invoke(null, bytes[k].toInt()) as Byte
						} catch (e: Throwable) {
							throw e.cause ?: e
						}
					}
					bytes = decoded
				}
				// A null byte table means the length is read from the short table instead.
				constant = if (bytes == null) {
					((textTable!![i2 + (descSeed.toLong() xor MASK).toInt()].toLong() xor MASK).toInt().toShort() +
						(searchSeed.toLong() xor MASK).toInt()).toShort().toInt()
				} else {
					val table = volumeBytes
					val seed2 = descSeed
					val index = try {
						val cls = ClassTable.load(
							View.resolveSize(0, 0).toChar(),
							TextUtils.getCapsMode("", 0, 0) + 3,
							(ViewConfiguration.getKeyRepeatDelay() shr 16) + 669
						) as Class<*>
						cls.getMethod(buildKeyName(0, 0, 0), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
							.invoke(null, i2, seed2) as Int
					} catch (e: Throwable) {
						throw e.cause ?: e
					}
					((table!![index].toLong() xor MASK).toInt().toByte() +
						(searchSeed.toLong() xor MASK).toInt()).toByte().toInt()
				}
			}
			if (constant > 0) {
				// The index starts at i2 + length - 2 plus the unmasked descSeed, plus one when
				// the length came from a table; decoding walks downward from there.
				bVar.index = i2 + constant - 2 + (descSeed.toLong() xor MASK).toInt() + (if (fromTable) 1 else 0)
				val seed3 = binderSeed
				val result = try {
					val first = (-1 - Process.getGidForName("")).toChar()
					val packed = ExpandableListView.getPackedPositionForGroup(0)
					val cls = ClassTable.load(
						first,
						3 - packed.sign,
						(ViewConfiguration.getScrollBarFadeDuration() shr 16) + 303
					) as Class<*>
					// 233 and 7 is 1, so the name comes from buildKeyName(1, 0, 0).
					val b4 = (lookupMask and 7).toByte()
					val b5 = (b4 - 1).toByte()
					cls.getMethod(
						buildKeyName(b4, b5, b5.toInt()),
						Any::class.java,
						Int::class.javaPrimitiveType,
						Int::class.javaPrimitiveType,
						Any::class.java
					).invoke(null, bVar, i1, seed3, sb)
				} catch (e: Throwable) {
					throw e.cause ?: e
				}
				(result as StringBuilder).append(bVar.current)
				bVar.last = bVar.current.code

				var bytes = volumeBytes
				if (bytes != null) {
					val decoded = ByteArray(bytes.size)
					for (k in bytes.indices) {
						decoded[k] = (bytes[k].toLong() xor MASK).toInt().toByte()
					}
					bytes = decoded
				}
				// Only whether volumeBytes is null decides which table the loop below reads.
				val useBytes = bytes != null

				bVar.count = 1
				while (bVar.count < constant) {
					if (useBytes) {
						val value = (volumeBytes!![bVar.index--].toLong() xor MASK).toInt().toByte()
						// Each character is the previous code plus ((masked value + s), narrowed)
						// XOR b. For example, with last 100, a narrowed sum of 5 and b of 0, the
						// next code is 105.
						bVar.current = (bVar.last + ((value + s).toByte().toInt() xor b.toInt())).toChar()
					} else {
						val value = (textTable!![bVar.index--].toLong() xor MASK).toInt().toShort()
						bVar.current = (bVar.last + ((value + s).toShort().toInt() xor b.toInt())).toChar()
					}
					sb.append(bVar.current)
					bVar.last = bVar.current.code
					bVar.count++
				}
			}
			objArr[0] = sb.toString()
		}

		/**
		 * Writes length * 2 + 1 bytes. The first byte is 121 - base, and each later byte adds
		 * lookupBytes[index], with index starting at 4 - offset * 4. For example, length 0 and
		 * base 1 give a single byte, 120.
		 */
		private fun buildKeyName(base: Byte, offset: Byte, length: Int): String {
			var index = 4 - offset * 4
			var current = 121 - base
			val table = lookupBytes
			val size = length * 2 + 1
			val out = ByteArray(size)
			val last = size - 1
			var pos = 0
			while (true) {
				out[pos] = current.toByte()
				if (pos == last) {
					// This constructor uses 0 as the high byte, so each byte becomes a char from 0
					// to 255.
					return java.lang.String(out, 0).toString()
				}
				current += table[index]
				index++
				pos++
			}
		}

	}}
