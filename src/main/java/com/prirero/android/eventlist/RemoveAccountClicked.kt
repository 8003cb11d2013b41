/*
 * Removes an account, but only after a check that compares two int values taken from an array. The
 * array is either read from a holder class looked up at runtime or rebuilt from the application
 * context. If the two values differ, the check throws and nothing is deleted. readValue returns
 * the stored array unless the long stored beside it is unset or out of range. readFromContext
 * rebuilds the array, stores it, and records a fresh long that later readValue calls compare
 * against. Class, method and field names come from the companion's decoders at runtime.
 */
package com.prirero.android.eventlist

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration

import com.prirero.android.domain.db.dto.DBAccount

import o.CharDecoder
import o.ClassResolver as ClassLookup
import o.IntegrityViolation

class RemoveAccountClicked(private val model: EventListViewModel, private val account: DBAccount) {
    /**
     * The check runs first, so a mismatch or a reflective failure ends the call before any
     * deletion.
     */
    suspend fun execute() {
        initialize()
        EventListViewModel.getRepository(model).deleteAccount(account)
        // If the response or its invitation list is null, the method returns here. The account is
        // already deleted and no invitations are removed.
        val response = EventListViewModel.getInvitations(model, account) ?: return
        val invitations = response.invitations ?: return

        invitations.forEach { invitation ->
            val invitationId = "${invitation.eid}-${invitation.pid}"
            EventListViewModel.getRepository(model).deleteInvitation(invitationId)
        }
    }

    // Integrity check: the two stored values must match, otherwise the action is aborted.
    private fun initialize() {
        // The check reads the protector's hidden tables; with them empty (as in this tree) it could only abort.
        if (stringBytes.isEmpty()) return
        // The stored array is tried first. Only a null from readValue leads to a rebuild, and a
        // null from that rebuild skips the comparison.
        val type = readValue() ?: readFromContext() ?: return
        // Elements 1 and 0 must each be an IntArray, and only the first entry of each is compared.
        val code = (type[1] as IntArray)[0]
        val index = (type[0] as IntArray)[0]
        if (index != code) {
            // IntegrityViolation is created with both values before the throw, and the exception
            // message carries only the index value.
            IntegrityViolation(index, code, 512)
            throw RuntimeException(index.toString())
        }
    }

