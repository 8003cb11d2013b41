/*
 * Supplies the class ids for the built-in number types plus String, Boolean and Enum, with
 * getClassIds guarding that set behind a reflective freshness check. The check reads a stored
 * timestamp and a stored array through static fields of classes returned by ClassResolver, and the
 * member names are built at run time by three private builders from the byte tables kept in this
 * object's fields. When the timestamp is absent or stale, getClassIds computes a fresh array
 * through two reflective calls and writes it and the current clock reading back, so later calls
 * can reuse them. decodeInto depends on the values that initialize sets.
 */
package kotlin.reflect.jvm.internal.impl.builtins

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName
import runtime.ClassResolver
import runtime.DecodeState

object CompanionObjectMapping {

    /**
     * Like readIndex and keyOffset, this is only used after being XORed with the 64-bit constant
     * in decodeInto.
     */
    private var charBase: Int = 0

    private var shortData: ShortArray? = null

    private var keyOffset: Int = 0

    private var readIndex: Int = 0

    /**
     * A non-null value makes decodeInto read this byte table; when it is null, decodeInto reads
     * shortData instead.
     */
    private var byteData: ByteArray? = null

    /**
     * Byte table read by decodeString, which derives each output byte from the previous one and
     * one entry here.
     */
    @JvmField
    val encodedBytes: ByteArray = byteArrayOf()

    /**
     * Also used at the second reflective call as maskValue and 0x5b, which is 63 and 91 = 27.
     */
    @JvmField
    val maskValue: Int = 63

    /**
     * Source of the step values that decodeAltInto adds between output bytes.
     */
    private var altByteData: ByteArray? = byteArrayOf()

    @JvmField
    val altKey: Int = 154

    /**
     * This block must stay below the field declarations above, since Kotlin runs property
     * initializers and init blocks in textual order and a later initializer would overwrite what
     * initialize stores.
     */
    init {
        initialize()
    }

    /**
     * The LinkedHashSet keeps insertion order, so the number types come first and String, Boolean
     * and Enum follow, with duplicates dropped.
     */
    private val classIds: Set<ClassId> = run {
        val fqNames = ArrayList<FqName>()

        PrimitiveType.NUMBER_TYPES.mapTo(fqNames) { StandardNames.getPrimitiveFqName(it) }

        fqNames.add(StandardNames.FqNames.string.toSafe())
        fqNames.add(StandardNames.FqNames._boolean.toSafe())
        fqNames.add(StandardNames.FqNames._enum.toSafe())

        fqNames.mapTo(LinkedHashSet()) { ClassId.topLevel(it) }
    }

