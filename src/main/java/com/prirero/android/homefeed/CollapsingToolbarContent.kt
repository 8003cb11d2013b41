/*
 * Builds the collapsing toolbar's close button as a three-argument composable lambda. Each call
 * first runs a guard that compares two counters and throws on a mismatch. It then emits an
 * IconButton that runs CollapsingToolbarDismissHandler on click and draws its icon through
 * ToolbarActions. The guard reads and writes static fields and calls static methods found by
 * reflection. Every class and member name is rebuilt at run time by the private decodeChars,
 * decodeString and decodeName helpers from the companion's tables. A cached counters array and a
 * stored timestamp let later calls reuse the counters until the timestamp is unset or too old.
 */
package com.prirero.android.homefeed

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlin.jvm.internal.Lambda
import o.ClassResolver as ReflectionHelper
import o.ColorFactory
import o.DecodeState
import o.IntegrityViolation as DecodeFailure
import o.call
import o.BlocksListPresenter

/**
 * Composable body of the button, which draws the close icon in the colour
 * HomeFeedComposeFragment.getContentColor derives from the tint state.
 */
internal class ToolbarActions(
	private val tintState: State<ColorFactory>,
) : (Composer, Int) -> Unit {
	override fun invoke(composer: Composer, changed: Int) {
		// When changed masked with 0xb equals 2 and the composer reports skipping, the group is
		// skipped and the previous output kept; for example changed 2 skips, while changed 3 (low
		// bit set) always recomposes.
		if ((changed and 0xb) == 2 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			// Tracing calls are made only while a trace is active, and this start must stay paired
			// with the traceEventEnd below.
			if (isTraceInProgress()) {
				traceEventStart(
					-258031468, changed, -1,
					"com.prirero.android.homefeed.HomeFeedComposeFragment.CollapsingToolbar.<anonymous>.<anonymous>.<anonymous> (HomeFeedComposeFragment.kt:340)",
				)
			}
			val tint = HomeFeedComposeFragment.getContentColor(tintState)
			// The close icon ("Filled.Close": two diagonal bars crossing at (12, 12) on a 24 by 24
			// canvas) is built on first use and then cached.
			val icon = Icons.Filled.Close
			// The icon is drawn with an empty Modifier, and its second argument is the content
			// description used for accessibility.
			composer.call { Icon(icon, "very empty", Modifier, tint) }
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		}
	}
}

/**
 * An arity-3 lambda called with (scope, composer, changed); scope must be an
 * AnimatedVisibilityScope, options must be a Composer, and changed is never read.
 */
