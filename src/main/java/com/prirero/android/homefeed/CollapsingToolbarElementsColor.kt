/*
 * Returns a boxed colour for the collapsing toolbar's elements, but first, when nameBytes is
 * non-empty, runs a guarded check on a stored Long stamp and a two-slot counter array, both kept
 * in static fields found through ReflectionLookup under names built by decodeName and
 * decodeString. If the stamp is -1, or the current value fetched by reflection is more than 1958
 * past it, the counters are rebuilt from a fresh check value and written back with a new stamp, so
 * later calls inside that window reuse them. If the two counter slots then differ,
 * ContentAuthorityCheck runs and the method throws on purpose.
 */
package com.prirero.android.homefeed

import android.graphics.Color
import android.os.Process
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.compose.runtime.State
import o.DecodeState as CipherState
import o.ColorFactory
import o.IntegrityViolation as ContentAuthorityCheck
import o.ClassResolver as ReflectionLookup

/** Picks the colour of the collapsing toolbar's elements after running the integrity check. */
internal class CollapsingToolbarElementsColor(
    private val toolbarState: State<Boolean>
) : () -> Any? {

    override fun invoke(): Any? {
        // Run only when the protector's hidden tables are present: with them empty the check could only abort.
        if (nameBytes.isNotEmpty()) {
        // The cached counters are reused unless the stored value is unset or outdated.
        val storedValueFresh: Boolean = try {
            // Color.blue(0) is 0, TextUtils.indexOf on an empty string is -1 and getOffsetBefore
            // on it is 0, so the lookup arguments are char 0, 3 and 62.
            val stampClass = ReflectionLookup.lookup(
                Color.blue(0).toChar(),
                2 - TextUtils.indexOf("", '0'), TextUtils.getOffsetBefore("", 0) + 62
            ) as Class<*>
            // The field name is built from nameBytes[17]; the stamp write in the refresh path
            // passes the same inputs, so the read and the write reach one field.
            val first = (nameBytes[17] + 1).toByte()
            val second = nameBytes[17]
            val stamp = stampClass.getField(
                decodeName(first.toInt(), second, (second.toInt() and 0x29).toByte().toShort())
            ).getLong(null)
            // A stamp of -1 means it was never set, so the counters are rebuilt.
            if (stamp == -1L) {
                false
            } else {
                // The stamp counts as fresh when the current value is at most stamp + 1958: with
                // stamp 1000, a current value of 2958 reuses the counters and 2959 rebuilds them.
                val limit = stamp + 1958L
                val classShift = ExpandableListView.getPackedPositionType(0L)
                val classInput = charArrayOf()
                val classKeyB = charArrayOf()
                val classKeyA = charArrayOf()
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val classSalt = (-1 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)).toChar()
                val sourceClassName = arrayOfNulls<Any>(1)
                // decodeString returns its String through slot 0 of the one-element array, which
                // is then used as a class name.
                decodeString(classShift, classInput, classKeyB, classKeyA, classSalt, sourceClassName)
                val sourceClass = Class.forName(sourceClassName[0] as String)
                val methodShift = -1725046309 - ExpandableListView.getPackedPositionChild(0L)
                val methodInput = charArrayOf()
                val methodKeyB = charArrayOf()
                val methodKeyA = charArrayOf()
                val methodSalt = (ExpandableListView.getPackedPositionChild(0L) + 25239).toChar()
                val sourceMethodName = arrayOfNulls<Any>(1)
                decodeString(methodShift, methodInput, methodKeyB, methodKeyA, methodSalt, sourceMethodName)
                !(limit < (sourceClass.getDeclaredMethod(sourceMethodName[0] as String).invoke(null) as Long))
            }
        } catch (e: Exception) {
            // Any failure in the read or the reflective calls ends the method with a
            // RuntimeException that carries no cause.
            throw RuntimeException()
        }

        val counters: Array<Any?>
        if (storedValueFresh) {
            // In the reuse path the counters are read from the field the refresh path writes, with
            // the same decodeName inputs.
            val countersClass = ReflectionLookup.lookup(
                (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                3 - ExpandableListView.getPackedPositionType(0L),
                Process.getGidForName("") + 63
            ) as Class<*>
            val bytes = nameBytes
            counters = countersClass.getField(
                decodeName(bytes[9].toInt(), nameSeed.toByte(), (bytes[17] + 1).toByte().toShort())
            ).get(null) as Array<Any?>
        } else {
            // In the refresh path an instance of one resolved class is passed to a static method
            // of another to get the check value.
            val instance: Any? = try {
                (ReflectionLookup.lookup(
                    (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(),
                    (ViewConfiguration.getPressedStateDuration() shr 16) + 18,
                    117 - TextUtils.getOffsetBefore("", 0)
                ) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                // Reflective calls wrap what the target throws, so the cause is rethrown when
                // present to surface the original exception.
                throw e.cause ?: e
            }
            val checkValue: Int = try {
                (ReflectionLookup.lookup(
                    (ExpandableListView.getPackedPositionChild(0L) + 1).toChar(),
                    KeyEvent.keyCodeFromString("") + 3, KeyEvent.keyCodeFromString("") + 62
                ) as Class<*>).getMethod(
                    decodeName(nameBytes[6].toInt(), nameBytes[9], (nameSeed and 0x2b).toByte().toShort()),
                    ReflectionLookup.lookup(
                        ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 61948).toChar(),
                        ((Process.getThreadPriority(0) + 20) shr 6) + 35,
                        (ViewConfiguration.getScrollDefaultDelay() shr 16) + 65
                    ) as Class<*>
                ).invoke(null, instance) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Slot 0 holds 0 and slot 1 the check value, so the slots match only when the check
            // value is 0.
            counters = arrayOf<Any?>(IntArray(1), IntArray(1))
            (counters[0] as IntArray)[0] = 0
            (counters[1] as IntArray)[0] = checkValue
            val countersClass = ReflectionLookup.lookup(
                (Color.rgb(0, 0, 0) + 16777216).toChar(),
                Color.alpha(0) + 3, 62 - TextUtils.getOffsetAfter("", 0)
            ) as Class<*>
            val bytes = nameBytes
            // Stores the counters where the reuse path reads them.
            countersClass.getField(
                decodeName(bytes[9].toInt(), nameSeed.toByte(), (bytes[17] + 1).toByte().toShort())
            ).set(null, counters)
            val currentValue: Long = try {
                val classShift = 48 - AndroidCharacter.getMirror('0').code
                val classInput = charArrayOf()
                val classKeyB = charArrayOf()
                val classKeyA = charArrayOf()
                val classSalt = (ViewConfiguration.getTouchSlop() shr 8).toChar()
                val sourceClassName = arrayOfNulls<Any>(1)
                decodeString(classShift, classInput, classKeyB, classKeyA, classSalt, sourceClassName)
                val sourceClass = Class.forName(sourceClassName[0] as String)
                // These arguments evaluate like the ones in the freshness check (there
                // getPackedPositionChild(0L) is -1, here the shr 16 term is 0, giving -1725046308
                // both times), so both read the same current value.
                val methodShift = (ViewConfiguration.getPressedStateDuration() shr 16) - 1725046308
                val methodInput = charArrayOf()
                val methodKeyB = charArrayOf()
                val methodKeyA = charArrayOf()
                val complexToFloat = TypedValue.complexToFloat(0)
                val methodSalt = ((if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 25238).toChar()
                val sourceMethodName = arrayOfNulls<Any>(1)
                decodeString(methodShift, methodInput, methodKeyB, methodKeyA, methodSalt, sourceMethodName)
                sourceClass.getDeclaredMethod(sourceMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // The new stamp is the current value, so the counters stay reusable until the current
            // value passes it by more than 1958.
            val boxedValue: Long? = currentValue
            val stampSalt = (TextUtils.lastIndexOf("", '0', 0, 0) + 1).toChar()
            val complexToFloat = TypedValue.complexToFloat(0)
            val stampClass = ReflectionLookup.lookup(
                stampSalt,
                (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 3,
                62 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
            ) as Class<*>
            val stampBytes = nameBytes
            val first = (stampBytes[17] + 1).toByte()
            val second = stampBytes[17]
            stampClass.getField(
                decodeName(first.toInt(), second, (second.toInt() and 0x29).toByte().toShort())
            ).set(null, boxedValue)
        }

        val stored = (counters[1] as IntArray)[0]
        val initial = (counters[0] as IntArray)[0]
        if (initial != stored) {
            ContentAuthorityCheck(initial, stored, 4096)
            // Deliberately fails when the counters differ.
            val marks = IntArray(initial)
            // initial * last is a product of consecutive integers and so even, so the Toast index
            // is always -1; with initial 0, as the refresh path sets it, marks is empty and the
            // line before throws.
            val last = initial - 1
            marks[last] = 1
            Toast.makeText(null, marks[initial * last % 2 - 1], 1).show()
        }
        }

        val color: Long
        // Only the boolean from CollapsingToolbarLambda10 for toolbarState picks the colour,
        // whether or not the check block ran.
        if (HomeFeedComposeFragment.CollapsingToolbarLambda10(toolbarState)) {
            // The 32-bit value is shifted into the upper half of the Long given to
            // ColorFactory.fromBits.
            color = ColorFactory.fromBits((4279769370uL and 0xFFFFFFFFuL) shl 32)
        } else {
            // Otherwise the default colour from ColorFactory gets alpha 0.9.
            color = ColorFactory.withAlpha(ColorFactory.defaultColor(), 0.9f)
        }
        return ColorFactory.box(color)
    }

    /**
     * Holds the table and keys shared by the two name builders; nameBytes also gates the whole
     * check.
     */
    companion object {
        @JvmField
        val nameBytes: ByteArray = byteArrayOf()

        @JvmField
        val nameSeed: Int = 29

        /**
         * charKey, longKey and intKey are each XORed with the same 64-bit mask inside decodeString
         * before they mask a character.
         */
        private var charKey: Char = '\u4eab'
        private var longKey: Long = 8876023066666821024L
        private var intKey: Int = -1415229781

        /**
         * keyA and keyB form a four-slot state that advances once per input character, and the
         * decoded String goes to result[0].
         */
        private fun decodeString(
            shift: Int,
            input: CharArray,
            keyB: CharArray,
            keyA: CharArray,
            salt: Char,
            result: Array<Any?>
        ) {
            val state = CipherState()
            // The keys are cloned so the caller's arrays stay unchanged across calls.
            val a = keyA.clone()
            val b = keyB.clone()
            // Salt is folded into a[0] and shift into b[2] before the first step, so equal input
            // with a different salt or shift decodes differently.
            a[0] = (salt.code xor a[0].code).toChar()
            b[2] = (b[2].code + shift).toChar()
            val length = input.size
            val out = CharArray(length)
            state.index = 0
            while (state.index < length) {
                val i1 = (state.index + 2) % 4
                val i2 = (state.index + 3) % 4
                // At index i the step multiplies a[i % 4] by 32718 and adds b[(i + 2) % 4]; the
                // remainder mod 65535 becomes a[(i + 3) % 4] and the quotient becomes b[(i + 3) %
                // 4].
                state.value = ((a[state.index % 4].code * 32718 + b[i1].code) % 65535).toChar()
                b[i2] = ((a[i2].code * 32718 + b[i1].code) / 65535).toChar()
                a[i2] = state.value
                val position = state.index
                val ch = input[state.index]
                // The new a value is XORed with the input char and the three key terms, then cut
                // to 16 bits by toInt().toChar().
                out[position] = (a[i2].code.toLong() xor ch.code.toLong() xor (longKey xor 0x7f0bb756aba54eabL)
                        xor (intKey.toLong() xor 0x7f0bb756aba54eabL).toInt().toLong()
                        xor (charKey.code.toLong() xor 0x7f0bb756aba54eabL).toInt().toChar().code.toLong())
                    .toInt().toChar()
                state.index++
            }
            result[0] = String(out)
        }

        /**
         * Builds first * 8 + 4 chars from running sums over nameBytes, so first = 1 gives 12
         * chars.
         */
        private fun decodeName(first: Int, second: Byte, third: Short): String {
            val bytes: ByteArray? = nameBytes
            // The first byte is third + 73 and each later one adds nameBytes[pos] to the previous
            // sum, with pos starting at second + 5.
            var acc = third + 73
            val length = first * 8 + 4
            var pos = second + 4
            val out = ByteArray(length)
            val last = length - 1
            var k: Int
            if (bytes == null) {
                k = 0
                acc = last + acc
            } else {
                k = 0
            }
            while (true) {
                // toByte keeps only the low 8 bits, so the output equals byte-wise addition with
                // wrap-around even as acc grows past byte range.
                out[k] = acc.toByte()
                pos++
                if (k == last) {
                    // Each byte becomes the low half of a char, the high half is zero.
                    return String(CharArray(out.size) { (out[it].toInt() and 0xff).toChar() })
                }
                k++
                acc += bytes!![pos]
            }
        }
    }
}
