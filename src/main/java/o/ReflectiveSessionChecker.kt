/*
 * Answers whether its argument is a SessionStarted, but first checks that two integer values held
 * in static members of a reflectively resolved class agree. checkSession tests a stored timestamp
 * against a clock reading. While that timestamp is fresh, the cached values array is reused.
 * Otherwise it obtains the application Context and a callingUid by reflection, calls a static
 * method for a new array, and writes that array and the current clock reading back. Class and
 * member names are rebuilt at run time by decodeString, decodeConstant and decodeInto from
 * keyBytes, emptyBytes and mask, and a mismatch creates an IntegrityViolation and throws.
 */
package o

import android.content.Context
import o.IntegrityViolation as IntegrityReport
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import kotlin.jvm.functions.Function1

internal object ReflectiveSessionChecker : Function1<Any?, Boolean> {
    /**
     * Byte table that decodeConstant walks to build member names; checkSession also derives
     * decodeConstant's arguments from it.
     */
    @JvmField
    val emptyBytes = byteArrayOf()

    @JvmField
    val keyBase = 186

    /**
     * Byte table that decodeInto walks; its element 5 supplies the arguments for both decodeInto
     * calls in checkSession.
     */
    private var keyBytes: ByteArray

    @JvmField
    val marker = 249

    /**
     * Set by initState; decodeString XORs every character with mask xor a fixed constant, so it
     * must be assigned before any decode runs.
     */
    private var mask: Long = 0L

    /**
     * keyBytes is assigned and initState runs here, so both are in place before invoke can call
     * any decoder.
     */
    init {
        keyBytes = byteArrayOf()
        initState()
    }

    /**
     * May throw instead of returning when a reflective lookup fails or the two stored values
     * disagree.
     */
    override fun invoke(context: Any?): Boolean {
        return checkSession(context)
    }