    // Reuses the stored values while their timestamp is still valid, otherwise recomputes and stores them,
    // then compares the first two entries before handing out the ids.
    fun getClassIds(): Set<ClassId> {
        val values: Array<Any?>
        val upToDate: Boolean = try {
            val maxVolume = AudioTrack.getMaxVolume()
            val timestamp = (ClassResolver.resolve(
                (35205 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar(),
                Color.rgb(0, 0, 0) + 16777222,
                100 - (ViewConfiguration.getJumpTapTimeout() shr 16)
            ) as Class<*>)
                .getField(decodeString((-encodedBytes[4]).toByte(), encodedBytes[6].toInt(), (-encodedBytes[47]).toByte().toShort()))
                .getLong(null)
            // A stored -1 marks that no timestamp has been recorded, which forces the recompute
            // branch.
            if (timestamp == -1L) {
                false
            } else {
                // A stored 1000 gives 2878, so the cached values stay in use while the clock
                // method returns at most 2878.
                val validUntil = timestamp + 1878L
                val classKey = KeyEvent.keyCodeFromString("").toByte()
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                // A positive timeout makes compareTo return 1, so classStart is -308683434 + 1 =
                // -308683433.
                val classStart = globalActionKeyTimeout.compareTo(0L) - 308683434
                val classChar = 1777861741 - Gravity.getAbsoluteGravity(0, 0)
                val classSize = -63 - TextUtils.getCapsMode("", 0, 0)
                val classOffset = ExpandableListView.getPackedPositionGroup(0L).toShort()
                val className = arrayOfNulls<Any>(1)
                // decodeInto returns its string through the one-element array.
                decodeInto(classKey, classStart, classChar, classSize, classOffset, className)
                val clock = Class.forName(className[0] as String)
                val methodKey = Color.argb(0, 0, 0, 0).toByte()
                val methodStart = -308683412 - ExpandableListView.getPackedPositionType(0L)
                val methodChar = 1777861745 - View.getDefaultSize(0, 0)
                val methodSize = -71 - TextUtils.indexOf("", '0')
                val methodOffset = (android.os.Process.myTid() shr 22).toShort()
                val methodName = arrayOfNulls<Any>(1)
                decodeInto(methodKey, methodStart, methodChar, methodSize, methodOffset, methodName)
                validUntil >= (clock.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            // Any failure while reading the timestamp or clock is replaced by a RuntimeException
            // that has neither message nor cause.
            throw RuntimeException()
        }

        if (upToDate) {
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
            val holder = ClassResolver.resolve(
                (35205 - elapsedRealtimeNanos.compareTo(0L)).toChar(),
                elapsedCpuTime.compareTo(0L) + 5,
                (ViewConfiguration.getScrollDefaultDelay() shr 16) + 100
            ) as Class<*>
            val bytes = encodedBytes
            val first = bytes[10]
            // This decodeString call has the same arguments as the one in the recompute branch, so
            // it reads the very field that branch stores the array in.
            values = holder.getField(decodeString(first, first.toInt(), (-bytes[46]).toByte().toShort())).get(null) as Array<Any?>
        } else {
            // The seed comes from a static method that takes Any and receives this object.
            val seed: Int = try {
                val args = arrayOf<Any?>(this)
                val classFirst = (altByteData!![5] + 1).toByte()
                val classSecond = (-altByteData!![5]).toByte()
                val className = arrayOfNulls<Any>(1)
                decodeAltInto(classFirst.toShort(), classFirst.toInt(), classSecond, className)
                val type = Class.forName(className[0] as String)
                val methodFirst = (altByteData!![5] + 1).toByte()
                val methodSecond = (-altByteData!![5]).toByte()
                val methodName = arrayOfNulls<Any>(1)
                decodeAltInto(methodFirst.toShort(), methodSecond.toInt(), (methodSecond - 1).toByte(), methodName)
                type.getMethod(methodName[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                // Method.invoke wraps the callee's exception in an InvocationTargetException, so
                // rethrowing the cause surfaces the callee's own error.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // The array is produced by a static method taking an int, called with the seed.
            values = try {
                val args = arrayOf<Any?>(seed)
                (ClassResolver.resolve(
                    ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 35204).toChar(),
                    View.MeasureSpec.getMode(0) + 6,
                    99 - TextUtils.lastIndexOf("", '0', 0, 0)
                ) as Class<*>)
                    .getMethod(
                        decodeString(encodedBytes[6], (maskValue and 0x5b).toByte().toInt(), encodedBytes[10].toShort()),
                        Int::class.javaPrimitiveType
                    )
                    .invoke(null, *args) as Array<Any?>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // getTrimmedLength("") is 0, giving 35204, and a converted angle of 0 gives 100 below.
            val holderChar = (35204 - TextUtils.getTrimmedLength("")).toChar()
            val holderKey = (ViewConfiguration.getTouchSlop() shr 8) + 6
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val holder = ClassResolver.resolve(
                holderChar,
                holderKey,
                (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 100
            ) as Class<*>
            val bytes = encodedBytes
            val first = bytes[10]
            // Storing the array here is what lets the cached branch reuse it on later calls.
            holder.getField(decodeString(first, first.toInt(), (-bytes[46]).toByte().toShort())).set(null, values)
            val now: Long = try {
                // Color.rgb(0, 0, 0) is -16777216, so classKey is 0, and Color.argb(0, 0, 0, 0) is
                // 0, so classSize is -63. These match the arguments of the freshness check above,
                // so both read the same clock.
                val classKey = (-16777216 - Color.rgb(0, 0, 0)).toByte()
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val classStart = -308683432 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                val classChar = 1777861742 - elapsedCpuTime.compareTo(0L)
                val classSize = Color.argb(0, 0, 0, 0) - 63
                val classOffset = (-1 - MotionEvent.axisFromString("")).toShort()
                val className = arrayOfNulls<Any>(1)
                decodeInto(classKey, classStart, classChar, classSize, classOffset, className)
                val clock = Class.forName(className[0] as String)
                val methodKey = View.resolveSizeAndState(0, 0, 0).toByte()
                val methodStart = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) - 308683412
                val methodChar = Color.blue(0) + 1777861745
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val methodSize = -69 - globalActionKeyTimeout.compareTo(0L)
                val methodOffset = KeyEvent.normalizeMetaState(0).toShort()
                val methodName = arrayOfNulls<Any>(1)
                decodeInto(methodKey, methodStart, methodChar, methodSize, methodOffset, methodName)
                clock.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val timestampHolder = ClassResolver.resolve(
                (Color.rgb(0, 0, 0) + 16812420).toChar(),
                Color.blue(0) + 6,
                100 - TextUtils.indexOf("", "", 0)
            ) as Class<*>
            val timestampBytes = encodedBytes
            timestampHolder.getField(
                decodeString((-timestampBytes[4]).toByte(), timestampBytes[6].toInt(), (-timestampBytes[47]).toByte().toShort())
            ).set(null, now)
        }

        // values must hold IntArray entries at 0 and 1, whose first elements must match. A
        // mismatch throws with the actual number as its message.
        val expected = (values[1] as IntArray)[0]
        val actual = (values[0] as IntArray)[0]
        if (actual != expected) {
            ArrayList<String>().add(values[2] as String)
            throw RuntimeException(actual.toString())
        }
        // On success the same precomputed set is returned on every call.
        return classIds
    }

    /**
     * Returns the set directly, without the freshness check.
     */
    fun allClassesWithIntrinsicCompanions(): Set<ClassId> = classIds

    @JvmStatic
    private fun decodeInto(data: Byte, init: Int, key: Int, size: Int, from: Short, to: Array<Any?>) {
        val state = DecodeState()
        val builder = StringBuilder()
        var length = size + (keyOffset.toLong() xor 0x63cd31b1dca5e01aL).toInt()
        // When the length comes from the table, adjust moves the start up by one so the length
        // entry is not read as a char. For length 4 and base index i, the loop reads i+3, i+2 and
        // i+1.
        val adjust: Int = if (length == -1) 1 else 0
        if (adjust != 0) {
            var bytes = byteData
            if (bytes != null) {
                val count = bytes.size
                val copy = ByteArray(count)
                for (index in 0 until count) {
                    copy[index] = (bytes[index].toLong() xor 0x63cd31b1dca5e01aL).toInt().toByte()
                }
                bytes = copy
            }
            // The length entry is read from byteData when it is non-null and from shortData
            // otherwise, then has the derived keyOffset added.
            length = if (bytes != null) {
                ((byteData!![init + (readIndex.toLong() xor 0x63cd31b1dca5e01aL).toInt()].toLong() xor 0x63cd31b1dca5e01aL).toInt().toByte()
                        + (keyOffset.toLong() xor 0x63cd31b1dca5e01aL).toInt()).toByte().toInt()
            } else {
                ((shortData!![init + (readIndex.toLong() xor 0x63cd31b1dca5e01aL).toInt()].toLong() xor 0x63cd31b1dca5e01aL).toInt().toShort()
                        + (keyOffset.toLong() xor 0x63cd31b1dca5e01aL).toInt()).toShort().toInt()
            }
        }
        if (length > 0) {
            state.position = init + length - 2 + (readIndex.toLong() xor 0x63cd31b1dca5e01aL).toInt() + adjust
            state.current = (key + (charBase.toLong() xor 0x63cd31b1dca5e01aL).toInt()).toChar()
            builder.append(state.current)
            state.previous = state.current
            var bytes = byteData
            if (bytes != null) {
                val count = bytes.size
                val copy = ByteArray(count)
                for (index in 0 until count) {
                    copy[index] = (bytes[index].toLong() xor 0x63cd31b1dca5e01aL).toInt().toByte()
                }
                bytes = copy
            }
            val useBytes = if (bytes != null) 1 else 0
            state.count = 1
            // Runs length - 1 times, because the first char is appended before the loop.
            while (state.count < length) {
                if (useBytes != 0) {
                    val value = (byteData!![state.position--].toLong() xor 0x63cd31b1dca5e01aL).toInt().toByte()
                    state.current = state.previous + ((value + from).toByte().toInt() xor data.toInt())
                } else {
                    val value = (shortData!![state.position--].toLong() xor 0x63cd31b1dca5e01aL).toInt().toShort()
                    state.current = state.previous + ((value + from).toShort().toInt() xor data.toInt())
                }
                builder.append(state.current)
                state.previous = state.current
                state.count++
            }
        }
        to[0] = builder.toString()
    }

    @JvmStatic
    private fun decodeString(data: Byte, from: Int, to: Short): String {
        var index = 26 - data
        var value = from * 2 + 65
        val length = to + 5
        val bytes = encodedBytes
        val result = ByteArray(length)
        var position = -1
        val last = length - 1
        if (bytes == null) {
            value = last + -index + 3
            position = -1
        }
        // The loop returns as soon as the last byte is written, so encodedBytes is read only
        // length - 1 times.
        while (true) {
            position++
            result[position] = value.toByte()
            index++
            if (position == last) {
                // each byte becomes one char with a zero high byte
                return java.lang.String(result, 0).toString()
            }
            value = value + -bytes[index] + 3
        }
    }

    @JvmStatic
    private fun decodeAltInto(data: Short, size: Int, init: Byte, to: Array<Any?>) {
        val source = altByteData
        val length = 16 - data * 4
        val start = init + 105
        var value = 19 - size * 15
        val result = ByteArray(length)
        val last = length - 1
        run fill@{
            var step: Int
            var written: Int
            var cursor: Int
            if (source == null) {
                step = start
                written = 0
                cursor = value
            } else {
                val first = 0
                result[first] = start.toByte()
                written = first + 1
                // For a length of 1, only the first byte is written.
                if (first == last) {
                    return@fill
                }
                // The first step is read at the start index, and the cursor then advances one
                // entry for each further byte.
                step = source[value].toInt()
                cursor = value
                value = start
            }
            while (true) {
                cursor++
                val position = written
                value = value + step + 2
                result[position] = value.toByte()
                written = position + 1
                if (position == last) {
                    break
                }
                step = source!![cursor].toInt()
            }
        }
        to[0] = java.lang.String(result, 0).toString()
    }

    @JvmStatic
    private fun initialize() {
        // decodeInto XORs these values with its constant before use. Setting byteData to a
        // non-null array selects its byte-table path.
        readIndex = -826031437
        charBase = 1252137966
        byteData = byteArrayOf()
        keyOffset = -593108913
    }
}
