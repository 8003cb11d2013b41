/*
 * Handles a tap on one poll answer by first running a guarded check and then updating the shared
 * selection list. The check runs only when fieldNameTable has content. It reads a stored Long
 * stamp through reflection. If the stamp plus 1967 is still at least the current value of a
 * reflectively called method, it reuses a stored table. Otherwise it obtains a context, computes
 * an int from this instance, fetches a fresh table, and stores both the table and a new stamp. It
 * then compares the first ints of the table's first two arrays. The companion decoders turn the
 * byte and char tables into the names used for these reflective lookups.
 */
package o

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import com.prirero.android.ui.livestream.model.PollAnswer
import shared.PollUiState
import o.ClassResolver as HiddenClasses
import o.DecodeState as CipherCursor
import kotlin.jvm.internal.Lambda

/**
 * The selection list is held by reference, so the additions and removals made in invoke are seen
 * by every holder of the same list.
 */
class PollAnswerRecorder(
    private val multiSelect: Boolean,
    private val isActive: Boolean,
    private val selectedIds: MutableList<String>,
    private val pendingActionCount: PollUiState,
    private val answer: PollAnswer
) : Lambda<Any>(0), Function0<Any> {
    override operator fun invoke(): Any {
        // The check reads the protector's hidden tables, empty here: it runs only when they hold something.
        if (fieldNameTable.isNotEmpty()) run check@{
        // The stored check result is reused while its timestamp is recent, otherwise it is recomputed and stored
        val cacheValid = try {
            // Each system reading's sign is folded to -1, 0 or 1 and combined with a constant, so
            // the arguments to load depend only on that sign. With a positive reading, this first
            // argument is the char with code 0.
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            val holder = HiddenClasses.load(
                (1 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)).toChar(),
                11 - TextUtils.indexOf("", "", 0),
                106 - (ViewConfiguration.getFadingEdgeLength() shr 16)
            ) as Class<*>
            // The offset, size and seed all derive from one table byte b: offset is b+1, size is
            // -b and seed is -b-1, each truncated to a byte.
            val offset = (fieldNameTable[17] + 1).toByte()
            val size = (-fieldNameTable[17]).toByte()
            val stamp = holder.getField(
                decodeFieldName(offset.toInt(), size.toInt(), (size - 1).toByte().toInt())
            ).getLong(null)
            // A stamp of -1 means nothing has been stored yet, which forces the rebuild branch.
            if (stamp == -1L) {
                false
            } else {
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                val clockKey = 19088 -
                    (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1)
                val clockChars = charArrayOf()
                val clockOut = arrayOfNulls<Any>(1)
                decodeChars(clockKey, clockChars, clockOut)
                val clock = Class.forName(clockOut[0] as String)
                val uptimeMillis = SystemClock.uptimeMillis()
                val methodKey = 5898 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)
                val methodChars = charArrayOf()
                val methodOut = arrayOfNulls<Any>(1)
                decodeChars(methodKey, methodChars, methodOut)
                // Both the class and the method name come from decodeChars. The stored table
                // counts as fresh while stamp + 1967 is not below the Long returned by that
                // no-argument static method.
                stamp + 1967L >= (clock.getDeclaredMethod(methodOut[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            // Any failure in this block, such as a missing class, field or method, is replaced by
            // a bare RuntimeException that carries no cause.
            throw RuntimeException()
        }
        run integrity@{
            val table: Array<*>
            // On the fast path the array already stored on the holder class is reused. The other
            // branch rebuilds that array and refreshes both it and the stamp.
            if (cacheValid) {
                val pidChar = (android.os.Process.myPid() shr 22).toChar()
                val maxVolume = AudioTrack.getMaxVolume()
                val holder = HiddenClasses.load(
                    pidChar,
                    (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 10,
                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 106
                ) as Class<*>
                // The arguments here are offset -b, size -b-1 and seed -b, which differ from the
                // stamp lookup. The store on the rebuild branch uses these same arguments, so it
                // writes the field that this path reads.
                val offset = (-fieldNameTable[17]).toByte()
                table = holder.getField(
                    decodeFieldName(offset.toInt(), (offset - 1).toByte().toInt(), (-fieldNameTable[17]).toByte().toInt())
                ).get(null) as Array<*>
            } else {
                val appKey = ImageFormat.getBitsPerPixel(0) + 14282
                val appChars = charArrayOf()
                val appOut = arrayOfNulls<Any>(1)
                decodeChars(appKey, appChars, appOut)
                val appClass = Class.forName(appOut[0] as String)
                val contextKey = TextUtils.lastIndexOf("", '0', 0) + 14948
                val contextChars = charArrayOf()
                val contextOut = arrayOfNulls<Any>(1)
                decodeChars(contextKey, contextChars, contextOut)
                // The context comes from a static no-argument method found by decoded names. If
                // the method returns null, or the context's applicationContext is null, the rest
                // of the check is skipped, including the comparison, and control falls through to
                // the selection update.
                var context = appClass.getMethod(contextOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@integrity
                }
                val checksum = try {
                    val args = arrayOf<Any?>(this)
                    val classSize = byteTable[9]
                    val classSeed = (-byteTable[32]).toByte()
                    val classOut = arrayOfNulls<Any>(1)
                    decodeBytes(classSize, classSeed, 37.toShort(), classOut)
                    val checker = Class.forName(classOut[0] as String)
                    val methodSize = byteTable[9]
                    val methodSeed = (byteTable[30] + 1).toByte()
                    val methodOffset = methodNameOffset.toByte()
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeBytes(methodSize, methodSeed, methodOffset.toShort(), methodOut)
                    checker.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    // Reflective invoke wraps the callee's exception, so its cause is rethrown
                    // when present. This lets callers see the original error.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                table = try {
                    val args = arrayOfNulls<Any>(3)
                    // The arguments are the context, the int just computed and the constant 4.
                    // They are filled in the order of the parameter types built below: a decoded
                    // class, then int, then int.
                    args[2] = 4
                    args[1] = checksum
                    args[0] = context
                    val classSize = (reflectNameTable[14] - 1).toByte()
                    val target = Class.forName(
                        decodeReflectName(
                            classSize.toShort(),
                            (classSize.toInt() or 0x1a).toByte().toInt(),
                            reflectNameTable[14].toInt()
                        )
                    )
                    val nameSize = reflectNameTable[14]
                    val nameOffset = reflectNameTable[38]
                    val methodName = decodeReflectName(
                        nameSize.toShort(),
                        nameOffset.toInt(),
                        (nameOffset + 1).toByte().toInt()
                    )
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val typeSize = byteTable[25]
                    val typeSeed = typeSize
                    val typeOut = arrayOfNulls<Any>(1)
                    decodeBytes(typeSize, typeSeed, typeSeed.toShort(), typeOut)
                    parameterTypes[0] = Class.forName(typeOut[0] as String)
                    parameterTypes[1] = Int::class.java
                    parameterTypes[2] = Int::class.java
                    target.getMethod(methodName, *parameterTypes).invoke(null, *args) as Array<*>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val holderChar = TextUtils.getOffsetAfter("", 0).toChar()
                val holderSize = (KeyEvent.getMaxKeyCode() shr 16) + 11
                val complexToFloat = TypedValue.complexToFloat(0)
                val holder = HiddenClasses.load(
                    holderChar,
                    holderSize,
                    (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 106
                ) as Class<*>
                val fieldOffset = (-fieldNameTable[17]).toByte()
                // Storing the fresh table where the fast path reads it lets later calls skip this
                // rebuild until the stamp window runs out.
                holder.getField(
                    decodeFieldName(
                        fieldOffset.toInt(),
                        (fieldOffset - 1).toByte().toInt(),
                        (-fieldNameTable[17]).toByte().toInt()
                    )
                ).set(null, table)
                // This value becomes the new stamp, so the freshness window is measured from this
                // call.
                val now = try {
                    val clockKey = (ViewConfiguration.getScrollBarSize() shr 8) + 19087
                    val clockChars = charArrayOf()
                    val clockOut = arrayOfNulls<Any>(1)
                    decodeChars(clockKey, clockChars, clockOut)
                    val clock = Class.forName(clockOut[0] as String)
                    val methodKey = Color.argb(0, 0, 0, 0) + 5897
                    val methodChars = charArrayOf()
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeChars(methodKey, methodChars, methodOut)
                    clock.getDeclaredMethod(methodOut[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampHolder = HiddenClasses.load(
                    (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                    KeyEvent.keyCodeFromString("") + 11,
                    106 - ExpandableListView.getPackedPositionGroup(0L)
                ) as Class<*>
                val stampOffset = (fieldNameTable[17] + 1).toByte()
                val stampSize = (-fieldNameTable[17]).toByte()
                // The stamp is written with the same arguments as the stamp read at the top of the
                // check, so the next call compares against this value.
                stampHolder.getField(
                    decodeFieldName(stampOffset.toInt(), stampSize.toInt(), (stampSize - 1).toByte().toInt())
                ).set(null, now)
            }
            // The table must hold at least two IntArray entries, each with an element at index 0;
            // otherwise a cast or index exception escapes. When the two ints are equal, the check
            // ends with no other effect.
            val expected = (table[1] as IntArray)[0]
            val actual = (table[0] as IntArray)[0]
            if (actual != expected) {
                val parameters: MutableList<Any?> = ArrayList()
                // Each read passes the whole table to a static method on a class from
                // HiddenClasses.load. On failure it rethrows the underlying cause.
                val first = try {
                    val args = arrayOf<Any?>(table)
                    val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    (HiddenClasses.load(
                        ((if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1) + 62908).toChar(),
                        31 - Color.blue(0),
                        Drawable.resolveOpacity(0, 0) + 1006
                    ) as Class<*>).getMethod("read", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                parameters.add(first)
                val second = try {
                    val args = arrayOf<Any?>(table)
                    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    (HiddenClasses.load(
                        (62909 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1)).toChar(),
                        31 - TextUtils.indexOf("", ""),
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 1006
                    ) as Class<*>).getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                parameters.add(second)
                // (actual - 1) * actual is always even, so this divides by zero
                Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
            }
        }
        }
        // In multi-select mode a tap toggles the answer, with one exception. Because of
        // short-circuiting, remove runs only when isActive is true or fewer than answerLimit ids
        // are selected. Example: with a limit of 2, the list [a, b] and isActive false, the guard
        // is false. Tapping c then adds nothing, and tapping a also leaves it selected. Below the
        // limit, remove returns true for a present id, so the id is dropped; an absent id is
        // added.
        if (multiSelect) {
            if ((isActive || selectedIds.size < pendingActionCount.answerLimit) &&
                !selectedIds.remove(answer.id)
            ) {
                selectedIds.add(answer.id)
            }
        } else {
            // Single-select mode replaces the whole selection, so exactly one id remains
            // afterwards, even if it was already selected.
            selectedIds.clear()
            selectedIds.add(answer.id)
        }
        return Unit
    }

    /**
     * These tables and seeds are shared by all instances. The decoders read the tables by
     * position, so the table contents and the offsets passed by invoke must stay in step.
     */
    companion object {
        @JvmField
        val reflectNameTable = byteArrayOf()

        @JvmField
        val reflectNameSeed = 156

        /**
         * This table is empty here, so invoke skips the check entirely. Once it is filled, the
         * check reads index 17 of it for every field-name lookup.
         */
        @JvmField
        val fieldNameTable = byteArrayOf()

        @JvmField
        val fieldNameSeed = 172

        private var byteTable = byteArrayOf()

        @JvmField
        val methodNameOffset = 22

        private var charKey = -2713039334285081182L

        /**
         * The output string has the same length as chars. Each output char is the low 16 bits of
         * the input char code xor index*key xor charKey masked by a fixed constant.
         */
        private fun decodeChars(key: Int, chars: CharArray, out: Array<Any?>) {
            val cursor = CipherCursor()
            cursor.key = key
            val length = chars.size
            val mixed = LongArray(length)
            cursor.index = 0
            while (cursor.index < chars.size) {
                mixed[cursor.index] = chars[cursor.index].code.toLong() xor
                    (cursor.index.toLong() * cursor.key) xor
                    (charKey xor 0x10e9bb375571aeebL)
                cursor.index++
            }
            val decoded = CharArray(length)
            cursor.index = 0
            while (cursor.index < chars.size) {
                decoded[cursor.index] = mixed[cursor.index].toInt().toChar()
                cursor.index++
            }
            out[0] = String(decoded)
        }

        /**
         * The output is 28 - 24*size bytes long. The first byte is 114 - 32*seed, and each later
         * byte adds the table byte at an advancing position that starts at offset*3 + 4. For
         * example, size 1 gives 4 bytes, which read 3 table entries. Bytes map one-to-one to chars
         * through ISO-8859-1.
         */
        private fun decodeFieldName(offset: Int, size: Int, seed: Int): String {
            val length = 28 - size * 24
            var position = offset * 3 + 4
            var value = 114 - seed * 32
            val table = fieldNameTable
            val out = ByteArray(length)
            val last = length - 1
            var index: Int
            if (table == null) {
                position++
                index = 0
                value = last + value
            } else {
                index = 0
            }
            // The loop returns right after writing the last slot, so it reads length - 1 table
            // bytes. A negative length fails at allocation, and a length of 0 fails on the first
            // write.
            while (true) {
                out[index] = value.toByte()
                val next = index + 1
                if (index == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                val step = table[position]
                position++
                index = next
                value = step + value
            }
        }

        /**
         * The output is 5*size + 23 bytes long, and the first byte is 29*seed + 82. Each later
         * byte subtracts a table byte. Because position advances before each read, the reads start
         * at offset + 5.
         */
        private fun decodeReflectName(size: Short, offset: Int, seed: Int): String {
            var position = offset + 4
            val table = reflectNameTable
            val length = size * 5 + 23
            var value = seed * 29 + 82
            val out = ByteArray(length)
            var index = -1
            val last = length - 1
            if (table == null) {
                index = -1
                value = -last + value
            }
            while (true) {
                index++
                out[index] = value.toByte()
                if (index == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                position++
                value = -table[position] + value
            }
        }

        /**
         * The output is 23 - 7*size bytes long, and the first byte is seed + 97. Each later byte
         * subtracts the table byte at offset + 4, offset + 5, and so on, plus a further 4. For
         * example, size 1 gives 16 bytes, which read 15 entries.
         */
        private fun decodeBytes(size: Byte, seed: Byte, offset: Short, out: Array<Any?>) {
            var position = offset + 4
            var value = seed + 97
            val length = 23 - size * 7
            val table = byteTable
            val decoded = ByteArray(length)
            var index: Int
            if (table == null) {
                val start = position
                index = 0
                position++
                value = value - start - 4
            } else {
                index = 0
            }
            while (true) {
                decoded[index] = value.toByte()
                if (++index == length) {
                    out[0] = String(decoded, Charsets.ISO_8859_1)
                    return
                }
                val step = table[position]
                position++
                value = value - step - 4
            }
        }
    }
}