    private fun checkSession(context: Any?): Boolean {
        // The stored integrity values are reused while their timestamp is set and still recent.
        val cacheValid: Boolean = try {
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            val minVolume = AudioTrack.getMinVolume()
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            // With the platform's usual values these expressions give the char 35204, then 6 and
            // 100; e.g. AudioTrack.getMinVolume() is 0.0f, so the middle term is 6 - 0, and
            // elapsedRealtimeNanos is positive, so the last is 1 + 99. The other resolve calls in
            // checkSession produce the same triple.
            val holder = ClassResolver.resolve(
                (35205 - zoomControlsTimeout.compareTo(0L)).toChar(),
                6 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                elapsedRealtimeNanos.compareTo(0L) + 99,
            ) as Class<*>
            val b = (-emptyBytes[14]).toByte()
            // Reads the static long used as the cache timestamp; the refresh path writes it with
            // the same decodeConstant arguments, so both name one field.
            val timestamp = holder.getField(
                decodeConstant(b.toShort(), b, (b - 1).toByte().toInt()),
            ).getLong(
                null,
            )
            // -1 marks a timestamp that was never written, which forces a refresh.
            if (timestamp == -1L) {
                false
            } else {
                val uptimeMillis = SystemClock.uptimeMillis()
                val className = arrayOfNulls<Any>(1)
                decodeString(1482 - uptimeMillis.compareTo(0L), charArrayOf(), className)
                val clock = Class.forName(className[0] as String)
                val methodName = arrayOfNulls<Any>(1)
                decodeString(44797 - Drawable.resolveOpacity(0, 0), charArrayOf(), methodName)
                // Fresh while the stored time is at most 1964 units behind the current reading:
                // stored 10000 with a reading of 11964 passes, 11965 triggers a refresh.
                timestamp + 1964L >= clock.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }

        val values: Array<Any?>
        if (cacheValid) {
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            val holder = ClassResolver.resolve(
                (35204 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)).toChar(),
                7 - zoomControlsTimeout.compareTo(0L),
                100 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
            ) as Class<*>
            val bytes = emptyBytes
            val b = (bytes[14] + 1).toByte()
            // Cache hit: reuses the array that the last refresh stored under the same field name.
            values = holder.getField(
                decodeConstant(b.toShort(), b, (-bytes[14]).toByte().toInt()),
            ).get(
                null,
            ) as Array<Any?>
        } else {
            // Refresh path: fetches a Context from a static no-argument method and narrows it to
            // its application context.
            val uptimeMillis = SystemClock.uptimeMillis()
            val className = arrayOfNulls<Any>(1)
            decodeString(uptimeMillis.compareTo(0L) + 44086, charArrayOf(), className)
            val contextHolder = Class.forName(className[0] as String)
            val methodName = arrayOfNulls<Any>(1)
            decodeString(36373 - View.MeasureSpec.getSize(0), charArrayOf(), methodName)
            var contextSenderWrapper = contextHolder.getMethod(methodName[0] as String).invoke(null) as Context?
            if (contextSenderWrapper != null) {
                contextSenderWrapper = contextSenderWrapper.applicationContext
            }
            // Without a context the value comparison is skipped, and only the SessionStarted type
            // test decides the result.
            if (contextSenderWrapper == null) {
                return context is SessionStarted
            }

            // Passes this object to a static one-argument method and keeps its Int result for the
            // refresh call below.
            val callingUid = try {
                val args = arrayOf<Any?>(this)
                val b = (keyBytes[5] + 1).toByte()
                val uidClassName = arrayOfNulls<Any>(1)
                decodeInto(14.toShort(), b.toInt(), b.toShort(), uidClassName)
                val uidClass = Class.forName(uidClassName[0] as String)
                val b1 = keyBytes[5]
                val b2 = (-keyBytes[5]).toByte()
                val uidMethodName = arrayOfNulls<Any>(1)
                decodeInto(b1.toShort(), (b1 + 1).toByte().toInt(), b2.toShort(), uidMethodName)
                uidClass.getMethod(
                    uidMethodName[0] as String,
                    Any::class.java,
                ).invoke(
                    null,
                    *args,
                ) as Int
            } catch (e: Throwable) {
                // Method.invoke wraps thrown exceptions in InvocationTargetException, so the
                // underlying cause is rethrown when there is one.
                throw e.cause ?: e
            }

            values = try {
                val args = arrayOfNulls<Any>(2)
                args[1] = callingUid
                args[0] = contextSenderWrapper
                val holder = ClassResolver.resolve(
                    (Drawable.resolveOpacity(0, 0) + 35204).toChar(),
                    6 - (ViewConfiguration.getTouchSlop() shr 8),
                    TextUtils.indexOf("", "") + 100,
                ) as Class<*>
                val b = (emptyBytes[14] + 1).toByte()
                // Static method taking the context and callingUid; the array it returns must hold
                // IntArrays at indices 0 and 1, which are read at the end.
                holder.getMethod(
                    decodeConstant(b.toShort(), b, (-emptyBytes[14]).toByte().toInt()),
                    Context::class.java,
                    Int::class.java,
                ).invoke(
                    null,
                    *args,
                ) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            val c1 = (TextUtils.indexOf("", "", 0) + 35204).toChar()
            val i2 = (ViewConfiguration.getEdgeSlop() shr 16) + 6
            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
            val valuesHolder = ClassResolver.resolve(
                c1,
                i2,
                99 - packedPositionForChild.compareTo(0L),
            ) as Class<*>
            val bytes = emptyBytes
            val b = (bytes[14] + 1).toByte()
            // Stores the fresh array in the same static field that the cached path reads, since
            // both use identical decodeConstant arguments.
            valuesHolder.getField(
                decodeConstant(b.toShort(), b, (-bytes[14]).toByte().toInt()),
            ).set(
                null,
                values,
            )

            val longVersionCode = try {
                val clockClassName = arrayOfNulls<Any>(1)
                // Uses the same decodeString keys as the freshness test (1481 and 44797 with usual
                // platform values), so the stamp and the later comparison use one clock.
                decodeString((ViewConfiguration.getEdgeSlop() shr 16) + 1481, charArrayOf(), clockClassName)
                val clock = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeString(44797 - (ViewConfiguration.getLongPressTimeout() shr 16), charArrayOf(), clockMethodName)
                clock.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }

            val c3 = ((ViewConfiguration.getPressedStateDuration() shr 16) + 35204).toChar()
            val scrollFriction = ViewConfiguration.getScrollFriction()
            val timestampHolder = ClassResolver.resolve(
                c3,
                (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 5,
                Color.blue(0) + 100,
            ) as Class<*>
            val b1 = (-emptyBytes[14]).toByte()
            val b2 = b1
            // Written after the values array, so a refreshed timestamp appears only once the
            // refreshed array is stored.
            timestampHolder.getField(
                decodeConstant(b1.toShort(), b2, (b2 - 1).toByte().toInt()),
            ).set(
                null,
                longVersionCode,
            )
        }

        // Both integrity values must agree, otherwise the check fails.
        val expected = (values[1] as IntArray)[0]
        val actual = (values[0] as IntArray)[0]
        if (actual != expected) {
            // The report object is created and not kept; the exception message carries only the
            // actual value.
            IntegrityReport(actual, expected, 512)
            throw RuntimeException(actual.toString())
        }
        // Reached on a fresh cache or a refresh whose values match; the answer is then only the
        // type test.
        return context is SessionStarted
    }

    // Decodes an obfuscated character sequence with the given key into result[0].
    private fun decodeString(
        op: Int,
        args: CharArray,
        result: Array<Any?>,
    ) {
        // DecodeState carries the key and the loop index shared by both passes below.
        val it = DecodeState()
        it.key = op

        val length = args.size
        val mixed = LongArray(length)

        it.index = 0
        while (it.index < args.size) {
            // Each character code is XORed with index times key and with the mask term; e.g. index
            // 2 with key 44797 contributes 89594.
            mixed[it.index] =
                args[it.index].code.toLong() xor
                    (it.index.toLong() * it.key) xor
                    (mask xor 0x10e9bb375571aeebL)
            it.index++
        }

        val chars = CharArray(length)
        it.index = 0
        while (it.index < args.size) {
            // toInt().toChar() keeps only the low 16 bits of each mixed value.
            chars[it.index] = mixed[it.index].toInt().toChar()
            it.index++
        }

        // The result is returned through result[0], which callers cast to String.
        result[0] = String(chars)
    }

    // Rebuilds an obfuscated member name from the key table.
    private fun decodeConstant(
        op: Short,
        s: Byte,
        i: Int,
    ): String {
        // The output length is s*23+5, so s = 1 gives 28 bytes, and the first byte is the low 8
        // bits of i*37+82.
        val equal = s * 23 + 5
        var initialValue = i * 37 + 82
        val keyBytes1 = emptyBytes
        // Key reads start at index 31 - op*27 and advance by one per byte, and each later byte is
        // the running value plus that key byte.
        var appSize = 31 - op * 27
        val result = ByteArray(equal)
        val last = equal - 1
        var marker1 = 0

        if (keyBytes1 == null) {
            appSize++
            initialValue = last + initialValue
        }

        while (true) {
            // toByte keeps the low 8 bits of the running sum; ISO-8859-1 maps each byte to exactly
            // one char.
            result[marker1] = initialValue.toByte()
            if (marker1 == last) {
                return String(result, Charsets.ISO_8859_1)
            }

            marker1++
            val next = keyBytes1[appSize]
            appSize++
            initialValue += next
        }
    }

    // Rebuilds an obfuscated class or method name into result[0].
    private fun decodeInto(
        op: Short,
        i: Int,
        b: Short,
        result: Array<Any?>,
    ) {
        val keyBytes1 = keyBytes

        // The index is incremented before each read, so the first key byte comes from keyBytes[op
        // + 5]; op = 14 starts at index 19.
        var appSize = op + 4
        // The length is i*3+16, so i = 0 gives 16 chars, and the first char comes from 106 - b.
        val length = i * 3 + 16
        var initialValue = 106 - b
        val decoded = ByteArray(length)
        val last = length - 1
        var marker1 = 0

        if (keyBytes1 == null) {
            initialValue = initialValue + last + 2
        }
        while (true) {
            appSize++
            decoded[marker1] = initialValue.toByte()
            val next = marker1 + 1
            if (marker1 == last) {
                result[0] = String(decoded, Charsets.ISO_8859_1)
                return
            }
            val key = keyBytes1[appSize]
            marker1 = next
            // Each step adds the key byte plus 2 to the running value before the next byte is
            // written.
            initialValue = initialValue + key + 2
        }
    }

    /**
     * Called from init; supplies the mask that decodeString folds into every character.
     */
    internal fun initState() {
        mask = -2670489827260745459L
    }
}
