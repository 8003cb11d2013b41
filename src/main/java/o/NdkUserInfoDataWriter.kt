/*
 * Holds four values (a track group hash, a label, a language and a selected flag), and equality,
 * hashing and the text form all follow those four. Before comparing fields, equals runs a
 * reflective check. It reads a stored time stamp and then either reuses a stored table or builds a
 * new one from a hash of this object, storing the table and the current clock value. It then
 * compares the first ints of the table's two slots. The companion's private decoders turn its
 * encoded arrays into the class, method and field names those reflective calls use, and they share
 * the companion's key fields.
 */
package o

import android.content.Context
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import o.ClassResolver as ClassLookup
import o.DecodeState as Decoder

data class NdkUserInfoDataWriter(@JvmField val trackGroupHash: Int, @JvmField val label: String?, @JvmField val lang: String?, @JvmField val selected: Boolean) {
   override fun equals(other: Any?): Boolean {
      // Integrity check, run only when the protector's hidden tables are present (with them empty it could only abort).
      if (encodedBytesA.isNotEmpty()) {
      // The stored table is reused only while its stored time plus 1891 is not below the current clock value.
      val cacheValid: Boolean = try {
         // The three resolve arguments mix constants with platform getter results, so their values
         // are only fixed at run time.
         val stampHolder = ClassLookup.resolve((ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(),
            11 - KeyEvent.keyCodeFromString(""), Gravity.getAbsoluteGravity(0, 0) + 106) as Class<*>
         val nameKey: Byte = encodedBytesA[17]
         val lowerKey: Byte = (nameKey - 1).toByte()
         // The field name is decoded with key byte 17 of encodedBytesA and the byte one below it.
         // A stored value of -1 means there is no stamp, which forces the rebuild branch.
         val stamp: Long = stampHolder.getField(decodeStringA(nameKey, lowerKey, lowerKey.toInt())).getLong(null)
         if (stamp == -1L) {
            false
         } else {
            val minVolume = AudioTrack.getMinVolume()
            // The sign of the minimum volume (1, 0 or -1) is added to 127 to pick the decode
            // offset. For example, a minimum of 0.0 gives offset 127.
            val clockNameOffset = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 127
            val clockClassName = arrayOfNulls<Any>(1)
            decodeNameA(null, clockNameOffset, byteArrayOf(), null, clockClassName)
            val clockClass = Class.forName(clockClassName[0] as String)
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            // compareTo returns -1, 0 or 1, so the offset is 129, 128 or 127. A positive
            // nanosecond count gives 127.
            val clockMethodOffset = 128 - elapsedRealtimeNanos.compareTo(0L)
            val clockMethodName = arrayOfNulls<Any>(1)
            decodeNameA(null, clockMethodOffset, byteArrayOf(), null, clockMethodName)
            // The cache holds while the stamp plus 1891 is not below the clock. For example, stamp
            // 1000 with clock 2891 stays valid, and clock 2892 forces a rebuild.
            !(stamp + 1891L < (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long))
         }
      } catch (e: Exception) {
         // Any reflective failure while reading the stamp or clock becomes a bare RuntimeException
         // with no cause, so equals itself throws.
         throw RuntimeException()
      }

      // The labelled block lets the rebuild path leave early through return@tamperCheck when no
      // Context is found. This skips the table comparison, but the field comparison below still
      // runs.
      run tamperCheck@{
         val table: Array<Any?>?
         if (cacheValid) {
            val longPressChar = (ViewConfiguration.getLongPressTimeout() shr 16).toChar()
            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val minVolume = AudioTrack.getMinVolume()
            val tableHolder = ClassLookup.resolve(longPressChar,
               12 - globalActionKeyTimeout.compareTo(0L),
               106 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)) as Class<*>
            // The two key bytes are passed in the opposite order to the stamp lookup, so
            // decodeStringA yields a different field name. The table is later stored under this
            // same order.
            val lowerKey: Byte = (encodedBytesA[17] - 1).toByte()
            val nameKey: Byte = encodedBytesA[17]
            @Suppress("UNCHECKED_CAST")
            table = tableHolder.getField(decodeStringA(lowerKey, nameKey, nameKey.toInt())).get(null) as Array<Any?>?
         } else {
            val sourceNameOffset = 127 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
            val sourceClassName = arrayOfNulls<Any>(1)
            decodeNameA(null, sourceNameOffset, byteArrayOf(), null, sourceClassName)
            val contextSourceClass = Class.forName(sourceClassName[0] as String)
            val getterNameOffset = View.MeasureSpec.getSize(0) + 127
            val getterName = arrayOfNulls<Any>(1)
            decodeNameA(null, getterNameOffset, byteArrayOf(), null, getterName)
            // A static no-argument getter on a decoded class supplies the Context. It is replaced
            // by its applicationContext when non-null, and a null from either step ends the check.
            var context = contextSourceClass.getMethod(getterName[0] as String).invoke(null) as Context?
            if (context != null) {
               context = context.applicationContext
            }
            if (context == null) {
               return@tamperCheck
            }

            val hashValue: Int = try {
               val hasherName = arrayOfNulls<Any>(1)
               // The hash of this object comes from a decoded static method that takes a single
               // Object.
               decodeNameB(36.toShort(), encodedBytesB[7], encodedBytesB[25], hasherName)
               val hasherClass = Class.forName(hasherName[0] as String)
               val methodKey: Byte = (encodedBytesB[3] - 1).toByte()
               val methodKeyNext: Byte = encodedBytesB[7]
               val hasherMethod = arrayOfNulls<Any>(1)
               decodeNameB(methodKey.toShort(), methodKeyNext, methodKeyNext, hasherMethod)
               hasherClass.getMethod(hasherMethod[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
               // Reflective calls wrap the callee's exception, so its cause is rethrown when
               // present. This lets the original failure reach the caller of equals.
               throw e.cause ?: e
            }

            table = try {
               // The arguments line up with paramTypes: the Context, the hash value, and the
               // constant 4 for the two int parameters.
               val args = arrayOfNulls<Any>(3)
               args[2] = 4
               args[1] = hashValue
               args[0] = context
               val classKey: Byte = encodedBytesD[38]
               val tableClass = Class.forName(decodeStringB(classKey.toShort(), classKey, classKey))
               val methodKey: Byte = (encodedBytesD[38] - 1).toByte()
               val methodName = decodeStringB(methodKey.toShort(), methodKey, methodKey)
               val paramTypes = arrayOfNulls<Class<*>>(3)
               val typeName = arrayOfNulls<Any>(1)
               // The first parameter type is resolved from a name decoded from encodedBytesB, so
               // getMethod matches only if that class is loadable.
               decodeNameB(encodedBytesB[9].toShort(), encodedBytesB[25], encodedBytesB[32], typeName)
               paramTypes[0] = Class.forName(typeName[0] as String)
               paramTypes[1] = Int::class.javaPrimitiveType
               paramTypes[2] = Int::class.javaPrimitiveType
               @Suppress("UNCHECKED_CAST")
               tableClass.getMethod(methodName, *paramTypes).invoke(null, *args) as Array<Any?>?
            } catch (e: Throwable) {
               throw e.cause ?: e
            }

            val scrollFriction = ViewConfiguration.getScrollFriction()
            val complexToFloat = TypedValue.complexToFloat(0)
            val tableHolder = ClassLookup.resolve(((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 1).toChar(),
               (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 11,
               ExpandableListView.getPackedPositionGroup(0L) + 106) as Class<*>
            val lowerKey: Byte = (encodedBytesA[17] - 1).toByte()
            val nameKey: Byte = encodedBytesA[17]
            // The new table is written to the same static field the cached branch reads. Later
            // calls within the time window reuse it.
            tableHolder.getField(decodeStringA(lowerKey, nameKey, nameKey.toInt())).set(null, table)

            // The clock is read again through the same two-step decode, and the result becomes the
            // new stamp for the next validity test.
            val now: Long = try {
               val clockNameOffset = 127 - TextUtils.getOffsetAfter("", 0)
               val clockClassName = arrayOfNulls<Any>(1)
               decodeNameA(null, clockNameOffset, byteArrayOf(), null, clockClassName)
               val clockClass = Class.forName(clockClassName[0] as String)
               val clockMethodOffset = 127 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
               val clockMethodName = arrayOfNulls<Any>(1)
               decodeNameA(null, clockMethodOffset, byteArrayOf(), null, clockMethodName)
               clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
               throw RuntimeException()
            }
            val flingChar = (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
            val stampHolder = ClassLookup.resolve(flingChar,
               currentThreadTimeMillis.compareTo(-1L) + 10,
               105 - packedPosition.compareTo(0L)) as Class<*>
            val stampKey: Byte = encodedBytesA[17]
            val stampLowerKey: Byte = (stampKey - 1).toByte()
            stampHolder.getField(decodeStringA(stampKey, stampLowerKey, stampLowerKey.toInt())).set(null, now)
         }

         // Slot 1 holds the expected int and slot 0 the actual one. A null table throws a
         // NullPointerException at the !!, and slots that are not IntArray throw
         // ClassCastException.
         val expected = (table!![1] as IntArray)[0]
         val actual = (table[0] as IntArray)[0]
         if (actual != expected) {
            val results = ArrayList<Any?>()
            // Both calls on this path pass the whole table as their single Object[] argument, and
            // callee exceptions are unwrapped as above.
            val first: Any? = try {
               (ClassLookup.resolve((62907 - TextUtils.indexOf("", '0')).toChar(), 31 - Gravity.getAbsoluteGravity(0, 0),
                  (ViewConfiguration.getDoubleTapTimeout() shr 16) + 1006) as Class<*>)
                  .getMethod("read", Array<Any>::class.java).invoke(null, *arrayOf<Any?>(table))
            } catch (e: Throwable) {
               throw e.cause ?: e
            }
            results.add(first)
            val second: Any? = try {
               (ClassLookup.resolve((TextUtils.indexOf("", '0', 0) + 62909).toChar(), 31 - View.MeasureSpec.getSize(0),
                  TextUtils.indexOf("", "", 0) + 1006) as Class<*>)
                  .getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, *arrayOf<Any?>(table))
            } catch (e: Throwable) {
               throw e.cause ?: e
            }
            results.add(second)
            Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
         }
      }
      }

      // Plain field equality follows the check. For the nullable label and lang, Kotlin's !=
      // compares with equals and treats two nulls as equal.
      if (this === other) {
         return true
      }
      if (other !is NdkUserInfoDataWriter) {
         return false
      }
      if (this.trackGroupHash != other.trackGroupHash) {
         return false
      }
      if (this.label != other.label) {
         return false
      }
      if (this.lang != other.lang) {
         return false
      }
      return this.selected == other.selected
   }

   override fun hashCode(): Int {
      val labelHash: Int
      // A null label or lang contributes 0, matching how equals treats two nulls as equal.
      if (this.label != null) {
         labelHash = this.label.hashCode()
      } else {
         labelHash = 0
      }

      val langHash: Int
      if (this.lang != null) {
         langHash = this.lang.hashCode()
      } else {
         langHash = 0
      }

      // Each step multiplies by 31 and overflow wraps silently. For example, hash 1, null label
      // and lang, and selected true give ((1*31+0)*31+0)*31+1 = 29792.
      return ((this.trackGroupHash * 31 + labelHash) * 31 + langHash) * 31 + (if (this.selected) 1 else 0)
   }

   override fun toString(): String {
      return "SubtitleTrack(trackGroupHash=" + this.trackGroupHash + ", label=" + this.label + ", lang=" + this.lang + ", selected=" + this.selected + ")"
   }

   companion object {
      @JvmField
      val encodedBytesD: ByteArray = byteArrayOf()
      const val offsetE: Int = 224
      @JvmField
      val encodedBytesA: ByteArray
      const val offsetB: Int = 207
      private var encodedBytesB: ByteArray
      const val writeLimit: Int = 128
      private var flagA: Boolean
      private var encodedCharsA: CharArray
      private var flagB: Boolean
      private var keyInt: Int

      /**
       * flagA and flagB choose the decodeNameA branch, and keyInt feeds its shift. All three are
       * set only here.
       */
      init {
         encodedBytesA = byteArrayOf()
         encodedBytesB = byteArrayOf()
         flagA = true
         encodedCharsA = charArrayOf()
         flagB = true
         keyInt = -1342934373
      }

      @JvmStatic
      fun withLabel(writer: NdkUserInfoDataWriter, label: String?): NdkUserInfoDataWriter {
         // Returns a new instance with only the label replaced and the other three fields copied
         // from writer.
         return NdkUserInfoDataWriter(writer.trackGroupHash, label, writer.lang, writer.selected)
      }

      // Decodes a name from the XOR-masked char table, reading the index array from its end.
      private fun decodeNameA(chars: CharArray?, offset: Int, bytes: ByteArray, ints: IntArray?, out: Array<Any?>) {
         // The Decoder's length and index fields carry the loop state for whichever branch runs.
         val executor: Decoder = Decoder()
         var table: CharArray? = encodedCharsA
         if (table != null) {
            val length: Int = table.size
            val swapped = CharArray(length)
            for (j in 0 until length) {
               // Each char is XORed with a 64-bit constant and cut back to a char, so only the
               // constant's low 16 bits affect the result.
               swapped[j] = (table[j].code.toLong() xor 0x4d2ab537aff472c1L).toInt().toChar()
            }
            table = swapped
         }

         // The shift is the low 32 bits of the same constant XORed with keyInt, and it is
         // subtracted from every looked-up char.
         val shift: Int = (0x4d2ab537aff472c1L xor keyInt.toLong()).toInt()
         if (flagA) {
            executor.length = bytes.size
            val decoded = CharArray(executor.length)
            executor.index = 0
            while (executor.index < executor.length) {
               // Indices are read from the last element to the first, and offset is added to pick
               // the table slot. The output length always equals bytes.size.
               decoded[executor.index] = (table!![bytes[executor.length - 1 - executor.index] + offset].code - shift).toChar()
               executor.index++
            }
            out[0] = String(decoded)
            return
         }
         if (flagB) {
            executor.length = chars!!.size
            val decoded = CharArray(executor.length)
            executor.index = 0
            while (executor.index < executor.length) {
               // In this branch and the int-array branch, the offset is subtracted from the index
               // rather than added.
               decoded[executor.index] = (table!![chars[executor.length - 1 - executor.index].code - offset].code - shift).toChar()
               executor.index++
            }
            out[0] = String(decoded)
            return
         }
         executor.length = ints!!.size
         val decoded = CharArray(executor.length)
         executor.index = 0
         while (executor.index < executor.length) {
            decoded[executor.index] = (table!![ints[executor.length - 1 - executor.index] - offset].code - shift).toChar()
            executor.index++
         }
         out[0] = String(decoded)
      }

      // Builds a string of running differences over the encoded bytes.
      private fun decodeStringA(indexKey: Byte, sizeKey: Byte, valueKey: Int): String {
         // For example, indexKey 2 gives index 0, and the first byte read is at index 1 because
         // the index is pre-incremented. sizeKey 0 gives 4 output bytes, and valueKey 0 makes the
         // first byte 114.
         var index = 6 - indexKey * 3
         val size = sizeKey * 24 + 4
         val source: ByteArray? = encodedBytesA
         var value = 114 - valueKey * 32
         // The size must be at least 1, because slot 0 is written before the end test.
         val decoded = ByteArray(size)
         var pos: Int
         if (source == null) {
            pos = 0
            value = index + -size
         } else {
            pos = 0
         }

         while (true) {
            index++
            val next = pos + 1
            decoded[pos] = value.toByte()
            if (next == size) {
               // ISO_8859_1 maps each byte to exactly one char, so the string length equals size.
               return String(decoded, Charsets.ISO_8859_1)
            }

            val delta = source!![index]
            pos = next
            // Each next byte is the previous value minus the source byte, and toByte keeps only
            // the low 8 bits.
            value += -delta
         }
      }

      // Builds a string of running sums over the encoded bytes.
      private fun decodeStringB(sizeKey: Short, indexKey: Byte, valueKey: Byte): String {
         val source: ByteArray? = encodedBytesD
         // For example, sizeKey 5 gives 3 chars. The index starts at indexKey*27+4 and the first
         // value is valueKey*29+82.
         val size = 28 - sizeKey * 5
         var index = indexKey * 27 + 4
         var value = valueKey * 29 + 82
         val decoded = ByteArray(size)
         // pos starts at -1 and is pre-incremented, so slot 0 is written first and the loop
         // returns after the slot at size-1.
         var pos = -1
         val last = size - 1
         if (source == null) {
            val start = index
            index++
            value = last + start
         }

         while (true) {
            pos++
            decoded[pos] = value.toByte()
            if (pos == last) {
               return String(decoded, Charsets.ISO_8859_1)
            }

            // The index advances after each read, so the first source byte used is at the starting
            // index itself.
            val delta = source!![index]
            index++
            value += delta
         }
      }

      // Builds a string of running sums over the encoded bytes, each step lowered by 4.
      private fun decodeNameB(indexKey: Short, sizeKey: Byte, valueKey: Byte, out: Array<Any?>) {
         // The first byte is 106 minus valueKey. The index is bumped before each read, so the
         // first source byte comes from indexKey+5.
         var value = 106 - valueKey
         var index = indexKey + 4
         val source: ByteArray? = encodedBytesB
         // For example, sizeKey 3 gives 2 bytes, and sizeKey 4 gives a negative size, which throws
         // on allocation.
         val size = 23 - sizeKey * 7
         val decoded = ByteArray(size)
         val last = size - 1
         var pos: Int
         if (source == null) {
            pos = 0
            value = index + value - 4
         } else {
            pos = 0
         }

         while (true) {
            decoded[pos] = value.toByte()
            val next = pos + 1
            if (pos == last) {
               out[0] = String(decoded, Charsets.ISO_8859_1)
               return
            }

            index++
            val delta = source!![index]
            pos = next
            // Each step adds the source byte and then subtracts 4 before truncating to a byte.
            value = value + delta - 4
         }
      }
   }
}
