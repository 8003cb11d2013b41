/*
 * Base class for the map builder's entry set, whose contains runs a check before delegating to
 * containsEntry. It reads a static stamp from a class found by reflection and treats the cached
 * state as stale when the stamp is -1 or too old compared with a clock method looked up at
 * runtime. When stale, it needs an application Context, computes a hash of this set, calls a
 * static builder method for a two-element table, and stores the table and a fresh stamp. It then
 * compares one int from each table element and throws on a mismatch. All class and member names
 * are built at runtime by the companion's private decoders from its arrays and numeric seeds.
 */
package kotlin.collections.builders

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import o.ClassResolver
import o.DecodeState
import o.IntegrityReport

/**
 * A base class to re-implement the [Set] interface for entry set view of the map that is being built.
 */
internal abstract class AbstractMapBuilderEntrySet<E : Map.Entry<K, V>, K, V> : AbstractMutableSet<E>() {

    final override fun contains(element: E): Boolean {
        // Compares the stored integrity values, refreshing them first when the cached stamp is unset or stale.
        val stampKey: Byte = 27
        // The same two keys are used again when the new stamp is written, so the read and the
        // write resolve the same field name.
        val stampKey2: Byte = 21
        val refresh = try {
            // For ordinary platform values the shift gives 0, for example 100 shr 16 = 0, so the
            // seed is 35204. With a zero angle the sign term is 0, so the call becomes
            // resolve(35204, 6, 100), the same arguments the other resolve calls in this method
            // produce.
            val seedChar = (35204 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar()
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val holder = ClassResolver.resolve(seedChar,
                (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 6,
                (ViewConfiguration.getFadingEdgeLength() shr 16) + 100) as Class<*>
            // getLong(null) reads a static field, so the stamp is shared by every instance.
            val stamp = holder.getField(decryptName(stampKey, stampKey2, (-encodedBytes[31]).toByte().toShort())).getLong(null)
            if (stamp == -1L) {
                true
            } else {
                val threadTime = SystemClock.currentThreadTimeMillis()
                val clockName = arrayOfNulls<Any>(1)
                decodeInto(null, threadTime.compareTo(-1L) + 126, byteArrayOf(), null, clockName)
                val clockClass = Class.forName(clockName[0] as String)
                val methodName = arrayOfNulls<Any>(1)
                decodeInto(null, 127 - (Process.myTid() shr 22), byteArrayOf(), null, methodName)
                // Refreshes once the clock is more than 1989 past the stamp: stamp 10000 and clock
                // 12000 give 11989 < 12000, so refresh is true.
                stamp + 1989L < (clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            // Any failure while reading the stamp becomes a bare RuntimeException with no message
            // or cause.
            throw RuntimeException()
        }

        // Holds two elements, each an IntArray; only index 0 of each is compared at the end.
        val table: Array<*>?
        if (!refresh) {
            val cachedChar = (KeyEvent.getDeadChar(0, 0) + 35204).toChar()
            val elapsed = Process.getElapsedCpuTime()
            val holder = ClassResolver.resolve(cachedChar, 7 - elapsed.compareTo(0L),
                Drawable.resolveOpacity(0, 0) + 100) as Class<*>
            val bytes = encodedBytes
            // These decoder arguments match those used for the store below, so this reads the
            // table a previous refresh saved.
            table = holder.getField(decryptName(bytes[20], bytes[6], bytes[20].toShort())).get(null) as Array<*>?
        } else {
            val appName = arrayOfNulls<Any>(1)
            decodeInto(null, Process.getGidForName("") + 128, byteArrayOf(), null, appName)
            val appClass = Class.forName(appName[0] as String)
            val getterName = arrayOfNulls<Any>(1)
            decodeInto(null, (ViewConfiguration.getScrollDefaultDelay() shr 16) + 127, byteArrayOf(), null, getterName)
            var context = appClass.getMethod(getterName[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            // With no Context available the check is skipped and the lookup runs directly.
            if (context == null) {
                return containsEntry(element)
            }

            // The hash comes from a static one-argument method that receives this set.
            val hash = try {
                val hashArgs = arrayOf<Any?>(this)
                val nameSeed = (decodeBytes[5] + 1).toByte()
                val nameSeed2 = nameSeed
                val className = arrayOfNulls<Any>(1)
                decodeString(nameSeed.toInt(), nameSeed2.toInt(), nameSeed2, className)
                val hashClass = Class.forName(className[0] as String)
                val methodSeed = (-decodeBytes[5]).toByte()
                val methodSeed2 = (-decodeBytes[5]).toByte()
                val methodName = arrayOfNulls<Any>(1)
                decodeString(methodSeed.toInt(), (methodSeed - 1).toByte().toInt(), methodSeed2, methodName)
                hashClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, *hashArgs) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }

            table = try {
                // The argument order, Context then the hash, matches the (Context, int) signature
                // requested below.
                val args = arrayOfNulls<Any>(2)
                args[1] = hash
                args[0] = context
                (ClassResolver.resolve((35204 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar(),
                    (Process.myPid() shr 22) + 6, KeyEvent.normalizeMetaState(0) + 100) as Class<*>)
                    .getMethod(decryptName((encodedBytes[14] - 1).toByte(), encodedBytes[32], 41),
                        Context::class.java, Int::class.javaPrimitiveType)
                    .invoke(null, *args) as Array<*>?
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }

            val storeChar = (35204 - Drawable.resolveOpacity(0, 0)).toChar()
            val origin = PointF.length(0.0f, 0.0f)
            val store = ClassResolver.resolve(storeChar,
                6 - (if (origin > 0.0f) 1 else if (origin == 0.0f) 0 else -1), 100 - Color.blue(0)) as Class<*>
            val bytes = encodedBytes
            // Saves the new table in the static field read when the stamp is fresh, so later calls
            // reuse it until the stamp goes stale.
            store.getField(decryptName(bytes[20], bytes[6], bytes[20].toShort())).set(null, table)

            // The current clock value becomes the new stamp, which restarts the staleness window.
            val now = try {
                val origin2 = PointF.length(0.0f, 0.0f)
                val clockName = arrayOfNulls<Any>(1)
                decodeInto(null, 127 - (if (origin2 > 0.0f) 1 else if (origin2 == 0.0f) 0 else -1),
                    byteArrayOf(), null, clockName)
                val clockClass = Class.forName(clockName[0] as String)
                val methodName = arrayOfNulls<Any>(1)
                decodeInto(null, (ViewConfiguration.getDoubleTapTimeout() shr 16) + 127, byteArrayOf(), null, methodName)
                clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            (ClassResolver.resolve(((KeyEvent.getMaxKeyCode() shr 16) + 35204).toChar(), 6 - Color.red(0),
                100 - (ViewConfiguration.getScrollDefaultDelay() shr 16)) as Class<*>)
                .getField(decryptName(stampKey, stampKey2, (-encodedBytes[31]).toByte().toShort())).set(null, now)
        }

        // Index 1 holds the expected value and index 0 the actual one; a null table fails here
        // with a NullPointerException.
        val expected = (table!![1] as IntArray)[0]
        val actual = (table[0] as IntArray)[0]
        if (actual != expected) {
            // On a mismatch an IntegrityReport is built with code 4, then a RuntimeException
            // carries the actual value as its message.
            IntegrityReport(actual, expected, 4)
            throw RuntimeException(actual.toString())
        }
        // The entry lookup itself is reached only after the check passes or is skipped.
        return containsEntry(element)
    }

    override fun remove(element: E): Boolean {
        return super.remove(element)
    }

    /**
     * Subclasses supply the real membership test that contains calls at the end.
     */
    abstract fun containsEntry(element: Map.Entry<K, V>): Boolean

    companion object {

        @JvmField
        val seedValue = 132

        @JvmField
        val codeSeed = 237

        /**
         * Supplies both the seed bytes that contains passes to decryptName and the running deltas
         * that decryptName reads.
         */
        @JvmField val encodedBytes: ByteArray = byteArrayOf()

        private var decodeBytes = byteArrayOf()
        /**
         * Stored masked; decodeInto XORs it with the same 64-bit mask used for the character
         * table.
         */
        private var decodeKey = -1342934321
        private var decodeChars = charArrayOf()
        
        /**
         * With both flags true, decodeInto always takes the byte branch.
         */
        private var useBytes = true
        private var useChars = true

        // Reads the given indices backwards and maps them through the unmasked character table.
        private fun decodeInto(chars: CharArray?, offset: Int, bytes: ByteArray, ints: IntArray?, out: Array<Any?>) {
            val builder = DecodeState()
            // toChar keeps the low 16 bits, so each table char is effectively XORed with the
            // mask's low 16 bits.
            val localChars: CharArray? = if (decodeChars == null) decodeChars else {
                CharArray(decodeChars.size) { i -> (decodeChars[i].code.toLong() xor 0x4d2ab537aff472c1L).toInt().toChar() }
            }

            val key = (decodeKey.toLong() xor 0x4d2ab537aff472c1L).toInt()
            if (useBytes) {
                // Output char i comes from table[bytes[len-1-i] + offset] - key; bytes [2, 5] with
                // offset 127 read table[132] and then table[129]. An empty input gives an empty
                // string.
                val decoded = CharArray(bytes.size.also { builder.length = it })
                builder.index = 0
                while (builder.index <
                    builder.length) {
                    decoded[builder.index] =
                        (localChars!![bytes[builder.length - 1 - builder.index] + offset] - key)
                    builder.index++
                }
                out[0] = String(decoded)
                return

            } else if (useChars) {
                // Unlike the byte branch, this one subtracts the offset from each char code.
                val decoded = CharArray(chars!!.size.also { builder.length = it })
                builder.index = 0
                while (builder.index < builder.length) {
                    decoded[builder.index] = (
                        localChars!![chars
                            [builder.length - 1 - builder.index].code -
                            offset] - key)
                    builder.index++
                }
                out[0] = String(decoded)
                return

            } else {
                // Used only when both flags are false; it also subtracts the offset.
                val decoded = CharArray(ints!!.size.also { builder.length = it })
                builder.index = 0
                while (builder.index < builder.length) {
                    decoded[builder.index] = (
                        localChars!![ints
                            [builder.length - 1 - builder.index] -
                            offset] - key)
                    builder.index++
                }
                out[0] = String(decoded)
            }
        }

        // Builds a string from running byte deltas taken from decodeBytes.
        private fun decodeString(
            seed: Int,
            secondSeed: Int,
            thirdSeed: Byte,
            out: Array<Any?>
        ) {
            val start = 106 - thirdSeed
            val funcBytes = decodeBytes
            // The output length is 16 - 2 * secondSeed, and the deltas start at index 19 - 15 *
            // seed.
            val length = 16 - secondSeed * 2
            var z = 19 - seed * 15
            val ints = ByteArray(length)
            var current = length - 1
            var step: Int
            var count: Int
            val end: Int

            if (funcBytes == null) {
                step = start
                count = 0
                end = current
            } else {
                ints[0] = start.toByte()
                count = 1

                // A one-byte result is only the start byte and reads no deltas.
                if (0 == current) {
                    val string = String(ints, Charsets.ISO_8859_1)
                    out[0] = string
                    return
                }
                step = funcBytes[z].toInt()
                end = current
                current = start
            }

            while (true) {
                z++
                val index = count
                // Each byte is the previous byte plus delta plus 2. With start 100 and delta 3 the
                // next byte is 105.
                current = current + step + 2
                ints[index] = current.toByte()
                count = index + 1
                if (index == end) {
                    break
                }
                step = funcBytes[z].toInt()
            }

            // ISO-8859-1 maps each byte to exactly one char, so the string length equals the byte
            // count.
            val string2 = String(ints, Charsets.ISO_8859_1)
            out[0] = string2
        }

        // Builds a member name from running byte deltas taken from encodedBytes.
        private fun decryptName(seed: Byte, secondSeed: Byte, thirdSeed: Short): String {
            // The first byte is 114 - thirdSeed, and seed + 4 bytes are produced in total.
            var subtract = 114 - thirdSeed
            val count = seed + 4
            var z = secondSeed + 4
            val funcBytes = encodedBytes
            val ints = ByteArray(count)
            var i = -1
            val length = count - 1

            if (funcBytes == null) {
                i = -1
                subtract = subtract + -z + 2
            }

            while (true) {
                i += 1
                ints[i] = subtract.toByte()
                z += 1

                if (i == length) {
                    return String(ints, Charsets.ISO_8859_1)
                }
                // Each next byte is the previous byte minus encodedBytes[z] plus 2. The first
                // delta is read at index secondSeed + 5, so thirdSeed 14 gives a first byte of
                // 100, and a delta of -3 makes the next byte 105.
                subtract = subtract + -funcBytes[z] + 2
            }
        }
    }

}
