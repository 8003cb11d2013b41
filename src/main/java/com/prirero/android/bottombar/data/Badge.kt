/*
 * Badge is a Jackson-mapped value for one bottom bar badge, and reading its icon first passes a
 * reflective check. The getter reads a timestamp from a static field of a class found through
 * ClassResolver. When that value is -1 or too old against a reflectively invoked clock, it calls a
 * located method with this badge, passes the resulting int to a second method that returns a state
 * array, and stores the array and the new time in static fields. It then compares two ints from
 * the array before returning the icon. The companion's decoders build the names given to
 * Class.forName, getMethod and getField.
 */
package com.prirero.android.bottombar.data

import android.graphics.PointF
import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.DataSource
import o.CharDecoder
import o.ClassResolver

/**
 * badge has no default, so JSON without a "badge" key cannot be bound. iconValue is private and is
 * reachable only through icon, but the generated equals, hashCode and copy still include it.
 */
data class Badge(
    @JsonProperty("ds") val dataSource: DataSource? = null,
    @JsonProperty("title")
    val title: String = "",
    @JsonProperty("icon")
    private val iconValue: String = "",
    @JsonProperty("badge") val badge: Int,
    @JsonProperty("display_empty_badge") val displayEmptyBadge: Boolean = false
) {
    // Returns the icon after an integrity check. The check result is cached in
    // reflectively resolved fields and refreshed once the stored timestamp expires.
    val icon: String
        get() {
            // Any failure while reading the stored time or the clock becomes a bare
            // RuntimeException without a cause, so the getter throws instead of returning the
            // icon.
            val needsRefresh: Boolean = try {
                val minVolume = AudioTrack.getMinVolume()
                // Each ClassResolver argument is a base number shifted by the sign of a platform
                // query, so the resolved class depends on those query results.
                val refreshedAt = (ClassResolver.resolve(
                    ((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 35204).toChar(),
                    6 - Gravity.getAbsoluteGravity(0, 0),
                    100 - View.getDefaultSize(0, 0)
                ) as Class<*>).getField(
                    decodeString(ENCODED_BYTES[10], ENCODED_BYTES[18], ENCODED_BYTES[47])
                ).getLong(null)
                // A stored value of -1 means no state has been cached yet, so a refresh is forced.
                if (refreshedAt == -1L) {
                    true
                } else {
                    val clockClass = Class.forName(decryptChars((Process.myPid() shr 22) + 1, charArrayOf()))
                    val clockMethod = decryptChars(1 - View.getDefaultSize(0, 0), charArrayOf())
                    // A refresh is needed once the clock passes the stored time plus 1919. With a
                    // stored time of 10000, a clock of 11920 gives 11919 < 11920 and refreshes,
                    // while a clock of 11919 does not.
                    refreshedAt + 1919L < clockClass.getDeclaredMethod(clockMethod).invoke(null) as Long
                }
            } catch (e: Exception) {
                throw RuntimeException()
            }

            val state: Array<Any?>
            if (!needsRefresh) {
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val length = PointF.length(0.0f, 0.0f)
                val holder = ClassResolver.resolve(
                    (35203 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)).toChar(),
                    (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 6,
                    TextUtils.indexOf("", "") + 100
                ) as Class<*>
                // Reuses the cached array from the field named by the same decoded arguments that
                // the refresh branch writes below.
                @Suppress("UNCHECKED_CAST")
                state = holder.getField(
                    decodeString(ENCODED_BYTES[4], ENCODED_BYTES[10], ENCODED_BYTES[46])
                ).get(null) as Array<Any?>
            } else {
                val checkInput: Int = try {
                    // With DECODE_BASE at 2 the seed is 0, so decodeBytes gets (0, 0, 0). It
                    // builds 16 bytes that start at value 106 and read steps from index 19 onward.
                    val classSeed = (DECODE_BASE - 2).toByte()
                    val className = decodeBytes(classSeed.toShort(), classSeed.toInt(), classSeed)
                    val checkClass = Class.forName(className)
                    val methodSeed = (DECODE_BASE - 2).toByte()
                    val methodOffset = (-encodedNames[5]).toByte()
                    val methodName = decodeBytes(methodSeed.toShort(), methodOffset.toInt(), methodOffset)
                    // The located method takes this badge as an Any, and its int result is the
                    // only input to the state method.
                    checkClass.getMethod(methodName, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    // Reflection wraps errors from the invoked method in
                    // InvocationTargetException, so the cause is rethrown to surface the method's
                    // own exception.
                    throw e.cause ?: e
                }

                @Suppress("UNCHECKED_CAST")
                state = try {
                    val checker = ClassResolver.resolve(
                        (35204 - ExpandableListView.getPackedPositionType(0L)).toChar(),
                        6 - (Process.myTid() shr 22),
                        100 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                    ) as Class<*>
                    // Seed 19 with base 19 or 8 = 27 makes decodeString start at value 27 * 2 + 65
                    // = 119 and read steps from index 23.
                    val nameSeed: Byte = 19
                    checker.getMethod(
                        decodeString(nameSeed, (nameSeed.toInt() or 8).toByte(), ENCODED_BYTES[10]),
                        Integer.TYPE
                    ).invoke(null, checkInput) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                val stateHolderKey = (TextUtils.indexOf("", "") + 35204).toChar()
                val stateHolderSeed = 5 - TextUtils.indexOf("", '0')
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val stateHolder = ClassResolver.resolve(
                    stateHolderKey,
                    stateHolderSeed,
                    101 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1)
                ) as Class<*>
                // The state is stored before the timestamp. If the clock read below fails, the old
                // timestamp stays and the next call refreshes again.
                stateHolder.getField(
                    decodeString(ENCODED_BYTES[4], ENCODED_BYTES[10], ENCODED_BYTES[46])
                ).set(null, state)

                val now: Long = try {
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val clockClass = Class.forName(
                        decryptChars(
                            if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1,
                            charArrayOf()
                        )
                    )
                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                    val clockMethod = decryptChars(
                        -(if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1),
                        charArrayOf()
                    )
                    clockClass.getDeclaredMethod(clockMethod).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timestampHolder = ClassResolver.resolve(
                    ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 35204).toChar(),
                    6 - (ViewConfiguration.getTouchSlop() shr 8),
                    (ViewConfiguration.getEdgeSlop() shr 16) + 100
                ) as Class<*>
                // This writes the same field that the expiry check reads, which restarts the 1919
                // window from now.
                timestampHolder.getField(
                    decodeString(ENCODED_BYTES[10], ENCODED_BYTES[18], ENCODED_BYTES[47])
                ).set(null, now)
            }

            // Slot 1 holds the expected value and slot 0 the actual one, each as the first element
            // of an IntArray.
            val expected = (state[1] as IntArray)[0]
            val actual = (state[0] as IntArray)[0]
            if (actual != expected) {
                ArrayList<String>().add(state[2] as String)
                // A mismatch throws with the actual value as the message, so the icon is never
                // returned.
                throw RuntimeException(actual.toString())
            }
            return iconValue
        }

    // The JSON-facing name of the icon field is reported instead of the backing property name.
    override fun toString(): String =
        "Badge(dataSource=$dataSource, title=$title, icon=$iconValue, badge=$badge, displayEmptyBadge=$displayEmptyBadge)"

    companion object {
        @JvmField
        val ENCODED_BYTES: ByteArray = byteArrayOf()
        const val DECODE_BASE: Int = 2
        private val encodedNames: ByteArray = byteArrayOf()
        /**
         * cipherKey is set by initCipherKey from the companion init, so it holds its value before
         * decryptChars can use it.
         */
        private var cipherKey: Long = 0L

        init {
            initCipherKey()
        }

        @JvmStatic
        fun initCipherKey() {
            cipherKey = 7438537346600745443L
        }

        /**
         * The decoder object only serves as a holder for the loop counters index and offset.
         */
        private fun decryptChars(seed: Int, data: CharArray): String {
            val decoder = CharDecoder()
            val chars = CharDecoder.decode(cipherKey xor -0x784a502c4bf5e228L, data, seed)
            decoder.index = 4
            // The first four chars act as a key block. Each later char is XORed with key char
            // index % 4 and with (index - 4) times the derived key, then truncated to a Char.
            while (decoder.index < chars.size) {
                decoder.offset = decoder.index - 4
                chars[decoder.index] = ((chars[decoder.index].code xor chars[decoder.index % 4].code).toLong()
                        xor (decoder.offset * (cipherKey xor -0x784a502c4bf5e228L))).toInt().toChar()
                decoder.index++
            }
            // The four leading key chars are dropped from the result.
            return String(chars, 4, chars.size - 4)
        }

        private fun decodeString(start: Byte, base: Byte, lengthSeed: Byte): String {
            // Bytes form a running sum: the first is base * 2 + 65, and each next one adds
            // source[index] + 3. With base 0 and steps 1 and 2, the output is 65, 69, 74.
            var value = base * 2 + 65
            var index = start + 4
            // lengthSeed + 5 fixes the output size, so a lengthSeed of 3 yields 8 bytes.
            val length = lengthSeed + 5
            val source: ByteArray? = ENCODED_BYTES
            val out = ByteArray(length)
            val last = length - 1
            var position = 0
            if (source == null) {
                value = index++ + value + 3
            }
            while (true) {
                out[position] = value.toByte()
                if (position == last) {
                    // ISO-8859-1 maps each byte to one char, so the string length equals the byte
                    // count.
                    return String(out, Charsets.ISO_8859_1)
                }
                position++
                val step = source!![index]
                index++
                value = value + step + 3
            }
        }

        private fun decodeBytes(lengthSeed: Short, start: Int, base: Byte): String {
            val source: ByteArray? = encodedNames
            var value = 106 - base
            // index is incremented before the first read, so with start 0 the steps begin at
            // source[19].
            var index = 18 - start * 15
            val length = lengthSeed * 2 + 16
            val out = ByteArray(length)
            val last = length - 1
            var position = 0
            if (source == null) {
                value = index + value + 2
            }
            while (true) {
                index++
                out[position] = value.toByte()
                val next = position + 1
                if (position == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                val step = source!![index]
                position = next
                // Each step adds source[index] + 2 to the running value, unlike the + 3 in
                // decodeString.
                value = value + step + 2
            }
        }
    }
}
