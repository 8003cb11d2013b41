/*
 * Checks a stored result array before scrolling the question list to its end. fastLoad returns the
 * stored array only while its stamp field is set and not older than 1922 by a reflected
 * Long-returning method; otherwise slowLoad computes a fresh array from a checksum of the caller
 * and the application context, then stores the array and the stamp. invoke compares element 0 with
 * element 1 and, when they differ, passes the array to two resolved static methods before failing.
 * The decode helpers build the class, method and field names that these reflective calls use.
 */
package o

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.Toast
import com.prirero.android.ui.livestream.model.Question
import kotlinx.coroutines.CoroutineScope
import kotlin.math.sign

val encodedEmpty = byteArrayOf()
val encodedBytes = byteArrayOf()
private val encodedBytesAlt = byteArrayOf()
private val encodedChars: CharArray? = charArrayOf()

class RefreshRateSync(
    private val cacheHolder: LazyListState, private val questionList: List<Question>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // slowLoad runs only when fastLoad finds nothing usable, and it receives this instance as
        // the object to checksum. A null result means there is no application context, so the
        // check is skipped but the scroll still happens.
        val loadedArray = fastLoad() ?: slowLoad(this)
        if (loadedArray != null) {
            // Both elements must be IntArrays with at least one entry, or the cast or the index
            // throws before any comparison.
            val expected = (loadedArray[1] as IntArray)[0]
            val actual = (loadedArray[0] as IntArray)[0]
            if (actual != expected) {
                val list: MutableList<Any?> = mutableListOf()
                list.add(try {
                    (ClassResolver.resolve((TextUtils.indexOf("", "", 0) + 62908).toChar(), TextUtils.getOffsetAfter("", 0) + 31, TextUtils.getCapsMode("", 0, 0) + 1006) as Class<*>)
                        .getMethod("read", Array<Any>::class.java).invoke(null, loadedArray as Any)
                } catch (e: Throwable) {
                    // Method.invoke wraps a callee's exception in InvocationTargetException, so
                    // rethrowing its cause surfaces the original error.
                    throw e.cause ?: e
                })
                list.add(try {
                    // The default scroll friction is positive, so its sign plus 62907 gives 62908,
                    // the same first argument as the call above.
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    (ClassResolver.resolve(((if (scrollFriction > 0.0F) 1 else if (scrollFriction == 0.0F) 0 else -1) + 62907).toChar(), ImageFormat.getBitsPerPixel(0) + 32, 1006 - Gravity.getAbsoluteGravity(0, 0)) as Class<*>)
                        .getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, loadedArray as Any)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                })
                // The divisor is always zero, so a mismatch ends in an ArithmeticException.
                Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
            }
        }
        // The scroll runs after any check, at index questionList.size, one past the last
        // question's index.
        cacheHolder.scrollToItem(questionList.size)
    }
}

/** Returns the cached check result, or null when it is missing or too old and has to be computed again. */
private fun fastLoad(): Array<Any?>? {
    try {
        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        // A positive timeout has sign 1, which gives the char 0; a zero timeout would give 1.
        val keyChar = (1 - globalActionKeyTimeout.sign).toChar()
        val nameLength = TextUtils.indexOf("", "", 0) + 11
        val uptimeMillis = SystemClock.uptimeMillis()
        // Uptime is positive, so its sign adds 1 and the third argument is 106.
        val holderClass = ClassResolver.resolve(keyChar, nameLength, uptimeMillis.sign + 105) as Class<*>
        val first = encodedBytes[17]
        val second = first
        val cachedAt = holderClass.getField(decodeString(first.toInt(), second, (second - 1).toByte().toInt())).getLong(null)
        // -1 marks a stamp that has not been written, so the array must be computed.
        if (cachedAt == -1L) {
            return null
        }
        val clockClass = Class.forName(decodeChars(true, intArrayOf(), byteArrayOf()))
        val methodName = decodeChars(false, intArrayOf(), byteArrayOf())
        // The stored array expires once the method's value is more than 1922 past the stamp.
        if (cachedAt + 1922L < clockClass.getDeclaredMethod(methodName).invoke(null) as Long) {
            return null
        }
    } catch (e: Exception) {
        // Any reflective failure becomes a bare RuntimeException, and the original cause is
        // dropped.
        throw RuntimeException()
    }
    val holderClass = ClassResolver.resolve(View.getDefaultSize(0, 0).toChar(), TextUtils.getTrimmedLength("") + 11, 106 - (android.os.Process.myPid() shr 22)) as Class<*>
    val data = encodedBytes
    val key = (data[17] - 1).toByte()
    return holderClass.getField(decodeString(key.toInt(), key, data[17].toInt())).get(null) as Array<Any?>
}

