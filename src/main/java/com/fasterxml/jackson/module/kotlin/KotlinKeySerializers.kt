/*
 * Supplies Jackson with a key serializer for Kotlin value classes. findSerializer inspects only
 * the requested type's raw class and answers ValueClassUnboxKeySerializer when it is an unboxable
 * value class, or null otherwise. Before that check it calls decryptChars, which builds a string
 * char by char from a source array, helper methods found through ClassLookup and reflection, and
 * the companion's key fields. The companion counters seedIndexA/B and scratchA/B are shared
 * mutable state, stepped modulo 128 on each call without synchronization.
 */
package com.fasterxml.jackson.module.kotlin

import android.graphics.PointF
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fasterxml.jackson.databind.BeanDescription
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializationConfig
import com.fasterxml.jackson.databind.ser.Serializers
import runtime.CipherState
import runtime.ClassLookup

/**
 * Extends Serializers.Base, so every lookup not overridden here falls back to the base class's
 * default of null.
 */
class KotlinKeySerializers(): Serializers.Base() {
    /**
     * config and beanDesc are not read; generic parameters of type have no effect on the choice.
     */
    override fun findSerializer(config: SerializationConfig, type: JavaType, beanDesc: BeanDescription): JsonSerializer<*>? {
        seedIndexA = (seedIndexB + 1) % 128
        // A one-slot out-parameter that decryptChars fills with its decoded String.
        val result = arrayOfNulls<Any>(1)
        decryptChars(
            charArrayOf(),
            (TextUtils.indexOf("", '0', 0, 0) + 18805).toChar(),
            charArrayOf(),
            charArrayOf(),
            View.combineMeasuredStates(0, 0),
            result
        )
        (result[0] as String).intern()
        // Returning null rather than throwing lets Jackson keep asking its other registered
        // providers for a key serializer.
        val serializer = if (type.rawClass.isUnboxableValueClass()) {
            seedIndexA = (seedIndexB + 9) % 128
            ValueClassUnboxKeySerializer
        } else {
            null
        }
        // seedIndexB is stepped on both branches and stays in 0..127; for example, seedIndexA 127
        // gives (127 + 9) % 128 = 8.
        seedIndexB = (seedIndexA + 9) % 128
        return serializer
    }

    /**
     * Reached from decryptChars through a KotlinKeySerializers reference.
     */
    private fun superHashCode(): Int = super.hashCode()