internal class CollapsingToolbarContent internal constructor(
    private val actionTarget: SoftwareKeyboardController?,
    private val clickContext: BlocksListPresenter,
    private val blocksListStateHolder: HomeFeedComposeFragment.BlocksListStateHolder,
    private val blockListContentWatcherWaiter: State<ColorFactory>,
) : Lambda<Unit>(3), Function3<Any?, Any?, Any?, Unit> {

    override fun invoke(scope: Any?, options: Any?, changed: Any?) {
        // Integrity check: the two stored counters must match; they are reloaded when the stored timestamp is unset or stale
        run integrityCheck@{
            // Run only when the protector's hidden tables are present: with them empty the check could only abort.
            if (cipherBytes.isEmpty()) return@integrityCheck
            // refresh is true when the stamp field holds -1 or the clock value has passed stamp +
            // 1851; any exception while reading is replaced by a RuntimeException with no message,
            // so the original cause is lost.
            val refresh: Boolean = try {
                val stampChar = (AndroidCharacter.getMirror('0').code + 35156).toChar()
                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                // The stamp's owner class is loaded through ReflectionHelper.loadClass with a char
                // and two ints computed from platform calls on fixed inputs, and the field named
                // by decodeString is read as a static long.
                val stamp = (ReflectionHelper.loadClass(
                    stampChar,
                    (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 6,
                    99 - TextUtils.lastIndexOf("", '0', 0)
                ) as Class<*>)
                    .getField(
                        decodeString(
                            (cipherBytes[0] - 1).toByte(),
                            cipherBytes[31].toInt(),
                            (cipherKey and 0x17).toByte().toInt()
                        )
                    )
                    .getLong(null)
                // A stamp of -1 means no counters are cached yet, which forces the refresh branch.
                if (stamp == -1L) {
                    true
                } else {
                    // One-element arrays act as out-parameters: decodeChars writes the decoded
                    // name into slot 0.
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeChars(null, 127 - KeyEvent.keyCodeFromString(""), byteArrayOf(), null, clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeChars(null, 127 - packedPositionForGroup.compareTo(0L), byteArrayOf(), null, clockMethodName)
                    // For example, a stamp of 10000 with a clock of 11852 gives 11851 < 11852, so
                    // refresh; with a clock of 11851 the cached counters are kept.
                    stamp + 1851L < (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long)
                }
            } catch (e: Exception) {
                throw RuntimeException()
            }

            val counters: Array<Any?>
            // The reuse branch reads counters from the same static field that the refresh branch
            // writes below, with the name decoded from the same cipherBytes[20] and cipherBytes[6]
            // arguments.
            if (!refresh) {
                val holderChar = (TextUtils.indexOf("", "", 0) + 35204).toChar()
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val holderClass = ReflectionHelper.loadClass(
                    holderChar,
                    packedPositionForChild.compareTo(0L) + 7,
                    Gravity.getAbsoluteGravity(0, 0) + 100
                ) as Class<*>
                val bytes = cipherBytes
                val first = bytes[20]
                counters = holderClass.getField(decodeString(first, first.toInt(), (-bytes[6]).toByte().toInt()))
                    .get(null) as Array<Any?>
            } else {
                // The refresh branch obtains a Context from a reflectively named static no-arg
                // method and switches to its application context.
                val minVolume = AudioTrack.getMinVolume()
                val contextClassName = arrayOfNulls<Any>(1)
                decodeChars(
                    null,
                    127 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                    byteArrayOf(),
                    null,
                    contextClassName
                )
                val contextClass = Class.forName(contextClassName[0] as String)
                val contextMethodName = arrayOfNulls<Any>(1)
                decodeChars(null, (ViewConfiguration.getScrollBarSize() shr 8) + 127, byteArrayOf(), null, contextMethodName)
                var context = contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // Without a context the counters cannot be rebuilt, so the whole check is skipped
                // instead of failing.
                if (context == null) {
                    return@integrityCheck
                }

                // token comes from a static method that takes this content object as its only
                // Object argument; decodeName, seeded by decodeBytes[5], supplies both the class
                // and the method name.
                val token: Int = try {
                    val args = arrayOf<Any?>(this)
                    val first = (decodeBytes[5] + 1).toByte()
                    val third = (-decodeBytes[5]).toByte()
                    val className = arrayOfNulls<Any>(1)
                    decodeName(first.toInt(), first.toInt(), third.toInt(), className)
                    val tokenClass = Class.forName(className[0] as String)
                    val second = (decodeBytes[5] + 1).toByte()
                    val fourth = (-decodeBytes[5]).toByte()
                    val methodName = arrayOfNulls<Any>(1)
                    decodeName(second.toInt(), fourth.toInt(), (fourth - 1).toByte().toInt(), methodName)
                    tokenClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    // Reflective invoke wraps the target's exception, so the cause is rethrown to
                    // surface the original error; the caught Throwable itself is rethrown only
                    // when there is no cause.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }

                // The new counters come from a static (Context, int) method; args[0] and args[1]
                // must follow that parameter order, because invoke matches them to the declared
                // types.
                counters = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = token
                    args[0] = context
                    val minVolume1 = AudioTrack.getMinVolume()
                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                    (ReflectionHelper.loadClass(
                        (35204 - (if (minVolume1 > 0.0f) 1 else if (minVolume1 == 0.0f) 0 else -1)).toChar(),
                        5 - packedPositionForChild.compareTo(0L),
                        (ViewConfiguration.getPressedStateDuration() shr 16) + 100
                    ) as Class<*>)
                        .getMethod(
                            decodeString(
                                (cipherKey and 0x10).toByte(),
                                (cipherKey and 0xab).toByte().toInt(),
                                (-cipherBytes[32]).toByte().toInt()
                            ),
                            Context::class.java,
                            Int::class.javaPrimitiveType
                        )
                        .invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    // This unwraps the exception the same way as for the token.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }

                // The fresh counters are cached before the stamp is written, so if reading the
                // clock fails, the stamp keeps its old value and the next call refreshes again.
                val counterClass = ReflectionHelper.loadClass(
                    (35204 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar(),
                    6 - Color.red(0),
                    99 - TextUtils.indexOf("", '0', 0)
                ) as Class<*>
                val bytes = cipherBytes
                val first = bytes[20]
                counterClass.getField(decodeString(first, first.toInt(), (-bytes[6]).toByte().toInt())).set(null, counters)

                // The clock is read through a reflective no-arg static method, as in the staleness
                // test, and any failure becomes a RuntimeException with no message.
                val now: Long = try {
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeChars(null, (android.os.Process.myPid() shr 22) + 127, byteArrayOf(), null, clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeChars(
                        null,
                        (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 127,
                        byteArrayOf(),
                        null,
                        clockMethodName
                    )
                    clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampClass = ReflectionHelper.loadClass(
                    (TextUtils.indexOf("", "") + 35204).toChar(),
                    5 - TextUtils.indexOf("", '0', 0),
                    ImageFormat.getBitsPerPixel(0) + 101
                ) as Class<*>
                val stampBytes = cipherBytes
                // Writing the clock value into the stamp field read at the start opens a new
                // window in which later calls reuse the cached counters.
                stampClass.getField(
                    decodeString(
                        (stampBytes[0] - 1).toByte(),
                        stampBytes[31].toInt(),
                        (cipherKey and 0x17).toByte().toInt()
                    )
                ).set(null, now)
            }

            // Both counters must be IntArrays, and only their first elements are compared:
            // counters[1] is taken as expected and counters[0] as actual.
            val expected = (counters[1] as IntArray)[0]
            val actual = (counters[0] as IntArray)[0]
            if (actual != expected) {
                // DecodeFailure is constructed with actual, expected and 4 before the throw, and
                // the exception message is the actual value.
                DecodeFailure(actual, expected, 4)
                throw RuntimeException(actual.toString())
            }
        }

        // The receiver scope must not be null
        scope as AnimatedVisibilityScope
        val composer = options as Composer
        // Polls the composition tracer
        isTraceInProgress()
        // The click runs CollapsingToolbarDismissHandler with the keyboard controller, presenter
        // and state holder this class received. The content is ToolbarActions, wrapped as a
        // tracked composable lambda under key -258031468, the same number ToolbarActions traces
        // with.
        composer.call {
            IconButton(
                CollapsingToolbarDismissHandler(actionTarget, clickContext, blocksListStateHolder),
                content = composableLambdaInstance(-258031468, true, ToolbarActions(blockListContentWatcherWaiter))
                    as @Composable () -> Unit
            )
        }
    }

    // Decodes a name from the masked char table, reading the index sequence backwards
    private fun decodeChars(chars: CharArray?, offset: Int, bytes: ByteArray?, ints: IntArray?, out: Array<Any?>) {
        // Each table char is XORed with the 64-bit constant and cut to its low 16 bits. Each
        // output char is an unmasked table entry, picked by an index taken from the input read
        // from its end, minus key; with length 3, decoded[0] uses element 2 and decoded[2] uses
        // element 0.
        val state = DecodeState()
        var table: CharArray? = charTable
        if (table != null) {
            val size = table.size
            val unmasked = CharArray(size)
            for (index in 0 until size) {
                unmasked[index] = (table[index].code.toLong() xor 0x4d2ab537aff472c1L).toInt().toChar()
            }
            table = unmasked
        }
        // key is the low 32 bits of the constant XOR xorKey.
        val key = (0x4d2ab537aff472c1L xor xorKey.toLong()).toInt()
        // useBytes is tested before useChars, so when both are set only the byte branch runs. The
        // byte branch adds offset to each index, while the char and int branches subtract it.
        if (useBytes) {
            state.length = bytes!!.size
            val decoded = CharArray(state.length)
            state.index = 0
            while (state.index < state.length) {
                decoded[state.index] = (table!![bytes[state.length - 1 - state.index] + offset].code - key).toChar()
                state.index++
            }
            out[0] = String(decoded)
            return
        }
        if (useChars) {
            state.length = chars!!.size
            val decoded = CharArray(state.length)
            state.index = 0
            while (state.index < state.length) {
                decoded[state.index] = (table!![chars[state.length - 1 - state.index].code - offset].code - key).toChar()
                state.index++
            }
            out[0] = String(decoded)
            return
        }
        state.length = ints!!.size
        val decoded = CharArray(state.length)
        state.index = 0
        while (state.index < state.length) {
            decoded[state.index] = (table!![ints[state.length - 1 - state.index] - offset].code - key).toChar()
            state.index++
        }
        out[0] = String(decoded)
    }

    // Builds a string from running sums over cipherBytes; each byte maps to the char of the same unsigned value
    private fun decodeString(lengthSeed: Byte, valueSeed: Int, indexSeed: Int): String {
        // The output length is lengthSeed + 4, so a seed of 2 yields 6 bytes. position is
        // incremented before each write, so the first table byte read is cipherBytes[indexSeed +
        // 5]. For example, valueSeed 10 gives a first byte of 104, and a table byte of 5 makes the
        // next one 104 + 5 + 2 = 111.
        var position = indexSeed + 4
        val size = lengthSeed + 4
        var current = 114 - valueSeed
        val source: ByteArray? = cipherBytes
        val result = ByteArray(size)
        val last = size - 1
        var written = 0
        // Without a table, the starting value is shifted by last + 2.
        if (source == null) {
            current = last + current + 2
        }

        while (true) {
            position++
            result[written] = current.toByte()
            // Each byte keeps only the low 8 bits of current, so a running sum of 300 is stored
            // and read back as char code 44.
            if (written == last) {
                return String(result, Charsets.ISO_8859_1)
            }
            written++
            current = current + source!![position] + 2
        }
    }

    // Builds a string from running sums over decodeBytes; each byte maps to the char of the same unsigned value
    private fun decodeName(lengthSeed: Int, valueSeed: Int, indexSeed: Int, out: Array<Any?>) {
        // The length is 16 - 3 * lengthSeed, so a seed of 2 gives 10 chars, and a seed above 5
        // makes the size negative, which makes ByteArray throw. The first byte is 106 - valueSeed.
        // Unlike decodeString, position is read before it is incremented, so the first table byte
        // is decodeBytes[indexSeed * 15 + 4].
        var current = 106 - valueSeed
        val size = 16 - lengthSeed * 3
        var position = indexSeed * 15 + 4
        val source: ByteArray? = decodeBytes
        val result = ByteArray(size)
        val last = size - 1
        var written = 0
        if (source == null) {
            current = last + position + 2
            position++
        }

        while (true) {
            result[written] = current.toByte()
            if (written == last) {
                out[0] = String(result, Charsets.ISO_8859_1)
                return
            }
            written++
            val step = source!![position]
            position++
            current = current + step + 2
        }
    }

    companion object {
        @JvmField
        val cipherBytes: ByteArray = byteArrayOf()

        /**
         * cipherKey is masked to give decodeString seeds; for example, 125 and 0x17 gives 21.
         */
        @JvmField
        val cipherKey: Int = 125

        private var decodeBytes: ByteArray = byteArrayOf()

        @JvmField
        val decodeShift: Int = 127

        /**
         * useBytes and useChars choose decodeChars' input array; as set here, the byte branch is
         * taken.
         */
        private var useBytes: Boolean = true

        private var charTable: CharArray? = charArrayOf()

        private var useChars: Boolean = true

        /**
         * decodeChars combines this with the 64-bit constant to form key.
         */
        private var xorKey: Int = -1342934051
    }
}
