/*
 * Checks that two stored int values agree, using a table cached in a static field of a class found
 * by reflection. The table is reused while a stored timestamp is recent. Otherwise it is rebuilt
 * through two reflective static calls and stored, and the timestamp is refreshed. Class, method
 * and field names are rebuilt at run time by three private decoders in the companion. The stamp
 * field is read and written with the same decodeName arguments, and so is the table field. This
 * ties the cache check to the cache refresh.
 */
package o

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

/**
 * The single shared object is created in the companion's init block, right after the key table
 * that decodeText needs.
 */
class ReflectionProbeLambda : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        // Decides whether the stored table may be reused or has to be fetched again.
        val stale = try {
            run check@{
                // The char key and two ints passed to ClassResolver.resolve come from platform
                // calls on fixed inputs, and the result is cast to Class.
                val stampKey = (TextUtils.indexOf("", '0') + 35205).toChar()
                val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                val stamp = (ClassResolver.resolve(
                    stampKey,
                    (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 7,
                    Color.red(0) + 100,
                ) as Class<*>).getField(
                    decodeName(
                        encodedData[6].toInt(),
                        (-encodedData[47]).toByte(),
                        encodedData[10].toShort(),
                    ),
                ).getLong(null)
                // A stamp of -1 counts as stale, so the clock is never read in that case.
                if (stamp == -1L) {
                    return@check true
                }
                // The class name and method name for the clock are decoded by decodeText, each
                // with an offset and a length.
                val classOffset = (87 - KeyEvent.normalizeMetaState(0)).toByte()
                val classChars = charArrayOf()
                val classLength = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 22
                val classOut = arrayOfNulls<Any>(1)
                decodeText(classOffset, classChars, classLength, classOut)
                val clockClass = Class.forName(classOut[0] as String)
                val methodOffset = (Drawable.resolveOpacity(0, 0) + 8).toByte()
                val methodChars = charArrayOf()
                val methodLength = 15 - (ViewConfiguration.getScrollBarSize() shr 8)
                val methodOut = arrayOfNulls<Any>(1)
                decodeText(methodOffset, methodChars, methodLength, methodOut)
                // Stale when more than 1952 units have passed since the stamp: for example, stamp
                // 10000 and clock 12000 give 11952 < 12000, which is stale.
                stamp + 1952L < (clockClass.getDeclaredMethod(methodOut[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            // Any failure in the check becomes a RuntimeException with no message and no cause.
            throw RuntimeException()
        }

        val values: Array<Any?>?
        if (!stale) {
            // On a fresh stamp, the table is read straight from the static field that the stale
            // branch writes, since both use the same decodeName arguments.
            val holder = ClassResolver.resolve(
                (35203 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                6 - TextUtils.indexOf("", "", 0, 0),
                100 - View.MeasureSpec.getSize(0),
            ) as Class<*>
            val data = encodedData
            values = holder.getField(
                decodeName(data[10].toInt(), (-data[46]).toByte(), (-data[4]).toByte().toShort()),
            ).get(null) as Array<Any?>?
        } else {
            // The stale branch first calls a static method, found by name, with this object, and
            // gets back an Int.
            val selfIndex = try {
                val args = arrayOf<Any?>(this)
                // The same byte is passed as seed, count and length, so one value from probeBytes
                // fixes the whole decoded class name.
                val nameSeed = (probeBytes!![5] - 1).toByte()
                val nameCount = nameSeed
                val classOut = arrayOfNulls<Any>(1)
                decodeBytes(nameSeed.toShort(), nameCount.toInt(), nameCount, classOut)
                val indexClass = Class.forName(classOut[0] as String)
                val methodSeed = probeBytes!![5]
                val methodCount = methodSeed
                val methodOut = arrayOfNulls<Any>(1)
                decodeBytes(methodSeed.toShort(), methodCount.toInt(), (methodCount - 1).toByte(), methodOut)
                indexClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                // Reflective invoke wraps what the target throws, so the cause is rethrown to
                // surface the original exception.
                throw e.cause ?: e
            }
            // The Int from the first call selects which table the second static method returns.
            values = try {
                val args = arrayOf<Any?>(selfIndex)
                val tableClass = ClassResolver.resolve(
                    (35204 - KeyEvent.keyCodeFromString("")).toChar(),
                    AndroidCharacter.getMirror('0').code - 42,
                    Color.green(0) + 100,
                ) as Class<*>
                val seed = encodedData[10]
                // The method is looked up with a primitive int parameter, so the boxed selector in
                // args is unboxed by reflection.
                tableClass.getMethod(
                    decodeName(27, seed, (seed.toInt() or 0x13).toByte().toShort()),
                    Int::class.javaPrimitiveType,
                ).invoke(null, *args) as Array<Any?>?
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val tableKey = (Gravity.getAbsoluteGravity(0, 0) + 35204).toChar()
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val complex = TypedValue.complexToFloat(0)
            // The new table is stored in the cache field before the stamp is refreshed. A failure
            // between the two leaves the old stamp in place.
            val tableHolder = ClassResolver.resolve(
                tableKey,
                (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 6,
                100 - (if (complex > 0.0f) 1 else if (complex == 0.0f) 0 else -1),
            ) as Class<*>
            val data = encodedData
            tableHolder.getField(
                decodeName(data[10].toInt(), (-data[46]).toByte(), (-data[4]).toByte().toShort()),
            ).set(null, values)
            // The clock is read again in the same way as in the staleness check, so the new stamp
            // uses the same units.
            val now = try {
                val classOffset = (87 - TextUtils.indexOf("", "")).toByte()
                val classChars = charArrayOf()
                val uptime = SystemClock.uptimeMillis()
                val classLength = (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1) + 21
                val classOut = arrayOfNulls<Any>(1)
                decodeText(classOffset, classChars, classLength, classOut)
                val clockClass = Class.forName(classOut[0] as String)
                val elapsed = SystemClock.elapsedRealtime()
                val methodOffset = (9 - (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1)).toByte()
                val methodChars = charArrayOf()
                val methodLength = View.MeasureSpec.getSize(0) + 15
                val methodOut = arrayOfNulls<Any>(1)
                decodeText(methodOffset, methodChars, methodLength, methodOut)
                clockClass.getDeclaredMethod(methodOut[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                // As in the check, a clock failure loses its cause.
                throw RuntimeException()
            }
            val stampHolder = ClassResolver.resolve(
                (35204 - View.MeasureSpec.getSize(0)).toChar(),
                5 - ImageFormat.getBitsPerPixel(0),
                (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 100,
            ) as Class<*>
            val stampData = encodedData
            // Writing the stamp starts a new reuse window for later calls.
            stampHolder.getField(
                decodeName(stampData[6].toInt(), (-stampData[47]).toByte(), stampData[10].toShort()),
            ).set(null, now)
        }

        // A mismatch between the two stored values aborts with the actual value.
        val expected = (values!![1] as IntArray)[0]
        // The table must hold IntArrays at positions 0 and 1, each with at least one element.
        // Position 2 is read as a String or null only on a mismatch.
        val actual = (values[0] as IntArray)[0]
        if (actual != expected) {
            ArrayList<String?>().add(values[2] as String?)
            // The message carries only the actual value, not the expected one.
            throw RuntimeException(actual.toString())
        }
        // A match returns null, like a function with no result.
        return null
    }

    companion object {
        /**
         * These hold the masked key table and the masked width for decodeText. They are set only
         * by initKeyTable.
         */
        private var keyChars: CharArray? = null
        private var keyChar: Char = '\u0000'

        /**
         * The byte source for decodeName. Both field names used in invoke are derived from it.
         */
        @JvmField
        val encodedData: ByteArray = byteArrayOf()

        @JvmField
        val encodedKey = 61

        /**
         * The byte source for decodeBytes. Invoke reads it with !!, so null there throws.
         */
        private var probeBytes: ByteArray? = byteArrayOf()

        @JvmField
        val probeSeed = 238

        @JvmField
        val instance: ReflectionProbeLambda

        /**
         * The order matters: the key table must be set before any decoding can run.
         */
        init {
            initKeyTable()
            instance = ReflectionProbeLambda()
        }

        internal fun initKeyTable() {
            keyChars = charArrayOf()
            keyChar = '\ua29c'
        }

        // Decodes character pairs through the key table, then removes the final mask.
        private fun decodeText(
            offset: Byte,
            input: CharArray,
            length: Int,
            out: Array<Any?>,
        ) {
            // CipherState holds the loop position, the current pair and their rows and columns.
            val state = CipherState()
            // Each table char is unmasked by XOR with the long constant. Only the low 16 bits
            // survive the conversion to Char.
            var table = keyChars
            if (table != null) {
                val size = table.size
                val unmasked = CharArray(size)
                for (k in 0 until size) {
                    // -0x50e9814358035d67L has the bit pattern 0xaf167ebca7fca299
                    unmasked[k] = (table[k].code.toLong() xor -0x50e9814358035d67L).toInt().toChar()
                }
                table = unmasked
            }
            // The width is the side of the square grid. A table char at position p sits at row p /
            // width and column p % width.
            val width = (-0x50e9814358035d67L xor keyChar.code.toLong()).toInt().toChar().code
            val result = CharArray(length)
            val pairLength: Int
            // For an odd length, the final unpaired char is only shifted down by offset, and the
            // pair loop stops before it.
            if (length % 2 != 0) {
                pairLength = length - 1
                result[pairLength] = (input[pairLength].code - offset).toChar()
            } else {
                pairLength = length
            }
            if (pairLength > 1) {
                state.index = 0
                while (state.index < pairLength) {
                    state.first = input[state.index].code
                    state.second = input[state.index + 1].code
                    // Two equal chars in a pair are each shifted down by offset rather than looked
                    // up in the grid.
                    if (state.first == state.second) {
                        result[state.index] = (state.first - offset).toChar()
                        result[state.index + 1] = (state.second - offset).toChar()
                    } else {
                        state.firstRow = state.first / width
                        state.firstColumn = state.first % width
                        state.secondRow = state.second / width
                        state.secondColumn = state.second % width
                        // For the same column, each char moves up one row with wraparound. With
                        // width 5, chars 7 and 12 (rows 1 and 2, column 2) become positions 2 and
                        // 7, and row 0 wraps to row 4.
                        if (state.firstColumn == state.secondColumn) {
                            state.firstRow = (state.firstRow + width - 1) % width
                            state.secondRow = (state.secondRow + width - 1) % width
                            val firstPosition = state.firstRow * width + state.firstColumn
                            val secondPosition = state.secondRow * width + state.secondColumn
                            result[state.index] = table!![firstPosition]
                            result[state.index + 1] = table[secondPosition]
                        } else if (state.firstRow == state.secondRow) {
                            state.firstColumn = (state.firstColumn + width - 1) % width
                            state.secondColumn = (state.secondColumn + width - 1) % width
                            val firstPosition = state.firstRow * width + state.firstColumn
                            val secondPosition = state.secondRow * width + state.secondColumn
                            result[state.index] = table!![firstPosition]
                            result[state.index + 1] = table[secondPosition]
                        } else {
                            // Otherwise the two chars swap columns. With width 5, 7 (row 1, column
                            // 2) and 13 (row 2, column 3) give positions 1*5+3 = 8 and 2*5+2 = 12.
                            val firstPosition = state.firstRow * width + state.secondColumn
                            val secondPosition = state.secondRow * width + state.firstColumn
                            result[state.index] = table!![firstPosition]
                            result[state.index + 1] = table[secondPosition]
                        }
                    }
                    state.index += 2
                }
            }
            // Every result char, including the odd tail, gets a final XOR with 0x359a after the
            // grid step.
            for (k in 0 until length) {
                result[k] = (result[k].code xor 0x359a).toChar()
            }
            // The decoded text is returned through out[0], not as a return value.
            out[0] = String(result)
        }

        // Rebuilds a name from running byte differences in encodedData.
        private fun decodeName(
            seed: Int,
            extraLength: Byte,
            start: Short,
        ): String {
            // Reading starts four bytes past start, and the name is extraLength + 5 bytes long.
            var position = start + 4
            val data: ByteArray? = encodedData
            val size = extraLength + 5
            // The first byte is seed * 2 + 65. For example, seed 0 gives 65.
            var value = seed * 2 + 65
            val dst = ByteArray(size)
            var step: Int
            var written: Int
            // When data is null, nothing is written before the loop, and the first step is the
            // starting position itself.
            if (data == null) {
                step = position
                written = 0
            } else {
                written = 1
                dst[0] = value.toByte()
                if (written == size) {
                    return String(dst, Charsets.ISO_8859_1)
                }
                // Each later byte is the previous value minus the step plus 3. For example, 65
                // with step 2 gives 66.
                step = data[position].toInt()
            }
            // The position moves forward before each write, so step k comes from start + 4 + k.
            while (true) {
                position++
                value = value - step + 3
                dst[written++] = value.toByte()
                if (written == size) {
                    break
                }
                step = data!![position].toInt()
            }
            // ISO_8859_1 turns each byte into exactly one char, so the string length equals size.
            return String(dst, Charsets.ISO_8859_1)
        }

        // Rebuilds a name from running byte differences in probeBytes.
        private fun decodeBytes(
            seed: Short,
            count: Int,
            length: Byte,
            out: Array<Any?>,
        ) {
            // The start index is 19 - count * 15, the length is length * 3 + 16 and the first
            // value is 106 - seed. For example, seed 3, count 1 and length 1 give index 4, 19
            // bytes and first value 103.
            val key = probeBytes
            var index = 19 - count * 15
            val size = length * 3 + 16
            var value = 106 - seed
            val dst = ByteArray(size)
            var written = 0
            // When the key is null, the first value is first reduced by the start index minus 2,
            // and the index moves on by one.
            if (key == null) {
                val shifted = value - index
                index++
                value = shifted + 2
            }
            // Each byte is written before the size check, so at least one byte is always produced.
            while (true) {
                dst[written] = value.toByte()
                if (++written == size) {
                    out[0] = String(dst, Charsets.ISO_8859_1)
                    return
                }
                // The next value is the previous one minus the key byte plus 2. Values wrap to
                // their low 8 bits when stored.
                val step = key!![index]
                index++
                value = value - step + 2
            }
        }
    }
}
