/*
 * Models a note document for JSON binding through Jackson: its owner, type, parent document id,
 * plain body, creation and edit times, and a rich-text body made of typed elements. Several
 * persisted getters fill gaps when they are read, using the current event's user id, NOTE_FP_TYPE
 * or the current time, so unset backing fields still produce values. Rich-text elements are mapped
 * by their "type" name to a text or an image subclass. Reading an element's type can first run a
 * reflective integrity check whose result is kept in static fields found through ClassTable and
 * reused for a short window.
 */
package com.prirero.android.notes.model

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue
import com.prirero.android.api.PrireRoDocument
import com.prirero.android.domain.data.model.PrireRoEvent
import java.io.Serializable
import java.util.HashMap
import org.joda.time.DateTime
import o.AppComponents
import o.CipherState
import o.ClassResolver as ClassTable
import o.IntegrityViolation

/**
 * Document object that represents a user's note about a note object. The object owner is the [fpOwner]
 * and the object being noted is specified by the [parentDocId]
 */
open class NoteDocument : PrireRoDocument() {
    /**
     * Owner written to JSON as fp_owner. When fpOwner is unset, each read falls back to the user
     * id of the repository's current event without storing it, so two reads can differ if the
     * current event changes.
     */
    @get:JsonProperty("fp_owner") internal val fpOwnerPersistent: String?
        get() {
            val fpOwner = this.fpOwner
            if (fpOwner == null) {
                val event: PrireRoEvent = AppComponents.eventRepository().currentEvent
                return event.userId
            }
            return fpOwner
        }

    /**
     * Setter paired with fpOwnerPersistent. Passing null brings back the current-event fallback.
     */
    internal fun setDocumentOwnerPersistent(fpOwner: String?) {
        this.fpOwner = fpOwner
    }

    @JvmField
    protected var fpOwner: String? = null

    /**
     * Serialized fp_type. Reads fall back to the mutable companion NOTE_FP_TYPE, so a document
     * whose type was never set reports that default.
     */
    @get:JsonProperty("fp_type") internal var fpTypePersistent: String?
        get() = this.fpType ?: NOTE_FP_TYPE
        set(value) {
            this.fpType = value
        }
    @JvmField
    protected var fpType: String? = null

    @get:JsonProperty("parent_doc_id") var parentDocId: String? = null

    /**
     * Plain body, mapped to the JSON key body. It is kept separate from the structured
     * rich_text_body list.
     */
    @get:JsonProperty("body") var content: String? = null

    /**
     * Creation time in milliseconds for JSON. When unset, each read returns the current DateTime
     * millis, so an unset timestamp serializes as the moment of serialization and is not
     * remembered.
     */
    @get:JsonProperty("timestamp")
    internal val timestampPersistent: Long?
        get() = if (this.timestamp != null)
            /**
             * The null case was ruled out by the condition just above, so the !! cannot throw
             * here.
             */
            this.timestamp!!.toLong()
        else
            DateTime.now().millis

    /**
     * Stores the given value. Null makes timestampPersistent fall back to the current time again.
     */
    fun setTimestampPersistent(timestamp: Long?) {
        this.timestamp = timestamp
    }

    @JvmField
    protected var timestamp: Long? = null

    /**
     * Edit time exposed as timestamp_edited, with the same current-time fallback. Both fallbacks
     * call DateTime.now() separately, so an unset creation time and edit time may differ slightly
     * within one serialization.
     */
    @JsonProperty("timestamp_edited")
    internal fun getTimestampEdited(): Long? {
        return if (this.timestampEdited != null)
            this.timestampEdited!!.toLong()
        else
            DateTime.now().millis
    }

    fun setTimestampEdited(timestampEdited: Long?) {
        this.timestampEdited = timestampEdited
    }

    @JvmField
    protected var timestampEdited: Long? = null

    /**
     * Structured body. Each entry carries a type name that selects its subclass when the list is
     * deserialized.
     */
    @JsonProperty("rich_text_body") var noteElements: List<NoteElement>? = null

    /**
     * Jackson reads the type property to choose TextNoteElement for "text" or ImageNoteElement for
     * "image". visible = true also binds that property into the type field.
     */
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type", visible = true)
    @JsonSubTypes(
            JsonSubTypes.Type(name = "text", value = TextNoteElement::class),
            JsonSubTypes.Type(name = "image", value = ImageNoteElement::class))

