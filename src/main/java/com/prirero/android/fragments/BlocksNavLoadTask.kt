/*
 * Runs a coroutine body, which only marks the shared SourceLoader consumed, behind a check of two
 * int values produced by reflective helpers. invoke first reads a stored time from a reflectively
 * resolved holder class and tests it against a clock method reached by reflection. Inside the
 * window it reuses an Object array cached in that holder. Otherwise it rebuilds the array from the
 * application Context and a checksum of this instance, then stores both the array and the new
 * time. Most class and member names used by reflection are rebuilt at run time by the companion's
 * decoders. If the two ints differ, two more helpers run and invoke throws before reaching the
 * task; otherwise, or when the holder class or Context is missing, a fresh instance runs
 * invokeSuspend.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.prirero.android.fragments

import android.content.Context
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import com.prirero.android.models.ds.SourceLoader
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import o.ClassResolver
import o.DecodeState as DecoderState

/**
 * Two-argument suspend lambda; the loader is the only state carried from this instance to the
 * copies made by create.
 */
internal class BlocksNavLoadTask(
        private var loader: SourceLoader,
        continuation: Continuation<*>?) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    /**
     * Called directly from invoke and never suspends, so it always completes with Unit;
     * markConsumed is the task's only effect on the loader.
     */
    override fun invokeSuspend(result: Result<Any?>): Any {
        loader.markConsumed()
        return Unit
    }

    // Verifies the integrity values (cached or freshly computed) before running the task.
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Exactly one of the two branches below fills this; slots 0 and 1 must hold IntArrays with
        // at least one element for the comparison at the end.
        val checkValues: Array<Any?>
        val cacheExpired = try {
            val c = TextUtils.getOffsetAfter("", 0).toChar()
            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
            // Traced: getOffsetAfter("", 0) is 0; a child packed position sets the top bit, so its
            // sign is -1, giving 11; the double-tap timeout shifted right by 16 is 0, giving 106.
            // The other holder lookups below also reach (0, 11, 106), so they all address one
            // holder class.
            val holder = ClassResolver.resolve(c,
                    (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 12,
                    (ViewConfiguration.getDoubleTapTimeout() shr 16) + 106) as Class<*>
            val seed = stringKeys[17]
            // The same decode arguments are used for the store at the end of the refresh branch,
            // so this reads back the time written there.
            val timestamp = holder.getField(decodeShortKeyed(seed.toShort(), (-seed).toByte().toInt(),
                    stringKeys[17].toInt())).getLong(null)
            // -1 means no time has been stored yet, which forces the refresh branch.
            if (timestamp == -1L) {
                true
            } else {
                // The cache stays valid while the clock value is at most 1919 above the stored
                // time, in whatever unit that method returns. E.g. stored 1000: a clock of 2919 is
                // not expired, 2920 is.
                val expiry = timestamp + 1919L
                val key = (-63 - TextUtils.lastIndexOf("", '0', 0, 0)).toByte()
                val index = -895175998 - TextUtils.lastIndexOf("", '0', 0)
                val charOffset = -1138957215 - (KeyEvent.getMaxKeyCode() shr 16)
                val length = 10 - TextUtils.getOffsetBefore("", 0)
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                // Each sign expression yields -1, 0 or 1, and every timeout shifted right by 16 is
                // 0, so each decode argument is a fixed value.
                val shift = ((if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) - 22).toShort()
                val className = arrayOfNulls<Any>(1)
                decodeName(key, index, charOffset, length, shift, className)
                val clockClass = Class.forName(className[0] as String)
                val methodKey = (AndroidCharacter.getMirror('0').code - 151).toByte()
                val methodIndex = View.MeasureSpec.getMode(0) - 895175976
                val methodCharOffset = View.MeasureSpec.getMode(0) - 1138957211
                val methodLength = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 3
                val methodShift = (-92 - View.MeasureSpec.makeMeasureSpec(0, 0)).toShort()
                val methodName = arrayOfNulls<Any>(1)
                decodeName(methodKey, methodIndex, methodCharOffset, methodLength, methodShift, methodName)
                // Expired only when the clock has moved strictly past expiry.
                expiry < (clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)
            }
        } catch (e: ClassNotFoundException) {
            // Without the protector's hidden class table the check cannot run: the task runs unchecked.
            return (create(p1, p2 as Continuation<*>) as BlocksNavLoadTask).invokeSuspend(Result.success(Unit))
        } catch (e: Exception) {
            // Any failure other than a missing class, reflection errors included, becomes a
            // RuntimeException with neither message nor cause.
            throw RuntimeException()
        }
        if (!cacheExpired) {
            val c = TextUtils.indexOf("", "", 0, 0).toChar()
            val i = Drawable.resolveOpacity(0, 0) + 11
            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
            val holder = ClassResolver.resolve(c, i,
                    (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1) + 106) as Class<*>
            val keys = stringKeys
            val seed = (keys[17] - 1).toByte()
            val offset = keys[20]
            // Reads the Object array stored by the refresh branch; the decode arguments mirror the
            // ones used at that store below.
            checkValues = holder.getField(decodeShortKeyed(seed.toShort(), offset.toInt(),
                    (offset - 2).toByte().toInt())).get(null) as Array<Any?>
        } else {
            val key = (-72 - TextUtils.indexOf("", '0')).toByte()
            val index = -895175962 - (ViewConfiguration.getEdgeSlop() shr 16)
            val charOffset = ExpandableListView.getPackedPositionType(0L) - 1138957215
            val length = MotionEvent.axisFromString("") + 15
            val shift = ((ViewConfiguration.getEdgeSlop() shr 16) + 72).toShort()
            val className = arrayOfNulls<Any>(1)
            decodeName(key, index, charOffset, length, shift, className)
            val contextHolder = Class.forName(className[0] as String)
            val methodKey = (70 - TextUtils.lastIndexOf("", '0', 0)).toByte()
            val methodIndex = -895175937 - (ViewConfiguration.getPressedStateDuration() shr 16)
            val methodCharOffset = TextUtils.indexOf("", '0') - 1138957212
            val methodLength = 6 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
            val methodShift = (66 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toShort()
            val methodName = arrayOfNulls<Any>(1)
            decodeName(methodKey, methodIndex, methodCharOffset, methodLength, methodShift, methodName)
            // Gets the Context from a static no-argument method of a decoded class. It is narrowed
            // to applicationContext before being passed to the helper.
            var context = contextHolder.getMethod(methodName[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            // Without a Context the checksum helper cannot run, so the task runs without storing
            // new values or a new time. The timestamp is unchanged, so the next call tries the
            // refresh again.
            if (context == null) {
                return (create(p1, p2 as Continuation<*>) as BlocksNavLoadTask).invokeSuspend(Result.success(Unit))
            }
            val checksum = try {
                // The instance itself is the single Object argument to the decoded checksum
                // method, whose result must be an Int.
                val args = arrayOf<Any?>(this)
                val classSeed = keyTable!![25]
                val classOffset = classSeed
                val checksumClassName = arrayOfNulls<Any>(1)
                // Seed and offset are the same table byte here, so one value sets both the start
                // value and the start index.
                decodeArrayKeyed(classSeed.toShort(), classOffset.toShort(), classOffset.toShort(), checksumClassName)
                val checksumClass = Class.forName(checksumClassName[0] as String)
                val nameSeed = keyTable!![7]
                val nameOffset = keyTable!![31]
                val nameSize = keyTable!![25]
                val checksumMethodName = arrayOfNulls<Any>(1)
                decodeArrayKeyed(nameSeed.toShort(), nameOffset.toShort(), nameSize.toShort(), checksumMethodName)
                checksumClass.getMethod(checksumMethodName[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                // Method.invoke wraps the target's exception in InvocationTargetException.
                // Rethrowing the cause surfaces the helper's own exception; the other catch blocks
                // of this form do the same.
                throw e.cause ?: e
            }
            checkValues = try {
                // The order matches the parameter types built below: the Context for the decoded
                // type, then the checksum, then the fixed 4 as the two ints.
                val args = arrayOfNulls<Any>(3)
                args[2] = 4
                args[1] = checksum
                args[0] = context
                val classSeed = emptyKeys[87]
                val classOffset = classSeed
                val helperClass = Class.forName(decodeByteKeyed(classSeed.toInt(), classOffset.toInt(), classOffset.toShort()))
                val nameSeed = emptyKeys[63]
                val nameOffset = nameSeed
                val helperMethodName = decodeByteKeyed(nameSeed.toInt(), nameOffset.toInt(), nameOffset.toShort())
                val parameterTypes = arrayOfNulls<Class<*>>(3)
                val typeSeed = keyTable!![32]
                val typeSize = keyTable!![7]
                val typeName = arrayOfNulls<Any>(1)
                // The offset 37 is literal here, while seed and size come from keyTable.
                decodeArrayKeyed(typeSeed.toShort(), 37, typeSize.toShort(), typeName)
                parameterTypes[0] = Class.forName(typeName[0] as String)
                parameterTypes[1] = Int::class.javaPrimitiveType
                parameterTypes[2] = Int::class.javaPrimitiveType
                helperClass.getMethod(helperMethodName, *parameterTypes).invoke(null, *args) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val holderChar = Drawable.resolveOpacity(0, 0).toChar()
            val pointLength = PointF.length(0.0f, 0.0f)
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val valuesHolder = ClassResolver.resolve(holderChar,
                    11 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1),
                    106 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)) as Class<*>
            val keys = stringKeys
            val seed = (keys[17] - 1).toByte()
            val offset = keys[20]
            // Stores the new array where the cached branch reads it, so a later call inside the
            // window skips the Context and checksum work.
            valuesHolder.getField(decodeShortKeyed(seed.toShort(), offset.toInt(),
                    (offset - 2).toByte().toInt())).set(null, checkValues)
            val now = try {
                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                val clockKey = ((if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) - 63).toByte()
                val clockIndex = -895175997 - (KeyEvent.getMaxKeyCode() shr 16)
                val clockCharOffset = View.combineMeasuredStates(0, 0) - 1138957215
                val clockLength = Drawable.resolveOpacity(0, 0) + 10
                val clockShift = ((ViewConfiguration.getMaximumFlingVelocity() shr 16) - 21).toShort()
                val clockClassName = arrayOfNulls<Any>(1)
                decodeName(clockKey, clockIndex, clockCharOffset, clockLength, clockShift, clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val timeKey = (TextUtils.getCapsMode("", 0, 0) - 103).toByte()
                val timeIndex = -895175976 - TextUtils.getOffsetBefore("", 0)
                val timeCharOffset = (ViewConfiguration.getJumpTapTimeout() shr 16) - 1138957211
                val timeLength = TextUtils.getTrimmedLength("") + 3
                val timeShift = (View.MeasureSpec.getMode(0) - 92).toShort()
                val timeMethodName = arrayOfNulls<Any>(1)
                decodeName(timeKey, timeIndex, timeCharOffset, timeLength, timeShift, timeMethodName)
                // This value becomes the stored time that the next call measures expiry from.
                clockClass.getDeclaredMethod(timeMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val timestampHolder = ClassResolver.resolve(TextUtils.indexOf("", "", 0).toChar(),
                    (ViewConfiguration.getJumpTapTimeout() shr 16) + 11, View.resolveSizeAndState(0, 0, 0) + 106) as Class<*>
            val timestampKeys = stringKeys
            val timestampSeed = timestampKeys[17]
            // Written last, so a failure anywhere above leaves the old time in place and forces
            // another refresh on the next call.
            timestampHolder.getField(decodeShortKeyed(timestampSeed.toShort(), (-timestampSeed).toByte().toInt(),
                    timestampKeys[17].toInt())).set(null, now)
        }
        // Only the first element of each IntArray is compared; equal values skip straight to the
        // task.
        val expected = (checkValues[1] as IntArray)[0]
        val actual = (checkValues[0] as IntArray)[0]
        if (actual != expected) {
            val list = ArrayList<Any?>()
            // Each helper receives the whole array as its single Object[] argument. Its class is
            // resolved with arguments that differ from the holder lookups.
            val first = try {
                val args = arrayOf<Any?>(checkValues)
                (ClassResolver.resolve((62908 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar(),
                        ExpandableListView.getPackedPositionChild(0L) + 32,
                        (ViewConfiguration.getKeyRepeatDelay() shr 16) + 1006) as Class<*>)
                        .getMethod("read", Array<Any>::class.java).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            list.add(first)
            val second = try {
                val args = arrayOf<Any?>(checkValues)
                (ClassResolver.resolve(((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 62908).toChar(),
                        31 - ((android.os.Process.getThreadPriority(0) + 20) shr 6),
                        1006 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)) as Class<*>)
                        .getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            list.add(second)
            // (n - 1) * n is always even, so this divides by zero.
            Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
        }
        // Runs the body on a fresh instance from create rather than on this one; the copy shares
        // the same loader.
        return (create(p1, p2 as Continuation<*>) as BlocksNavLoadTask).invokeSuspend(Result.success(Unit))
    }

    /**
     * The result argument is ignored; the new instance shares this loader and takes the given
     * continuation.
     */
    override fun create(result: Any?, continuation: Continuation<*>): Continuation<Unit> {
        return BlocksNavLoadTask(loader, continuation) as Continuation<Unit>
    }

    /**
     * Holds the key tables and the three decoders. Names are built only by deterministic
     * arithmetic on these tables, so identical arguments always give identical names.
     */
    companion object {
        // Decodes a string into out[0] using the byte or short key tables.
        private fun decodeName(key: Byte, index: Int, charOffset: Int, length: Int, shift: Short, out: Array<Any?>) {
            val state = DecoderState()
            val builder = StringBuilder()
            // Every stored int key goes through the same XOR with a 64-bit constant and truncation
            // to Int before use. Here count is length plus the decoded lengthKey, and exactly -1
            // switches to reading the length from a table.
            var count = length + (lengthKey.toLong() xor 0x63cd31b1dca5e01aL).toInt()
            val lookup = if (count == -1) 1 else 0
            if (lookup != 0) {
                var bytes = byteKeys
                if (bytes != null) {
                    val size = bytes.size
                    val copy = ByteArray(size)
                    for (j in 0 until size) {
                        copy[j] = (bytes[j].toLong() xor 0x63cd31b1dca5e01aL).toInt().toByte()
                    }
                    bytes = copy
                }
                // In lookup mode the length is the table entry at index plus decoded indexKey,
                // offset again by lengthKey and narrowed to a byte or short.
                count = if (bytes != null) {
                    ((byteKeys!![index + (indexKey.toLong() xor 0x63cd31b1dca5e01aL).toInt()].toLong() xor 0x63cd31b1dca5e01aL).toInt().toByte() +
                            (lengthKey.toLong() xor 0x63cd31b1dca5e01aL).toInt()).toByte().toInt()
                } else {
                    ((shortKeys!![index + (indexKey.toLong() xor 0x63cd31b1dca5e01aL).toInt()].toLong() xor 0x63cd31b1dca5e01aL).toInt().toShort() +
                            (lengthKey.toLong() xor 0x63cd31b1dca5e01aL).toInt()).toShort().toInt()
                }
            }
            if (count > 0) {
                // The table is walked backwards from here, one entry per character after the
                // first. E.g. count 3 without lookup reads entries index+indexKey+1, then +0;
                // lookup adds 1, so the length entry itself is never read as a character.
                state.position = index + count - 2 + (indexKey.toLong() xor 0x63cd31b1dca5e01aL).toInt() + lookup
                // The first character is not read from a table; it is charOffset plus the decoded
                // charKey.
                state.current = (charOffset + (charKey.toLong() xor 0x63cd31b1dca5e01aL).toInt()).toChar()
                builder.append(state.current)
                state.previous = state.current
                var bytes = byteKeys
                if (bytes != null) {
                    val size = bytes.size
                    val copy = ByteArray(size)
                    for (j in 0 until size) {
                        copy[j] = (bytes[j].toLong() xor 0x63cd31b1dca5e01aL).toInt().toByte()
                    }
                    bytes = copy
                }
                // The table choice depends only on whether byteKeys is non-null; shortKeys is used
                // only when it is null.
                val useBytes = bytes != null
                state.count = 1
                while (state.count < count) {
                    if (useBytes) {
                        val value = (byteKeys!![state.position--].toLong() xor 0x63cd31b1dca5e01aL).toInt().toByte()
                        // Each character is the previous one plus the shifted table value XORed
                        // with key. A wrong entry therefore shifts every later character.
                        state.current = (state.previous.code + ((value + shift).toByte().toInt() xor key.toInt())).toChar()
                    } else {
                        val value = (shortKeys!![state.position--].toLong() xor 0x63cd31b1dca5e01aL).toInt().toShort()
                        state.current = (state.previous.code + ((value + shift).toShort().toInt() xor key.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            // When count is not positive, out[0] receives an empty string.
            out[0] = builder.toString()
        }

        // Decodes a string from stringKeys, each byte derived from the previous one.
        private fun decodeShortKeyed(seed: Short, offset: Int, sizeIndex: Int): String {
            val table: ByteArray? = stringKeys
            var position = offset + 4
            // Byte 0 is seed*32+82 truncated to a byte. Each later byte i subtracts
            // stringKeys[offset+4+i] from the previous value.
            var value = seed * 32 + 82
            // sizeIndex picks the length: 0 gives 28 bytes, 1 gives 4. ISO-8859-1 maps each byte
            // to one char, so the string length equals size.
            val size = 28 - sizeIndex * 24
            val bytes = ByteArray(size)
            val last = size - 1
            if (table == null) {
                value = -position + last
            }
            var index = 0
            while (true) {
                bytes[index] = value.toByte()
                if (index == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                position++
                index++
                value = -table!![position] + value
            }
        }

        // Decodes a string from emptyKeys, each byte derived from the previous one.
        private fun decodeByteKeyed(seed: Int, offset: Int, sizeIndex: Short): String {
            // Each later byte i subtracts emptyKeys[offset*91+3+i] plus 6 from the previous value;
            // e.g. offset 0 starts reading at index 4.
            var position = offset * 91 + 4
            var value = 99 - seed * 17
            val table: ByteArray? = emptyKeys
            // sizeIndex 0 gives 92 bytes, 1 gives 28.
            val size = 92 - sizeIndex * 64
            val bytes = ByteArray(size)
            val last = size - 1
            if (table == null) {
                value = last + -position - 6
                position++
            }
            var index = 0
            while (true) {
                bytes[index] = value.toByte()
                if (index == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                index++
                val step = table!![position]
                position++
                value = value + -step - 6
            }
        }

        // Decodes a string from keyTable into out[0].
        private fun decodeArrayKeyed(seed: Short, offset: Short, sizeIndex: Short, out: Array<Any?>) {
            // position is bumped before each byte, so the step after byte i adds
            // keyTable[41-offset+i] minus 4 to the previous value.
            var value = 106 - seed
            val table = keyTable
            var position = 40 - offset
            // sizeIndex 0 gives 16 chars, 2 gives 30.
            val size = sizeIndex * 7 + 16
            val bytes = ByteArray(size)
            val last = size - 1
            if (table == null) {
                value = position + last - 4
            }
            var index = 0
            while (true) {
                position++
                bytes[index] = value.toByte()
                if (index == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                index++
                value = value + table!![position] - 4
            }
        }

        /**
         * Fallback table for decodeName, read only when byteKeys is null.
         */
        private var shortKeys: ShortArray? = null
        @JvmField
        val emptyKeys: ByteArray = byteArrayOf()
        @JvmField
        val emptyKeyOffset = 94
        @JvmField
        val stringKeys: ByteArray = byteArrayOf()
        @JvmField
        val stringKeyOffset = 32
        /**
         * Supplies both the decode arguments used in invoke (seeds, offsets, sizes) and the step
         * values read by decodeArrayKeyed.
         */
        private var keyTable: ByteArray? = byteArrayOf()
        @JvmField
        val keyRange = 112
        /**
         * These three ints are only ever used after the XOR-and-truncate step in decodeName.
         */
        private var indexKey = -369185497
        private var charKey = -1622737894
        /**
         * Each entry is stored XORed and is decoded with the same constant as the int keys
         * whenever it is read.
         */
        private var byteKeys: ByteArray? = byteArrayOf()
        private var lengthKey = -593108970
    }

}
