/*
 * Maps a numeric model to an android.resource Uri when the number is a resource id with an entry
 * name in the request's Context, and returns null otherwise. Before mapping, map runs a time-gated
 * check: it reads a cached timestamp and a cached state array from static fields of a class
 * obtained through ClassResolver, and rebuilds the state by reflection when the timestamp is -1 or
 * more than 1956 ms behind a clock method. The rebuilt state is stored before the new timestamp.
 * Class, method and field names all come from the companion's decoders, which read the byte tables
 * and seeds declared at the bottom.
 */
package o

import o.ClassResolver as HiddenClasses
import coil.map.Mapper
import coil.request.Options as MapperOptions
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast

/**
 * Implements Coil's Mapper over Any; returning null from map tells Coil this mapper does not apply
 * to the given data.
 */
class SuperNotCalledException : Mapper<Any, Any> {
    /**
     * The consistency check always runs first; only afterwards is o cast to Number, so a
     * non-Number input throws ClassCastException after any reflective work has already happened.
     */
    override fun map(o: Any, read: MapperOptions): Any? {
        // Reuses the cached check state unless it is missing or expired, then compares its two values
        run integrityCheck@{
            // stale is true when the stored timestamp is the -1 sentinel or its deadline has
            // passed; it decides whether the cached state is reused or rebuilt.
            val stale = try {
                val holder = HiddenClasses.resolve(View.MeasureSpec.makeMeasureSpec(0, 0).toChar(),
                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 11,
                    (ViewConfiguration.getScrollBarSize() shr 8) + 106) as Class<*>
                val timeKey = encodedNames[17]
                // getLong(null) reads a static long field whose name decodeNameA builds with key,
                // length seed and index seed all equal to encodedNames[17].
                val timestamp = holder.getField(decodeNameA(timeKey, timeKey.toShort(), timeKey.toShort())).getLong(null)
                if (timestamp == -1L) {
                    true
                } else {
                    // Worked example: a stored timestamp of 10000 gives a deadline of 11956, so a
                    // clock reading of 12000 makes the state stale while 11956 does not, because
                    // the comparison below is strict.
                    val deadline = timestamp + 1956L
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val clockClassName = arrayOfNulls<Any>(1)
                    // The six arguments are arithmetic on platform getters called with constant
                    // inputs; decodeTo writes the decoded class name into clockClassName[0].
                    decodeTo((KeyEvent.getModifierMetaStateMask().toByte() - 103).toByte(),
                        View.MeasureSpec.getMode(0) + 1222792706,
                        View.MeasureSpec.getMode(0) - 1355973774,
                        (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) - 40,
                        (11 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toShort(),
                        clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeTo((53 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toByte(),
                        1222792728 - Gravity.getAbsoluteGravity(0, 0),
                        View.MeasureSpec.makeMeasureSpec(0, 0) - 1355973770,
                        (ViewConfiguration.getJumpTapTimeout() shr 16) - 40,
                        (KeyEvent.getModifierMetaStateMask().toByte() + 80).toShort(),
                        clockMethodName)
                    // The clock method is looked up among declared methods, invoked statically
                    // with no arguments, and its result must be a Long.
                    deadline < (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long)
                }
            } catch (e: Exception) {
                // Any reflective failure becomes a bare RuntimeException without the original
                // exception attached as its cause.
                throw RuntimeException()
            }

            // The fresh path reads the state array from a sibling static field whose decoder key
            // is one below the timestamp field's key, so the two fields have different names.
            val state: Array<*> = if (!stale) {
                val holder = HiddenClasses.resolve((1 - SystemClock.elapsedRealtimeNanos().compareTo(0L)).toChar(),
                    ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 11,
                    106 - TextUtils.indexOf("", "", 0)) as Class<*>
                val stateKey = (encodedNames[17] - 1).toByte()
                holder.getField(decodeNameA(stateKey, stateKey.toShort(), stateKey.toShort())).get(null) as Array<*>
            } else {
                val appClassName = arrayOfNulls<Any>(1)
                decodeTo(((Process.myTid() shr 22) + 101).toByte(),
                    KeyEvent.normalizeMetaState(0) + 1222792743,
                    (KeyEvent.getMaxKeyCode() shr 16) - 1355973774,
                    Color.red(0) - 40,
                    (96 - SystemClock.elapsedRealtime().compareTo(0L)).toShort(),
                    appClassName)
                val appClass = Class.forName(appClassName[0] as String)
                val appMethodName = arrayOfNulls<Any>(1)
                decodeTo((34 - Drawable.resolveOpacity(0, 0)).toByte(),
                    1222792769 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                    -1355973772 - TextUtils.indexOf("", "", 0, 0),
                    -40 - ExpandableListView.getPackedPositionType(0L),
                    (29 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toShort(),
                    appMethodName)
                // A static no-argument method supplies the Context; the application context is
                // preferred, and if either value is null the whole check is abandoned through
                // return@integrityCheck, leaving the cached state and timestamp untouched.
                var context = appClass.getMethod(appMethodName[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@integrityCheck
                }

                // checkValue comes from a static method that takes one Object parameter, called
                // with this mapper instance; its result must be an Int.
                val checkValue = try {
                    val args = arrayOf<Any?>(this)
                    val classKey = byteTableB[25]
                    val classValue = (-byteTableB[32]).toByte()
                    val valueClassName = arrayOfNulls<Any>(1)
                    decodeInto(classKey, classKey.toShort(), classValue.toInt(), valueClassName)
                    val valueClass = Class.forName(valueClassName[0] as String)
                    val methodKey = (-byteTableB[31]).toByte()
                    val methodLength = byteTableB[25]
                    val valueMethodName = arrayOfNulls<Any>(1)
                    decodeInto(methodKey, methodLength.toShort(), (methodLength.toInt() or 8).toByte().toInt(), valueMethodName)
                    valueClass.getMethod(valueMethodName[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    // Reflection wraps errors thrown by the target method, so the cause is
                    // rethrown to surface the original exception; a failure without a cause, such
                    // as a lookup error, is rethrown as is.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }

                // fresh is the rebuilt state, returned as an array by a static three-parameter
                // method.
                val fresh = try {
                    val args = arrayOfNulls<Any>(3)
                    // The arguments end up as [context, checkValue, 4], matching the parameter
                    // types built below position by position.
                    args[2] = 4
                    args[1] = checkValue
                    args[0] = context
                    val ownerKey = (encodedStrings[29] - 1).toByte()
                    val ownerLength = encodedStrings[29]
                    val ownerClass = Class.forName(decodeNameB(ownerKey, ownerLength.toShort(), (ownerLength - 1).toByte().toShort()))
                    val nameKey = encodedStrings[29]
                    val methodName = decodeNameB(nameKey, (nameKey - 1).toByte().toShort(), encodedStrings[29].toShort())
                    val types = arrayOfNulls<Class<*>>(3)
                    val typeKey = (mask and 0x7d).toByte()
                    val typeLength = byteTableB[9]
                    val typeValue = byteTableB[25]
                    val typeName = arrayOfNulls<Any>(1)
                    decodeInto(typeKey, typeLength.toShort(), typeValue.toInt(), typeName)
                    // The first parameter type is a decoded class name, so context must be an
                    // instance of it or invoke rejects the call.
                    types[0] = Class.forName(typeName[0] as String)
                    types[1] = Int::class.java
                    types[2] = Int::class.java
                    ownerClass.getMethod(methodName, *types).invoke(null, *args) as Array<*>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }

                val stateHolder = HiddenClasses.resolve(Color.red(0).toChar(),
                    11 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                    106 - TextUtils.getOffsetAfter("", 0)) as Class<*>
                val stateKey = (encodedNames[17] - 1).toByte()
                // The state is stored before the timestamp; if the clock lookup below fails, the
                // state field already holds fresh while the timestamp keeps its previous value.
                stateHolder.getField(decodeNameA(stateKey, stateKey.toShort(), stateKey.toShort())).set(null, fresh)

                val now = try {
                    val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val clockClassName = arrayOfNulls<Any>(1)
                    // Same decode inputs as the clock lookup in the staleness test, reached
                    // through different constant-returning platform getters.
                    decodeTo((-16777320 - Color.rgb(0, 0, 0)).toByte(),
                        (ViewConfiguration.getPressedStateDuration() shr 16) + 1222792706,
                        TextUtils.indexOf("", "", 0) - 1355973774,
                        (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1) - 40,
                        (TextUtils.indexOf("", '0') + 12).toShort(),
                        clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeTo(((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 52).toByte(),
                        (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 1222792728,
                        ExpandableListView.getPackedPositionGroup(0L) - 1355973770,
                        KeyEvent.normalizeMetaState(0) - 40,
                        (ExpandableListView.getPackedPositionType(0L) + 79).toShort(),
                        clockMethodName)
                    clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timeHolder = HiddenClasses.resolve(KeyEvent.getDeadChar(0, 0).toChar(),
                    59 - AndroidCharacter.getMirror('0').code,
                    106 - KeyEvent.keyCodeFromString("")) as Class<*>
                val timeKey = encodedNames[17]
                // Storing the current time makes calls made within the next 1956 ms reuse fresh
                // without rebuilding it.
                timeHolder.getField(decodeNameA(timeKey, timeKey.toShort(), timeKey.toShort())).set(null, now)
                // fresh becomes the value of state for the comparison below.
                fresh
            }

            // state must hold IntArrays at indices 0 and 1; only element 0 of each is compared, so
            // for example [7] and [7] skip the branch and go straight to mapping.
            val expected = (state[1] as IntArray)[0]
            val actual = (state[0] as IntArray)[0]
            if (actual != expected) {
                val list = ArrayList<Any?>()
                // The static method "read" on a class from ClassResolver receives the whole state
                // array as its single Object[] argument, because args wraps it in one element.
                val readResult = try {
                    val args = arrayOf<Any?>(state)
                    (HiddenClasses.resolve((62907 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(),
                        View.combineMeasuredStates(0, 0) + 31,
                        SystemClock.currentThreadTimeMillis().compareTo(-1L) + 1005) as Class<*>)
                        .getMethod("read", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                list.add(readResult)
                // The method "IconCompatParcelizer" is called the same way with the same state,
                // after "read" has completed.
                val secondResult = try {
                    val args = arrayOf<Any?>(state)
                    (HiddenClasses.resolve((View.resolveSizeAndState(0, 0, 0) + 62908).toChar(),
                        31 - View.combineMeasuredStates(0, 0),
                        1006 - TextUtils.indexOf("", "")) as Class<*>)
                        .getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                list.add(secondResult)
                // (n - 1) * n is always even, so this divides by zero
                Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
            }
        }

        // Non-integer numbers are truncated, so 2.9 maps as 2.
        val intValue = (o as Number).toInt()
        // The Uri carries the package name and the decimal id; id 2131230721 yields a path ending
        // in /2131230721.
        return if (read isResourceEntry intValue) {
            Uri.parse("android.resource://${read.context.packageName}/$intValue")
        } else {
            null
        }
    }

    /**
     * Returns true only when Resources gives a non-null entry name; ids with no entry, such as 0,
     * throw NotFoundException and yield false, and any other exception propagates to map.
     */
    private infix fun MapperOptions.isResourceEntry(id: Int): Boolean {
        try {
            val resources = context.resources
            if (resources.getResourceEntryName(id) != null) {
                return true
            }
        } catch (e: Resources.NotFoundException) {
            // Not found
        }
        return false
    }

    /**
     * Holds the tables and seeds used by the decoders; keyA, keyB and keyC are each XORed with a
     * fixed 64-bit constant and truncated to Int before use.
     */
    companion object {
        /**
         * decodeTo reads shortTable only when byteTableA is null.
         */
        private var shortTable: ShortArray? = null
        @JvmField
        val encodedStrings: ByteArray = byteArrayOf()
        @JvmField
        val stringSeedE: Int = 10
        @JvmField
        val encodedNames: ByteArray = byteArrayOf()
        @JvmField
        val stringSeedB: Int = 36
        private var byteTableB: ByteArray = byteArrayOf()
        @JvmField
        val mask: Int = 167
        private var keyA: Int = 1807239652
        private var keyB: Int = -1938332427
        private var byteTableA: ByteArray? = byteArrayOf()
        private var keyC: Int = -593108931

        // Decodes a string from byteTableB into out[0]
        private fun decodeInto(key: Byte, lengthSeed: Short, valueSeed: Int, out: Array<Any?>) {
            // The output size is lengthSeed * 7 + 16, so lengthSeed 2 gives 23 bytes; reading
            // starts at table index 41 - key, and the first byte is valueSeed + 97.
            val length = lengthSeed * 7 + 16
            val table = byteTableB
            var index = 41 - key
            var value = valueSeed + 97
            val result = ByteArray(length)
            val last = length - 1
            var position: Int
            if (table == null) {
                val start = last - index
                index++
                value = start - 4
                position = 0
            } else {
                position = 0
            }
            while (true) {
                // Each stored byte keeps only the low 8 bits of value, and ISO-8859-1 maps each
                // byte to exactly one char.
                result[position] = value.toByte()
                if (position == last) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                position++
                val delta = table[index]
                index++
                value = value - delta - 4
            }
        }

        // Decodes a string from encodedStrings
        private fun decodeNameB(key: Byte, indexSeed: Short, lengthSeed: Short): String {
            val table = encodedStrings
            // Starting value is 99 - key * 26, reads start at indexSeed * 19 + 4, and the size is
            // 56 - lengthSeed * 36; lengthSeed 1 gives 20 bytes, while 2 or more gives a negative
            // size and ByteArray throws.
            var value = 99 - key * 26
            var index = indexSeed * 19 + 4
            val length = 56 - lengthSeed * 36
            val result = ByteArray(length)
            var position = -1
            val last = length - 1
            if (table == null) {
                value = index + last
                index++
                position = -1
            }
            while (true) {
                position++
                result[position] = value.toByte()
                if (position == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                val delta = table[index]
                index++
                value = delta + value
            }
        }

        // Decodes a string from encodedNames
        private fun decodeNameA(key: Byte, lengthSeed: Short, indexSeed: Short): String {
            val table = encodedNames
            // The size is 28 - lengthSeed * 24, so lengthSeed 1 gives 4 bytes, 0 gives 28, and 2
            // or more makes ByteArray throw; map passes the same value for all three arguments.
            val length = 28 - lengthSeed * 24
            var index = 6 - indexSeed * 3
            var value = key * 32 + 82
            val result = ByteArray(length)
            var position: Int
            if (table == null) {
                value = length + -index
                position = 0
            } else {
                position = 0
            }
            while (true) {
                // The index is incremented before each read, so the first table byte read is at 7
                // - indexSeed * 3.
                index++
                val next = position + 1
                result[position] = value.toByte()
                if (next == length) {
                    return String(result, Charsets.ISO_8859_1)
                }
                // Each following byte is the previous value minus the next table byte, starting
                // from key * 32 + 82.
                value += -table[index]
                position = next
            }
        }

        // Decodes a string from byteTableA, or shortTable when it is missing, into out[0]
        private fun decodeTo(key: Byte, start: Int, first: Int, length: Int, offset: Short, out: Array<Any?>) {
            val policy = DecodeState()
            val builder = StringBuilder()
            // A length argument that cancels the adjusted keyC to -1 signals that the length is
            // stored in the table at start plus the adjusted keyA.
            var count = length + (keyC.toLong() xor 0x63cd31b1dca5e01aL).toInt()
            val lengthFromTable = if (count == -1) 1 else 0
            if (lengthFromTable != 0) {
                var table = byteTableA
                if (table != null) {
                    // The XOR-decoded copy only decides which table is read; the reads below index
                    // byteTableA itself and XOR each element again.
                    val size = table.size
                    val decoded = ByteArray(size)
                    for (index in 0 until size) {
                        decoded[index] = (table[index].toLong() xor 0x63cd31b1dca5e01aL).toInt().toByte()
                    }
                    table = decoded
                }
                count = if (table != null) {
                    ((byteTableA!![start + (keyA.toLong() xor 0x63cd31b1dca5e01aL).toInt()].toLong() xor 0x63cd31b1dca5e01aL).toInt().toByte()
                            + (keyC.toLong() xor 0x63cd31b1dca5e01aL).toInt()).toByte().toInt()
                } else {
                    ((shortTable!![start + (keyA.toLong() xor 0x63cd31b1dca5e01aL).toInt()].toLong() xor 0x63cd31b1dca5e01aL).toInt().toShort()
                            + (keyC.toLong() xor 0x63cd31b1dca5e01aL).toInt()).toShort().toInt()
                }
            }
            // A count of zero or less skips decoding and leaves an empty string in out[0].
            if (count > 0) {
                // Worked example: if the adjusted keyA were 0, start 10 with count 5 taken from
                // the table gives readIndex 14, then 13, 12 and 11 for the remaining four chars,
                // skipping index 10 where the length was stored; without the table length the
                // reads run 13 down to 10.
                policy.readIndex = start + count - 2 + (keyA.toLong() xor 0x63cd31b1dca5e01aL).toInt() + lengthFromTable
                // The first char comes from first plus the adjusted keyB rather than from the
                // table.
                policy.current = (first + (keyB.toLong() xor 0x63cd31b1dca5e01aL).toInt()).toChar()
                builder.append(policy.current)
                policy.previous = policy.current
                var table = byteTableA
                if (table != null) {
                    val size = table.size
                    val decoded = ByteArray(size)
                    for (index in 0 until size) {
                        decoded[index] = (table[index].toLong() xor 0x63cd31b1dca5e01aL).toInt().toByte()
                    }
                    table = decoded
                }
                val useBytes = if (table != null) 1 else 0
                policy.count = 1
                while (policy.count < count) {
                    if (useBytes != 0) {
                        val value = (byteTableA!![policy.readIndex--].toLong() xor 0x63cd31b1dca5e01aL).toInt().toByte()
                        // Each later char is the previous char plus the table value, shifted by
                        // offset and XORed with key; toChar keeps only the low 16 bits.
                        policy.current = (policy.previous.code + ((value + offset).toByte().toInt() xor key.toInt())).toChar()
                    } else {
                        val value = (shortTable!![policy.readIndex--].toLong() xor 0x63cd31b1dca5e01aL).toInt().toShort()
                        policy.current = (policy.previous.code + ((value + offset).toShort().toInt() xor key.toInt())).toChar()
                    }
                    builder.append(policy.current)
                    policy.previous = policy.current
                    policy.count++
                }
            }
            // The result is always written, so callers can cast out[0] to String even when nothing
            // was decoded.
            out[0] = builder.toString()
        }
    }
}
