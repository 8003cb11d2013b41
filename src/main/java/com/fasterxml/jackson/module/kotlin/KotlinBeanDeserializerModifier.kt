/*
 * Registers a deserializer hook that wraps a bean's deserializer in
 * KotlinObjectSingletonDeserializer whenever objectSingletonInstance returns a non-null value for
 * the bean class. Before that, each modifyDeserializer call runs decode, which maps input values
 * through a table of characters. decode gets its table transform, offset and cursor steps from
 * methods looked up by ClassResolver and reflection. setUp must run before any decode because it
 * sets the input-mode flags, the table and the seed. The counters are kept in the range 0 to 127
 * by taking mod 128.
 */
package com.fasterxml.jackson.module.kotlin

import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import com.fasterxml.jackson.databind.BeanDescription
import com.fasterxml.jackson.databind.DeserializationConfig
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.deser.BeanDeserializerModifier

import codec.ClassResolver
import codec.DecodeCursor

object KotlinBeanDeserializerModifier : BeanDeserializerModifier() {
  /**
   * Byte and key that decodeMethodName reads; stringKey is assigned but never read in this object.
   */
  @JvmField val stringKey: Int
  @JvmField val stringData: ByteArray

  /**
   * Counter pairs stepped by fixed amounts mod 128, and their parity chooses branches; for
   * example, callCounterNext 1 plus 119 is 120, so callCounter becomes 0.
   */
  private var decodeCounter: Int = 0
  private var decodeCounterNext: Int = 1
  private var callCounter: Int = 0
  private var callCounterNext: Int = 1

  /**
   * Mode flags used by decode: useByteInput picks the byte path first, and useCharInput false
   * picks the int path; otherwise the char path runs.
   */
  private var useByteInput: Boolean = false
  private var useCharInput: Boolean = false
  private var charTable: CharArray? = null
  private var seed: Int = 0

  init {
    stringKey = 0x54
    stringData = byteArrayOf()
    // setUp must run first so decode finds its flags, table and seed set.
    setUp()
    val counter = callCounterNext + 119
    callCounter = counter % 128
    // With callCounterNext starting at 1, counter is 120, which is even, so this throw is not
    // reached during init.
    if (counter % 2 != 0) {
      throw NullPointerException()
    }
  }

  private fun setUp() {
    useByteInput = true
    charTable = charArrayOf()
    useCharInput = true
    seed = -1342934283
  }
  override fun modifyDeserializer(config: DeserializationConfig,
    beanDesc: BeanDescription,
    deserializer: JsonDeserializer<*>): JsonDeserializer<*> {
    callCounterNext = (callCounter + 81) % 128
    val o = arrayOfNulls<Any>(1)
    // Fills o[0] with decoded text; the cast on the next line throws if decode left o[0] null.
    decode(null, byteArrayOf(), 127 - KeyEvent.normalizeMetaState(0), null, o)
    (o[0] as String).intern()
    // The superclass result is the default, and it is returned unchanged unless the singleton
    // check below gives a value.
    var deser = super.modifyDeserializer(config, beanDesc, deserializer)

    val klass = beanDesc.getBeanClass()
    // Only a non-null result replaces deser, so every other bean class keeps the deserializer from
    // the superclass.
    objectSingletonInstance(klass)?.let {
      deser = KotlinObjectSingletonDeserializer(it, deser)
      callCounter = (callCounterNext + 15) % 128
    }
    return deser
  }