    abstract class NoteElement : Serializable {
        // Runs the integrity check, reusing the cached result while it is fresh, and throws when it fails.
        // Runs only when the protector's hidden tables are present (with them empty the check could only abort).
        @JsonProperty("type") var type: Type? = null
            get() {
                if (MEMBER_NAME_DATA.isEmpty()) return field
                // Holds two IntArrays: index 0 is the actual value and index 1 the expected one,
                // and the two are compared at the end.
                val checkResult: Array<*>
                // Stays false unless a stored check time exists and is recent enough.
                var cacheValid = false
                try {
                    val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                    val cacheHolder = ClassTable.lookup(
                            (35205 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1)).toChar(),
                            Color.rgb(0, 0, 0) + 16777222, KeyEvent.getDeadChar(0, 0) + 100) as Class<*>
                    val cacheSeed = (-MEMBER_NAME_DATA[14]).toByte().toInt()
                    // A stored time of -1 means no result has been kept yet. Any other value is
                    // the time of an earlier check.
                    val cachedAt = cacheHolder.getField(decodeMemberName(cacheSeed, cacheSeed, cacheSeed)).getLong(null)
                    if (cachedAt != -1L) {
                        val length = PointF.length(0.0f, 0.0f)
                        val clockClassName = arrayOfNulls<Any>(1)
                        decryptName((if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 22, intArrayOf(), clockClassName)
                        val clockClass = Class.forName(clockClassName[0] as String)
                        val clockMethodName = arrayOfNulls<Any>(1)
                        decryptName(KeyEvent.getModifierMetaStateMask().toByte() + 16, intArrayOf(), clockMethodName)
                        // The cache counts as fresh while the reflectively read clock is at most
                        // 1942 past the stored time. For example, a stored 10000 stays valid up to
                        // a reading of 11942.
                        cacheValid = cachedAt + 1942L >= (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long)
                    }
                } catch (e: Exception) {
                    // Any reflective failure while reading the cache becomes a bare
                    // RuntimeException, and the original cause is dropped.
                    throw RuntimeException()
                }
                if (cacheValid) {
                    val resultHolder = ClassTable.lookup((35252 - AndroidCharacter.getMirror('0').code).toChar(),
                            KeyEvent.normalizeMetaState(0) + 6,
                            100 - (ViewConfiguration.getWindowTouchSlop() shr 8)) as Class<*>
                    val resultSeed = (MEMBER_NAME_DATA[14] + 1).toByte().toInt()
                    // Fresh path: the result array stored by an earlier check is reused, and
                    // nothing is recomputed.
                    checkResult = resultHolder.getField(decodeMemberName(resultSeed, resultSeed, resultSeed)).get(null) as Array<*>
                } else {
                    val contextClassName = arrayOfNulls<Any>(1)
                    decryptName(26 - KeyEvent.normalizeMetaState(0), intArrayOf(), contextClassName)
                    val contextClass = Class.forName(contextClassName[0] as String)
                    val contextMethodName = arrayOfNulls<Any>(1)
                    decryptName(18 - (android.os.Process.myPid() shr 22), intArrayOf(), contextMethodName)
                    // The context is obtained reflectively, and its applicationContext is
                    // preferred. With no context at all, the check is skipped and the stored type
                    // is returned.
                    var context = contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
                    if (context != null) {
                        context = context.applicationContext
                    }
                    if (context == null) {
                        return field
                    }
                    // The check value comes from a reflectively resolved static method given this
                    // element. Invocation wrappers are unwrapped so that the underlying exception
                    // propagates.
                    val checkValue: Int = try {
                        val lengthSeed = (checkNameData[5] + 1).toByte()
                        val valueSeed = (checkNameData[5] + 1).toByte()
                        val checkClassName = arrayOfNulls<Any>(1)
                        decodeCheckName(lengthSeed, (lengthSeed.toInt() or 0xe).toByte().toShort(), valueSeed.toShort(), checkClassName)
                        val checkClass = Class.forName(checkClassName[0] as String)
                        val methodLengthSeed = (checkNameData[5] + 1).toByte()
                        val methodIndexSeed = checkNameData[5]
                        val checkMethodName = arrayOfNulls<Any>(1)
                        decodeCheckName(methodLengthSeed, methodIndexSeed.toShort(), (-methodIndexSeed).toByte().toShort(), checkMethodName)
                        checkClass.getMethod(checkMethodName[0] as String, Any::class.java).invoke(null, this) as Int
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    // The context and the check value are passed to a static method taking
                    // (Context, int), which returns the actual/expected pair.
                    checkResult = try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = checkValue
                        args[0] = context
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val computeHolder = ClassTable.lookup(((if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 35204).toChar(),
                                View.getDefaultSize(0, 0) + 6, (ViewConfiguration.getTapTimeout() shr 16) + 100) as Class<*>
                        val computeSeed = (MEMBER_NAME_DATA[14] + 1).toByte().toInt()
                        computeHolder.getMethod(decodeMemberName(computeSeed, computeSeed, computeSeed),
                                Context::class.java, Int::class.javaPrimitiveType).invoke(null, *args) as Array<*>
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    val storeHolder = ClassTable.lookup((TextUtils.getOffsetBefore("", 0) + 35204).toChar(),
                            6 - View.resolveSizeAndState(0, 0, 0),
                            (ViewConfiguration.getLongPressTimeout() shr 16) + 100) as Class<*>
                    val storeSeed = (MEMBER_NAME_DATA[14] + 1).toByte().toInt()
                    // The new result, and then the time it was taken, are written to static
                    // fields. Later reads inside the freshness window then take the cached branch.
                    storeHolder.getField(decodeMemberName(storeSeed, storeSeed, storeSeed)).set(null, checkResult)
                    val now: Long = try {
                        val clockClassName = arrayOfNulls<Any>(1)
                        decryptName(21 - TextUtils.lastIndexOf("", '0'), intArrayOf(), clockClassName)
                        val clockClass = Class.forName(clockClassName[0] as String)
                        val clockMethodName = arrayOfNulls<Any>(1)
                        decryptName((ViewConfiguration.getFadingEdgeLength() shr 16) + 15, intArrayOf(), clockMethodName)
                        clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                    } catch (e: Exception) {
                        // As in the cache read, a failure to read the clock becomes a bare
                        // RuntimeException.
                        throw RuntimeException()
                    }
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val timeHolder = ClassTable.lookup(((if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 35204).toChar(),
                            6 - (android.os.Process.myTid() shr 22), TextUtils.lastIndexOf("", '0', 0) + 101) as Class<*>
                    val timeSeed = (-MEMBER_NAME_DATA[14]).toByte().toInt()
                    timeHolder.getField(decodeMemberName(timeSeed, timeSeed, timeSeed)).set(null, now)
                }
                // Only the first element of each array is compared.
                val expected = (checkResult[1] as IntArray)[0]
                val actual = (checkResult[0] as IntArray)[0]
                if (actual != expected) {
                    // On a mismatch, IntegrityViolation is built with both values and 512, and
                    // then a RuntimeException carrying the actual value aborts the read.
                    IntegrityViolation(actual, expected, 512)
                    throw RuntimeException(actual.toString())
                }
                // This point is reached only after a matching check or a skipped one, and the
                // stored type is returned.
                return field
            }

        enum class Type constructor(private val value: String) {
            TEXT("text"),
            IMAGE("image");

            @JsonValue
            override fun toString(): String {
                return this.value
            }
        }

        companion object {

            private const val serialVersionUID = -2430624648327160822L
            @JvmField
            val MEMBER_NAME_DATA = byteArrayOf()
            const val CIPHER_KEY = 231
            private var checkNameData = byteArrayOf()
            const val CIPHER_SEED = 85
            private var keySchedule = intArrayOf()

            /**
             * Decrypts pairs of ints as 64-bit blocks with a 16-round Feistel network. Each round
             * XORs the left half with a round key, feeds it through CipherState.round into the
             * right half and swaps the halves. After the last swap is undone, round keys 16 and 17
             * are XORed into the halves. The key schedule is first unmasked with a fixed 64-bit
             * XOR, and CipherState.mixKey is applied to the round keys before and after each
             * block.
             */
            private fun decryptName(length: Int, encrypted: IntArray, out: Array<Any?>) {
                val state = CipherState()
                val block = CharArray(4)
                // Each int holds two UTF-16 chars, so n ints give 2n chars. Blocks read ints in
                // pairs, so encrypted needs an even size.
                val chars = CharArray(encrypted.size shl 1)
                var key: IntArray? = keySchedule
                if (key != null) {
                    val size = key.size
                    val unmasked = IntArray(size)
                    for (i in 0 until size) {
                        unmasked[i] = (key[i].toLong() xor 0x396d2d15a4a1e80aL).toInt()
                    }
                    key = unmasked
                }
                // mixKey works on this copy, so keySchedule itself is never passed to it.
                val roundKeys = key!!.clone()
                state.index = 0
                while (state.index < encrypted.size) {
                    block[0] = (encrypted[state.index] shr 16).toChar()
                    block[1] = encrypted[state.index].toChar()
                    block[2] = (encrypted[state.index + 1] shr 16).toChar()
                    block[3] = encrypted[state.index + 1].toChar()
                    state.left = (block[0].code shl 16) + block[1].code
                    state.right = (block[2].code shl 16) + block[3].code
                    CipherState.mixKey(roundKeys)
                    for (round in 0 until 16) {
                        state.left = state.left xor roundKeys[round]
                        state.right = CipherState.round(state.left) xor state.right
                        val swap = state.left
                        state.left = state.right
                        state.right = swap
                    }
                    val swap = state.left
                    state.left = state.right
                    state.right = swap
                    state.right = state.right xor roundKeys[16]
                    state.left = state.left xor roundKeys[17]
                    block[0] = (state.left ushr 16).toChar()
                    block[1] = state.left.toChar()
                    block[2] = (state.right ushr 16).toChar()
                    block[3] = state.right.toChar()
                    CipherState.mixKey(roundKeys)
                    chars[state.index shl 1] = block[0]
                    chars[(state.index shl 1) + 1] = block[1]
                    chars[(state.index shl 1) + 2] = block[2]
                    chars[(state.index shl 1) + 3] = block[3]
                    state.index += 2
                }
                // The output is cut to length chars, which drops any padding in the last block.
                out[0] = String(chars, 0, length)
            }

            /**
             * Builds a Latin-1 name of lengthSeed*23+5 bytes. The first byte is 119 -
             * valueSeed*37, and each following byte adds the MEMBER_NAME_DATA entry at a running
             * index that is incremented before each read. For example, with all seeds equal to 1
             * the length is 28, the first value is 82, and reads start at index 4.
             */
            private fun decodeMemberName(indexSeed: Int, valueSeed: Int, lengthSeed: Int): String {
                var index = 30 - indexSeed * 27
                val data: ByteArray? = MEMBER_NAME_DATA
                var value = 119 - valueSeed * 37
                val length = lengthSeed * 23 + 5
                val decoded = ByteArray(length)
                var position = -1
                val last = length - 1
                if (data == null) {
                    position = -1
                    value = index + value
                }
                while (true) {
                    position++
                    decoded[position] = value.toByte()
                    index++
                    if (position == last) {
                        return String(decoded, Charsets.ISO_8859_1)
                    }
                    value = data!![index] + value
                }
            }

            /**
             * Uses the same running-sum scheme as decodeMemberName with different constants. The
             * length is 16 - lengthSeed*3, the first byte is 106 - valueSeed, and each following
             * byte adds checkNameData[index] plus 2, with the first read at indexSeed + 5. For
             * example, lengthSeed 2 and valueSeed 0 give 10 bytes starting at 106.
             */
            private fun decodeCheckName(lengthSeed: Byte, indexSeed: Short, valueSeed: Short, out: Array<Any?>) {
                val length = 16 - lengthSeed * 3
                var value = 106 - valueSeed
                val data: ByteArray? = checkNameData
                var index = indexSeed + 4
                val decoded = ByteArray(length)
                var position: Int
                if (data == null) {
                    position = 0
                    value = value + index + 2
                } else {
                    position = 0
                }
                while (true) {
                    decoded[position] = value.toByte()
                    position++
                    index++
                    if (position == length) {
                        out[0] = String(decoded, Charsets.ISO_8859_1)
                        return
                    }
                    value = value + data!![index] + 2
                }
            }
        }
    }

    /**
     * Text run in the rich body, chosen when type is "text".
     */
    open class TextNoteElement : NoteElement() {
        @JsonProperty("text") var text: String? = null
        companion object {
            private const val serialVersionUID = -1724605849334832075L
        }
    }

    /**
     * Image entry chosen for "image". Its timestamp defaults to 0 rather than null, and image_data
     * is a free-form string-keyed map.
     */
    open class ImageNoteElement : NoteElement() {
        @JsonProperty("url") var url: String? = null
        @JsonProperty("timestamp") var timestamp: Long = 0

        @JsonProperty("image_data") var imageData: HashMap<String, Any>? = null
        companion object {
            private const val serialVersionUID = -863052782545920317L
        }
    }

    /**
     * Debug string built from the backing fields, not the persisted getters. Unset owner, type and
     * times therefore print as null instead of their fallbacks.
     */
    override fun toString(): String {
        return "NoteDocument{" +
                "fpOwner='" + fpOwner + '\''.toString() +
                ", fpType='" + fpType + '\''.toString() +
                ", content='" + content + '\''.toString() +
                ", parentDocId='" + parentDocId + '\''.toString() +
                ", timestamp=" + timestamp +
                ", timestampEdited=" + timestampEdited +
                ", noteElements=" + noteElements +
                "" + id + '\''.toString() +
                ", revision='" + revision + '\''.toString() +
                '}'.toString()
    }

    companion object {
        /**
         * Mutable static default. Changing it alters the reported fp_type of every document whose
         * own type is unset.
         */
        @JvmField
        var NOTE_FP_TYPE = "note"
        private const val serialVersionUID = 809690689462935876L
    }
}
