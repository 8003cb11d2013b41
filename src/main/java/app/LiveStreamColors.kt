/*
 * Holds the five colour groups of a live stream theme and compares them property by property, but
 * `equals` first runs a run-time check. The check keeps a table of values in static fields reached
 * through reflection, along with a stored long that decides whether the cached table may be
 * reused. When the long is missing or too old, the table is rebuilt from an application Context
 * and a hash of this instance, and both values are written back. If two int entries of the table
 * disagree, the table goes to two reflective calls and then `equals` throws. The companion's
 * private decoders turn stored byte deltas or int pairs into the class, method and field names the
 * reflection needs.
 */
package app

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import o.CipherBlock
import o.ClassResolver as ClassTable
import o.ColorFactory

/**
 * `equals` is written by hand, so the data class generates only `hashCode`, `copy`, `toString` and
 * the `componentN` functions. The generated `hashCode` still uses all five constructor properties,
 * which are the same ones `equals` compares.
 */
data class LiveStreamColors(
    val content: List<ColorFactory>,
    val background: List<ColorFactory>,
    val extras: List<ColorFactory>,
    val primary: ColorFactory,
    val onPrimary: ColorFactory
) {

    /** The content colours as the Q&A list (o.QuestionItemContent) reads its palette: [0] text, [1] dividers. */
    val colors: List<ColorFactory> get() = content

    /**
     * Every call runs the block below first, including calls from list searches or hash-based
     * collections. It can throw `ArithmeticException`, a bare `RuntimeException` or a rethrown
     * reflective failure before any property is compared.
     */
    override fun equals(other: Any?): Boolean {
        // Integrity check that runs before the field comparison.
        run check@{
            // Runs only with the protector's hidden tables (with them empty it could only abort).
            if (fieldNameData.isEmpty()) return@check
            // This is filled either from the cached static field or by the rebuild below. The
            // final test reads entries 0 and 1 as `IntArray`, so whatever fills it must put int
            // arrays at those positions.
            lateinit var table: Array<Any?>
            run load@{
                // Leaving this block through `return@refresh` falls through to the rebuild that
                // starts at the `PointF` line. Finishing it normally loads the cached table and
                // skips the rebuild with `return@load`.
                run refresh@{
                    try {
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        // The three lookup arguments are computed from framework calls at run
                        // time, so replacing any of those calls changes which class is resolved.
                        val holderClass = ClassTable.lookup(
                            (1 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar(),
                            11 - ExpandableListView.getPackedPositionType(0L),
                            106 - TextUtils.getOffsetBefore("", 0)
                        ) as Class<*>
                        val nameStart = (fieldNameData[17] - 1).toByte()
                        val nameKey = fieldNameData[17]
                        // Reads a static long from the resolved class. The value -1 counts as
                        // nothing stored yet and forces a rebuild.
                        val storedValue = holderClass
                            .getField(decodeFieldName(nameStart.toShort(), nameKey.toInt(), (-nameKey).toByte()))
                            .getLong(null)
                        if (storedValue == -1L) {
                            return@refresh
                        }
                        val classNameLength = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 22
                        val className = arrayOfNulls<Any>(1)
                        decodeWords(classNameLength, intArrayOf(), className)
                        val valueClass = Class.forName(className[0] as String)
                        val packedChild = ExpandableListView.getPackedPositionForChild(0, 0)
                        val methodNameLength = 14 - packedChild.compareTo(0L)
                        val methodName = arrayOfNulls<Any>(1)
                        decodeWords(methodNameLength, intArrayOf(), methodName)
                        // The cached table is reused only while the stored long is no more than
                        // 1869 below the freshly invoked value. For example, stored 10000 against
                        // 11869 is reused, while against 11870 it is rebuilt.
                        if (storedValue + 1869L < (valueClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)) {
                            return@refresh
                        }
                    } catch (e: Exception) {
                        // Any failure in the freshness test is replaced by a bare
                        // `RuntimeException`, so the original cause and message are lost.
                        throw RuntimeException()
                    }
                    val tableClass = ClassTable.lookup(
                        (-1 - TextUtils.indexOf("", '0')).toChar(),
                        10 - ImageFormat.getBitsPerPixel(0),
                        106 - (ViewConfiguration.getScrollBarSize() shr 8)
                    ) as Class<*>
                    val data = fieldNameData
                    val key = data[17]
                    // These name arguments are the same as in the write at the end of the rebuild,
                    // so the cached read and the rebuild's write use one field.
                    table = tableClass
                        .getField(decodeFieldName(key.toShort(), (key - 1).toByte().toInt(), data[20]))
                        .get(null) as Array<Any?>
                    return@load
                }
                val length = PointF.length(0.0f, 0.0f)
                val classNameLength = (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 26
                val className = arrayOfNulls<Any>(1)
                decodeWords(classNameLength, intArrayOf(), className)
                val contextClass = Class.forName(className[0] as String)
                val methodNameLength = KeyEvent.getModifierMetaStateMask().toByte() + 19
                val methodName = arrayOfNulls<Any>(1)
                decodeWords(methodNameLength, intArrayOf(), methodName)
                // The static method that supplies the Context is found by a decoded name on a
                // class whose name is also decoded. A null result or a null application context
                // skips the whole check, and `equals` goes straight to the property comparison.
                var context = contextClass.getMethod(methodName[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@check
                }
                // A static helper that takes `Any` and returns `Int` computes the hash from this
                // instance; the hash is passed on to build the table.
                val hash = try {
                    val args = arrayOf<Any?>(this)
                    val start = (labelDataKey and 0xf6).toByte()
                    val size = labelData[25]
                    val helperName = arrayOfNulls<Any>(1)
                    decodeLabel(start, size.toShort(), size.toInt(), helperName)
                    val helperClass = Class.forName(helperName[0] as String)
                    val methodSize = labelData[25]
                    val methodOffset = labelData[9]
                    val helperMethod = arrayOfNulls<Any>(1)
                    decodeLabel(21, methodSize.toShort(), methodOffset.toInt(), helperMethod)
                    helperClass.getMethod(helperMethod[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    // Reflective calls wrap the callee's exception in `InvocationTargetException`.
                    // Rethrowing `cause` lets the callee's own exception reach whoever called
                    // `equals`; the other reflective catches here do the same.
                    throw e.cause ?: e
                }
                // The table comes from a static method called with the context, the hash and 4.
                // Its first parameter type is also resolved by name, so it must match the declared
                // parameter exactly or `getMethod` throws `NoSuchMethodException`.
                table = try {
                    val args = arrayOf<Any?>(context, hash, 4)
                    val first = nameData[48]
                    val second = nameData[84]
                    val targetClass = Class.forName(decodeName(first, second, second.toShort()))
                    val methodFirst = nameData[84]
                    val methodSecond = nameData[48]
                    val targetMethod = decodeName(methodFirst, methodSecond, methodSecond.toShort())
                    val paramName = arrayOfNulls<Any>(1)
                    decodeLabel(labelData[7], labelData[9].toShort(), (-labelData[32]).toByte().toInt(), paramName)
                    val paramTypes = arrayOf<Class<*>>(Class.forName(paramName[0] as String), Int::class.java, Int::class.java)
                    targetClass.getMethod(targetMethod, *paramTypes).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val elapsed = SystemClock.elapsedRealtimeNanos()
                val tableClass = ClassTable.lookup(
                    View.MeasureSpec.getSize(0).toChar(),
                    ExpandableListView.getPackedPositionGroup(0L) + 11,
                    107 - elapsed.compareTo(0L)
                ) as Class<*>
                val data = fieldNameData
                val key = data[17]
                // Stores the new table in the same static field the cached path reads.
                tableClass.getField(decodeFieldName(key.toShort(), (key - 1).toByte().toInt(), data[20])).set(null, table)
                // Fetches a fresh long from a reflectively invoked static method. It becomes the
                // stored value that the next freshness test compares against.
                val current = try {
                    val packedGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val valueClassLength = packedGroup.compareTo(0L) + 22
                    val valueClassName = arrayOfNulls<Any>(1)
                    decodeWords(valueClassLength, intArrayOf(), valueClassName)
                    val valueClass = Class.forName(valueClassName[0] as String)
                    val valueMethodLength = View.getDefaultSize(0, 0) + 15
                    val valueMethod = arrayOfNulls<Any>(1)
                    decodeWords(valueMethodLength, intArrayOf(), valueMethod)
                    valueClass.getDeclaredMethod(valueMethod[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val holderClass = ClassTable.lookup(
                    (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                    ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 11,
                    106 - View.MeasureSpec.getSize(0)
                ) as Class<*>
                val nameStart = (fieldNameData[17] - 1).toByte()
                val nameKey = fieldNameData[17]
                // Written after the table, so each rebuild leaves a new table and a new stored
                // long in place.
                holderClass
                    .getField(decodeFieldName(nameStart.toShort(), nameKey.toInt(), (-nameKey).toByte()))
                    .set(null, current)
            }
            // Entry 1 holds the expected value and entry 0 the actual one. When they are equal,
            // the check ends with no further effect.
            val expected = (table[1] as IntArray)[0]
            val actual = (table[0] as IntArray)[0]
            if (actual != expected) {
                // Both calls receive the whole table and run before the throw. Their results are
                // only collected into this list.
                val results = ArrayList<Any?>()
                results.add(
                    try {
                        val minVolume = AudioTrack.getMinVolume()
                        (ClassTable.lookup(
                            (62908 - TextUtils.indexOf("", "")).toChar(),
                            (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 31,
                            1006 - View.MeasureSpec.makeMeasureSpec(0, 0)
                        ) as Class<*>).getMethod("read", Array<Any>::class.java).invoke(null, *arrayOf<Any?>(table))
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                )
                results.add(
                    try {
                        (ClassTable.lookup(
                            (62907 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(),
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 31,
                            1006 - Gravity.getAbsoluteGravity(0, 0)
                        ) as Class<*>).getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, *arrayOf<Any?>(table))
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                )
                // (actual - 1) * actual is always even, so this divides by zero.
                Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
            }
        }
        // The property comparison checks identity first, then type, then each property in
        // declaration order, and returns false at the first difference.
        if (this === other) {
            return true
        }
        if (other !is LiveStreamColors) {
            return false
        }
        // List equality compares elements in order, so the same colours in a different order are
        // not equal.
        if (content != other.content) {
            return false
        }
        if (background != other.background) {
            return false
        }
        if (extras != other.extras) {
            return false
        }
        if (primary != other.primary) {
            return false
        }
        if (onPrimary != other.onPrimary) {
            return false
        }
        return true
    }

    companion object {
        @JvmField
        val fieldNameData = byteArrayOf().copyOf()
        @JvmField
        val nameData = byteArrayOf().copyOf()
        const val nameDataKey = 84
        const val fieldNameDataKey = 33
        const val labelDataKey = 45
        private var labelData: ByteArray = byteArrayOf().copyOf()
        /**
         * `decodeWords` indexes `keys[16]` and `keys[17]`, so this must hold at least 18 entries.
         */
        private var cipherKeys: IntArray = intArrayOf().copyOf()

        // Rebuilds a string from the deltas stored in [fieldNameData].
        private fun decodeFieldName(size: Short, seed: Int, offset: Byte): String {
            val data = fieldNameData
            var index = offset + 4
            // The output length is `size * 24 + 4`, so size 0 gives 4 bytes and size 1 gives 28.
            val length = size * 24 + 4
            // Each byte after the first is the previous one minus the next delta, with deltas read
            // from `offset + 5` onward. For example, seed 1 starts at 114, and deltas 2 and -3
            // then give 112 and 115.
            var value = seed * 32 + 82
            val buffer = ByteArray(length)
            var pos = -1
            val last = length - 1
            if (data == null) {
                value = last + -value
            }
            while (true) {
                pos++
                buffer[pos] = value.toByte()
                index++
                if (pos == last) {
                    // `java.lang.String(bytes, 0)` turns each byte into the char with that low
                    // byte and a zero high byte, so values wrap modulo 256.
                    return java.lang.String(buffer, 0).toString()
                }
                value += -data[index]
            }
        }

        /**
         * Decrypts `words` two ints at a time through a 16-round Feistel layout and keeps the
         * first `length` chars of the result.
         */
        private fun decodeWords(length: Int, words: IntArray, out: Array<Any?>) {

            val state = CipherBlock()
            val chunk = CharArray(4)
            // Each int yields two chars, so the output holds `words.size * 2` chars. `words` must
            // have even size because each pass reads `position + 1`, and `length` must not exceed
            // the output size.
            val input = CharArray(words.size shl 1)
            val xorMask = 0x396d2d15a4a1e80aL
            // Each key is the `cipherKeys` value xored with the low 32 bits of the mask, because
            // `toInt` drops the high half.
            val keys = IntArray(cipherKeys.size) {
                (cipherKeys[it].toLong() xor xorMask).toInt()
            }
            state.position = 0
            while (state.position < words.size) {
                chunk[0] = (words[state.position] shr 16).toChar()
                chunk[1] = words[state.position].toChar()
                chunk[2] = (words[state.position + 1] shr 16).toChar()
                chunk[3] = words[state.position + 1].toChar()
                state.left = chunk[0].code.shl(16) + chunk[1].code
                state.right = chunk[2].code.shl(16) + chunk[3].code
                // `CipherBlock.updateKeys` gets the shared keys array before and after each block,
                // so block order matters if it changes them.
                CipherBlock.updateKeys(keys)
                // Each round xors the left half with its round key, mixes the left half into the
                // right through `roundFunction`, and then swaps the halves.
                for (x in 0 until 16) {
                    state.left = state.left xor keys[x]
                    state.right = CipherBlock.roundFunction(state.left) xor state.right
                    val swap = state.left
                    state.left = state.right
                    state.right = swap
                }
                // Undoes the last round's swap before the final whitening with keys 16 and 17.
                val swap = state.left
                state.left = state.right
                state.right = swap
                state.right = state.right xor keys[16]
                state.left = state.left xor keys[17]
                chunk[0] = (state.left ushr 16).toChar()
                chunk[1] = state.left.toChar()
                chunk[2] = (state.right ushr 16).toChar()
                chunk[3] = state.right.toChar()
                CipherBlock.updateKeys(keys)
                // Output chars are placed at `position * 2`, four per pair of input ints.
                input[state.position shl 1] = chunk[0]
                input[(state.position shl 1) + 1] = chunk[1]
                input[(state.position shl 1) + 2] = chunk[2]
                input[(state.position shl 1) + 3] = chunk[3]
                state.position += 2
            }
            out[0] = String(input, 0, length)
        }

        /**
         * Rebuilds a string of `size * 7 + 16` bytes from `labelData`. The first byte is `106 -
         * offset`, and each later byte is the previous one minus the next `labelData` entry minus
         * 4, with entries read from `start + 5` onward. For example, offset 0 and a delta of 1
         * give 106 and then 101.
         */
        private fun decodeLabel(start: Byte, size: Short, offset: Int, out: Array<Any?>) {
            var value = 106 - offset
            val data = labelData
            val length = size * 7 + 16
            var index = start + 4
            val buffer = ByteArray(length)
            var pos: Int
            if (data == null) {
                value = length - index - 4
                pos = 0
            } else {
                pos = 0
            }
            while (true) {
                val next = pos + 1
                buffer[pos] = value.toByte()
                if (next == length) {
                    out[0] = java.lang.String(buffer, 0).toString()
                    return
                }
                index++
                value = value - data[index] - 4
                pos = next
            }
        }

        // Rebuilds a string from the deltas stored in [nameData].
        private fun decodeName(start: Byte, seed: Byte, size: Short): String {
            // The length is `size * 26 + 31` and the first byte is `seed * 34 + 65`. The first
            // delta comes from index `start * 56 + 4`, and later deltas come from the indices
            // after it.
            val first = seed * 34 + 65
            val length = size * 26 + 31
            var current = start * 56 + 4
            val data = nameData
            val buffer = ByteArray(length)
            run decode@{
                var delta: Int
                var pos: Int
                var index: Int
                if (data == null) {
                    delta = first
                    pos = 0
                    index = current
                } else {
                    pos = 0
                    buffer[pos] = first.toByte()
                    // A one-byte result returns here without reading any delta.
                    if (++pos == length) {
                        return@decode
                    }
                    delta = data[current].toInt()
                    index = current
                    current = first
                }
                while (true) {
                    index++
                    current = current + -delta + 3
                    buffer[pos] = current.toByte()
                    if (++pos == length) {
                        break
                    }
                    delta = data[index].toInt()
                }
            }
            return java.lang.String(buffer, 0).toString()
        }

    }
}