  // Decodes one of the three inputs through the char table and stores the text in out[0]
  private fun decode(chars: CharArray?, bytes: ByteArray?, n: Int, ints: IntArray?, out: Array<Any?>) {
    val cursor = DecodeCursor()
    var table = charTable
    if (table != null) {
      // Parity sets where the rewrite starts: an odd counter starts at index 0, and an even
      // counter skips index 0, which is then left as the default char.
      val counter = decodeCounter + 49
      decodeCounterNext = counter % 128
      val len = table.size
      val newCharacterArray = CharArray(len)
      var i = if (counter % 2 == 0) 1 else 0
      while (i < len) {
        val c = table[i]
        newCharacterArray[i] = try {
          (ClassResolver.resolveClass((TextUtils.indexOf("", '0', 0, 0) + 29074).toChar(),
            29 - View.MeasureSpec.getSize(0),
            782 - (ViewConfiguration.getTapTimeout() shr 16)) as Class<*>)
            .getMethod("", Int::class.javaPrimitiveType).invoke(null, c.code) as Char
        } catch (e: Throwable) {
          // Unwraps reflective invocation failures so the caller sees the underlying exception.
          throw e.cause ?: e
        }
        i++
      }
      table = newCharacterArray
    }
    val seedValue = seed
    val b: Byte = 0
    val b1: Byte = b
    // xor is an integer that a reflective method derives from seed, and it is subtracted from
    // every looked-up char code.
    val xor = try {
      val length = PointF.length(0.0f, 0.0f)
      val maxVolume = AudioTrack.getMaxVolume()
      val c = ClassResolver.resolveClass(((if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 46453).toChar(),
        (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 2,
        411 - (ViewConfiguration.getTouchSlop() shr 8)) as Class<*>
      c.getMethod(decodeMethodName(b.toShort(), b1.toShort(), b1.toShort()), Int::class.javaPrimitiveType)
        .invoke(null, seedValue) as Int
    } catch (e: Throwable) {
      throw e.cause ?: e
    }

    // Bytes are read from last to first; each byte plus n indexes the table, so a negative sum or
    // one at or beyond the table size throws.
    if (useByteInput) {
      cursor.length = bytes!!.size
      val record = CharArray(cursor.length)
      cursor.index = 0
      while (cursor.index < cursor.length) {
        record[cursor.index] = (table!![bytes[cursor.length - 1 - cursor.index] + n].code - xor).toChar()
        // The reflective call advances cursor.index
        try {
          val minVolume = AudioTrack.getMinVolume()
          (ClassResolver.resolveClass((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar(),
            3 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
            62 - TextUtils.getOffsetAfter("", 0)) as Class<*>)
            .getMethod(decodeMethodName(b.toShort(), b1.toShort(), (b1 + 1).toShort()), Any::class.java, Any::class.java)
            .invoke(null, cursor, cursor)
        } catch (e: Throwable) {
          throw e.cause ?: e
        }
      }
      out[0] = String(record)
      return
    }

    // Int path: the input is read in reverse like the byte path, but n is subtracted from each
    // element, and the index is advanced here rather than by reflection.
    if (!useCharInput) {
      cursor.length = ints!!.size
      val record = CharArray(cursor.length)
      cursor.index = 0
      val counter = decodeCounter + 119
      decodeCounterNext = counter % 128
      while (cursor.index < cursor.length) {
        decodeCounter = (decodeCounterNext + 3) % 128
        record[cursor.index] = (table!![ints[cursor.length - 1 - cursor.index] - n].code - xor).toChar()
        cursor.index++
      }
      out[0] = String(record)
      return
    }

    cursor.length = chars!!.size
    val shortcut = CharArray(cursor.length)
    cursor.index = 0
    // Char path: each step recomputes decodeCounter, and the parity of the counter chooses the
    // branch for that element.
    while (cursor.index < cursor.length) {
      val counter = decodeCounterNext + 91
      decodeCounter = counter % 128
      if (counter % 2 == 0) {
        shortcut[cursor.index] = (table!![chars[cursor.length - 1 - cursor.index].code - n].code - xor).toChar()
        try {
          (ClassResolver.resolveClass((MotionEvent.axisFromString("") + 1).toChar(),
            3 - TextUtils.indexOf("", "", 0, 0),
            62 - KeyEvent.getDeadChar(0, 0)) as Class<*>)
            .getMethod(decodeMethodName(b.toShort(), b1.toShort(), (b1 + 1).toShort()), Any::class.java, Any::class.java)
            .invoke(null, cursor, cursor)
        } catch (e: Throwable) {
          throw e.cause ?: e
        }
      } else {
        shortcut[cursor.index] = (table!![chars[(cursor.length shl 0) ushr cursor.index].code - n].code / xor).toChar()
        try {
          (ClassResolver.resolveClass((-1 - ImageFormat.getBitsPerPixel(0)).toChar(),
            KeyEvent.keyCodeFromString("") + 3,
            TextUtils.indexOf("", '0') + 63) as Class<*>)
            .getMethod(decodeMethodName(b.toShort(), b1.toShort(), (b1 + 1).toShort()), Any::class.java, Any::class.java)
            .invoke(null, cursor, cursor)
        } catch (e: Throwable) {
          throw e.cause ?: e
        }
      }
    }
    out[0] = String(shortcut)
    decodeCounter = (decodeCounterNext + 103) % 128
  }

  // Builds a reflective method name from stringData
  private fun decodeMethodName(s: Short, s1: Short, s2: Short): String {
    val data = stringData
    // With all three arguments at zero, value is 115, pos is 4 and size is 1, so last is 0 and the
    // loop returns a single byte, 115, without reading data. With s2 equal to 1, value is 112
    // instead.
    var value = 115 - s2 * 3
    var pos = 4 - s1 * 4
    val size = 1 - s * 4
    val result = ByteArray(size)
    val last = size - 1
    var i: Int
    if (data == null) {
      i = 0
      pos++
      value = last + value
    } else {
      i = 0
    }
    // Each later byte is the previous value plus the next byte from data, so the result is a
    // running sum starting at value.
    while (true) {
      result[i] = value.toByte()
      if (i == last) {
        // ISO-8859-1 maps each byte to exactly one char, so the name has exactly size characters.
        return String(result, Charsets.ISO_8859_1)
      }
      val next = data[pos]
      i++
      pos++
      value += next
    }
  }
}