/** Computes the check result again and caches it with the current time; null when there is no application context. */
private fun slowLoad(owner: Any): Array<Any?>? {
    val appClass = Class.forName(decodeChars(true, intArrayOf(), byteArrayOf()))
    val application = (appClass.getMethod(decodeChars(false, intArrayOf(), byteArrayOf())).invoke(null) as Context?)?.applicationContext ?: return null
    val checksum = try {
        val first = encodedBytesAlt[25]
        val second = encodedBytesAlt[25]
        val checksumClass = Class.forName(decodeStringAlt(first.toInt(), (first.toInt() or 0x24).toByte().toShort(), second.toShort()))
        val methodFirst = encodedBytesAlt[7]
        val methodSecond = encodedBytesAlt[25]
        checksumClass.getMethod(decodeStringAlt(methodFirst.toInt(), (methodFirst.toInt() or 0x14).toByte().toShort(), methodSecond.toShort()), Any::class.java).invoke(null, owner) as Int
    } catch (e: Throwable) {
        throw e.cause ?: e
    }
    val array = try {
        val loaderClass = Class.forName(decodeTableString(encodedEmpty[68].toShort(), encodedEmpty[75], encodedEmpty[68]))
        val methodName = decodeTableString(encodedEmpty[75].toShort(), encodedEmpty[68], encodedEmpty[75])
        val contextClass = Class.forName(decodeStringAlt(encodedBytesAlt[32].toInt(), encodedBytesAlt[9].toShort(), encodedBytesAlt[7].toShort()))
        // The loader gets the application context, the checksum and 4, and its array is stored
        // under the field that fastLoad returns.
        loaderClass.getMethod(methodName, contextClass, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType).invoke(null, application, checksum, 4) as Array<Any?>?
    } catch (e: Throwable) {
        throw e.cause ?: e
    }
    // The minimum fling velocity is far below 2^16, so the shift gives 0 and the holder from
    // fastLoad is resolved again.
    val holderClass = ClassResolver.resolve(TextUtils.getTrimmedLength("").toChar(), (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 11, 106 - TextUtils.getCapsMode("", 0, 0)) as Class<*>
    val data = encodedBytes
    val key = (data[17] - 1).toByte()
    holderClass.getField(decodeString(key.toInt(), key, data[17].toInt())).set(null, array)
    val now = try {
        val clockClass = Class.forName(decodeChars(true, intArrayOf(), byteArrayOf()))
        val timeMethodName = decodeChars(false, intArrayOf(), byteArrayOf())
        clockClass.getDeclaredMethod(timeMethodName).invoke(null) as Long
    } catch (e: Exception) {
        throw RuntimeException()
    }
    val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
    // Thread time is never negative, so the first argument is 1 - 1 = 0; makeMeasureSpec(0, 0) and
    // resolveOpacity(0, 0) both give 0.
    val stampClass = ClassResolver.resolve(((if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) - 1).toChar(), View.MeasureSpec.makeMeasureSpec(0, 0) + 11, Drawable.resolveOpacity(0, 0) + 106) as Class<*>
    val first = encodedBytes[17]
    val second = first
    // The stamp is written after the array, so within one thread a stamp other than -1 means the
    // array field is already set.
    stampClass.getField(decodeString(first.toInt(), second, (second - 1).toByte().toInt())).set(null, now)
    return array!!
}

/**
 * Builds length 28 - first*24 bytes from start value 114 - third*32, and each next byte subtracts
 * encodedBytes[index], with index starting at 7 - second*3. For example, first = 1 gives 4 bytes,
 * and second = 1 starts at index 4.
 */
private fun decodeString(first: Int, second: Byte, third: Int): String {
    val length = 28 - first * 24
    val offset = 7 - second * 3
    var current = 114 - third * 32
    val data: ByteArray? = encodedBytes
    val result = ByteArray(length)
    val last = length - 1
    var position: Int
    var index: Int
    if (data == null) {
        index = offset + 1
        position = 0
        current = -last + offset
    } else {
        position = 0
        index = offset
    }
    while (true) {
        result[position] = current.toByte()
        if (position == last) {
            // ISO-8859-1 maps each byte to exactly one char, so the string length equals length.
            return String(result, Charsets.ISO_8859_1)
        }
        val step = data!![index]
        position++
        index++
        current = -step + current
    }
}

/**
 * Produces third*42 + 28 bytes from start value 99 - second*17, and each next byte adds
 * encodedEmpty[index], with index starting at first*27 + 4.
 */
private fun decodeTableString(first: Short, second: Byte, third: Byte): String {
    val length = third * 42 + 28
    val data: ByteArray? = encodedEmpty
    var current = 99 - second * 17
    var index = first * 27 + 4
    val result = ByteArray(length)
    var position: Int
    if (data == null) {
        current = index + length
        index++
        position = 0
    } else {
        position = 0
    }
    while (true) {
        val next = position + 1
        result[position] = current.toByte()
        if (next == length) {
            return String(result, Charsets.ISO_8859_1)
        }
        val step = data!![index]
        index++
        position = next
        current += step
    }
}

/**
 * Produces third*7 + 16 bytes from start value 106 - first. Because index is incremented before it
 * is read, the first step uses data[second + 5], and each step adds that byte minus 4.
 */
private fun decodeStringAlt(first: Int, second: Short, third: Short): String {
    val data: ByteArray? = encodedBytesAlt
    var current = 106 - first
    val length = third * 7 + 16
    var index = second + 4
    val result = ByteArray(length)
    var position: Int
    if (data == null) {
        current = current + length - 4
        position = 0
    } else {
        position = 0
    }
    while (true) {
        index++
        val next = position + 1
        result[position] = current.toByte()
        if (next == length) {
            return String(result, Charsets.ISO_8859_1)
        }
        current = current + data!![index] - 4
        position = next
    }
}

/**
 * params holds start, length, shift and rotation, in that order. Each source char is XORed with
 * the constant, then the slice is unmasked, rotated, optionally reversed and shifted.
 */
private fun decodeChars(reverse: Boolean, params: IntArray, mask: ByteArray?): String {
    val count = Counter()
    val start = params[0]
    val length = params[1]
    val shift = params[2]
    val rotation = params[3]
    var source: CharArray? = encodedChars
    if (source != null) {
        val size = source.size
        val decoded = CharArray(size)
        for (index in 0 until size) {
            // Only the low 16 bits of the XOR survive the conversion to Char.
            decoded[index] = (source[index].code.toLong() xor 0xC890E7F550BC58B2UL.toLong()).toInt().toChar()
        }
        source = decoded
    }
    var chars = CharArray(length)
    System.arraycopy(source, start, chars, 0, length)
    if (mask != null) {
        val unmasked = CharArray(length)
        count.value = 0
        var previous = '\u0000'
        while (count.value < length) {
            if (mask[count.value].toInt() == 1) {
                // Each output is twice the input, plus 1 where mask is 1, minus the previous
                // output. For example, 10 with mask 0 gives 20, and then 15 with mask 1 gives 30 +
                // 1 - 20 = 11.
                unmasked[count.value] = ((chars[count.value].code shl 1) + 1 - previous.code).toChar()
            } else {
                unmasked[count.value] = ((chars[count.value].code shl 1) - previous.code).toChar()
            }
            previous = unmasked[count.value]
            count.value++
        }
        chars = unmasked
    }
    // This is a left rotation: with length 5 and rotation 2, "abcde" becomes "cdeab".
    if (rotation > 0) {
        val copy = CharArray(length)
        System.arraycopy(chars, 0, copy, 0, length)
        val tail = length - rotation
        System.arraycopy(copy, 0, chars, tail, rotation)
        System.arraycopy(copy, rotation, chars, 0, tail)
    }
    if (reverse) {
        val reversed = CharArray(length)
        count.value = 0
        while (count.value < length) {
            reversed[count.value] = chars[length - count.value - 1]
            count.value++
        }
        chars = reversed
    }
    // The shift is subtracted from every char after any rotation and reversal.
    if (shift > 0) {
        count.value = 0
        while (count.value < length) {
            chars[count.value] = (chars[count.value].code - params[2]).toChar()
            count.value++
        }
    }
    return String(chars)
}
