/*
 * Models an invitation response whose account name comes from the account_name JSON property and
 * defaults to an empty string. Its equals runs a checksum comparison before the ordinary field
 * comparison. It reads a cached checksum pair and a stored check time from classes located at
 * runtime. When that time is -1 or the clock has moved more than 1995 past it, reflected calls
 * recompute the pair and store a fresh time. Differing checksum values end in a thrown exception.
 * The names used for these lookups are rebuilt at runtime by three private decoders from seed
 * arguments and the companion's tables.
 */
package com.prirero.android.activation.data

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.InvitationResponse
import o.ClassResolver as HiddenClasses
import o.DecodeState
import o.IntegrityViolation as IntegrityFailure

/**
 * Only accountName is a primary-constructor property, so the generated hashCode, copy and toString
 * see only that field.
 */
data class TplInvitationResponse(@JsonProperty("account_name") val accountName: String = "") : InvitationResponse() {

    companion object {
        // Encoded field names, read by decryptName
        @JvmField
        val dataBytes: ByteArray = byteArrayOf()

        const val NAME_SEED = 163

        /**
         * Source bytes that decodeToArray walks with a moving index; entry 5 also seeds both name
         * decodings for the hash step in equals.
         */
        private var byteKeys: ByteArray = byteArrayOf()

        const val INDEX_SEED = 44

        /**
         * Key grid for decodeString, kept with each entry XORed with KEY_MASK; decodeString only
         * ever reads a decoded copy.
         */
        private var charKeys: CharArray? = null

        /**
         * XORed with KEY_MASK and truncated to a char, this gives the grid width that decodeString
         * divides by.
         */
        private var charSeed: Char = '\u0000'

        // 0xaf167ebca7fca299 as a signed long
        private const val KEY_MASK = -0x50e9814358035d67L

        /**
         * Runs when the companion is first loaded, so charKeys and charSeed are set before any
         * decoder or equals call reads them.
         */
        init {
            initCharKeys()
        }

        private fun initCharKeys() {
            charKeys = charArrayOf()
            charSeed = '\ua29c'
        }

        // Each byte becomes the char with the same unsigned value
        private fun latin(bs: ByteArray) = String(CharArray(bs.size) { i: Int -> (bs[i].toInt() and 0xff).toChar() })

        /**
         * Builds a string of length 28 - 23 * lengthSeed, so lengthSeed must be 0 or 1 for a
         * positive length (28 or 5 chars). The first char is valueSeed * 37 + 82, and each later
         * char subtracts the next dataBytes entry from the running value, reading from index
         * offsetSeed + 5 onward. Example: lengthSeed 1 gives 5 chars that consume 4 table bytes.
         */
        private fun decryptName(offsetSeed: Byte, valueSeed: Int, lengthSeed: Short): String {
            var i = offsetSeed + 4
            var byteValue = valueSeed * 37 + 82
            val length = 28 - lengthSeed * 23
            val source = dataBytes
            val bytes = ByteArray(length)
            var position = 0
            if (source == null) {
                byteValue += -length
            }
            while (true) {
                val next = position + 1
                bytes[position] = byteValue.toByte()
                i++
                if (next == length) {
                    return latin(bytes)
                }
                // The running value is an Int; only the stored entry is cut to its low 8 bits,
                // which latin then maps to an unsigned char.
                byteValue += -source[i]
                position = next
            }
        }

        /**
         * Writes a string of lengthSeed chars to out[0]. A trailing odd char is only shifted down
         * by byteSeed, and pairs of equal chars are both shifted the same way. Other pairs are
         * mapped through a square key grid of width xorRandom. Every output char is finally XORed
         * with 0x359a. chars must hold at least lengthSeed entries.
         */
        private fun decodeString(byteSeed: Byte, chars: CharArray, lengthSeed: Int, out: Array<Any?>) {
            val state = DecodeState()
            var keys = charKeys
            // Decodes into a new array, so the stored charKeys stay in their encoded form for
            // later calls.
            if (keys != null) {
                val size = keys.size
                val decoded = CharArray(size)
                for (n in 0 until size) {
                    decoded[n] = (keys[n].code.toLong() xor KEY_MASK).toInt().toChar()
                }
                keys = decoded
            }
            val xorRandom = (KEY_MASK xor charSeed.code.toLong()).toInt().toChar().code
            val output = CharArray(lengthSeed)
            var string_length = lengthSeed

            // An odd length leaves the last char unpaired, so it is handled alone and
            // string_length shrinks to keep the pair loop inside the array.
            if (lengthSeed % 2 != 0) {
                string_length--
                output[string_length] = (chars[string_length].code - byteSeed).toChar()
            }

            // Characters are decoded in pairs through the key table
            if (string_length > 1) {
                state.index = 0
                while (state.index < string_length) {
                    state.first = chars[state.index]
                    state.second = chars[state.index + 1]
                    if (state.first == state.second) {
                        output[state.index] = (state.first.code - byteSeed).toChar()
                        output[state.index + 1] = (state.second.code - byteSeed).toChar()
                    } else {
                        // Each char code splits into a grid row and column: with width 10, code 47
                        // gives row 4, column 7.
                        state.firstRow = state.first.code / xorRandom
                        state.firstColumn = state.first.code % xorRandom
                        state.secondRow = state.second.code / xorRandom
                        state.secondColumn = state.second.code % xorRandom
                        if (state.firstColumn == state.secondColumn) {
                            // Same column: both step back one row, and adding xorRandom - 1 before
                            // the modulo wraps row 0 to the last row without a negative remainder
                            // (width 10: row 0 becomes 9).
                            state.firstRow = (state.firstRow + xorRandom - 1) % xorRandom
                            state.secondRow = (state.secondRow + xorRandom - 1) % xorRandom
                            val charIndex1 = state.firstRow * xorRandom + state.firstColumn
                            val charIndex2 = state.secondRow * xorRandom + state.secondColumn
                            output[state.index] = keys!![charIndex1]
                            output[state.index + 1] = keys[charIndex2]
                        } else if (state.firstRow == state.secondRow) {
                            // Same row: both step back one column with the same wraparound.
                            state.firstColumn = (state.firstColumn + xorRandom - 1) % xorRandom
                            state.secondColumn = (state.secondColumn + xorRandom - 1) % xorRandom
                            val charIndex1 = state.firstRow * xorRandom + state.firstColumn
                            val charIndex2 = state.secondRow * xorRandom + state.secondColumn
                            output[state.index] = keys!![charIndex1]
                            output[state.index + 1] = keys[charIndex2]
                        } else {
                            // Otherwise each char keeps its own row and takes the other char's
                            // column.
                            val charIndex1 = state.firstRow * xorRandom + state.secondColumn
                            val charIndex2 = state.secondRow * xorRandom + state.firstColumn
                            output[state.index] = keys!![charIndex1]
                            output[state.index + 1] = keys[charIndex2]
                        }
                    }
                    state.index += 2
                }
            }

            // Applied to every position, including the unpaired last char.
            for (i in 0 until lengthSeed) {
                output[i] = (output[i].code xor 0x359a).toChar()
            }
            out[0] = String(output)
        }

        /**
         * Writes a string of length 16 - 2 * lengthSeed to out[0], so lengthSeed must be below 8.
         * The first char is valueSeed + 105, and each later char adds the next byteKeys entry plus
         * 2 to the running value, reading from index 19 - 15 * indexSeed. Example: lengthSeed 3
         * gives 10 chars built from 9 table bytes.
         */
        private fun decodeToArray(lengthSeed: Short, valueSeed: Byte, indexSeed: Byte, out: Array<Any?>) {
            var pos = valueSeed + 105
            var i = 19 - indexSeed * 15
            val length = 16 - lengthSeed * 2
            val source = byteKeys
            val bytes = ByteArray(length)
            var position = 0
            if (source == null) {
                i++
                pos = pos + length + 2
            }
            while (true) {
                val next = position + 1
                bytes[position] = pos.toByte()
                if (next == length) {
                    out[0] = latin(bytes)
                    return
                }
                val step = source[i]
                i++
                position = next
                pos = pos + step + 2
            }
        }
    }

