/*
 * Runs a consistency check and then resets a conversation list's adapter and applies a string to
 * its controller. The check resolves classes, fields and methods reflectively, using names built
 * at runtime from the companion's byte and char tables. It keeps a cached result array and its
 * timestamp in static fields. When the timestamp is -1 or too old, and a context is available, it
 * rebuilds the array through reflected calls and stores the array and a new timestamp. It then
 * compares the first ints of the array's two IntArray entries, and a mismatch ends in a thrown
 * exception before the adapter work.
 */
package o

import android.content.Context
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast

import java.util.ArrayList

/**
 * The items argument is not read. Each call runs the check, and if the check does not throw, it
 * clears the adapter of event and passes value to applyValue.
 */
internal class AdapterClearAction(
    private val event: ConversationListController,
    private val value: String
) : suspend (List<*>) -> Unit {

    override suspend fun invoke(items: List<*>) {
        // The label lets return@check leave only this block, so an early exit still reaches the
        // adapter clearing below.
        run check@{
            // The cached table is reloaded when its timestamp is unset or too old.
            val expired = try {
                val className = (ExpandableListView.getPackedPositionChild(0L) + 1).toChar()
                val classNameSuffix = ExpandableListView.getPackedPositionChild(0L) + 12
                val nanos = SystemClock.elapsedRealtimeNanos()
                // The resolved class holds the stamp of the last refresh in a static long field
                // that is read next.
                val clazz = ClassResolver.resolve(className, classNameSuffix, nanos.compareTo(0L) + 105) as Class<*>

                val encodedA2 = keyBytes[17]
                // This call shape, with arguments (encodedA2 - 1, encodedA2, encodedA2), names the
                // stamp field, and the same shape is used again when writing the stamp. The
                // swapped shape used elsewhere names the cached array field.
                val fieldNameA = decodeBytesA((encodedA2 - 1).toByte().toShort(), encodedA2.toInt(), encodedA2.toInt())
                val stamp = clazz.getField(fieldNameA).getLong(null)

                // A stamp of -1 means nothing has been stored yet, so a reload is forced.
                if (stamp == -1L) {
                    true
                } else {
                    val minVol = AudioTrack.getMinVolume()
                    // The sign of the float maps to -1, 0 or 1, and that number is passed to
                    // decodeChars as its selector.
                    val minVolIdx = if (minVol > 0.0f) 1 else if (minVol == 0.0f) 0 else -1

                    val outA5 = arrayOfNulls<Any>(1)
                    // decodeChars returns nothing and writes its string into slot 0 of the
                    // one-element array.
                    decodeChars(minVolIdx, CharArray(0), outA5)
                    val methodClassName2 = Class.forName(outA5.get(0) as String)

                    val offset2 = -1 - TextUtils.indexOf("", '0', 0, 0)
                    val methodName3 = arrayOfNulls<Any>(1)
                    decodeChars(offset2, CharArray(0), methodName3)

                    val method2 = methodClassName2.getDeclaredMethod(methodName3.get(0) as String)
                    val ts = method2.invoke(null) as Long
                    // The cache counts as expired once the reflected value passes stamp + 1998.
                    // For example, with stamp 1000 and ts 3000, 2998 < 3000, so it is expired.
                    stamp + 1998L < ts
                }
            } catch (e: Exception) {
                // Any reflection failure is rethrown as a bare RuntimeException without the
                // original cause.
                throw RuntimeException()
            }

            // While the cache is fresh, the stored array is reused as it is. Later code expects
            // IntArrays at indices 0 and 1.
            val result: Array<Any?> = if (!expired) {
                val c = (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()
                val f2 = 11 - TextUtils.indexOf("", "", 0)
                val f3 = 106 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                val clazz2 = ClassResolver.resolve(c, f2, f3) as Class<*>

                val encodedA6 = keyBytes[17]
                val fieldNegA = decodeBytesA(encodedA6.toShort(), (encodedA6 - 1).toByte().toInt(), (encodedA6 - 1).toByte().toInt())
                clazz2.getField(fieldNegA).get(null) as Array<Any?>
            } else {
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val degreesIdx = if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1
                val contextClassName = arrayOfNulls<Any>(1)
                decodeChars(degreesIdx, CharArray(0), contextClassName)
                val contextClass = Class.forName(contextClassName.get(0) as String)
                val contextMethodName = arrayOfNulls<Any>(1)
                decodeChars(TextUtils.getTrimmedLength(""), CharArray(0), contextMethodName)
                // A reflected static no-arg method supplies the Context, which is then narrowed to
                // its application context.
                var context = contextClass.getMethod(contextMethodName.get(0) as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // Without a context there is no refresh and no comparison, but the adapter is
                // still cleared and value is still applied.
                if (context == null) {
                    return@check
                }

                // This instance is passed to a reflected static method that takes one Object, and
                // its Int result becomes the second argument of the next call.
                val token = try {
                    val args = arrayOf<Any?>(this@AdapterClearAction)
                    val b = tableBytes[25]
                    val b1 = tableBytes[9]
                    val ownerName = arrayOfNulls<Any>(1)
                    decodeBytesB(b, b, b1.toInt(), ownerName)
                    val ownerClass = Class.forName(ownerName.get(0) as String)
                    val b2 = (-tableBytes[31]).toByte()
                    val b3 = tableBytes[9]
                    val methodName = arrayOfNulls<Any>(1)
                    decodeBytesB(b2, b3, b3.toInt(), methodName)
                    ownerClass.getMethod(methodName.get(0) as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    // An InvocationTargetException is unwrapped so that the caller sees the
                    // exception thrown inside the target. A throwable with no cause is rethrown
                    // unchanged.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }

                val refreshed = try {
                    // The arguments are ordered context, token, 4 to match the parameter types
                    // (decoded type, int, int) built below.
                    val args = arrayOfNulls<Any>(3)
                    args[2] = 4
                    args[1] = token
                    args[0] = context
                    val d84 = dataBytes[84]
                    // The owner class name and the method name both come from decodeBytesD, with
                    // dataBytes[84] and dataBytes[48] swapped between the two calls.
                    val ownerClass = Class.forName(decodeBytesD(d84.toShort(), d84.toInt(), dataBytes[48].toShort()))
                    val d48 = dataBytes[48]
                    val methodName = decodeBytesD(d48.toShort(), d48.toInt(), dataBytes[84].toShort())
                    val types = arrayOfNulls<Class<*>>(3)
                    // 237 and 0x37 gives 0x25, which is 37.
                    val b2 = (maskValue and 0x37).toByte()
                    val b3 = (-tableBytes[32]).toByte()
                    val b4 = tableBytes[25]
                    val typeName = arrayOfNulls<Any>(1)
                    decodeBytesB(b2, b3, b4.toInt(), typeName)
                    types[0] = Class.forName(typeName.get(0) as String)
                    types[1] = Int::class.javaPrimitiveType
                    types[2] = Int::class.javaPrimitiveType
                    ownerClass.getMethod(methodName, *types).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }

                val priority = android.os.Process.getThreadPriority(0)
                // Any thread priority from -20 to 19 gives (priority + 20) shr 6 = 0. The length
                // and third argument are then 11 and 106, the same as in the resolve call on the
                // fresh-cache path.
                val storeClass = ClassResolver.resolve(
                    (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                    ((priority + 20) shr 6) + 11,
                    106 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
                ) as Class<*>
                val encodedA7 = keyBytes[17]
                // The rebuilt array replaces the cached one, so calls inside the time window reuse
                // it.
                storeClass.getField(
                    decodeBytesA(encodedA7.toShort(), (encodedA7 - 1).toByte().toInt(), (encodedA7 - 1).toByte().toInt())
                ).set(null, refreshed)

                // The clock value is read the same way as in the expiry test, so both compare like
                // with like.
                val now = try {
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeChars(ViewConfiguration.getEdgeSlop() shr 16, CharArray(0), clockClassName)
                    val clockClass = Class.forName(clockClassName.get(0) as String)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeChars(TextUtils.getCapsMode("", 0, 0), CharArray(0), clockMethodName)
                    clockClass.getDeclaredMethod(clockMethodName.get(0) as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }

                val stampClass = ClassResolver.resolve(
                    KeyEvent.keyCodeFromString("").toChar(),
                    10 - TextUtils.indexOf("", '0'),
                    TextUtils.getCapsMode("", 0, 0) + 106
                ) as Class<*>
                val encodedA8 = keyBytes[17]
                // Writing now to the stamp field read at the start restarts the expiry window.
                stampClass.getField(
                    decodeBytesA((encodedA8 - 1).toByte().toShort(), encodedA8.toInt(), encodedA8.toInt())
                ).set(null, now)
                refreshed
            }

            // result must hold IntArrays at 0 and 1, each with at least one element. Otherwise the
            // cast or the indexing throws here.
            val index = (result.get(1) as IntArray)[0]
            val mapped = (result.get(0) as IntArray)[0]
            // Equal values end the check with no further effect.
            if (mapped != index) {
                val translator = ArrayList<Any?>()
                // The static method "read" receives the whole result array, and its return value
                // is collected into translator.
                val first = try {
                    val args = arrayOf<Any?>(result)
                    val c = (62908 - (android.os.Process.myTid() shr 22)).toChar()
                    val length = KeyEvent.keyCodeFromString("") + 31
                    val realtime = SystemClock.elapsedRealtime()
                    (ClassResolver.resolve(c, length, realtime.compareTo(0L) + 1005) as Class<*>)
                        .getMethod("read", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                translator.add(first)
                // The second reflected call also receives the whole result array.
                val second = try {
                    val args = arrayOf<Any?>(result)
                    val c = (62908 - (android.os.Process.myPid() shr 22)).toChar()
                    val length = 31 - KeyEvent.keyCodeFromString("")
                    val maxVol = AudioTrack.getMaxVolume()
                    (ClassResolver.resolve(c, length, 1007 - (if (maxVol > 0.0f) 1 else if (maxVol == 0.0f) 0 else -1)) as Class<*>)
                        .getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                translator.add(second)
                // (mapped - 1) * mapped multiplies two consecutive ints, so it is even even after
                // overflow. The divisor % 2 is therefore 0, and the division throws
                // ArithmeticException before makeText runs.
                Toast.makeText(null, mapped / ((mapped - 1) * mapped % 2), 0).show()
            }
        }
        // This runs after the check, whether the check finished or left through return@check.
        val adapter = ConversationListController.getAdapter(event)
        if (adapter != null) {
            adapter.clear()
        }
        // value is applied only after the adapter has been cleared.
        ConversationListController.applyValue(event, value)
    }

    /**
     * These tables and the seed are shared by every instance and feed the three byte decoders and
     * decodeChars.
     */
    companion object {
        val keyBytes = byteArrayOf()
        val keyLength = 252
        val dataBytes = byteArrayOf()
        val dataLength = 35
        private var tableBytes = byteArrayOf()
        val maskValue = 237
        /**
         * The seed is XORed with a fixed constant to form the key for CharDecoder.decode and for
         * the per-char mixing in decodeChars.
         */
        private var seed = 8399897113540600804L

        // Builds a string from keyBytes.
        private fun decodeBytesA(s: Short, i: Int, i2: Int): String {
            val bArr = keyBytes
            // The output length is 28 - i * 24, so i = 1 gives 4 bytes and i = 0 gives 28.
            val copy = ByteArray(28 - i * 24)
            var i3 = 0
            // The first byte is 114 - s * 32. Each later byte subtracts the next keyBytes entry,
            // starting at index 7 - i2 * 3.
            val first = 114 - s * 32
            var it = first + (if (bArr == null) -(28 - i * 24) else 0)
            var i5 = 6 - i2 * 3
            while (true) {
                val i6 = i3 + 1
                copy[i3] = it.toByte()
                if (i6 == (28 - i * 24)) {
                    // ISO-8859-1 maps each byte to one char, so the string length equals the array
                    // length.
                    return String(copy, Charsets.ISO_8859_1)
                }
                i5 += 1
                it += -bArr!![i5]
                i3 = i6
            }
        }

        private fun decodeChars(i: Int, cArr: CharArray, strArr: Array<Any?>) {
            val taskExecutor = CharDecoder()
            // The decoded array starts with 4 chars that serve as a repeating mask for the rest.
            val cArr2 = CharDecoder.decode(-0x784a502c4bf5e228L xor seed, cArr, i)
            taskExecutor.index = 0 xor 4
            while (taskExecutor.index < cArr2.size) {
                taskExecutor.offset = taskExecutor.index - 4
                // Each char from index 4 on is XORed with the mask char at index % 4 and with key
                // * (index - 4), then truncated to 16 bits. At index 4 the key term is 0.
                cArr2[taskExecutor.index] = (((cArr2[taskExecutor.index].code xor cArr2[taskExecutor.index % 4].code).toLong() xor (-0x784a502c4bf5e228L xor seed) * taskExecutor.offset.toLong()).toInt() and 0xFFFF).toChar()
                taskExecutor.index += 1
            }
            // The 4 mask chars are dropped from the returned string.
            strArr[0] = String(cArr2, 4 - 0, cArr2.size - 4)
        }

        // Builds a string from dataBytes.
        private fun decodeBytesD(s: Short, i: Int, s2: Short): String {
            val bArr = dataBytes
            // The output length is 57 - s2 * 26, and reading starts at dataBytes index 60 - i *
            // 56. For example, i = 1 starts at index 4.
            val copy = ByteArray(57 - s2 * 26)
            var it = 65 + 34 * s
            var i2 = 0
            var i3 = 60 - i * 56
            if (bArr == null) {
                it = (57 - s2 * 26) - 1 - i3 + 3
                i3++
            }
            while (true) {
                copy[i2] = it.toByte()
                if (i2 == (57 - s2 * 26) - 1) {
                    return String(copy, Charsets.ISO_8859_1)
                }
                val i5 = i2 + 1
                val i6 = i3 + 1
                // Each next byte is the previous one plus 3 minus the current table entry.
                it += -bArr!![i3] + 3
                i2 = i5
                i3 = i6
            }
        }

        // Builds a string from tableBytes.
        private fun decodeBytesB(b: Byte, b2: Byte, i: Int, strArr: Array<Any?>) {
            val feature = tableBytes
            // The output length is 23 - i * 7. For example, i = 3 gives 2 bytes.
            val copy = ByteArray(23 - i * 7)
            val size = (23 - i * 7) - 1
            // The first byte is 106 - b2, and table reading starts at index 41 - b.
            var it = 106 - b2
            var i2 = 0
            var i3 = 41 - b
            if (feature == null) {
                val start = i3
                i3++
                it = size - start - 4
            }
            while (true) {
                copy[i2] = it.toByte()
                if (i2 == size) {
                    strArr[0] = String(copy, Charsets.ISO_8859_1)
                    return
                }
                val i4 = i2 + 1
                // Each next byte is the previous one minus the table entry minus 4.
                it += -feature!![i3] - 4
                i3++
                i2 = i4
            }
        }
    }
}
