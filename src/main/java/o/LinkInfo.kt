/*
 * Holds a URL with its start and end offsets, and its hashCode runs a reflective integrity check
 * before combining the three fields. The check resolves holder classes through ClassLookup, reads
 * a stored time field and compares it with a clock method whose class and method names come from
 * decryptString. If the time is still fresh it reads a shared two-slot counter array; otherwise it
 * builds a new array seeded from a checker's code and stores the array and the current time back.
 * Field names come from decodeName's running sums over stringBytes, so the same arguments always
 * name the same field.
 */
package o

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import o.ClassResolver as ClassLookup
import o.IntegrityViolation as IntegrityFailure

internal data class LinkInfo(val url: String, val start: Int, val end: Int) {
    override fun hashCode(): Int {
        val timeFieldOffset: Byte = 10
        val timeFieldStart: Byte = 41

        // Decides whether the stored counters are older than the allowed interval
        val expired: Boolean = try {
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val holder = ClassLookup.find(
                (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1).toChar(),
                KeyEvent.getDeadChar(0, 0) + 3,
                62 - (ViewConfiguration.getLongPressTimeout() shr 16)
            ) as Class<*>
            // The same three decodeName arguments are used when the current time is written, so
            // the read here and that later write reach one field.
            val lastCheck = holder.getField(decodeName(timeFieldOffset, timeFieldStart, stringBytes[6])).getLong(null)
            // A stored time of -1 forces the expired path, so the counters get rebuilt.
            if (lastCheck == -1L) {
                true
            } else {
                val classNameLength = ExpandableListView.getPackedPositionChild(0L) + 23
                val classNameData = intArrayOf()
                val classNameOut = arrayOfNulls<Any>(1)
                decryptString(classNameLength, classNameData, classNameOut)
                val clock = Class.forName(classNameOut[0] as String)
                val methodNameLength = 14 - TextUtils.indexOf("", '0', 0, 0)
                val methodNameData = intArrayOf()
                val methodNameOut = arrayOfNulls<Any>(1)
                decryptString(methodNameLength, methodNameData, methodNameOut)
                // Counts as expired only when the stored time plus 2006 is below the clock's
                // current value; an equal or later sum counts as fresh.
                lastCheck + 2006L < clock.getDeclaredMethod(methodNameOut[0] as String).invoke(null) as Long
            }
        } catch (e: Exception) {
            // Any failure here, including a missing class, field or method, surfaces as a bare
            // RuntimeException without the original cause.
            throw RuntimeException()
        }

        val counters: Array<Any?>
        if (!expired) {
            val holder = ClassLookup.find(
                (-1 - ImageFormat.getBitsPerPixel(0)).toChar(),
                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 3,
                (Process.myTid() shr 22) + 62
            ) as Class<*>
            val bytes = stringBytes
            // The counters field name comes from stringBytes[17] here and on the write path, so
            // counters stored after a rebuild are the ones read back on later fresh calls.
            val countersKey = (bytes[17] + 1).toByte()
            @Suppress("UNCHECKED_CAST")
            counters = holder.getField(decodeName(countersKey, countersKey, (-bytes[17]).toByte())).get(null) as Array<Any?>
        } else {
            val checker: Any? = try {
                val c = (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
                val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                (ClassLookup.find(
                    c,
                    (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1) + 18,
                    117 - KeyEvent.normalizeMetaState(0)
                ) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                // Reflection wraps failures; rethrowing the cause surfaces the checker's own
                // exception instead of the wrapper, and a throwable without a cause propagates
                // unchanged.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val code: Int = try {
                val args = arrayOf(checker)
                val c = KeyEvent.getDeadChar(0, 0).toChar()
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val checkerType = ClassLookup.find(
                    c,
                    (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 2,
                    61 - TextUtils.lastIndexOf("", '0', 0, 0)
                ) as Class<*>
                val methodKey = (stringBytes[8] + 1).toByte()
                // The checker method is looked up by a decoded name and a single parameter type,
                // then invoked statically with the checker instance as its only argument; its Int
                // result becomes the expected code.
                checkerType.getMethod(
                    decodeName(methodKey, methodKey, (stringBytes[17] + 1).toByte()),
                    ClassLookup.find(
                        (TextUtils.lastIndexOf("", '0') + 61949).toChar(),
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 35,
                        (ViewConfiguration.getDoubleTapTimeout() shr 16) + 65
                    ) as Class<*>
                ).invoke(null, *args) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // Slot 0 holds the running count, starting at 0, and slot 1 holds the expected code;
            // each is a one-element IntArray, so every holder of the array sees later changes.
            counters = arrayOf<Any?>(IntArray(1), IntArray(1))
            (counters[0] as IntArray)[0] = 0
            (counters[1] as IntArray)[0] = code
            val c = Color.red(0).toChar()
            val length = 3 - View.combineMeasuredStates(0, 0)
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val holder = ClassLookup.find(
                c,
                length,
                62 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)
            ) as Class<*>
            val bytes = stringBytes
            val countersKey = (bytes[17] + 1).toByte()
            // The array is stored before the clock is read, so a failure while reading the time
            // leaves the new counters paired with the old time.
            holder.getField(decodeName(countersKey, countersKey, (-bytes[17]).toByte())).set(null, counters)
            // Reads the clock the same way as the expiry check, then writes the value into the
            // time field read at the start, which restarts the interval for later calls.
            val now: Long = try {
                val classNameLength = 21 - TextUtils.lastIndexOf("", '0')
                val classNameData = intArrayOf()
                val classNameOut = arrayOfNulls<Any>(1)
                decryptString(classNameLength, classNameData, classNameOut)
                val clock = Class.forName(classNameOut[0] as String)
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val methodNameLength =
                    (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 16
                val methodNameData = intArrayOf()
                val methodNameOut = arrayOfNulls<Any>(1)
                decryptString(methodNameLength, methodNameData, methodNameOut)
                clock.getDeclaredMethod(methodNameOut[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            (ClassLookup.find(
                (KeyEvent.getModifierMetaStateMask().toByte() + 1).toChar(),
                3 - View.resolveSizeAndState(0, 0, 0),
                61 - TextUtils.indexOf("", '0', 0)
            ) as Class<*>).getField(decodeName(timeFieldOffset, timeFieldStart, stringBytes[6])).set(null, now)
        }

        val expected = (counters[1] as IntArray)[0]
        val actual = (counters[0] as IntArray)[0]
        // Right after a rebuild, slot 0 is 0, so this branch is skipped only when the checker
        // returned 0.
        if (actual != expected) {
            IntegrityFailure(actual, expected, 4096)
            val codes = IntArray(actual)
            val lastIndex = actual - 1
            codes[lastIndex] = 1
            Toast.makeText(null, codes[actual * lastIndex % 2 - 1], 1).show()
        }

        // The fields are combined with the usual multiplier 31; for a url hash of 5, start 2 and
        // end 7 this gives (5 * 31 + 2) * 31 + 7 = 4874.
        return (url.hashCode() * 31 + start) * 31 + end
    }

    companion object {
        /**
         * Feeds decodeName's running sums and the keys read at indexes 6, 8 and 17; every access
         * indexes it directly, so it must be long enough for those reads.
         */
        @JvmField
        val stringBytes: ByteArray = byteArrayOf()

        const val TABLE_MARKER = 136

        /**
         * Stored masked; decryptString unmasks a fresh copy on every call and leaves this field
         * unchanged.
         */
        private var cipherKey: IntArray? = intArrayOf()

        // Block decryption of an encoded string into out[0]
        private fun decryptString(length: Int, data: IntArray, out: Array<Any?>) {
            // Decrypts data two ints at a time with a 16-round Feistel scheme keyed by the
            // unmasked cipherKey schedule, writes four chars per block and returns the first
            // length chars through out[0].
            val state = CipherBlock()
            val block = CharArray(4)
            val chars = CharArray(data.size shl 1)
            var key = cipherKey
            if (key != null) {
                val size = key.size
                val decoded = IntArray(size)
                for (i in 0 until size) {
                    // Only the low 32 bits of the mask constant reach the result, because the XOR
                    // is truncated back to an Int.
                    decoded[i] = (key[i].toLong() xor 0x396d2d15a4a1e80aL).toInt()
                }
                key = decoded
            }
            // A null cipherKey fails here with a NullPointerException; otherwise advanceKey works
            // on this copy and never on cipherKey itself.
            val schedule = key!!.clone()
            state.position = 0
            // Each block consumes data[position] and data[position + 1], so data.size must be even
            // or the second read runs past the end.
            while (state.position < data.size) {
                block[0] = (data[state.position] shr 16).toChar()
                block[1] = data[state.position].toChar()
                block[2] = (data[state.position + 1] shr 16).toChar()
                block[3] = data[state.position + 1].toChar()
                // Splitting into 16-bit chars and recombining gives back the original ints, so
                // left equals data[position] and right equals data[position + 1].
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                CipherBlock.advanceKey(schedule)
                // Each round XORs schedule[round] into left, mixes left into right through
                // roundFunction and swaps; the schedule needs at least 18 entries, because indexes
                // 16 and 17 are used afterward.
                for (round in 0 until 16) {
                    state.left = state.left xor schedule[round]
                    state.right = CipherBlock.roundFunction(state.left) xor state.right
                    val swap = state.left
                    state.left = state.right
                    state.right = swap
                }
                // This swap undoes the last round's swap before the final XORs with schedule[16]
                // and schedule[17].
                val swap = state.left
                state.left = state.right
                state.right = swap
                state.right = state.right xor schedule[16]
                state.left = state.left xor schedule[17]
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                CipherBlock.advanceKey(schedule)
                // Each block fills chars from index position * 2 onward; at position 4 it writes
                // indexes 8 to 11.
                chars[state.position shl 1] = block[0]
                chars[(state.position shl 1) + 1] = block[1]
                chars[(state.position shl 1) + 2] = block[2]
                chars[(state.position shl 1) + 3] = block[3]
                state.position += 2
            }
            // length trims the output and may not exceed data.size * 2.
            out[0] = String(chars, 0, length)
        }

        // Builds a member name from the running sums over stringBytes
        private fun decodeName(offset: Byte, initial: Byte, lengthFactor: Byte): String {
            // Each output byte is the previous one plus the next stringBytes entry, starting from
            // initial + 73 and reading from index 34 - offset * 3; for example, offset 2 and
            // lengthFactor 3 give length 4 and read entries 28 to 30.
            var value = initial + 73
            val length = 28 - lengthFactor * 8
            val source = stringBytes
            var index = 34 - offset * 3
            val out = ByteArray(length)
            val last = length - 1
            var pos = 0
            @Suppress("SENSELESS_COMPARISON")
            if (source == null) {
                value = index++ + value
            }
            while (true) {
                // The first byte is written before the end test, so length must be at least 1.
                out[pos] = value.toByte()
                // The hibyte-0 String constructor maps each byte to a char with a zero high byte,
                // so no charset is involved.
                if (pos == last) {
                    @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "DEPRECATION")
                    return java.lang.String(out, 0).toString()
                }
                pos++
                val step = source[index]
                index++
                value += step
            }
        }
    }
}
