/*
 * Models the states a live-stream screen can render as a sealed hierarchy: an empty state, a state
 * without a playable stream, and a studio state carrying playback URL, stream state, start time
 * and cookies. StreamLess and Studio both hand-write equals, hashCode and toString over their
 * constructor values, so instances with the same values compare equal and hash alike. StreamLess
 * keeps claps private and exposes it only through getClaps, which first runs a reflective check
 * driven by static byte tables in its companion. The private builders in that companion turn table
 * slices into the class, field and method names that check looks up, while Studio exposes claps
 * directly.
 */
package app

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.models.navdoc.WebViewNavDoc
import kotlin.math.sign
import com.prirero.android.ui.livestream.model.Interaction
import o.ClassResolver
import o.DecodeState as DecoderState
import o.InteractionUiState
import shared.PollUiState

/**
 * Sealed, so a when over a LiveStreamUiState is exhaustive with the three cases declared here.
 */
internal sealed interface LiveStreamUiState {

    /**
     * Stateless singleton; every reference is the same instance, so identity equality is enough.
     */
    object Empty : LiveStreamUiState

    /**
     * State for a screen with no stream to play; holds interaction, poll and navigation data plus
     * two display flags.
     */
    class StreamLess(
        val id: String,
        private val claps: Boolean,
        val navDoc: WebViewNavDoc?,
        val interactions: Interaction?,
        val interactionsUiState: InteractionUiState?,
        val pollUiState: PollUiState?,
        val shouldShowUserInitials: Boolean,
        val hasLoadedInitialState: Boolean,
    ) : LiveStreamUiState {
        /**
         * Compares all eight constructor values, including the private claps, in declaration
         * order; nullable members compare by Kotlin ==, so two nulls match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StreamLess) return false

            if (this.id != other.id) return false
            if (this.claps != other.claps) return false
            if (this.navDoc != other.navDoc) return false
            if (this.interactions != other.interactions) return false
            if (this.interactionsUiState != other.interactionsUiState) return false
            if (this.pollUiState != other.pollUiState) return false
            if (this.shouldShowUserInitials != other.shouldShowUserInitials) return false
            if (this.hasLoadedInitialState != other.hasLoadedInitialState) return false

            return true
        }

        /**
         * Uses the usual 31-multiplier fold, so values equal under equals always give equal
         * hashes; booleans contribute 1 or 0, e.g. claps true with id hash h gives 31*h+1 before
         * navDoc is folded in.
         */
        override fun hashCode(): Int {
            var result = this.id.hashCode()
            result = 31 * result + if (this.claps) 1 else 0
            // hashCode on a nullable receiver is the Kotlin extension, which yields 0 for null, so
            // absent nav, interaction and poll values do not throw.
            result = 31 * result + this.navDoc.hashCode()
            result = 31 * result + this.interactions.hashCode()
            result = 31 * result + this.interactionsUiState.hashCode()
            result = 31 * result + this.pollUiState.hashCode()
            result = 31 * result + if (this.shouldShowUserInitials) 1 else 0
            result = 31 * result + if (this.hasLoadedInitialState) 1 else 0
            return result
        }

        /**
         * Reads the claps backing value directly rather than through getClaps, so building this
         * string never runs the check.
         */
        override fun toString(): String {
            return "StreamLess(id=${this.id}, claps=${this.claps}, navDoc=${this.navDoc}${this.interactions}, interactionsUiState=${this.interactionsUiState}, pollUiState=${this.pollUiState}, shouldShowUserInitials=${this.shouldShowUserInitials}, hasLoadedInitialState=${this.hasLoadedInitialState})"
        }

        /**
         * Static tables and keys shared by every instance; getClaps reads them, and the three
         * private builders turn slices of them into names.
         */
        internal companion object {
            @JvmField
            val encodedBytes: ByteArray = byteArrayOf()
            /**
             * Assigned once in init along with the other keys; init runs before any companion
             * member is used, so the builders always see these values.
             */
            private val altBytes: ByteArray
            private val keyBytes: ByteArray
            private val indexKey: Int
            private val charKey: Int
            private val seedKey: Int
            @JvmField
            val customActionCode: Int
            @JvmField
            val padding: Int
            /**
             * While this stays null, decodeText reads altBytes as long as altBytes is non-null.
             */
            private val encodedShorts: ShortArray? = null

            init {
                padding = 140
                keyBytes = byteArrayOf()
                customActionCode = 238
                indexKey = -362204200
                charKey = 1978413218
                altBytes = byteArrayOf()
                seedKey = -593108983
            }

            // Builds a string from the static byte table, starting at the given offsets.
            private fun decodeString(first: Short, second: Short, third: Int): String {
                // Each output byte comes from the previous one: start at second*2+65, then
                // subtract the next table byte and add 3.
                var value = second * 2 + 65
                val bytes: ByteArray? = encodedBytes
                // Output length is first+5; for example first=3 gives eight bytes, with index
                // starting at 27-third and advancing one per byte after the first.
                val size = first + 5
                var index = 27 - third
                val out = ByteArray(size)
                var position = -1
                val last = size - 1
                if (bytes == null) {
                    value = index + -value + 3
                    index++
                    position = -1
                }
                while (true) {
                    position++
                    out[position] = value.toByte()
                    if (position == last) {
                        // The loop stops after writing position size-1, so exactly size bytes are
                        // emitted; the String constructor with a high byte of 0 maps each byte to
                        // one char.
                        return java.lang.String(out, 0).toString()
                    }
                    // Reads encodedBytes at index before incrementing it, so the table must reach
                    // at least index 27-third+size-2.
                    value = value + -bytes!![index] + 3
                    index++
                }
            }

            // Decodes a string character by character, each one relative to the previous.
            private fun decodeText(
                first: Byte,
                second: Int,
                third: Int,
                fourth: Int,
                fifth: Short,
                arr: Array<Any?>
            ) {
                // DecoderState carries position, current, previous and count across loop turns;
                // the result goes back through arr[0] rather than as a return value.
                val state = DecoderState()
                val sb = StringBuilder()
                // Length is fourth plus a key recovered by XOR with a fixed mask; a result of -1
                // means the length is itself stored in the table.
                var length = fourth + (seedKey.toLong() xor 0x63cd31b1dca5e01aL).toInt()
                // seeded is 1 only when the length came from the table, and is added to the start
                // position below so reading begins one slot further.
                val seeded = if (length == -1) 1 else 0
                if (seeded != 0) {
                    var bytes: ByteArray? = altBytes
                    if (bytes != null) {
                        val size = bytes.size
                        val copy = ByteArray(size)
                        for (index in 0 until size) {
                            copy[index] = (bytes[index].toLong() xor 0x63cd31b1dca5e01aL).toInt().toByte()
                        }
                        bytes = copy
                    }
                    // Reads the length entry from altBytes when that table is non-null, otherwise
                    // from encodedShorts, unmasking it and adding the seed key before narrowing.
                    length = if (bytes != null) {
                        ((altBytes[second + (indexKey.toLong() xor 0x63cd31b1dca5e01aL).toInt()].toLong()
                                xor 0x63cd31b1dca5e01aL).toInt().toByte()
                                + (seedKey.toLong() xor 0x63cd31b1dca5e01aL).toInt()).toByte().toInt()
                    } else {
                        ((encodedShorts!![second + (indexKey.toLong() xor 0x63cd31b1dca5e01aL).toInt()].toLong()
                                xor 0x63cd31b1dca5e01aL).toInt().toShort()
                                + (seedKey.toLong() xor 0x63cd31b1dca5e01aL).toInt()).toShort().toInt()
                    }
                }
                // A length of zero or less leaves the builder empty, so arr[0] receives an empty
                // string.
                if (length > 0) {
                    state.position =
                        second + length - 2 + (indexKey.toLong() xor 0x63cd31b1dca5e01aL).toInt() + seeded
                    // The first character comes straight from third plus the char key; only later
                    // characters depend on the table.
                    state.current = (third + (charKey.toLong() xor 0x63cd31b1dca5e01aL).toInt()).toChar()
                    sb.append(state.current)
                    state.previous = state.current
                    var bytes: ByteArray? = altBytes
                    if (bytes != null) {
                        val size = bytes.size
                        val copy = ByteArray(size)
                        for (index in 0 until size) {
                            copy[index] = (bytes[index].toLong() xor 0x63cd31b1dca5e01aL).toInt().toByte()
                        }
                        bytes = copy
                    }
                    // The null test on the copy only picks which table the loop reads; the loop
                    // itself reads the original altBytes.
                    val useBytes = if (bytes != null) 1 else 0
                    state.count = 1
                    // Each later character is previous plus ((table entry + fifth) XOR first),
                    // with position walking backward one slot per character; for length 4 the loop
                    // runs three times.
                    while (state.count < length) {
                        if (useBytes != 0) {
                            val decoded = (altBytes[state.position--].toLong() xor 0x63cd31b1dca5e01aL).toInt().toByte()
                            state.current =
                                (state.previous.code + ((decoded + fifth).toByte().toInt() xor first.toInt())).toChar()
                        } else {
                            val decoded =
                                (encodedShorts!![state.position--].toLong() xor 0x63cd31b1dca5e01aL).toInt().toShort()
                            state.current =
                                (state.previous.code + ((decoded + fifth).toShort().toInt() xor first.toInt())).toChar()
                        }
                        sb.append(state.current)
                        state.previous = state.current
                        state.count++
                    }
                }
                // Always written, even for an empty result, so callers can cast arr[0] to String.
                arr[0] = sb.toString()
            }

            // Builds a class or method name from the key table.
            private fun decodeName(
                first: Short,
                second: Int,
                third: Byte,
                arr: Array<Any?>
            ) {
                // Works like decodeString but over keyBytes: each next byte is the previous minus
                // keyBytes[offset] plus 2, with offset advanced before it is read.
                var offset = third + 4
                var value = 106 - first
                val bytes: ByteArray? = keyBytes
                // Length shrinks by four per unit of second, so second=2 gives 8 bytes; second
                // must stay below 4 or there is no room for the first write to out[0].
                val length = 16 - second * 4
                val out = ByteArray(length)
                var position: Int
                if (bytes == null) {
                    value = value - length + 2
                    position = 0
                } else {
                    position = 0
                }
                while (true) {
                    val next = position + 1
                    out[position] = value.toByte()
                    offset++
                    if (next == length) {
                        // Result goes out through arr[0], matching how decodeText returns its
                        // string.
                        arr[0] = java.lang.String(out, 0).toString()
                        return
                    }
                    value = value - bytes!![offset] + 2
                    position = next
                }
            }
        }

        // Validates a cached table (rebuilt when its timestamp is unset or expired) before returning claps.
        fun getClaps(): Boolean {
            // Runs only with the protector's hidden tables (with them empty it could only abort).
            if (encodedBytes.isEmpty()) return claps
            // Filled either from the cached static field or by a fresh rebuild; both paths end
            // with the same comparison below.
            val table: Array<Any?>
            val needsRefresh = try {
                val uptimeMillis = SystemClock.uptimeMillis()
                // The timestamp is a static long field, named by decodeString, on the class
                // returned by ClassResolver.resolve; any failure in this block surfaces as a bare
                // RuntimeException without the cause.
                val timestamp = (ClassResolver.resolve(
                    (35205 - uptimeMillis.sign).toChar(),
                    5 - TextUtils.lastIndexOf("", '0', 0),
                    Drawable.resolveOpacity(0, 0) + 100
                ) as Class<*>).getField(
                    decodeString(
                        (-encodedBytes[47]).toByte().toShort(),
                        encodedBytes[6].toShort(),
                        (-encodedBytes[4]).toByte().toInt()
                    )
                ).getLong(null)
                // -1 marks a timestamp never set, forcing a rebuild.
                if (timestamp == -1L) {
                    true
                } else {
                    // A stored value of 10000 gives an expiry of 11953, and the table is rebuilt
                    // once the clock reading exceeds that.
                    val expiry = timestamp + 1953L
                    val classKey = ((android.os.Process.myPid() shr 22) + 95).toByte()
                    val classStart = -919393218 - (ViewConfiguration.getScrollBarSize() shr 8)
                    val classBase = 1454780329 - (ViewConfiguration.getTouchSlop() shr 8)
                    val classLength = TextUtils.getCapsMode("", 0, 0) + 3
                    val classShift = ((ViewConfiguration.getJumpTapTimeout() shr 16) - 127).toShort()
                    val classHolder = arrayOfNulls<Any>(1)
                    // Class and method names for the clock are decoded at call time, then looked
                    // up with Class.forName and getDeclaredMethod and invoked statically.
                    decodeText(classKey, classStart, classBase, classLength, classShift, classHolder)
                    val clock = Class.forName(classHolder[0] as String)
                    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    val methodKey = (globalActionKeyTimeout.sign + 59).toByte()
                    val methodStart = -919393197 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                    val methodBase = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 1454780333
                    val methodLength = View.MeasureSpec.makeMeasureSpec(0, 0) - 4
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val methodShift =
                        ((if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) - 55).toShort()
                    val methodHolder = arrayOfNulls<Any>(1)
                    decodeText(methodKey, methodStart, methodBase, methodLength, methodShift, methodHolder)
                    expiry < (clock.getDeclaredMethod(methodHolder[0] as String).invoke(null) as Long)
                }
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // Fresh cache: reuse the table already stored in the static field instead of computing
            // a checksum.
            if (!needsRefresh) {
                val holder = ClassResolver.resolve(
                    ((ViewConfiguration.getFadingEdgeLength() shr 16) + 35204).toChar(),
                    6 - TextUtils.getOffsetAfter("", 0),
                    99 - TextUtils.indexOf("", '0', 0, 0)
                ) as Class<*>
                val bytes = encodedBytes
                val nameKey = (-bytes[46]).toByte()
                val nameOffset = bytes[10]
                table = holder.getField(decodeString(nameKey.toShort(), nameOffset.toShort(), nameOffset.toInt()))
                    .get(null) as Array<Any?>
            } else {
                // Invokes a static method that takes this instance and returns an Int; its class
                // and method names come from decodeName.
                val checksum = try {
                    val args = arrayOf<Any?>(this)
                    val classKey = (keyBytes[5] - 1).toByte()
                    val classOffset = classKey
                    val classHolder = arrayOfNulls<Any>(1)
                    decodeName(
                        classKey.toShort(),
                        classOffset.toInt(),
                        (classOffset.toInt() or 0xe).toByte(),
                        classHolder
                    )
                    val checker = Class.forName(classHolder[0] as String)
                    val methodKey = keyBytes[5]
                    val methodOffset = (-keyBytes[5]).toByte()
                    val methodHolder = arrayOfNulls<Any>(1)
                    decodeName(methodKey.toShort(), (methodKey - 1).toByte().toInt(), methodOffset, methodHolder)
                    checker.getMethod(methodHolder[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    // Reflection wraps exceptions thrown by the invoked method, so rethrowing the
                    // cause surfaces the original error instead of the wrapper.
                    throw e.cause ?: e
                }
                // The checksum is passed to a second static method whose result is the table that
                // the final comparison reads.
                table = try {
                    val args = arrayOf<Any?>(checksum)
                    val providerSeed = (Gravity.getAbsoluteGravity(0, 0) + 35204).toChar()
                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                    val provider = ClassResolver.resolve(
                        providerSeed,
                        packedPositionForChild.sign + 7,
                        Color.blue(0) + 100
                    ) as Class<*>
                    val nameKey = encodedBytes[10]
                    provider.getMethod(
                        decodeString(
                            nameKey.toShort(),
                            (nameKey.toInt() or 0x1b).toByte().toShort(),
                            encodedBytes[6].toInt()
                        ),
                        Int::class.javaPrimitiveType
                    ).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                val holderSeed = (elapsedRealtimeNanos.sign + 35203).toChar()
                val holderLength = KeyEvent.keyCodeFromString("") + 6
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val holder = ClassResolver.resolve(
                    holderSeed,
                    holderLength,
                    packedPositionForChild.sign + 101
                ) as Class<*>
                val bytes = encodedBytes
                val nameKey = (-bytes[46]).toByte()
                val nameOffset = bytes[10]
                // Stores the new table in the same field the fresh-cache branch reads, so later
                // calls within the expiry window skip the rebuild.
                holder.getField(decodeString(nameKey.toShort(), nameOffset.toShort(), nameOffset.toInt()))
                    .set(null, table)
                // Reads the clock through the same decoded class and method pattern as the expiry
                // check, so the stored timestamp and later comparisons share one time source.
                val now = try {
                    val classKey = (Color.red(0) + 95).toByte()
                    val classStart = (ViewConfiguration.getScrollBarSize() shr 8) - 919393218
                    val classBase = 1454780329 - TextUtils.indexOf("", "")
                    val classLength = 51 - AndroidCharacter.getMirror('0').code
                    val classShift = (TextUtils.getCapsMode("", 0, 0) - 127).toShort()
                    val classHolder = arrayOfNulls<Any>(1)
                    decodeText(classKey, classStart, classBase, classLength, classShift, classHolder)
                    val clock = Class.forName(classHolder[0] as String)
                    val methodKey = (TextUtils.getOffsetBefore("", 0) + 60).toByte()
                    val methodStart = TextUtils.indexOf("", "") - 919393197
                    val methodBase = 1454780333 - View.resolveSize(0, 0)
                    val methodLength = 44 - AndroidCharacter.getMirror('0').code
                    val methodShift = (AndroidCharacter.getMirror('0').code - 103).toShort()
                    val methodHolder = arrayOfNulls<Any>(1)
                    decodeText(methodKey, methodStart, methodBase, methodLength, methodShift, methodHolder)
                    clock.getDeclaredMethod(methodHolder[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timestampHolder = ClassResolver.resolve(
                    (35204 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar(),
                    (ViewConfiguration.getLongPressTimeout() shr 16) + 6,
                    100 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                ) as Class<*>
                val timestampBytes = encodedBytes
                // Set only after the table field, so a failure while building the table leaves the
                // previous timestamp in place.
                timestampHolder.getField(
                    decodeString(
                        (-timestampBytes[47]).toByte().toShort(),
                        timestampBytes[6].toShort(),
                        (-timestampBytes[4]).toByte().toInt()
                    )
                ).set(null, now)
            }
            // Slot 1 holds the expected value and slot 0 the actual one, each as the first element
            // of an IntArray; slot 2 is a String.
            val expected = (table[1] as IntArray)[0]
            val actual = (table[0] as IntArray)[0]
            if (actual != expected) {
                ArrayList<String>().add(table[2] as String)
                // A mismatch aborts with the actual value as the message, so callers never receive
                // claps in that case.
                throw RuntimeException(actual.toString())
            }
            // Reached only when both values match; the returned value is the constructor argument,
            // unchanged by the check.
            return claps
        }
    }

    /**
     * State for a screen with a stream: playback URL, stream state, timing, optional cookies and
     * content flags alongside the same interaction data as StreamLess; claps here is a plain
     * public value with no check.
     */
    class Studio(val id:String,
                 val url:String,
                 val isPlayable:Boolean,
                 val claps: Boolean,
                 val navDoc: WebViewNavDoc?,
                 val streamState: LiveStream.State,
                 val preOrPostLive: Boolean,
                 val startTime:Long,
                 val interactions: Interaction?,
                 val interactionsUiState: InteractionUiState?,
                 val pollUiState: PollUiState?,
                 val cookies: Map<String, String>?,
                 val shouldShowUserInitials:Boolean,
                 val hasLoadedInitialState:Boolean,
                 val hasContent:Boolean,
                 val isThirdParty:Boolean):LiveStreamUiState
    {
        // Folds all sixteen constructor values with the 31-multiplier pattern; startTime uses
        // Long.hashCode and the cookies map hashes by its entries, so maps with the same entries
        // hash equally.
        override fun hashCode(): Int {
            var result = this.id.hashCode()
            result = 31 * result + this.url.hashCode()
            result = 31 * result + if (this.isPlayable) 1 else 0
            result = 31 * result + if (this.claps) 1 else 0
            result = 31 * result + this.navDoc.hashCode()
            result = 31 * result + this.streamState.hashCode()
            result = 31 * result + if (this.preOrPostLive) 1 else 0
            result = 31 * result + this.startTime.hashCode()
            result = 31 * result + this.interactions.hashCode()
            result = 31 * result + this.interactionsUiState.hashCode()
            result = 31 * result + this.pollUiState.hashCode()
            result = 31 * result + this.cookies.hashCode()
            result = 31 * result + if (this.shouldShowUserInitials) 1 else 0
            result = 31 * result + if (this.hasLoadedInitialState) 1 else 0
            result = 31 * result + if (this.hasContent) 1 else 0
            result = 31 * result + if (this.isThirdParty) 1 else 0
            return result
        }

        // Compares every constructor value in the same order as hashCode; cookies maps compare by
        // content, and two null maps match.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Studio) return false

            if (this.id != other.id) return false
            if (this.url != other.url) return false
            if (this.isPlayable != other.isPlayable) return false
            if (this.claps != other.claps) return false
            if (this.navDoc != other.navDoc) return false
            if (this.streamState != other.streamState) return false
            if (this.preOrPostLive != other.preOrPostLive) return false
            if (this.startTime != other.startTime) return false
            if (this.interactions != other.interactions) return false
            if (this.interactionsUiState != other.interactionsUiState) return false
            if (this.pollUiState != other.pollUiState) return false
            if (this.cookies != other.cookies) return false
            if (this.shouldShowUserInitials != other.shouldShowUserInitials) return false
            if (this.hasLoadedInitialState != other.hasLoadedInitialState) return false
            if (this.hasContent != other.hasContent) return false
            if (this.isThirdParty != other.isThirdParty) return false

            return true
        }

        // Lists every property, so the output differs whenever any value compared by equals
        // differs.
        override fun toString(): String {
            return "Studio(id=${this.id}, url=${this.url}, isPlayable=${this.isPlayable}, claps=${this.claps}, navDoc=${this.navDoc}, streamState=${this.streamState}, preOrPostLive=${this.preOrPostLive}, startTime=${this.startTime}${this.interactions}, interactionsUiState=${this.interactionsUiState}, pollUiState=${this.pollUiState}, cookies=${this.cookies}, shouldShowUserInitials=${this.shouldShowUserInitials}, hasLoadedInitialState=${this.hasLoadedInitialState}, hasContent=${this.hasContent}, isThirdParty=${this.isThirdParty})"
        }

    }
}
