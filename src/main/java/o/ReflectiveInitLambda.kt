/*
 * Computes an array of values through reflection, or reuses a stored one, and then checks that two
 * integers inside it are equal. invoke first reads a stored timestamp and reuses the stored array
 * while the clock is within 2049 of that stamp. Otherwise it gets an application Context, gets an
 * integer code by passing this object to a resolved method, calls a second method with the context
 * and the code, and stores the result and then a fresh stamp. Every class, field and method name
 * is built at run time by the three companion decoders. The busy flag of ioHolder is cleared on a
 * match or when no context is found.
 */
package o

import o.DecodeState as DecoderState
import o.ClassResolver as HiddenClasses
import o.IntegrityViolation as MismatchSignal
import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

internal class ReflectiveInitLambda(
    private val ioHolder: PendingActionState
) : () -> Unit {
    companion object {
        /**
         * Every stored seed and every table entry that decodeChars reads is XORed with this key.
         */
        private const val KEY: Long = 0x63cd31b1dca5e01aL

        /**
         * decodeChars reads this table only when byteTable2 is null.
         */
        private var shortTable: ShortArray? = null

        /**
         * decodeString reads this table, and invoke uses its entry at index 14 as the seed for
         * every field and method name it resolves there.
         */
        @JvmField
        val stringTable: ByteArray = byteArrayOf()

        const val stringTableKey: Int = 56

        /**
         * decodeBytes reads this table, and invoke uses its entry 5 as the seeds for the name of
         * the class and method that produce the code.
         */
        private var byteTable: ByteArray? = byteArrayOf()

        const val keyOffset: Int = 79

        /**
         * writeSeed, readSeed and mask are stored encoded and pass through dec before they are
         * used.
         */
        private var writeSeed: Int = -1961121967

        private var readSeed: Int = 973460094

        private var byteTable2: ByteArray? = byteArrayOf()

        private var mask: Int = -593108992

        /**
         * XORs v with the low 32 bits of KEY, because the sign-extended high bits are dropped by
         * toInt, so calling dec twice returns the original v.
         */
        private fun dec(v: Int): Int = (v.toLong() xor KEY).toInt()

        // Builds a string from byteTable, stepping forward through the table.
        private fun decodeBytes(
            lengthSeed: Int, startSeed: Int, indexSeed: Short, out: Array<Any?>
        ) {
            val table = byteTable
            // For example, lengthSeed 1 and startSeed 0 give a 20-byte result whose first byte is
            // 105, and each later byte is the previous value minus the next table byte plus 2.
            var value = startSeed + 105
            var index = 18 - indexSeed * 15
            val length = lengthSeed * 4 + 16
            val decoded = ByteArray(length)
            val last = length - 1
            var pos = 0
            if (table == null) {
                value = index - last + 2
            }
            while (true) {
                decoded[pos] = value.toByte()
                if (pos == last) {
                    // The String constructor with high byte 0 turns each byte b into the char b
                    // and 0xFF.
                    out[0] = java.lang.String(decoded, 0).toString()
                    return
                }
                index++
                pos++
                value = value - table!![index] + 2
            }
        }

        // Builds a string from stringTable by subtracting successive table bytes.
        private fun decodeString(
            lengthSeed: Short, indexSeed: Byte, startSeed: Int
        ): String {
            // For example, seeds 0, 0, 0 give a 5-byte result that starts at 82, and each later
            // byte subtracts one of table[31] through table[34] in turn.
            var index = 31 - indexSeed * 27
            val length = lengthSeed * 23 + 5
            val table: ByteArray? = stringTable
            val start = startSeed * 37 + 82
            val decoded = ByteArray(length)
            var acc = length - 1
            var delta: Int
            var pos: Int
            val last: Int
            if (table == null) {
                delta = index
                pos = 0
                last = acc
            } else {
                decoded[0] = start.toByte()
                pos = 1
                // A one-byte result, which needs lengthSeed * 23 + 5 to equal 1, returns with only
                // the start byte.
                if (acc == 0) {
                    return java.lang.String(decoded, 0).toString()
                }
                delta = table[index].toInt()
                last = acc
                acc = start
            }
            while (true) {
                index++
                val current = pos
                // Each byte is the previous byte minus the delta read one step earlier, so the
                // table index always runs one ahead of the byte being written.
                acc += -delta
                decoded[current] = acc.toByte()
                pos = current + 1
                if (current == last) {
                    break
                }
                delta = table!![index].toInt()
            }
            return java.lang.String(decoded, 0).toString()
        }

        // Builds a string by walking byteTable2 (or shortTable) backwards, each char relative to the previous one.
        private fun decodeChars(
            xorKey: Byte, offset: Int, firstChar: Int, lengthSeed: Int, shift: Short, out: Array<Any?>
        ) {
            // state holds the read index, the current and previous chars, and the loop counter for
            // one decode.
            val state = DecoderState()
            val builder = StringBuilder()
            // The length comes from lengthSeed plus the decoded mask, and a sum of exactly -1
            // means the real length is read from the table instead.
            var count = lengthSeed + dec(mask)
            // wrapped adds 1 to the starting read index when the length came from the table.
            val wrapped = if (count == -1) 1 else 0
            if (wrapped != 0) {
                var table = byteTable2
                if (table != null) {
                    val decoded = ByteArray(table.size)
                    for (index in table.indices) {
                        decoded[index] = (table[index].toLong() xor KEY).toInt().toByte()
                    }
                    table = decoded
                }
                // The length entry is read at offset plus the decoded writeSeed, from byteTable2
                // when it exists and from shortTable otherwise, and is narrowed to a byte or short
                // after the mask is added.
                count = if (table != null) {
                    ((byteTable2!![offset + dec(writeSeed)].toLong() xor KEY).toInt().toByte() + dec(mask))
                        .toByte().toInt()
                } else {
                    ((shortTable!![offset + dec(writeSeed)].toLong() xor KEY).toInt().toShort() + dec(mask))
                        .toShort().toInt()
                }
            }
            // A count of zero or less appends nothing, and out receives the empty builder.
            if (count > 0) {
                // Reading starts at the last char's entry and moves down: with count 3 and wrapped
                // 0 the loop reads offset + dec(writeSeed) + 1 and then offset + dec(writeSeed).
                state.readIndex = offset + count - 2 + dec(writeSeed) + wrapped
                state.current = (firstChar + dec(readSeed)).toChar()
                builder.append(state.current)
                state.previous = state.current
                var table = byteTable2
                if (table != null) {
                    val decoded = ByteArray(table.size)
                    for (index in table.indices) {
                        decoded[index] = (table[index].toLong() xor KEY).toInt().toByte()
                    }
                    table = decoded
                }
                // useBytes records only whether byteTable2 exists, and the loop still reads from
                // the stored table and XORs each entry itself.
                val useBytes = if (table != null) 1 else 0
                state.counter = 1
                while (state.counter < count) {
                    if (useBytes != 0) {
                        val value = (byteTable2!![state.readIndex--].toLong() xor KEY).toInt().toByte()
                        // Each char is the previous char plus the table value after shift is added
                        // and the result is XORed with xorKey, so one bad entry shifts every char
                        // that follows it.
                        state.current =
                            (state.previous.code + ((value + shift).toByte().toInt() xor xorKey.toInt())).toChar()
                    } else {
                        val value = (shortTable!![state.readIndex--].toLong() xor KEY).toInt().toShort()
                        state.current =
                            (state.previous.code + ((value + shift).toShort().toInt() xor xorKey.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.counter++
                }
            }
            out[0] = builder.toString()
        }
    }

    override fun invoke() {
        val values: Array<Any?>
        // The stored result is reused while its timestamp is still current; otherwise it is computed again.
        val cacheValid: Boolean = try {
            // Every lookup call in invoke passes a char and two ints built from platform calls on
            // fixed inputs, and its result is cast to a Class.
            val holderChar = (35204 - Gravity.getAbsoluteGravity(0, 0)).toChar()
            val zeroFloat = TypedValue.complexToFloat(0)
            val holderClass = HiddenClasses.lookup(
                holderChar,
                (if (zeroFloat > 0.0f) 1 else if (zeroFloat == 0.0f) 0 else -1) + 6,
                (ViewConfiguration.getLongPressTimeout() shr 16) + 100
            ) as Class<*>
            val nameSeed = stringTable[14]
            // The stamp is a static long field, which getLong(null) reads without an instance.
            val stamp = holderClass.getField(
                decodeString(nameSeed.toShort(), nameSeed, (nameSeed - 1).toByte().toInt())
            ).getLong(null)
            // A stamp of -1 is treated as never set and forces recomputation.
            if (stamp == -1L) {
                false
            } else {
                // The stored array stays valid while the clock reading is at most the expiry: a
                // stamp of 10000 is valid through a reading of 12049 and stale at 12050.
                val expiry = stamp + 2049L
                val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val clockClassName = arrayOfNulls<Any>(1)
                decodeChars(
                    (ViewConfiguration.getMinimumFlingVelocity() shr 16).toByte(),
                    Color.rgb(0, 0, 0) - 1455310667,
                    android.os.Process.getGidForName("") + 425709054,
                    -28 - packedPosition.compareTo(0L),
                    (102 - actionKeyTimeout.compareTo(0L)).toShort(),
                    clockClassName
                )
                val clockClass = Class.forName(clockClassName[0] as String)
                val friction = ViewConfiguration.getScrollFriction()
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeChars(
                    TextUtils.indexOf("", "", 0, 0).toByte(),
                    TextUtils.indexOf("", "") - 1472087861,
                    425709058 - (if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1),
                    -28 - TextUtils.lastIndexOf("", '0', 0),
                    ((KeyEvent.getMaxKeyCode() shr 16) - 56).toShort(),
                    clockMethodName
                )
                !(expiry < (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long))
            }
        } catch (e: Exception) {
            // Any exception in the check, such as a missing class, field or method, becomes a
            // RuntimeException with no message or cause.
            throw RuntimeException()
        }
        if (cacheValid) {
            val holderChar = (35203 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
            val cpuTime = android.os.Process.getElapsedCpuTime()
            val holderClass = HiddenClasses.lookup(
                holderChar,
                cpuTime.compareTo(0L) + 5,
                ImageFormat.getBitsPerPixel(0) + 101
            ) as Class<*>
            val table = stringTable
            val nameSeed = (table[14] - 1).toByte()
            // The seeds here are index 14 minus 1 and index 14, the reverse of the stamp field's
            // seeds, so the length seed differs and the two names differ in length.
            values = holderClass.getField(decodeString(nameSeed.toShort(), nameSeed, table[14].toInt()))
                .get(null) as Array<Any?>
        } else {
            val uptime = SystemClock.uptimeMillis()
            val providerClassName = arrayOfNulls<Any>(1)
            decodeChars(
                (android.os.Process.myTid() shr 22).toByte(),
                uptime.compareTo(0L) - 1472087847,
                Color.green(0) + 425709053,
                -27 - Color.red(0),
                (Color.rgb(0, 0, 0) + 16777271).toShort(),
                providerClassName
            )
            val providerClass = Class.forName(providerClassName[0] as String)
            val providerMethodName = arrayOfNulls<Any>(1)
            decodeChars(
                View.getDefaultSize(0, 0).toByte(),
                View.combineMeasuredStates(0, 0) - 1472087820,
                425709055 - View.resolveSize(0, 0),
                (ViewConfiguration.getKeyRepeatTimeout() shr 16) - 27,
                ((ViewConfiguration.getScrollBarFadeDuration() shr 16) - 11).toShort(),
                providerMethodName
            )
            // The context comes from a public static no-argument method and is narrowed to its
            // application context.
            var context = providerClass.getMethod(providerMethodName[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            // Without a context the busy flag is cleared and invoke returns before anything is
            // computed, stored or compared.
            if (context == null) {
                ioHolder.busy.value = false
                return
            }
            val instanceCode: Int = try {
                val args = arrayOf<Any?>(this)
                val classSeed = (byteTable!![5] - 1).toByte()
                val classSeed2 = byteTable!![5]
                val className = arrayOfNulls<Any>(1)
                // The class name uses seeds (entry 5 minus 1, entry 5, entry 5 minus 1) and the
                // method name at the next decode uses (entry 5 minus 1, entry 5 minus 1, entry 5).
                decodeBytes(classSeed.toInt(), classSeed2.toInt(), (classSeed2 - 1).toByte().toShort(), className)
                val codeClass = Class.forName(className[0] as String)
                val methodSeed = (byteTable!![5] - 1).toByte()
                val methodSeed2 = byteTable!![5]
                val methodName = arrayOfNulls<Any>(1)
                decodeBytes(methodSeed.toInt(), methodSeed.toInt(), methodSeed2.toShort(), methodName)
                // The resolved static method takes this object as its only Any argument and must
                // return an Int, or the cast throws.
                codeClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                // Reflection wraps errors from the invoked method in an InvocationTargetException,
                // so the cause is rethrown when present and the caught error is rethrown
                // otherwise.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            values = try {
                // The target method is looked up with parameter types Context and primitive int,
                // so args must keep the order context then code.
                val args = arrayOfNulls<Any>(2)
                args[1] = instanceCode
                args[0] = context
                val holderChar = ((ViewConfiguration.getLongPressTimeout() shr 16) + 35204).toChar()
                val friction = ViewConfiguration.getScrollFriction()
                val holderClass = HiddenClasses.lookup(
                    holderChar,
                    (if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1) + 5,
                    TextUtils.getOffsetAfter("", 0) + 100
                ) as Class<*>
                val nameSeed = (stringTable[14] - 1).toByte()
                holderClass.getMethod(
                    decodeString(nameSeed.toShort(), nameSeed, stringTable[14].toInt()),
                    Context::class.java,
                    Int::class.javaPrimitiveType
                ).invoke(null, *args) as Array<Any?>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val resultChar = ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 35204).toChar()
            val resultFriction = ViewConfiguration.getScrollFriction()
            val resultClass = HiddenClasses.lookup(
                resultChar,
                7 - (if (resultFriction > 0.0f) 1 else if (resultFriction == 0.0f) 0 else -1),
                99 - TextUtils.indexOf("", '0', 0)
            ) as Class<*>
            val table = stringTable
            val resultSeed = (table[14] - 1).toByte()
            // The new array is written to a static field so that a later invoke can reuse it while
            // the stamp is current.
            resultClass.getField(decodeString(resultSeed.toShort(), resultSeed, table[14].toInt())).set(null, values)
            // The clock is read the same way as in the validity check, through a resolved class
            // and a declared static no-argument method that returns a Long.
            val now: Long = try {
                val zeroFloat = TypedValue.complexToFloat(0)
                val elapsed = SystemClock.elapsedRealtime()
                val threadTime = SystemClock.currentThreadTimeMillis()
                val clockClassName = arrayOfNulls<Any>(1)
                decodeChars(
                    (if (zeroFloat > 0.0f) 1 else if (zeroFloat == 0.0f) 0 else -1).toByte(),
                    elapsed.compareTo(0L) - 1472087884,
                    425709053 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                    -26 - threadTime.compareTo(-1L),
                    (101 - (ViewConfiguration.getEdgeSlop() shr 16)).toShort(),
                    clockClassName
                )
                val clockClass = Class.forName(clockClassName[0] as String)
                val zeroFloat2 = TypedValue.complexToFloat(0)
                val pointLength = PointF.length(0.0f, 0.0f)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeChars(
                    (if (zeroFloat2 > 0.0f) 1 else if (zeroFloat2 == 0.0f) 0 else -1).toByte(),
                    -1472087861 + Color.red(0),
                    (ViewConfiguration.getScrollDefaultDelay() shr 16) + 425709057,
                    ImageFormat.getBitsPerPixel(0) - 26,
                    ((if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) - 56).toShort(),
                    clockMethodName
                )
                clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                // A failure here leaves the new array stored while the old stamp stays in place.
                throw RuntimeException()
            }
            val stamp: Long = now
            // The stamp is written last, so the stored array is counted as fresh only after the
            // array field has been set.
            val stampClass = HiddenClasses.lookup(
                (35204 - TextUtils.getCapsMode("", 0, 0)).toChar(),
                TextUtils.indexOf("", "", 0) + 6,
                100 - (ViewConfiguration.getFadingEdgeLength() shr 16)
            ) as Class<*>
            val stampSeed = stringTable[14]
            stampClass.getField(decodeString(stampSeed.toShort(), stampSeed, (stampSeed - 1).toByte().toInt()))
                .set(null, stamp)
        }
        // The first int of the IntArray at index 1 is the expected value and the first int of the
        // one at index 0 is the actual value, and both cached and fresh arrays go through this
        // comparison.
        val expected = (values[1] as IntArray)[0]
        val actual = (values[0] as IntArray)[0]
        if (actual != expected) {
            // On a mismatch a signal object is created with actual, expected and 512, and a
            // RuntimeException whose message is the actual value is thrown, which leaves the busy
            // flag set.
            MismatchSignal(actual, expected, 512)
            throw RuntimeException(actual.toString())
        }
        // The busy flag is cleared only when the two values match.
        ioHolder.busy.value = false
    }
}