    companion object {
        // Both scratch counters are stepped at the end of each loop pass and after decoding,
        // always kept in 0..127 by % 128.
        private var scratchB: Int = 0
        private var scratchA: Int = 1

        /**
         * Decodes [source] into a string stored in result[0], mixing each char
         * with values from helper methods that are resolved reflectively.
         */
        @JvmStatic
        private fun decryptChars(
            seedA: CharArray,
            seedChar: Char,
            seedB: CharArray,
            source: CharArray,
            offset: Int,
            result: Array<Any?>
        ) {
            // state carries the loop position in index and a value in current, which is read after
            // the reflective helpers run; the same object is passed to each of them.
            val state = CipherState()
            // The clones leave the caller's seed arrays untouched while workA and workB are
            // mutated below.
            val workA = seedA.clone()
            val workB = seedB.clone()
            // Indexing workA[0] here and workB[2] on the next line requires workA to hold at least
            // one element and workB at least three.
            workA[0] = (workA[0].code xor seedChar.code).toChar()
            workB[2] = workB[2] + offset
            val length = source.size
            // output matches source in length, so an empty source yields an empty string without
            // entering the loop.
            val output = CharArray(length)
            state.index = 0
            while (state.index < length) {
                // byteVal and negByte are combined in different ways to give decodeEncodedString
                // its arguments for each helper's method name.
                val byteVal = 0x00.toByte()
                val negByte = (byteVal - 1).toByte()
                val indexA: Int = try {
                    val args = arrayOf<Any?>(state)
                    (ClassLookup.find(
                        (35204 - ((Process.getThreadPriority(0) + 20) shr 6)).toChar(),
                        6 - KeyEvent.keyCodeFromString(""),
                        (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 100
                    ) as Class<*>).getMethod(
                        decodeEncodedString(byteVal.toShort(), negByte.toInt(), (-negByte).toByte().toShort()),
                        Any::class.java
                    ).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    // Method.invoke wraps a helper's exception in InvocationTargetException;
                    // rethrowing the cause surfaces the helper's own exception.
                    throw e.cause ?: e
                }

                val indexB: Int = try {
                    val args = arrayOf<Any?>(state)
                    (ClassLookup.find(
                        KeyEvent.normalizeMetaState(0).toChar(),
                        ExpandableListView.getPackedPositionType(0L) + 26,
                        438 - ((Process.getThreadPriority(0) + 20) shr 6)
                    ) as Class<*>).getMethod(
                        decodeEncodedString(byteVal.toShort(), negByte.toInt(), (negByte + 1).toByte().toShort()),
                        Any::class.java
                    ).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                try {
                    // workA is read cyclically through index % 4; for example, index 6 reads
                    // workA[2].
                    val productA = workA[state.index % 4].code * 32718
                    val charA = workB[indexA]
                    try {
                        val args = arrayOfNulls<Any>(3)
                        args[2] = charA.code
                        args[1] = productA
                        args[0] = state
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val zoomChar = (4699 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)).toChar()
                        val lookupLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 26
                        val pointLength = PointF.length(0.0f, 0.0f)
                        (ClassLookup.find(
                            zoomChar,
                            lookupLength,
                            859 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1)
                        ) as Class<*>).getMethod(
                            "",
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        ).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val productB = workA[indexB].code * 32718
                    val charB = workB[indexA]
                    val mixed: Char = try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = charB.code
                        args[0] = productB
                        (ClassLookup.find(
                            KeyEvent.getDeadChar(0, 0).toChar(),
                            View.MeasureSpec.getSize(0) + 3,
                            TextUtils.indexOf("", "", 0, 0) + 675
                        ) as Class<*>).getMethod(
                            decodeEncodedString(byteVal.toShort(), negByte.toInt(), (negByte.toInt() and 7).toByte().toShort()),
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        ).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // Writing the mixed char back into workB and state.current into workA makes
                    // each later position depend on the earlier ones.
                    workB[indexB] = mixed
                    workA[indexB] = state.current
                    // Each output char is the source char XORed with workA[indexB] and with
                    // keyLong, keyInt and keyChar, each first XORed with the same constant. The
                    // keyInt and keyChar terms are cut to Int and Char width before joining, and
                    // the final value is cut to a Char.
                    output[state.index] = (source[state.index].code.toLong() xor
                            workA[indexB].code.toLong() xor
                            (keyLong xor 0x7f0bb756aba54eabL) xor
                            (keyInt.toLong() xor 0x7f0bb756aba54eabL).toInt().toLong() xor
                            (keyChar.code.toLong() xor 0x7f0bb756aba54eabL).toInt().toChar().code.toLong()).toInt().toChar()
                    state.index++
                } catch (e: Exception) {
                    throw e
                }
                scratchB = (scratchA + 71) % 128
            }
            result[0] = String(output)
            // The parity of next decides which path follows, so the result depends on scratchB's
            // value at this point.
            val next = scratchB + 33
            scratchA = next % 128
            if (next % 2 == 0) {
                // deliberately dereferences null on this path
                val instance: KotlinKeySerializers? = null
                instance!!.superHashCode()
            }
        }

        @JvmStatic
        private fun decodeEncodedString(initialKey: Short, keyRotation: Int, seed: Short): String {
            // The output length is initialKey * 2 + 1. With initialKey 0, as every call here
            // passes, limit is 0, so the loop stores one byte derived from seed and returns before
            // reading any data.
            var outputIndex = seed.toInt() + 104
            val keyByte = initialKey.toInt() * 2 + 1
            var dataIndex = keyRotation + 4

            val result = ByteArray(keyByte)
            var i = 0
            val limit = keyByte - 1
            val data = encodedData

            if (data == null) {
                outputIndex = dataIndex - limit
                i = 0
            }

            while (true) {
                result[i] = outputIndex.toByte()
                if (i == limit) {
                    // each byte becomes one char with a zero high byte
                    return java.lang.String(result, 0).toString()
                }
                // Each later byte subtracts the next encodedData byte from the running value, so
                // the stored bytes form a chain of running differences.
                dataIndex++
                outputIndex += -data[dataIndex].toInt()
                i++
            }
        }
        val encodedData = byteArrayOf()
        val encodedDataLength = 235
        
        // seedIndexA and seedIndexB are advanced from each other in findSerializer, each bounded
        // by % 128.
        private var seedIndexA = 0
        private var seedIndexB = 1
        // keyChar, keyLong and keyInt are mixed into every output char at the XOR step in
        // decryptChars.
        private var keyChar = '\u4eab'
        private var keyLong = -2106604939420735622L
        private var keyInt = -1415229781
    }
}