    /**
     * The check runs on every call before the field comparison, so equals can throw instead of
     * returning false.
     */
    override fun equals(other: Any?): Boolean {
        // Integrity check: cached checksums are reused unless the stored timestamp is unset or expired. It reads its
        // names from the hidden table, so with the table empty there is nothing to check.
        if (dataBytes.isNotEmpty()) {
        // stale is true when no check time is stored (-1) or the clock exceeds it by more than
        // 1995. Example: checkedAt 1000 and clock 3000 gives 2995 < 3000, so stale. Any failure
        // here becomes a bare RuntimeException.
        val stale = try {
            val minVolume = AudioTrack.getMinVolume()
            val holder = HiddenClasses.loadClass(
                (35204 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)).toChar(),
                KeyEvent.getDeadChar(0, 0) + 6, 100 - View.resolveSize(0, 0)
            ) as Class<*>
            // Derived from the negated dataBytes[14] and that value plus 1, the same derivation
            // used where the time is written back, so both steps address one field.
            val timeSeed = (-dataBytes[14]).toByte()
            val timeValueSeed = (timeSeed + 1).toByte()
            val checkedAt = holder.getField(decryptName(timeSeed, timeValueSeed.toInt(), timeValueSeed.toShort())).getLong(null)
            if (checkedAt == -1L) {
                true
            } else {
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                val classSeed = ((if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 116).toByte()
                val classLength = 22 - (android.os.Process.myTid() shr 22)
                val className = arrayOfNulls<Any>(1)
                decodeString(classSeed, charArrayOf(), classLength, className)
                // The clock class and its no-argument static method are resolved by name, and the
                // method's Long result is what checkedAt is compared against.
                val clockClass = Class.forName(className[0] as String)
                val methodSeed = (73 - TextUtils.indexOf("", "", 0, 0)).toByte()
                val methodLength = (ViewConfiguration.getLongPressTimeout() shr 16) + 15
                val methodName = arrayOfNulls<Any>(1)
                decodeString(methodSeed, charArrayOf(), methodLength, methodName)
                checkedAt + 1995L < (clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }

        // When fresh, the cached array is read from a static field. Otherwise the refresh block
        // recomputes it, stores it with a new time and yields it, or yields null, which skips the
        // comparison.
        val checksums: Array<Any?>? = if (!stale) {
            val holderChar = (ImageFormat.getBitsPerPixel(0) + 35205).toChar()
            val holderIndex = Color.green(0) + 6
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val holder = HiddenClasses.loadClass(holderChar, holderIndex,
                (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 100) as Class<*>
            val nameSeed = dataBytes[14]
            holder.getField(decryptName(26, nameSeed.toInt(), nameSeed.toShort())).get(null) as Array<Any?>
        } else run refresh@{
            val providerSeed = (40 - View.MeasureSpec.makeMeasureSpec(0, 0)).toByte()
            val providerLength = 26 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
            val providerName = arrayOfNulls<Any>(1)
            decodeString(providerSeed, charArrayOf(), providerLength, providerName)
            val providerClass = Class.forName(providerName[0] as String)
            val getterSeed = (63 - TextUtils.lastIndexOf("", '0', 0)).toByte()
            val getterLength = 17 - TextUtils.indexOf("", '0', 0, 0)
            val getterName = arrayOfNulls<Any>(1)
            decodeString(getterSeed, charArrayOf(), getterLength, getterName)
            // A static no-argument method on the resolved class supplies the Context, and its
            // application context is used when one is returned.
            var context = providerClass.getMethod(getterName[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            // Without a context the check is skipped
            if (context == null) {
                return@refresh null
            }

            // An Int computed from this object by a reflected static method taking Any. Reflection
            // wraps thrown errors, so the underlying cause is rethrown in place of the wrapper.
            val identity: Int = try {
                val hashSeed = (byteKeys[5] + 1).toByte()
                val hashOffset = (-byteKeys[5]).toByte()
                val hashClassName = arrayOfNulls<Any>(1)
                decodeToArray(hashSeed.toShort(), hashOffset, (hashOffset - 1).toByte(), hashClassName)
                val hashClass = Class.forName(hashClassName[0] as String)
                val methodSeed = (byteKeys[5] + 1).toByte()
                val methodOffset = (-byteKeys[5]).toByte()
                val hashMethodName = arrayOfNulls<Any>(1)
                decodeToArray(methodSeed.toShort(), methodSeed, methodOffset, hashMethodName)
                hashClass.getMethod(hashMethodName[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            val cacheSeed: Byte = 26
            // A static method taking the context and that Int returns the new checksum array, with
            // the same unwrapping of reflection errors.
            val refreshed: Array<Any?> = try {
                val holder = HiddenClasses.loadClass(
                    (35204 - ExpandableListView.getPackedPositionGroup(0L)).toChar(),
                    6 - (ViewConfiguration.getEdgeSlop() shr 16), 100 - TextUtils.indexOf("", "", 0)
                ) as Class<*>
                val nameSeed = dataBytes[14]
                holder.getMethod(decryptName(cacheSeed, nameSeed.toInt(), nameSeed.toShort()),
                    Context::class.java, Int::class.javaPrimitiveType).invoke(null, context, identity) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            val storeChar = (-16742012 - Color.rgb(0, 0, 0)).toChar()
            val storeIndex = 6 - (ViewConfiguration.getLongPressTimeout() shr 16)
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val store = HiddenClasses.loadClass(storeChar, storeIndex,
                (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 100) as Class<*>
            val storeSeed = dataBytes[14]
            // The new array goes into a static field whose name uses the same seeds as the
            // fresh-path read, so the next fresh call finds it.
            store.getField(decryptName(cacheSeed, storeSeed.toInt(), storeSeed.toShort())).set(null, refreshed)

            // The current clock value, fetched the same way as in the staleness test, becomes the
            // new check time.
            val now: Long = try {
                val clockSeed = (Color.rgb(0, 0, 0) + 16777333).toByte()
                val clockLength = 22 - TextUtils.getOffsetBefore("", 0)
                val clockName = arrayOfNulls<Any>(1)
                decodeString(clockSeed, charArrayOf(), clockLength, clockName)
                val clockClass = Class.forName(clockName[0] as String)
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                val methodSeed = (74 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)).toByte()
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val methodLength = 16 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1)
                val methodName = arrayOfNulls<Any>(1)
                decodeString(methodSeed, charArrayOf(), methodLength, methodName)
                clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }

            val threadTime = SystemClock.currentThreadTimeMillis()
            val timeChar = (35205 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)).toChar()
            val timeIndex = KeyEvent.getDeadChar(0, 0) + 6
            val cpuTime = android.os.Process.getElapsedCpuTime()
            val timeHolder = HiddenClasses.loadClass(timeChar, timeIndex,
                101 - (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1)) as Class<*>
            val timeSeed = (-dataBytes[14]).toByte()
            val timeValueSeed = (timeSeed + 1).toByte()
            // Storing now means later calls reuse this array until the clock passes it by more
            // than 1995.
            timeHolder.getField(decryptName(timeSeed, timeValueSeed.toInt(), timeValueSeed.toShort())).set(null, now)
            refreshed
        }

        // Index 1 holds the expected value and index 0 the computed one, each as the first element
        // of an IntArray.
        if (checksums != null) {
            val expected = (checksums[1] as IntArray)[0]
            val actual = (checksums[0] as IntArray)[0]
            if (actual != expected) {
                // IntegrityFailure receives both values and 512 before the throw, and the
                // exception message is the computed value.
                IntegrityFailure(actual, expected, 512)
                throw RuntimeException(actual.toString())
            }
        }
        }

        // Ordinary data equality follows: identity, then type, then accountName alone, in line
        // with the generated hashCode.
        if (this === other) return true
        if (other !is TplInvitationResponse) return false
        val response = other
        if (accountName != response.accountName) return false
        return true
    }
}