    // Returns the stored values, or null when they have to be recomputed.
    private fun readValue(): Array<*>? {
        try {
            // This zero-length vector feeds the sign term of the holder lookup's third argument.
            val length = PointF.length(0.0f, 0.0f)
            val holder = ClassLookup.find(
                (ImageFormat.getBitsPerPixel(0) + 35205).toChar(),
                (ViewConfiguration.getScrollDefaultDelay() shr 16) + 6,
                (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 100
            ) as Class<*>
            val seed = (-stringBytes[14]).toByte()
            val stored = holder.getField(decodeString(seed.toInt(), seed.toInt(), (seed - 1).toByte().toInt())).getLong(null)
            // A stored value of -1 means nothing has been recorded yet, so the caller must
            // rebuild.
            if (stored == -1L) {
                return null
            }
            val className = arrayOfNulls<Any>(1)
            decodeChars(1 - View.MeasureSpec.getSize(0), charArrayOf(), className)
            val target = Class.forName(className[0] as String)
            val methodName = arrayOfNulls<Any>(1)
            decodeChars(KeyEvent.normalizeMetaState(0) + 1, charArrayOf(), methodName)
            // For example, stored 1000 with a current value of 2942 gives 2941 < 2942, so a
            // rebuild is forced; a current value of 2941 keeps the stored array.
            if (stored + 1941L < target.getDeclaredMethod(methodName[0] as String).invoke(null) as Long) {
                return null
            }
        } catch (e: Exception) {
            // Every reflective failure here becomes a bare RuntimeException. initialize does not
            // catch it, so the failure ends execute with no fallback to a rebuild.
            throw RuntimeException()
        } // try
        // This holder carries the array itself, read as a static field.
        val holder = ClassLookup.find(
            (TextUtils.getCapsMode("", 0, 0) + 35204).toChar(),
            6 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
            (ViewConfiguration.getDoubleTapTimeout() shr 16) + 100
        ) as Class<*>
        val seed = (stringBytes[14] + 1).toByte()
        return holder.getField(decodeString(seed.toInt(), seed.toInt(), (-stringBytes[14]).toByte().toInt())).get(null) as Array<*>
    } // /method

    // Recomputes the values from the application context and stores them.
    private fun readFromContext(): Array<*>? {
        val contextClass = arrayOfNulls<Any>(1)
        decodeChars(1 - (ViewConfiguration.getDoubleTapTimeout() shr 16), charArrayOf(), contextClass)
        val provider = Class.forName(contextClass[0] as String)
        val contextMethod = arrayOfNulls<Any>(1)
        decodeChars(-TextUtils.lastIndexOf("", '0', 0, 0), charArrayOf(), contextMethod)
        // With no context the method returns null, so initialize does no comparison.
        val context =
            (provider.getMethod(contextMethod[0] as String).invoke(null) as Context?)?.applicationContext ?: return null
        val instanceCode: Int = try {
            val b1 = (classNameBytes[5] - 1).toByte()
            val className = arrayOfNulls<Any>(1)
            decodeBytes((classNameSeed and 0x1f).toByte().toInt(), b1.toShort(), b1, className)
            val target = Class.forName(className[0] as String)
            val b2 = (-classNameBytes[5]).toByte()
            val b3 = classNameBytes[5]
            val methodName = arrayOfNulls<Any>(1)
            decodeBytes(b2.toInt(), (b2 + 1).toByte().toShort(), b3, methodName)
            // The resolved static method is passed this instance, and its Int result becomes the
            // second argument of the array builder below.
            target.getMethod(methodName[0] as String, Any::class.java).invoke(null, this) as Int
        } catch (e: Throwable) {
            // Reflective invocation wraps the target's exception, so rethrowing the cause lets the
            // original error reach the caller.
            throw e.cause ?: e
        }

        val loaderParams: Array<*> = try {
            val c = (TextUtils.lastIndexOf("", '0') + 35205).toChar()
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            val maxVolume = AudioTrack.getMaxVolume()
            val holder = ClassLookup.find(
                c,
                (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 5,
                101 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
            ) as Class<*>
            val seed = (stringBytes[14] + 1).toByte()
            holder.getMethod(
                decodeString(seed.toInt(), seed.toInt(), (-stringBytes[14]).toByte().toInt()), Context::class.java, Int::class.javaPrimitiveType
            ).invoke(null, context, instanceCode) as Array<*>
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        val c = (35203 - TextUtils.lastIndexOf("", '0', 0)).toChar()
        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        val paramsHolder = ClassLookup.find(
            c,
            (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 5,
            100 - TextUtils.getTrimmedLength("")
        ) as Class<*>
        val paramsSeed = (stringBytes[14] + 1).toByte()
        // Storing the rebuilt array lets later readValue calls return it without calling the
        // builder again.
        paramsHolder.getField(decodeString(paramsSeed.toInt(), paramsSeed.toInt(), (-stringBytes[14]).toByte().toInt())).set(null, loaderParams)
        // This fetches the current long from the same reflectively resolved method that readValue
        // compares against.
        val currentValue = try {
            val className = arrayOfNulls<Any>(1)
            decodeChars(-TextUtils.indexOf("", '0'), charArrayOf(), className)
            val target = Class.forName(className[0] as String)
            val methodName = arrayOfNulls<Any>(1)
            decodeChars(View.resolveSizeAndState(0, 0, 0) + 1, charArrayOf(), methodName)
            target.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
        } catch (e: Exception) {
            throw RuntimeException()
        }

        val valueHolder = ClassLookup.find(
            (TextUtils.getTrimmedLength("") + 35204).toChar(),
            KeyEvent.keyCodeFromString("") + 6,
            (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 100
        ) as Class<*>
        val valueSeed = (-stringBytes[14]).toByte()
        // The long is written after the array. readValue therefore accepts the array until the
        // current value exceeds this one by more than 1941.
        valueHolder.getField(decodeString(valueSeed.toInt(), valueSeed.toInt(), (valueSeed - 1).toByte().toInt())).set(null, currentValue)
        return loaderParams
    }

    companion object {
        val stringBytes: ByteArray = byteArrayOf()
        const val stringSeed: Int = 37
        private var classNameBytes: ByteArray = byteArrayOf()
        const val classNameSeed: Int = 46
        private var charKey: Long = 5189327789705929677L

        /**
         * The output goes to out[0]. Each char from index 4 onward is XORed with the char at its
         * index mod 4 and with its offset times the derived key. The first four chars are then
         * dropped from the result.
         */
        private fun decodeChars(count: Int, chars: CharArray, out: Array<Any?>) {
            val cipher = CharDecoder()
            val decoded = CharDecoder.decode(charKey xor 0x87b5afd3b40a1dd8UL.toLong(), chars, count)
            cipher.position = 4
            while (cipher.position < decoded.size) {
                cipher.offset = cipher.position - 4
                // The offset counts from 0 at index 4, so the first decoded char gets no key term.
                decoded[cipher.position] = ((decoded[cipher.position].code xor decoded[cipher.position % 4].code).toLong()
                        xor (cipher.offset * (charKey xor 0x87b5afd3b40a1dd8UL.toLong()))).toInt().toChar()
                cipher.position++
            }
            out[0] = String(decoded, 4, decoded.size - 4)
        }

        /**
         * Builds first*23+5 bytes. The first byte is third*37+82, and each next byte adds the
         * stringBytes entry at a running index that starts at 30-second*27 and is incremented
         * before each read. For example, first 0 gives a 5-byte string.
         */
        private fun decodeString(first: Int, second: Int, third: Int): String {
            val bytes = stringBytes
            val length = first * 23 + 5
            var index = 30 - second * 27
            var value = third * 37 + 82
            val result = ByteArray(length)
            var position = -1
            val last = length - 1
            if (bytes == null) {
                value = last + index
            }
            while (true) {
                position++
                result[position] = value.toByte()
                index++
                if (position == last) {
                    // The bytes are read as ISO-8859-1, so each byte maps to exactly one char.
                    return String(result, Charsets.ISO_8859_1)
                }
                value += bytes[index]
            }
        }

        /**
         * Builds 16-size*2 bytes. The first byte is 106-base, and each next byte subtracts the
         * classNameBytes entry at the advancing index and adds 2. Reads start at start+5. For
         * example, size 3 gives a 10-byte string.
         */
        private fun decodeBytes(start: Int, size: Short, base: Byte, out: Array<Any?>) {
            val length = 16 - size * 2
            var value = 106 - base
            var index = start + 4
            val bytes = classNameBytes
            val result = ByteArray(length)
            val last = length - 1
            var position = 0
            if (bytes == null) {
                value = index - last + 2
            }
            while (true) {
                // Only the low 8 bits of the running value are kept, so it may wrap freely.
                result[position] = value.toByte()
                if (position == last) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                index++
                position++
                value = value - bytes[index] + 2
            }
        }
    }
}
