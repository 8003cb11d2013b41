/*
 * Wraps a downstream FlowCollector so that each upstream value, which must be a JSON String, is
 * parsed into T with Jackson and passed on. Before parsing, emit runs decryptKeyAndHash and
 * compares the first ints of two IntArray entries in the returned array, throwing on mismatch.
 * decryptKeyAndHash reuses a stored results array while a stored timestamp is recent enough;
 * otherwise it calls a check method with this collector, turns its Int into a results array, and
 * stores both results and timestamp. All classes, fields and methods are reached by reflection,
 * with names rebuilt at runtime by the companion helpers.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingCollector<T>(private val collector: FlowCollector<T>, private val typeReference: TypeReference<T>) :
    FlowCollector<Any> {

    /**
     * Companion state is shared by every instance, so the byte tables and key chars below are the
     * same for all collectors.
     */
    companion object {
        @JvmField
        val tableA = byteArrayOf()
        const val keyLength = 7
        private var encodedBytes = byteArrayOf()
        const val readOffset = 51
        private var charD = '\u6c28'
        private var charA = '\u3dd9'
        private var charB = '\ua9b9'
        private var charC = '\ub5b4'

        // Decodes a name from tableA; each byte is derived from the previous one.
        private fun decodeString(
            s: Short,
            s1: Short,
            i: Int,
        ): String {
            val bs = tableA
            // The first output byte is 119 - i, and each later byte is built from the one before
            // it.
            val i1 = 119 - i * 2
            // Output length is s1 + 5; for example, s1 = 3 gives an 8-byte array.
            val i2 = s1 + 5
            var i3 = s + 4
            val bs1 = ByteArray(i2)
            var i4 = i2 - 1
            var i5: Int
            var i6: Int
            val i7: Int
            l1@ do {
                if (bs == null) {
                    i5 = i1
                    i6 = 0
                    i7 = i4
                } else {
                    i6 = 0
                    bs1[i6] = i1.toByte()
                    if (i6 == i4) {
                        break@l1
                    }
                    i6++
                    i5 = bs[i3].toInt()
                    i7 = i4
                    i4 = i1
                }
                while (true) {
                    i3++
                    i4 = i4 - i5 + 3
                    bs1[i6] = i4.toByte()
                    // The loop ends right after index i7, which is length - 1, so every byte is
                    // filled.
                    if (i6 == i7) {
                        break
                    }
                    i6++
                    i5 = bs[i3].toInt()
                }
            } while (false)
            // This String constructor takes a high byte of 0, so each byte becomes a char in
            // 0..255.
            return java.lang.String(bs1, 0).toString()
        }

        // Decodes a name from encodedBytes into os[0].
        private fun buildName(
            b: Byte,
            s: Short,
            i: Int,
            os: Array<Any?>,
        ) {
            // The read index is pre-incremented, so the first table byte read is at b + 5.
            var i1 = b + 4
            val bs = encodedBytes
            var i2 = 106 - i
            // Output length is s * 2 + 16; for example, s = 2 gives 20 bytes.
            val i3 = s * 2 + 16
            val bs1 = ByteArray(i3)
            val i4Start: Int
            if (bs == null) {
                i4Start = 0
                i2 = i2 - i3 + 2
            } else {
                i4Start = 0
            }
            var i4 = i4Start
            while (true) {
                i1++
                val i5 = i4 + 1
                bs1[i4] = i2.toByte()
                // Returns once i3 bytes are written, with the name placed in os[0] for the caller.
                if (i5 == i3) {
                    os[0] = java.lang.String(bs1, 0).toString()
                    return
                }
                val b1 = bs[i1]
                i4 = i5
                // Each next byte is the previous value minus the table byte plus 2.
                i2 = i2 - b1 + 2
            }
        }

        // Decrypts pairs of chars with 16 rounds keyed by charA..charD and stores the first i chars in os[0].
        private fun decodeChunks(
            i: Int,
            cs: CharArray,
            os: Array<Any?>,
        ) {
            val async = ChunkCursor()
            val cs1 = CharArray(cs.size)
            async.index = 0
            val cs2 = CharArray(2)
            while (async.index < cs.size) {
                cs2[0] = cs[async.index]
                // Input is read two chars at a time, so an odd length would overrun at index + 1.
                cs2[1] = cs[async.index + 1]
                // The round value starts at 58224 and drops by 40503 after each of the 16 rounds;
                // all char arithmetic wraps to 16 bits through toChar.
                var i1 = 58224
                for (i2 in 0 until 16) {
                    cs2[1] =
                        (
                            cs2[1].code -
                                (
                                    (cs2[0].code + i1) xor
                                        ((cs2[0].code shl 4) + (charC.code.toLong() xor 0xccae661cf3bd8f08uL.toLong()).toInt().toChar().code) xor
                                        ((cs2[0].code ushr 5) + (charA.code.toLong() xor 0xccae661cf3bd8f08uL.toLong()).toInt().toChar().code)
                                )
                        ).toChar()
                    cs2[0] =
                        (
                            cs2[0].code -
                                (
                                    (cs2[1].code + i1) xor
                                        ((cs2[1].code shl 4) + (charB.code.toLong() xor 0xccae661cf3bd8f08uL.toLong()).toInt().toChar().code) xor
                                        ((cs2[1].code ushr 5) + (charD.code.toLong() xor 0xccae661cf3bd8f08uL.toLong()).toInt().toChar().code)
                                )
                        ).toChar()
                    i1 -=
                        40503
                }
                cs1[async.index] = cs2[0]

                cs1[async.index + 1] = cs2[1]
                async.index +=
                    2
            }

            // Only the first i chars are kept, so i must not exceed cs.size.
            os[0] = String(cs1, 0, i)
        }
    }

    override suspend fun emit(value: Any) {
        val results = decryptKeyAndHash()
        // A mismatch throws with the actual value as its message, so the value is never parsed or
        // forwarded.
        val expected = (results[1] as IntArray)[0]
        val actual = (results[0] as IntArray)[0]
        if (actual != expected) {
            ArrayList<String>().add(results[2] as String)
            throw RuntimeException(actual.toString())
        }

        // A non-String value fails here with ClassCastException.
        val decodedValue: String = value as String
        // Jackson parse errors propagate out of emit unchanged.
        val resultObject: T = ObjectMapperProvider.mapper().readValue(decodedValue, typeReference)

        collector.emit(resultObject)
    }

    // Reuses the stored check results while their timestamp is set and not more than 1937 behind the
    // current value; otherwise recomputes them and stores results and timestamp.
    private fun decryptKeyAndHash(): Array<Any?> {
        // Any exception during the freshness test is replaced by a RuntimeException with no cause.
        val useCached = try {
            val timestamp = (classResolver.findClass(35204.toChar(), 6, 100) as Class<*>)
                .getField(decodeString(tableA[10].toShort(), (-tableA[47]).toByte().toShort(), (-tableA[4]).toByte().toInt()))
                .getLong(null)
            // A timestamp of -1 means nothing is stored yet, which forces a recompute.
            if (timestamp == -1L) {
                false
            } else {
                val className = arrayOfNulls<Any?>(1)
                decodeChunks(22, charArrayOf(), className)
                val sourceClass = Class.forName(className[0] as String)
                val methodName = arrayOfNulls<Any?>(1)
                decodeChunks(15, charArrayOf(), methodName)
                // Results are fresh when stored + 1937 >= current; for example, with stored 1000,
                // a current value of 2937 reuses them and 2938 recomputes.
                timestamp + 1937L >= sourceClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }

        if (useCached) {
            val resultClass = classResolver.findClass(35204.toChar(), 6, 100) as Class<*>
            val b = (-tableA[4]).toByte()
            val b1 = (-tableA[46]).toByte()
            // On reuse, the stored array is returned as-is, without running the check again.
            return resultClass.getField(decodeString(b.toShort(), b1.toShort(), (b1 - 1).toByte().toInt()))
                .get(null) as Array<Any?>
        }

        val checkValue = try {
            val b = (encodedBytes[8] + 1).toByte()
            val b1 = (encodedBytes[5] - 1).toByte()
            val classNameOut = arrayOfNulls<Any?>(1)
            buildName(b, b1.toShort(), b1.toInt(), classNameOut)
            val checkClass = Class.forName(classNameOut[0] as String)
            val b2 = (-encodedBytes[5]).toByte()
            val b3 = encodedBytes[5]
            val methodNameOut = arrayOfNulls<Any?>(1)
            buildName(b2, (b2 + 1).toByte().toShort(), b3.toInt(), methodNameOut)
            // invoke(null, ...) means the check method is static; it takes this collector as an
            // Object and returns an Int.
            checkClass.getMethod(methodNameOut[0] as String, Any::class.java).invoke(null, this) as Int
        } catch (e: Throwable) {
            // Reflection wraps errors, so the underlying cause is rethrown when one exists.
            throw e.cause ?: e
        }

        val results = try {
            val resultClass = classResolver.findClass(35204.toChar(), 6, 100) as Class<*>
            val b = (tableA[28] - 1).toByte()
            val b1 = tableA[10]
            // A second static method on the same resolved class turns the Int into the results
            // array.
            resultClass.getMethod(decodeString(b.toShort(), b1.toShort(), b1.toInt()), Int::class.javaPrimitiveType)
                .invoke(null, checkValue) as Array<Any?>
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        val storeClass = classResolver.findClass(35204.toChar(), 6, 100) as Class<*>
        val b = (-tableA[4]).toByte()
        val b1 = (-tableA[46]).toByte()
        // Results are stored before the timestamp, so the timestamp is only updated after a
        // results array is in place.
        storeClass.getField(decodeString(b.toShort(), b1.toShort(), (b1 - 1).toByte().toInt())).set(null, results)

        // The current value is read the same way as in the freshness test and is then stored as
        // the new timestamp.
        val current: Long = try {
            val className = arrayOfNulls<Any?>(1)
            decodeChunks(22, charArrayOf(), className)
            val sourceClass = Class.forName(className[0] as String)
            val methodName = arrayOfNulls<Any?>(1)
            decodeChunks(15, charArrayOf(), methodName)
            sourceClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
        } catch (e: Exception) {
            throw RuntimeException()
        }

        (classResolver.findClass(35204.toChar(), 6, 100) as Class<*>)
            .getField(decodeString(tableA[10].toShort(), (-tableA[47]).toByte().toShort(), (-tableA[4]).toByte().toInt()))
            .set(null, current)

        // Returns the freshly computed results, which are the same array that was just stored.
        return results
    }
}
