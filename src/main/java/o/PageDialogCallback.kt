/*
 * Receives the page dialog's results and passes them on to a NewPageListener.Callback. A ready
 * page goes straight through, while the other path runs a reflective check before it reports a
 * cancellation. That check reads a pair of int tables from a static field, or rebuilds them
 * through another reflective call when a stored timestamp is unset or too old, and then writes
 * back both the tables and a fresh timestamp. The class, method and field names for these calls
 * are rebuilt at run time by the companion's decode helpers from its byte and char tables.
 */
package o

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.Toast
import com.pspdfkit.document.editor.page.NewPageDialog

/**
 * Adapts NewPageDialog.read to the wrapped listener; the listener is fixed at construction and is
 * the only state an instance holds.
 */
internal class PageDialogCallback
constructor(
    private val listener: NewPageListener.Callback
) : NewPageDialog.read {
    // Hands the page built by the dialog to the listener unchanged, with no check.
    override fun AudioAttributesCompatParcelizer(page: PageProxy) {
        listener.onNewPageReady(page)
    }

    // Reports cancellation only after the table check below; any exception thrown by the
    // reflective steps propagates, and onCancelled is then never reached.
    override fun RemoteActionCompatParcelizer() {
        val tables: Array<Any?>
        // The cached tables are reused unless the stored timestamp is unset or older than the allowed window.
        var refresh = false
        try {
            // ClassResolver receives a char and two ints computed from platform calls; the class
            // it returns holds the static long timestamp read next.
            val stampHolder = ClassResolver.resolve(
                (-1 - TextUtils.lastIndexOf("", '0')).toChar(),
                11 - (ViewConfiguration.getTapTimeout() shr 16),
                (ViewConfiguration.getFadingEdgeLength() shr 16) + 106
            ) as Class<*>
            // The three seeds for decodeFieldName all come from fieldNameTable[17]: its negation,
            // the entry itself and the entry plus one.
            val negatedKey = (-fieldNameTable[17]).toByte()
            val key = fieldNameTable[17]
            val stamp = stampHolder.getField(
                decodeFieldName(negatedKey.toShort(), key.toShort(), (key + 1).toByte().toShort())
            ).getLong(null)
            // A value of -1 marks a timestamp that was never set, which forces a rebuild.
            if (stamp == -1L) {
                refresh = true
            } else {
                // decodeChars writes its result into this single-slot array instead of returning
                // it.
                val clockClassName = arrayOfNulls<Any>(1)
                decodeChars(false, intArrayOf(), byteArrayOf(), clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeChars(true, intArrayOf(), null, clockMethodName)
                // A stored stamp counts as stale once the reflectively read clock exceeds it by
                // more than 1917; for example, a stamp of 1000 stays valid until the clock passes
                // 2917.
                if (stamp + 1917L < (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long)) {
                    refresh = true
                }
            }
        } catch (e: Exception) {
            // Any lookup or invocation failure becomes a bare RuntimeException, and the original
            // cause is dropped.
            throw RuntimeException()
        }
        if (!refresh) {
            // With a fresh stamp, the cached tables are read from a static field rather than
            // rebuilt.
            val tableHolder = ClassResolver.resolve(
                Color.red(0).toChar(),
                11 - (ViewConfiguration.getEdgeSlop() shr 16),
                106 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
            ) as Class<*>
            val keys = fieldNameTable
            tables = tableHolder.getField(
                decodeFieldName((keys[17] + 1).toByte().toShort(), keys[9].toShort(), (-keys[17]).toByte().toShort())
            ).get(null) as Array<Any?>
        } else {
            val contextClassName = arrayOfNulls<Any>(1)
            decodeChars(false, intArrayOf(), byteArrayOf(), contextClassName)
            val contextHolder = Class.forName(contextClassName[0] as String)
            val contextMethodName = arrayOfNulls<Any>(1)
            decodeChars(true, intArrayOf(), byteArrayOf(), contextMethodName)
            // The context comes from a static no-argument method looked up by name, and its
            // application context is preferred when one is available.
            var context = contextHolder.getMethod(contextMethodName[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            // Without a context the check cannot run, so the dialog is simply reported as
            // cancelled.
            if (context == null) {
                listener.onCancelled()
                return
            }
            val checkValue = try {
                val checkArgs = arrayOf<Any?>(this)
                val classSeed = typeNameTable[25]
                val classOffset = typeNameTable[9]
                val classLength = (-typeNameTable[32]).toByte()
                val checkClassName = arrayOfNulls<Any>(1)
                decodeTypeName(classSeed, classOffset.toInt(), classLength.toInt(), checkClassName)
                val checkClass = Class.forName(checkClassName[0] as String)
                val methodSeed = (-typeNameTable[31]).toByte()
                val methodOffset = typeNameTable[9]
                val methodLength = (typeNameTable[30] + 1).toByte()
                val checkMethodName = arrayOfNulls<Any>(1)
                decodeTypeName(methodSeed, methodOffset.toInt(), methodLength.toInt(), checkMethodName)
                // The int returned here is computed from this callback object and becomes the
                // second argument of the table-building call.
                checkClass.getMethod(checkMethodName[0] as String, Any::class.java).invoke(null, *checkArgs) as Int
            } catch (e: Throwable) {
                // Method.invoke wraps an exception thrown by the target in
                // InvocationTargetException; rethrowing the cause surfaces the target's own
                // exception.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            tables = try {
                // The arguments are ordered context, checkValue, 4, to match the three parameter
                // types assembled below, the last two of which are int.
                val tableArgs = arrayOfNulls<Any>(3)
                tableArgs[2] = 4
                tableArgs[1] = checkValue
                tableArgs[0] = context
                val classSeed = reflectNameTable[29]
                val classKey = classSeed
                val tableClass = Class.forName(
                    decodeReflectName(classSeed.toInt(), classKey.toShort(), (classKey - 1).toByte().toInt())
                )
                val methodSeed = (reflectNameTable[29] - 1).toByte()
                val methodName = decodeReflectName(methodSeed.toInt(), methodSeed.toShort(), reflectNameTable[29].toInt())
                val parameterTypes = arrayOfNulls<Class<*>>(3)
                val typeKey = typeNameTable[25]
                val contextTypeName = arrayOfNulls<Any>(1)
                decodeTypeName(37.toByte(), typeKey.toInt(), typeKey.toInt(), contextTypeName)
                parameterTypes[0] = Class.forName(contextTypeName[0] as String)
                parameterTypes[1] = Int::class.javaPrimitiveType
                parameterTypes[2] = Int::class.javaPrimitiveType
                tableClass.getMethod(methodName, *parameterTypes).invoke(null, *tableArgs) as Array<Any?>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // The rebuilt tables go into a static field whose name is decoded with the same
            // arguments as the read on the fresh-stamp path, so later calls within the time window
            // reuse them.
            val tableHolder = ClassResolver.resolve(
                (android.os.Process.myTid() shr 22).toChar(),
                11 - View.MeasureSpec.getSize(0),
                105 - ImageFormat.getBitsPerPixel(0)
            ) as Class<*>
            val keys = fieldNameTable
            tableHolder.getField(
                decodeFieldName((keys[17] + 1).toByte().toShort(), keys[9].toShort(), (-keys[17]).toByte().toShort())
            ).set(null, tables)
            // The timestamp is written only after the tables are stored. If anything fails before
            // that, the old unset or stale stamp stays in place and the next call rebuilds again.
            val now: Long = try {
                val clockClassName = arrayOfNulls<Any>(1)
                decodeChars(false, intArrayOf(), byteArrayOf(), clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeChars(true, intArrayOf(), null, clockMethodName)
                clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            val stampHolder = ClassResolver.resolve(
                (1 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)).toChar(),
                10 - TextUtils.lastIndexOf("", '0', 0),
                TextUtils.lastIndexOf("", '0', 0) + 107
            ) as Class<*>
            val stampKeys = fieldNameTable
            val negatedKey = (-stampKeys[17]).toByte()
            val key = stampKeys[17]
            stampHolder.getField(
                decodeFieldName(negatedKey.toShort(), key.toShort(), (key + 1).toByte().toShort())
            ).set(null, now)
        }
        // Both tables must be IntArrays with at least one element; slot 0 of tables[1] is the
        // expected value and slot 0 of tables[0] is compared against it.
        val expected = (tables[1] as IntArray)[0]
        val actual = (tables[0] as IntArray)[0]
        // A mismatch ends in a division by zero, since (actual - 1) * actual is always even.
        if (actual != expected) {
            val results: MutableList<Any?> = ArrayList()
            val first = try {
                // Each of the two static calls receives the whole tables array as its single
                // Object[] argument.
                val args = arrayOf<Any?>(tables)
                (ClassResolver.resolve(
                    (-16714308 - Color.rgb(0, 0, 0)).toChar(),
                    31 - (ViewConfiguration.getScrollBarSize() shr 8),
                    (android.os.Process.myTid() shr 22) + 1006
                ) as Class<*>).getMethod("read", Array<Any>::class.java).invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            results.add(first)
            val second = try {
                val args = arrayOf<Any?>(tables)
                val resolverKey = ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 62908).toChar()
                val resolverOffset = View.combineMeasuredStates(0, 0) + 31
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                (ClassResolver.resolve(
                    resolverKey,
                    resolverOffset,
                    (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 1005
                ) as Class<*>).getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            results.add(second)
            // For any int, (actual - 1) * actual % 2 is 0; for example, 5 gives 20 % 2 = 0, and
            // even an overflowed product stays even. So the division throws ArithmeticException
            // before makeText runs, and onCancelled is skipped.
            Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
        }
        // This line is reached only when the two table entries match.
        listener.onCancelled()
    }

    companion object {
        /**
         * decodeReflectName reads its deltas from this table, adding each byte to the running
         * value.
         */
        @JvmField
        val reflectNameTable: ByteArray = byteArrayOf()

        @JvmField
        val reflectNameConstant: Int = 232

        /**
         * Supplies both the deltas that decodeFieldName sums and the seeds that callers take from
         * indexes 9 and 17.
         */
        @JvmField
        val fieldNameTable: ByteArray = byteArrayOf()

        @JvmField
        val fieldNameConstant: Int = 57

        /**
         * decodeTypeName reads its deltas from this table, and callers take their seeds from
         * indexes 9, 25, 30, 31 and 32.
         */
        private var typeNameTable: ByteArray = byteArrayOf()

        @JvmField
        val typeNameConstant: Int = 246

        /**
         * decodeChars reads this table, first XORing every char with a fixed 64-bit constant and
         * keeping the low 16 bits.
         */
        private var charTable: CharArray = charArrayOf()

        // Rebuilds a name from a slice of the char table: unmask, rotate, optionally reverse, then shift.
        private fun decodeChars(reverse: Boolean, params: IntArray, mask: ByteArray?, out: Array<Any?>) {
            val counter = LoopCounter()
            // params must hold at least four entries, in the order offset, length, shift,
            // rotation.
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var source = charTable
            if (source != null) {
                val size = source.size
                val decoded = CharArray(size)
                for (index in 0 until size) {
                    decoded[index] = (source[index].code.toLong() xor 0xc890e7f550bc58b2uL.toLong()).toInt().toChar()
                }
                source = decoded
            }
            var chars = CharArray(length)
            // Copies length chars starting at offset, so offset + length must not exceed the table
            // size.
            System.arraycopy(source, offset, chars, 0, length)
            if (mask != null) {
                val unmasked = CharArray(length)
                counter.index = 0
                var previous = '\u0000'
                while (counter.index < length) {
                    if (mask[counter.index].toInt() == 1) {
                        // Each output char is twice the stored char minus the previous output,
                        // plus one where the mask byte is 1; for example, a stored 50 with
                        // previous 40 and mask 1 gives 100 + 1 - 40 = 61.
                        unmasked[counter.index] = ((chars[counter.index].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        unmasked[counter.index] = ((chars[counter.index].code shl 1) - previous.code).toChar()
                    }
                    previous = unmasked[counter.index]
                    counter.index++
                }
                chars = unmasked
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                // Rotates left by rotation: with length 5 and rotation 2, abcde becomes cdeab.
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            if (reverse) {
                val reversed = CharArray(length)
                counter.index = 0
                while (counter.index < length) {
                    reversed[counter.index] = chars[length - counter.index - 1]
                    counter.index++
                }
                chars = reversed
            }
            // The shift is subtracted from every char last, after unmasking, rotation and
            // reversal.
            if (shift > 0) {
                counter.index = 0
                while (counter.index < length) {
                    chars[counter.index] = (chars[counter.index].code - params[2]).toChar()
                    counter.index++
                }
            }
            out[0] = String(chars)
        }

        // Rebuilds a name as running sums over the field name table.
        private fun decodeFieldName(valueSeed: Short, offsetSeed: Short, lengthSeed: Short): String {
            // The length is lengthSeed * 24 + 4, so a seed of 1 yields 28 bytes. The first byte is
            // valueSeed * 32 + 82 truncated to a byte, and each later byte adds the next table
            // entry, starting at index offsetSeed + 5.
            var index = offsetSeed + 4
            val length = lengthSeed * 24 + 4
            var value = valueSeed * 32 + 82
            val table = fieldNameTable
            val output = ByteArray(length)
            var position = -1
            val last = length - 1
            if (table == null) {
                value = index + last
                position = -1
            }
            while (true) {
                position++
                output[position] = value.toByte()
                index++
                if (position == last) {
                    // String(bytes, 0) turns each byte into the char with the same low 8 bits, so
                    // every output char lies between 0 and 255.
                    return java.lang.String(output, 0).toString()
                }
                value = table[index] + value
            }
        }

        // Rebuilds a name as running sums over the reflection name table.
        private fun decodeReflectName(lengthSeed: Int, valueSeed: Short, offsetSeed: Int): String {
            // The first byte is valueSeed * 26 + 73 and the length is lengthSeed * 36 + 20, so a
            // lengthSeed of 1 yields 56 bytes. Deltas are read from index 23 - offsetSeed * 19
            // onward.
            var value = valueSeed * 26 + 73
            val length = lengthSeed * 36 + 20
            val table = reflectNameTable
            var index = 22 - offsetSeed * 19
            val output = ByteArray(length)
            val last = length - 1
            var position: Int
            if (table == null) {
                value += index
                position = 0
            } else {
                position = 0
            }
            while (true) {
                output[position] = value.toByte()
                if (position == last) {
                    return java.lang.String(output, 0).toString()
                }
                index++
                val delta = table[index]
                position++
                value = delta + value
            }
        }

        // Rebuilds a name as running differences over the type name table.
        private fun decodeTypeName(offsetSeed: Byte, lengthSeed: Int, valueSeed: Int, out: Array<Any?>) {
            // Each step here subtracts the table entry plus 4, so with a delta of 10 the value 100
            // becomes 86. The length is 23 - lengthSeed * 7, so only a lengthSeed of 3 or less
            // keeps it positive. Deltas start at index 41 - offsetSeed.
            var value = valueSeed + 97
            val length = 23 - lengthSeed * 7
            var index = 41 - offsetSeed
            val table = typeNameTable
            val output = ByteArray(length)
            var position: Int
            if (table == null) {
                var next = index
                next++
                position = 0
                value = value - index - 4
                index = next
            } else {
                position = 0
            }
            while (true) {
                output[position] = value.toByte()
                if (++position == length) {
                    out[0] = java.lang.String(output, 0).toString()
                    return
                }
                val delta = table[index]
                index++
                value = value - delta - 4
            }
        }
    }
}
