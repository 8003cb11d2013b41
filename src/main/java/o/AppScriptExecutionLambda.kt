/*
 * Checks app integrity before script results are used: it compares two numbers in a check array
 * and throws if they differ. The array, and the time it was built, sit in static fields of a class
 * found through ClassLookup. While that time plus 1896 is still at least the current reading from
 * a reflected clock method, the stored array is reused. Otherwise two reflected calls rebuild it,
 * and it is stored again with a fresh time. Field, class and method names all come from the
 * companion's decoders, so a read and a write given the same arguments touch the same member.
 */
package o

import android.graphics.Color
import android.graphics.PointF
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.prirero.android.appscripts.AppScriptsExecutor
import o.ClassResolver as ClassLookup
import o.DecodeState as IndexHolder

class AppScriptExecutionLambda(private val executor: AppScriptsExecutor) {
    /**
     * It returns normally or throws, so the flow that calls it from onEach stops as soon as a
     * check fails.
     */
    operator fun invoke(i: Unit) {
        // The integrity check reads the protector's hidden tables; with them empty (as in this tree) it could only abort.
        if (memberNameData.isEmpty()) { executor.espressoIdlingResource; return }
        // Integrity check: cached check data is reused while its stored timestamp is still fresh
        val cacheValid = try {
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
            // Each argument folds a platform call with a fixed result into a constant.
            // elapsedRealtimeNanos is positive, giving 35205 - 1 = 35204. The packed position for
            // child 0,0 has its sign bit set, giving 5 - (-1) = 6. The lookups below reduce the
            // same way to the same three values.
            val holderClass = ClassLookup.lookup(
                (35205 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)).toChar(),
                5 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1),
                100 - (ViewConfiguration.getLongPressTimeout() shr 16)
            ) as Class<*>
            val first = memberNameData[18]
            val second = memberNameData[17]
            // The name is decoded from memberNameData[18] and [17], exactly as at the end of the
            // refresh branch, so both read and write one static long.
            val timestamp = holderClass.getField(
                decodeMemberName(first, second.toInt(), (second.toInt() and 0xd).toByte().toShort())
            ).getLong(null)
            // A value of -1 means no time was ever stored, so the array must be rebuilt.
            if (timestamp == -1L) {
                false
            } else {
                val sourceClassName = arrayOfNulls<Any>(1)
                decodeString(null, KeyEvent.getDeadChar(0, 0) + 127, byteArrayOf(), null, sourceClassName)
                val sourceClass = Class.forName(sourceClassName[0] as String)
                val sourceMethodName = arrayOfNulls<Any>(1)
                decodeString(null, TextUtils.getOffsetAfter("", 0) + 127, byteArrayOf(), null, sourceMethodName)
                // For example, with a stored 10,000 the array is reused at a current reading of
                // 11,000 but rebuilt at 12,000.
                timestamp + 1896L >= sourceClass.getDeclaredMethod(sourceMethodName[0] as String).invoke(null) as Long
            }
        } catch (e: Exception) {
            // Any reflection failure, including a missing field or a non-Long result, becomes a
            // RuntimeException with no message or cause.
            throw RuntimeException()
        }
        val checkData: Array<*>
        if (cacheValid) {
            val lookupChar = (35204 - (Process.myPid() shr 22)).toChar()
            val complexToFloat = TypedValue.complexToFloat(0)
            val holderClass = ClassLookup.lookup(
                lookupChar,
                6 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                (ViewConfiguration.getFadingEdgeLength() shr 16) + 100
            ) as Class<*>
            val data = memberNameData
            val key = data[10]
            // This is the same field, decoded from memberNameData[10], that the refresh branch
            // writes.
            checkData = holderClass.getField(
                decodeMemberName(key, (key.toInt() or 0x16).toByte().toInt(), data[10].toShort())
            ).get(null) as Array<*>
        } else {
            // Recompute the check data and store it together with a fresh timestamp
            val checkValue: Int = try {
                // Let b = targetNameData[5]. The class and method names are both 2*(b-1)+16 bytes
                // long, but their table start positions are 15 apart and their seeds are 1 apart.
                val first = (targetNameData[5] - 1).toByte()
                val className = arrayOfNulls<Any>(1)
                decodeTargetName(first, first.toShort(), first.toInt(), className)
                val checkClass = Class.forName(className[0] as String)
                val second = targetNameData[5]
                val methodName = arrayOfNulls<Any>(1)
                decodeTargetName(second, second.toShort(), (second - 1).toByte().toInt(), methodName)
                // The static method gets this object as its only argument and must return an Int,
                // which feeds the array builder below.
                checkClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                // Reflection wraps the callee's exception, so its cause is rethrown to surface the
                // original failure.
                throw e.cause ?: e
            }
            // A static method on the looked-up class turns the Int into the array whose first two
            // slots are compared at the end.
            checkData = try {
                val lookupChar = (Color.blue(0) + 35204).toChar()
                val lookupIndex = View.getDefaultSize(0, 0) + 6
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                (ClassLookup.lookup(
                    lookupChar,
                    lookupIndex,
                    100 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
                ) as Class<*>)
                    .getMethod(
                        decodeMemberName(
                            (memberNameData[46] - 1).toByte(),
                            (-memberNameData[11]).toByte().toInt(),
                            memberNameData[46].toShort()
                        ),
                        Int::class.java
                    )
                    .invoke(null, checkValue) as Array<*>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val length = PointF.length(0.0f, 0.0f)
            val storeClass = ClassLookup.lookup(
                (35204 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)).toChar(),
                6 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                100 - Gravity.getAbsoluteGravity(0, 0)
            ) as Class<*>
            val data = memberNameData
            val key = data[10]
            // The array is stored before the time. If reading the clock fails after this, the old
            // stale time stays, and the next call rebuilds again.
            storeClass.getField(
                decodeMemberName(key, (key.toInt() or 0x16).toByte().toInt(), data[10].toShort())
            ).set(null, checkData)
            val now: Long = try {
                val sourceClassName = arrayOfNulls<Any>(1)
                decodeString(null, TextUtils.getOffsetAfter("", 0) + 127, byteArrayOf(), null, sourceClassName)
                val sourceClass = Class.forName(sourceClassName[0] as String)
                val sourceMethodName = arrayOfNulls<Any>(1)
                decodeString(null, 127 - View.resolveSizeAndState(0, 0, 0), byteArrayOf(), null, sourceMethodName)
                sourceClass.getDeclaredMethod(sourceMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val timestampChar = (35204 - KeyEvent.keyCodeFromString("")).toChar()
            val timestampIndex = 6 - View.resolveSize(0, 0)
            val scrollFriction = ViewConfiguration.getScrollFriction()
            val timestampClass = ClassLookup.lookup(
                timestampChar,
                timestampIndex,
                (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 99
            ) as Class<*>
            val first = memberNameData[18]
            val second = memberNameData[17]
            // Writing the time last is what lets the next calls reuse the array.
            timestampClass.getField(
                decodeMemberName(first, second.toInt(), (second.toInt() and 0xd).toByte().toShort())
            ).set(null, now)
        }
        // Each slot holds an IntArray, and only its first element counts. A mismatch throws, with
        // the computed value as the message.
        val expected = (checkData[1] as IntArray)[0]
        val actual = (checkData[0] as IntArray)[0]
        if (actual != expected) {
            ArrayList<String>().add(checkData[2] as String)
            throw RuntimeException(actual.toString())
        }
        executor.espressoIdlingResource
    }

    companion object {
        /**
         * Public static table for decodeMemberName. Its entries 10, 11, 17, 18 and 46 also act as
         * seeds and length keys.
         */
        @JvmField
        val memberNameData = byteArrayOf()
        const val CHECK_BASE = 100
        /**
         * Its element 5 sets both the seeds and the length of the two names decoded with
         * decodeTargetName.
         */
        private var targetNameData = byteArrayOf()
        const val CHECK_KEY = 233
        /**
         * Both flags start true, so decodeString reads its byte array.
         */
        private var useByteInput = true
        private var alphabet: CharArray? = charArrayOf()
        private var useCharInput = true
        private var alphabetKey = -1342934429

        // Decodes a string from the reversed input indices through the decoded alphabet
        private fun decodeString(
            chars: CharArray?,
            offset: Int,
            bytes: ByteArray?,
            ints: IntArray?,
            out: Array<Any?>,
        ) {
            val cursor = IndexHolder()
            var table = alphabet
            if (table != null) {
                val length = table.size
                val decoded = CharArray(length)
                for (index in 0 until length) {
                    // Each alphabet char is XORed with the low 32 bits of the constant, then cut
                    // to 16 bits by toChar.
                    decoded[index] = (table[index].code.toLong() xor 0x4d2ab537aff472c1L).toInt().toChar()
                }
                table = decoded
            }
            val shift = (0x4d2ab537aff472c1L xor alphabetKey.toLong()).toInt()
            if (useByteInput) {
                // Input is read last to first: output i takes input element length-1-i, adds
                // offset to get an alphabet index, and subtracts shift from the char found there.
                // For input [2, 5] and offset 1, output 0 uses index 6 and output 1 uses index 3.
                cursor.length = bytes!!.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    result[cursor.index] =
                        (table!![bytes[cursor.length - 1 - cursor.index] + offset].code - shift).toChar()
                    cursor.index++
                }
                out[0] = String(result)
                return
            }
            // The char and int paths subtract the offset instead of adding it. The result always
            // goes back through out[0].
            if (useCharInput) {
                cursor.length = chars!!.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    result[cursor.index] =
                        (table!![chars[cursor.length - 1 - cursor.index].code - offset].code - shift).toChar()
                    cursor.index++
                }
                out[0] = String(result)
                return
            }
            cursor.length = ints!!.size
            val result = CharArray(cursor.length)
            cursor.index = 0
            while (cursor.index < cursor.length) {
                result[cursor.index] =
                    (table!![ints[cursor.length - 1 - cursor.index] - offset].code - shift).toChar()
                cursor.index++
            }
            out[0] = String(result)
        }

        /**
         * The first byte is seed*2+65, and each later byte is the previous one plus the next table
         * byte plus 3. Reading starts at table position start+5, and the length is 33 - lengthKey.
         * For seed 1 and table bytes 2 and -1, the bytes are 67, 67+2+3 = 72 and 72-1+3 = 74.
         */
        private fun decodeMemberName(seed: Byte, start: Int, lengthKey: Short): String {
            val data: ByteArray? = memberNameData
            var position = start + 4
            // lengthKey must stay below 33: at 33 the first write hits an empty array, and above
            // it the array size is negative.
            val length = 33 - lengthKey
            var value = seed * 2 + 65
            val result = ByteArray(length)
            var index: Int
            if (data == null) {
                index = 0
                value = length + position + 3
            } else {
                index = 0
            }
            while (true) {
                val next = index + 1
                result[index] = value.toByte()
                if (next == length) {
                    // This constructor turns each byte into one char with a zero high byte, so
                    // byte values wrap from toByte but are never merged.
                    return java.lang.String(result, 0).toString()
                }
                position++
                val step = data!![position]
                index = next
                value = value + step + 3
            }
        }

        /**
         * The first byte is 106 - seed, and each later byte subtracts the current table byte and
         * adds 2. Reading starts at 19 - start*15, and the length is lengthKey*2+16. For seed 5,
         * start 1 and table bytes 3 and 4 at positions 4 and 5, the bytes begin 101, 100, 98.
         */
        private fun decodeTargetName(seed: Byte, start: Short, lengthKey: Int, out: Array<Any?>) {
            var value = 106 - seed
            var position = 19 - start * 15
            val length = lengthKey * 2 + 16
            val data: ByteArray? = targetNameData
            val result = ByteArray(length)
            val last = length - 1
            var index: Int
            if (data == null) {
                value = position - value + 2
                position++
                index = 0
            } else {
                index = 0
            }
            while (true) {
                result[index] = value.toByte()
                if (index == last) {
                    out[0] = java.lang.String(result, 0).toString()
                    return
                }
                index++
                value = value - data!![position] + 2
                position++
            }
        }
    }

}
