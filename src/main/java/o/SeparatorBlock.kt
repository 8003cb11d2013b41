/*
 * Models a content block made of an id and a JSON theme, passing an empty sequence and zero to the
 * base class. Its accessors, equals, hashCode and toString step four static counters in the
 * companion, each taken mod 128, so every call depends on the calls made before it across all
 * instances. Construction first runs requireTheme, which recovers a parameter name through invoke.
 * Invoke is a 16-round Feistel cipher over pairs of 32-bit words whose key conversion and round
 * helpers are reached partly by reflection.
 */
package o

import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fasterxml.jackson.databind.JsonNode
import kotlin.jvm.internal.Intrinsics
import o.ClassResolver as ClassProvider

// The access counters keep their parity, so the division-by-zero branches below never run.
class SeparatorBlock(private val id: String, private val theme: JsonNode) :
    ContentBlock(id, emptySequence(), requireTheme(theme), 0) {

    /**
     * Steps accessCounter from accessParity, then accessParity from accessCounter. With the
     * starting values (counter 0, parity 1), the first call gives step 98, so accessCounter
     * becomes 98 and accessParity becomes (98 + 119) % 128 = 89.
     */
    override fun id(): String {
        val step = accessParity + 97
        accessCounter = step % 128
        val result = id
        if (step % 2 != 0) {
            val trap = 81 / 0
        }
        val next = accessCounter + 119
        accessParity = next % 128
        return result
    }

    /**
     * Only accessParity changes here. Starting from accessCounter 0, step 81 is odd and the field
     * is returned directly.
     */
    override fun theme(): JsonNode {
        val step = accessCounter + 81
        accessParity = step % 128
        if (step % 2 == 0) {
            val result = this.theme
            val trap = 90 / 0
            return result
        }
        return this.theme
    }

    /**
     * An identical reference returns true after stepping the counters. Otherwise only another
     * SeparatorBlock can match, compared first by id and then by theme through the overridden
     * accessors, which also step the shared counters.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is SeparatorBlock) {
                val block: ContentBlock = other
                if (id() != block.id()) {
                    return false
                }
                if (theme() != block.theme()) {
                    return false
                }
                return true
            }
            return false
        }
        val first = accessParity + 19
        accessCounter = first % 128
        val second = accessParity + 119
        accessCounter = second % 128
        if (second % 2 != 0) {
            val trap = 32 / 0
        }
        return true
    }

    /**
     * The branch follows the parity of accessCounter + 71. With accessCounter 0, step 71 is odd
     * and the result is 31 * id hash + theme hash. In the other branch Kotlin uses only the low
     * five bits of an Int shift distance, so shl 51 shifts by 19.
     */
    override fun hashCode(): Int {
        val step = accessCounter + 71
        accessParity = step % 128
        val result = if (step % 2 != 0) {
            id().hashCode() * 31 + theme().hashCode()
        } else {
            (id().hashCode() shl 51) shr theme().hashCode()
        }
        val next = accessCounter + 47
        accessParity = next % 128
        if (next % 2 == 0) {
            val trap = 6 / 0
        }
        return result
    }

    /**
     * The text is built through id() and theme(), so printing a block also steps the shared
     * counters.
     */
    override fun toString(): String {
        val text = "SeparatorBlock(id=" + id() + ", theme=" + theme() + ')'
        val step = accessCounter + 105
        accessParity = step % 128
        return text
    }

    companion object {
        @JvmField
        val encodedBytes = byteArrayOf()

        @JvmField
        val decodeSeed = 9

        /**
         * Only invoke steps counterA and counterB, and only the instance methods step the other
         * two. Every write is taken mod 128 from non-negative sums, so all four stay in 0..127.
         */
        private var counterA = 0
        private var counterB = 1
        private var accessCounter = 0
        private var accessParity = 1
        /**
         * When this is non-null, invoke converts every entry on each call. The converted array is
         * local, and this field keeps its original contents.
         */
        private var keyTable: IntArray? = intArrayOf()

        // Decodes the parameter name used in the null check before handing the theme to the base class.
        private fun requireTheme(theme: JsonNode): JsonNode {
            val name = arrayOfNulls<Any>(1)
            invoke(TextUtils.lastIndexOf("", '0') + 6, intArrayOf(), name)
            Intrinsics.checkNotNullParameter(theme, (name[0] as String).intern())
            return theme
        }

        // Decrypts the encoded blocks into a string of charCount chars and stores it in result[0].
        private fun invoke(charCount: Int, encoded: IntArray, result: Array<Any?>) {
            val state = CipherState()
            val block = CharArray(4)
            // Each input int carries two 16-bit chars, so the output holds twice as many chars as
            // encoded has ints.
            val output = CharArray(encoded.size shl 1)
            var table = keyTable
            if (table != null) {
                val step = counterA + 17
                counterB = step % 128
                val parity = step % 2
                val length = table.size
                val converted = IntArray(length)
                for (index in 0 until length) {
                    val entry = table[index]
                    val value = try {
                        // The class and method are resolved at run time. The method is static
                        // (called with a null receiver) and maps one key int to another.
                        val holder = ClassProvider.loadClass(
                            (ViewConfiguration.getWindowTouchSlop() shr 8).toChar(),
                            24 - TextUtils.indexOf("", "", 0, 0),
                            ExpandableListView.getPackedPositionType(0L) + 414
                        ) as Class<*>
                        val first: Byte = -1
                        val second = (first + 1).toByte()
                        holder.getMethod(decodeString(first, second.toInt(), (second + 1).toByte()), Int::class.javaPrimitiveType)
                            .invoke(null, entry) as Int
                    } catch (e: Throwable) {
                        // Reflection wraps failures; rethrow the original cause when there is one.
                        throw e.cause ?: e
                    }
                    converted[index] = value
                }
                table = converted
            }
            // The cipher works on a copy of the converted table, which needs at least 18 entries:
            // 16 round keys plus key[16] and key[17] for the final step.
            val key = table!!.clone()
            state.index = 0
            // state.index is not advanced in this loop body. It moves only through the calls that
            // receive state, so the loop ends once they carry it to or past encoded.size. Each
            // pass reads encoded[index] and encoded[index + 1].
            while (state.index < encoded.size) {
                block[0] = (encoded[state.index] shr 16).toChar()
                block[1] = encoded[state.index].toChar()
                block[2] = (encoded[state.index + 1] shr 16).toChar()
                block[3] = encoded[state.index + 1].toChar()
                // Example: encoded[index] = 0x00410042 splits into chars 0x0041 and 0x0042, and
                // left is rebuilt as (0x0041 shl 16) + 0x0042 = 0x00410042.
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                CipherState.mixKey(key)
                val roundStep = counterB + 91
                counterA = roundStep % 128
                val roundParity = roundStep % 2
                // Each round mixes left with its round key, passes the round output and state to
                // the reflective call, and then rotates the halves: the new left is the old right,
                // and the new right is that call's result.
                for (round in 0 until 16) {
                    val counterStep = counterA + 119
                    counterB = counterStep % 128
                    state.left = state.left xor key[round]
                    val mixed = CipherState.round(state.left)
                    val next = try {
                        val holder = ClassProvider.loadClass(
                            (7531 - TextUtils.getCapsMode("", 0, 0)).toChar(),
                            3 - View.getDefaultSize(0, 0),
                            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 666
                        ) as Class<*>
                        val first: Byte = -1
                        val second = (first + 1).toByte()
                        holder.getMethod(
                            decodeString(first, second.toInt(), second),
                            Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java
                        ).invoke(null, state, mixed, state, state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = next
                }
                // This undoes the swap made by the last round before the two remaining key words
                // are applied.
                val swapped = state.left
                state.left = state.right
                state.right = swapped
                state.right = state.right xor key[16]
                state.left = state.left xor key[17]
                val leftValue = state.left
                val rightValue = state.right
                // ushr keeps sign bits out of the high half, so each word splits back cleanly into
                // two 16-bit chars.
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                CipherState.mixKey(key)
                output[state.index shl 1] = block[0]
                output[(state.index shl 1) + 1] = block[1]
                output[(state.index shl 1) + 2] = block[2]
                output[(state.index shl 1) + 3] = block[3]
                try {
                    val marker = (61646 - View.resolveSizeAndState(0, 0, 0)).toChar()
                    val elapsed = SystemClock.elapsedRealtimeNanos()
                    (ClassProvider.loadClass(
                        marker,
                        (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1) + 10,
                        -1 - ExpandableListView.getPackedPositionChild(0L)
                    ) as Class<*>)
                        .getMethod("", Any::class.java, Any::class.java).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // charCount must not exceed output.size, or the String constructor throws. Chars past
            // charCount are dropped.
            result[0] = String(output, 0, charCount)
        }

        /**
         * Builds 1 - count * 3 bytes. The first byte is 100 - 2 * base, and each later byte i adds
         * encodedBytes[offset + 4 + i] to the byte before it, wrapping on the Byte cast. For
         * example, offset 0, count -1 and base 0 give four bytes, starting with 100 and then 100 +
         * encodedBytes[5].
         */
        private fun decodeString(offset: Byte, count: Int, base: Byte): String {
            var value = 100 - base * 2
            var position = offset + 4
            val size = 1 - count * 3
            val source: ByteArray? = encodedBytes
            val bytes = ByteArray(size)
            val last = size - 1
            var index: Int
            if (source == null) {
                index = 0
                value += last
            } else {
                index = 0
            }
            while (true) {
                position++
                bytes[index] = value.toByte()
                if (index == last) {
                    // Each byte becomes one char with a zero high byte.
                    return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                }
                index++
                value += source!![position]
            }
        }
    }
}
