/*
 * Returns a list item's key from its index by applying the supplied function to the participant at
 * that position, but first, when the encoded tables hold data, runs an integrity comparison. The
 * compared values come from a static array on a reflectively resolved class, reused while a stored
 * timestamp is fresh, otherwise recomputed from the application Context and a checksum of this
 * object, then written back with a new timestamp. If the two compared ints differ, a TamperReport
 * is built and a RuntimeException thrown. The companion decodes class, method and field names from
 * its tables at call time.
 */
package o

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.ui.livestream.model.Participant
import o.IntegrityViolation as TamperReport

/** The key of a viewers-list row (o.Viewers): its participant's key ([lookup], the pid), after the protector's check. */
class ReflectiveItemLookup(
    private val lookup: Function1<Participant, Any?>,
    private val participants: List<Participant>
) : Function1<Any?, Any?> {

    /**
     * p1 must be a Number holding an index into participants; a non-Number throws
     * ClassCastException and an out-of-range index throws from List.get.
     */
    override fun invoke(p1: Any?): Any? {
        // The check reads the protector's hidden tables, empty here: it runs only when they hold something.
        if (encodedBytes.isEmpty()) return lookup.invoke(participants[(p1 as Number).toInt()])
        // the cached check values are reused while their timestamp is recent enough
        var cacheValid = false
        try {
            // The arguments are (char 35204, 6, 100) on any device whose minimum fling velocity is
            // below 65536, since makeMeasureSpec(0, 0) and getSize(0) are both 0.
            val holder = ClassResolver.resolve(
                (35204 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar(),
                View.MeasureSpec.makeMeasureSpec(0, 0) + 6,
                100 - View.MeasureSpec.getSize(0)
            ) as Class<*>
            val timeField = (encodedBytes[14] - 1).toByte()
            // Field names come from unscramble with one value passed three times; the timestamp
            // field uses encodedBytes[14] minus one, while the values field uses encodedBytes[14]
            // itself.
            val timestamp = holder.getField(unscramble(timeField.toShort(), timeField, timeField.toShort())).getLong(null)
            // A stored timestamp of -1 means none has been recorded, so the cache stays invalid.
            if (timestamp != -1L) {
                val length = PointF.length(0.0f, 0.0f)
                // PointF.length(0, 0) is 0, so the sign term is 0 and the name length is 22.
                val clockClassLength = (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 22
                val clockClassName = arrayOfNulls<Any>(1)
                decodeIntoArray(clockClassLength, intArrayOf(), clockClassName)
                val clock = Class.forName(clockClassName[0] as String)
                // TextUtils.lastIndexOf on an empty string returns -1, making the length 15.
                val clockMethodLength = 14 - TextUtils.lastIndexOf("", '0')
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeIntoArray(clockMethodLength, intArrayOf(), clockMethodName)
                // Valid when the stored timestamp plus 1909 is at least the current reading
                // returned by the resolved static method.
                cacheValid = timestamp + 1909L >= (clock.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            // Any reflective failure while checking freshness surfaces as a RuntimeException with
            // no message or cause.
            throw RuntimeException()
        }
        val values: Array<Any?>
        if (cacheValid) {
            // With a positive key timeout, scroll friction and CPU time the arguments are (char
            // 35204, 6, 100), the same class the freshness check used; its static values array is
            // read as is.
            val keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val friction = ViewConfiguration.getScrollFriction()
            val cpuTime = android.os.Process.getElapsedCpuTime()
            val holder = ClassResolver.resolve(
                ((if (keyTimeout < 0L) -1 else if (keyTimeout == 0L) 0 else 1) + 35203).toChar(),
                7 - (if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1),
                (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1) + 99
            ) as Class<*>
            val valuesField = encodedBytes[14]
            @Suppress("UNCHECKED_CAST")
            values = holder.getField(unscramble(valuesField.toShort(), valuesField, valuesField.toShort())).get(null) as Array<Any?>
        } else {
            // Stale or missing cache: recompute. convertQuartSecToDecDegrees(0) is 0.0, so the
            // class-name length is 26.
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val contextClassLength = (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 26
            val contextClassName = arrayOfNulls<Any>(1)
            decodeIntoArray(contextClassLength, intArrayOf(), contextClassName)
            val contextHolder = Class.forName(contextClassName[0] as String)
            // myPid() shr 22 is 0 for any pid below 4194304, giving a method-name length of 18.
            val contextMethodLength = (android.os.Process.myPid() shr 22) + 18
            val contextMethodName = arrayOfNulls<Any>(1)
            decodeIntoArray(contextMethodLength, intArrayOf(), contextMethodName)
            // A no-argument static method supplies the Context, and its application context is
            // used when present.
            var context = contextHolder.getMethod(contextMethodName[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            // Without a Context the comparison is skipped and the key returned directly, leaving
            // the stored values and timestamp untouched.
            if (context == null) {
                val index = (p1 as Number).toInt()
                return lookup.invoke(participants[index])
            }
            // The checksum is the Int returned by a static method, found by decoded names, that
            // receives this object as its only argument.
            val checksum = try {
                val args = arrayOf<Any?>(this)
                // Both name decodes derive their arguments from byteTable[5], so byteTable must be
                // non-null and hold at least six entries.
                val b = (byteTable!![5] + 1).toByte()
                val b1 = (-byteTable!![5]).toByte()
                val checkerClassName = arrayOfNulls<Any>(1)
                decodeTo(b, b, b1.toShort(), checkerClassName)
                val checker = Class.forName(checkerClassName[0] as String)
                val b2 = (byteTable!![5] + 1).toByte()
                val b3 = (-byteTable!![5]).toByte()
                val checkerMethodName = arrayOfNulls<Any>(1)
                decodeTo(b2, b3, (b3 - 1).toByte().toShort(), checkerMethodName)
                checker.getMethod(checkerMethodName[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                // Reflection wraps the callee's exception in InvocationTargetException; rethrowing
                // the cause lets the original exception propagate, and a throwable without a cause
                // is rethrown as is.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // The values array comes from a static method taking (Context, int), called with the
            // application context and the checksum.
            values = try {
                val args = arrayOfNulls<Any>(2)
                args[1] = checksum
                args[0] = context
                // Color.green(0) and complexToFloat(0) are 0, so the class is resolved with char
                // 35204 and 6.
                val c1 = (35204 - Color.green(0)).toChar()
                val complex = TypedValue.complexToFloat(0)
                val packed = ExpandableListView.getPackedPositionForGroup(0)
                val holder = ClassResolver.resolve(
                    c1,
                    6 - (if (complex > 0.0f) 1 else if (complex == 0.0f) 0 else -1),
                    (if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 100
                ) as Class<*>
                val valuesMethod = encodedBytes[14]
                @Suppress("UNCHECKED_CAST")
                holder.getMethod(
                    unscramble(valuesMethod.toShort(), valuesMethod, valuesMethod.toShort()),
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
            val c1 = (35203 - ExpandableListView.getPackedPositionChild(0L)).toChar()
            val length = PointF.length(0.0f, 0.0f)
            val valuesHolder = ClassResolver.resolve(
                c1,
                6 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1),
                99 - KeyEvent.getModifierMetaStateMask().toByte()
            ) as Class<*>
            val valuesField = encodedBytes[14]
            // Storing the fresh array in the static field that the fresh-cache path reads lets
            // later calls within the window reuse it.
            valuesHolder.getField(unscramble(valuesField.toShort(), valuesField, valuesField.toShort())).set(null, values)
            // The clock method's current reading becomes the new timestamp; a failure here again
            // becomes a bare RuntimeException.
            val now = try {
                val clockClassLength = 22 - KeyEvent.keyCodeFromString("")
                val clockClassName = arrayOfNulls<Any>(1)
                decodeIntoArray(clockClassLength, intArrayOf(), clockClassName)
                val clock = Class.forName(clockClassName[0] as String)
                val clockMethodLength = 15 - View.combineMeasuredStates(0, 0)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeIntoArray(clockMethodLength, intArrayOf(), clockMethodName)
                clock.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val timeHolder = ClassResolver.resolve(
                (35204 - (ViewConfiguration.getTouchSlop() shr 8)).toChar(),
                ExpandableListView.getPackedPositionType(0L) + 6,
                TextUtils.getTrimmedLength("") + 100
            ) as Class<*>
            val timeField = (encodedBytes[14] - 1).toByte()
            // Writing the timestamp after the values means a failure before this point leaves the
            // previous timestamp in place.
            timeHolder.getField(unscramble(timeField.toShort(), timeField, timeField.toShort())).set(null, now)
        }
        // values[0] and values[1] must be IntArrays with at least one element; only their first
        // elements are compared.
        val expected = (values[1] as IntArray)[0]
        val actual = (values[0] as IntArray)[0]
        // On a mismatch a TamperReport is constructed with both values and 512, then a
        // RuntimeException carrying the actual value as its message is thrown, so no key is
        // returned.
        if (actual != expected) {
            TamperReport(actual, expected, 512)
            throw RuntimeException(actual.toString())
        }
        val index = (p1 as Number).toInt()
        return lookup.invoke(participants[index])
    }

    companion object {
        /**
         * Source for unscrambled field and method names, with index 14 seeding each call; while it
         * is empty, invoke returns before any reflection.
         */
        @JvmField
        val encodedBytes: ByteArray = byteArrayOf()
        @JvmField
        val encodedSeed: Int = 159
        /**
         * Read by decodeTo at each step and, at index 5, for the checksum name arguments; a null
         * value makes those reads throw.
         */
        private var byteTable: ByteArray? = byteArrayOf()

        @JvmField
        val keyOffset: Int = 175
        /**
         * Each entry is XORed with the low 32 bits of a long constant before decodeIntoArray uses
         * it; a null table throws at the clone.
         */
        private var intTable: IntArray? = intArrayOf()

        /**
         * Decodes encoded, two ints per 64-bit block, into chars and puts the first length chars
         * as a String in out[0]. Each block's halves go through 16 rounds that XOR the left with a
         * key and mix it into the right via feistelRound before swapping, then a final swap and
         * XOR with keys 16 and 17; updateKeys runs on the key copy before and after each block.
         * encoded.size must be even and length at most twice it, or indexing or the String
         * constructor throws.
         */
        private fun decodeIntoArray(length: Int, encoded: IntArray, out: Array<Any?>) {
            val state = CipherBlock()
            val block = CharArray(4)
            val output = CharArray(encoded.size shl 1)
            var table = intTable
            if (table != null) {
                val size = table.size
                val unmasked = IntArray(size)
                for (i in 0 until size) {
                    unmasked[i] = table[i] xor 0x396d2d15a4a1e80aL.toInt()
                }
                table = unmasked
            }
            // The keys are cloned so updateKeys changes a per-call copy rather than intTable.
            val keys = table!!.clone()
            state.position = 0
            while (state.position < encoded.size) {
                block[0] = (encoded[state.position] shr 16).toChar()
                block[1] = encoded[state.position].toChar()
                block[2] = (encoded[state.position + 1] shr 16).toChar()
                block[3] = encoded[state.position + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                CipherBlock.updateKeys(keys)
                for (i in 0 until 16) {
                    state.left = state.left xor keys[i]
                    state.right = CipherBlock.feistelRound(state.left) xor state.right
                    val tmp = state.left
                    state.left = state.right
                    state.right = tmp
                }
                val tmp2 = state.left
                state.left = state.right
                state.right = tmp2
                state.right = state.right xor keys[16]
                state.left = state.left xor keys[17]
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                CipherBlock.updateKeys(keys)
                output[state.position shl 1] = block[0]
                output[(state.position shl 1) + 1] = block[1]
                output[(state.position shl 1) + 2] = block[2]
                output[(state.position shl 1) + 3] = block[3]
                state.position += 2
            }
            out[0] = String(output, 0, length)
        }

        /**
         * Builds 28 - total * 23 bytes: the first is shift * 37 + 82 and each next one subtracts
         * encodedBytes[index], with index starting at count * 27 + 4. For example count = shift =
         * total = 1 gives 5 bytes starting at 119 and reads indices 31 to 34; total above 1 makes
         * the size negative and the allocation throws.
         */
        private fun unscramble(count: Short, shift: Byte, total: Short): String {
            var value = shift * 37 + 82
            val size = 28 - total * 23
            var index = count * 27 + 4
            val bytes = encodedBytes
            val result = ByteArray(size)
            val last = size - 1
            var position = 0
            if (bytes == null) {
                value += -last
                index++
            }
            while (true) {
                result[position] = value.toByte()
                val next = position + 1
                if (position == last) {
                    // The hibyte-0 String constructor maps each byte to the char with its low
                    // eight bits, so no charset is involved.
                    return java.lang.String(result, 0).toString()
                }
                value += -bytes[index]
                index++
                position = next
            }
        }

        /**
         * Builds 16 - count * 3 bytes starting at 106 - offset, each next byte adding
         * byteTable[index] + 2, with index starting at total * 15 + 4, and puts the String in
         * out[0].
         */
        private fun decodeTo(count: Byte, offset: Byte, total: Short, out: Array<Any?>) {
            var index = total * 15 + 4
            val size = 16 - count * 3
            val table = byteTable
            var value = 106 - offset
            val result = ByteArray(size)
            val last = size - 1
            var position = 0
            // With a null table the first byte is derived from the index instead, and any further
            // byte throws at table!!.
            if (table == null) {
                value = index + last + 2
                index++
            }
            while (true) {
                result[position] = value.toByte()
                val next = position + 1
                if (position == last) {
                    out[0] = java.lang.String(result, 0).toString()
                    return
                }
                val step = table!![index]
                index++
                position = next
                value = value + step + 2
            }
        }
    }
}
