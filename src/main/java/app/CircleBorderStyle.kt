/*
 * Holds a circle border's stroke width and color as an immutable value, with equals, hashCode and
 * toString built from those two fields. hashCode also runs a check. It either reuses a cached
 * array of results held in a static field on a reflectively resolved class, or rebuilds that array
 * by calling reflectively named methods with the application Context, then stores the array and a
 * fresh Long stamp. It then compares the first ints of the array's first two entries and ends in
 * an exception when they differ. The companion's decoders turn the encoded tables into the class
 * and method names that these reflective calls use.
 */
package app

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast

import java.util.ArrayList

import o.ClassResolver
import o.DecodeState

class CircleBorderStyle {
  /**
   * Set only by the public constructor; the no-argument path supplies 2.
   */
  internal val strokeWidth: Int
  /**
   * Packed ARGB int; the default -16777216 is 0xFF000000, the same value as Color.BLACK.
   */
  internal val borderColor: Int

  /**
   * Uses the same two fields as hashCode, so two equal instances get the same hash whenever
   * hashCode returns normally.
   */
  override fun equals(other: Any?): Boolean {
    // If the object is compared with itself then return true
    if (this === other) return true

    // Check if the compared object is of type CircleBorderStyle or not.
    return if (other is CircleBorderStyle) {
      // Typecast object to CircleBorderStyle class so that we can compare data members
      val shape: CircleBorderStyle = other
      strokeWidth == shape.strokeWidth && borderColor == shape.borderColor
    } else false
  }

  // Also runs an integrity check: a pair of values is read from a cache or recomputed
  // reflectively, and the method deliberately throws when the two values differ.
  override fun hashCode(): Int {
    // Filled by exactly one of the two branches below, and always holds at least two entries that
    // are IntArrays.
    val values: Array<Any?>
    // True only when a stored stamp exists and its expiry is still at or after the value now
    // returned by the looked-up method.
    val useCached = try {
      val cls = ClassResolver.resolve(View.combineMeasuredStates(0, 0).toChar(), 11 - KeyEvent.getDeadChar(0, 0), 106 - View.combineMeasuredStates(0, 0)) as Class<*>
      val key = nameDataC[17]
      val timestamp = cls.getField(decodeNameC(key, (key - 1).toByte(), nameDataC[17])).getLong(null)
      // A stamp of -1 marks that nothing is cached, so the array is rebuilt.
      if (timestamp == -1L) {
        false
      } else {
        // Cached data counts as valid for 1961 units past its stamp; a stamp of 1000 stays usable
        // while the method returns 2961 or less.
        val expiry = timestamp + 1961L
        val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        val classOut = arrayOfNulls<Any>(1)
        decodeString((-106 - KeyEvent.getModifierMetaStateMask().toByte()).toByte(), ImageFormat.getBitsPerPixel(0) - 706521468, -1532557895 - Drawable.resolveOpacity(0, 0), (if (actionTimeout < 0L) -1 else if (actionTimeout == 0L) 0 else 1) - 120, ExpandableListView.getPackedPositionType(0L).toShort(), classOut)
        val clockClass = Class.forName(classOut[0] as String)
        val methodOut = arrayOfNulls<Any>(1)
        decodeString((76 - Gravity.getAbsoluteGravity(0, 0)).toByte(), -706521447 - (android.os.Process.myTid() shr 22), -1532557891 - (ViewConfiguration.getMinimumFlingVelocity() shr 16), -120 - TextUtils.lastIndexOf("", '0'), (ViewConfiguration.getScrollDefaultDelay() shr 16).toShort(), methodOut)
        expiry >= clockClass.getDeclaredMethod(methodOut[0] as String).invoke(null) as Long
      }
    } catch (e: Exception) {
      // Any failure in the lookup, the cast or the invoke becomes a bare RuntimeException, so the
      // original cause is not kept.
      throw RuntimeException()
    }
    if (useCached) {
      val cls = ClassResolver.resolve(KeyEvent.keyCodeFromString("").toChar(), Gravity.getAbsoluteGravity(0, 0) + 11, (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 106) as Class<*>
      val data = nameDataC
      val key = (data[17] - 1).toByte()
      val key2 = data[17]
      values = cls.getField(decodeNameC(key, key2, (key2 - 1).toByte())).get(null) as Array<Any?>
    } else {
      val classSeed = (10 - View.resolveSize(0, 0)).toByte()
      val classIndex = ((android.os.Process.getThreadPriority(0) + 20) shr 6) - 706521432
      val classChar = -1532557895 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
      val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
      val classLength = -119 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
      val pointLength = PointF.length(0.0f, 0.0f)
      val classShift = (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1).toShort()
      val classOut = arrayOfNulls<Any>(1)
      decodeString(classSeed, classIndex, classChar, classLength, classShift, classOut)
      val contextClass = Class.forName(classOut[0] as String)
      val methodOut = arrayOfNulls<Any>(1)
      decodeString((-93 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toByte(), -706521406 - (ViewConfiguration.getDoubleTapTimeout() shr 16), -1532557893 - KeyEvent.getDeadChar(0, 0), -119 - View.resolveSizeAndState(0, 0, 0), (TextUtils.lastIndexOf("", '0') + 1).toShort(), methodOut)
      // The static method is called with no arguments; its result may be null, and this is handled
      // below.
      var context = contextClass.getMethod(methodOut[0] as String).invoke(null) as Context?
      if (context != null) {
        context = context.applicationContext
      }
      // With no Context the plain hash is returned early, and nothing is cached or stamped.
      if (context == null) {
        return strokeWidth * 31 + borderColor
      }
      // The helper gets this instance as its single Object argument and must return an Int, which
      // feeds the next call as its second argument.
      val token = try {
        val args = arrayOf<Any?>(this)
        val helperOut = arrayOfNulls<Any>(1)
        decodeNameR((-nameDataR[32]).toByte(), 37, nameDataR[9], helperOut)
        val helperClass = Class.forName(helperOut[0] as String)
        val helperMethodOut = arrayOfNulls<Any>(1)
        decodeNameR((nameDataR[30] + 1).toByte(), (-nameDataR[35]).toByte().toInt(), nameDataR[9], helperMethodOut)
        helperClass.getMethod(helperMethodOut[0] as String, Any::class.java).invoke(null, *args) as Int
      } catch (e: Throwable) {
        // Unwraps the InvocationTargetException from Method.invoke so the callee's own exception
        // reaches the caller; if there is no cause, the wrapper itself is rethrown.
        val cause = e.cause
        if (cause != null) {
          throw cause
        }
        throw e
      }
      values = try {
        // Filled in the order of paramTypes: Context-like type, token, then the constant 4.
        val args = arrayOfNulls<Any>(3)
        args[2] = 4
        args[1] = token
        args[0] = context
        val targetSeed = nameDataF[28]
        val targetSize = (nameDataF[29] - 1).toByte()
        val targetClass = Class.forName(decodeNameF(targetSeed.toInt(), targetSize, targetSize))
        val targetMethodSeed = nameDataF[6]
        val targetMethodSize = nameDataF[29]
        val targetMethod = decodeNameF(targetMethodSeed.toInt(), targetMethodSize, targetMethodSize)
        val paramTypes = arrayOfNulls<Class<*>>(3)
        val typeSeed = nameDataR[25]
        val typeOut = arrayOfNulls<Any>(1)
        decodeNameR(typeSeed, typeSeed.toInt(), typeSeed, typeOut)
        // Only the first parameter type is resolved by name; the other two are primitive int,
        // matching the token and the constant 4.
        paramTypes[0] = Class.forName(typeOut[0] as String)
        paramTypes[1] = Int::class.javaPrimitiveType
        paramTypes[2] = Int::class.javaPrimitiveType
        targetClass.getMethod(targetMethod, *paramTypes).invoke(null, *args) as Array<Any?>
      } catch (e: Throwable) {
        val cause = e.cause
        if (cause != null) {
          throw cause
        }
        throw e
      }
      val valuesHolder = ClassResolver.resolve(View.MeasureSpec.getMode(0).toChar(), 11 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), 106 - Color.argb(0, 0, 0, 0)) as Class<*>
      val data = nameDataC
      val key = (data[17] - 1).toByte()
      val key2 = data[17]
      // Caches the freshly built array so later calls within the expiry window take the fast
      // branch.
      valuesHolder.getField(decodeNameC(key, key2, (key2 - 1).toByte())).set(null, values)
      val now = try {
        val clockOut = arrayOfNulls<Any>(1)
        decodeString((-106 - TextUtils.indexOf("", '0', 0)).toByte(), -706521469 - TextUtils.indexOf("", ""), ImageFormat.getBitsPerPixel(0) - 1532557894, -120 - KeyEvent.getModifierMetaStateMask().toByte(), (ViewConfiguration.getTapTimeout() shr 16).toShort(), clockOut)
        val clockClass = Class.forName(clockOut[0] as String)
        val clockMethodOut = arrayOfNulls<Any>(1)
        decodeString((76 - TextUtils.getCapsMode("", 0, 0)).toByte(), TextUtils.lastIndexOf("", '0') - 706521446, Color.argb(0, 0, 0, 0) - 1532557891, (ViewConfiguration.getEdgeSlop() shr 16) - 119, View.getDefaultSize(0, 0).toShort(), clockMethodOut)
        clockClass.getDeclaredMethod(clockMethodOut[0] as String).invoke(null) as Long
      } catch (e: Exception) {
        throw RuntimeException()
      }
      val timestampHolder = ClassResolver.resolve((-1 - MotionEvent.axisFromString("")).toChar(), 11 - Drawable.resolveOpacity(0, 0), (ViewConfiguration.getEdgeSlop() shr 16) + 106) as Class<*>
      val key3 = nameDataC[17]
      timestampHolder.getField(decodeNameC(key3, (key3 - 1).toByte(), nameDataC[17])).set(null, now)
    }
    // Both reads assume the entries are IntArrays with at least one element; otherwise a cast or
    // index exception is thrown.
    val expected = (values[1] as IntArray)[0]
    val actual = (values[0] as IntArray)[0]
    if (actual != expected) {
      val list: MutableList<Any?> = ArrayList()
      val first = try {
        val args = arrayOf<Any?>(values)
        (ClassResolver.resolve((62907 - ExpandableListView.getPackedPositionChild(0L)).toChar(), KeyEvent.keyCodeFromString("") + 31, TextUtils.indexOf("", "", 0) + 1006) as Class<*>).getMethod("read", Array<Any>::class.java).invoke(null, *args)
      } catch (e: Throwable) {
        val cause = e.cause
        if (cause != null) {
          throw cause
        }
        throw e
      }
      list.add(first)
      val second = try {
        val args = arrayOf<Any?>(values)
        (ClassResolver.resolve((62908 - View.resolveSize(0, 0)).toChar(), 30 - android.os.Process.getGidForName(""), 1054 - AndroidCharacter.getMirror('0').toInt()) as Class<*>).getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
      } catch (e: Throwable) {
        val cause = e.cause
        if (cause != null) {
          throw cause
        }
        throw e
      }
      list.add(second)
      // The divisor (actual - 1) * actual % 2 is always 0, because a product of two consecutive
      // ints is even, even after Int wraparound. For example, actual = 5 gives 4 * 5 = 20 and 20 %
      // 2 = 0. The division therefore throws ArithmeticException before Toast.makeText runs.
      Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
    }
    // For the default style (2, -16777216), this gives 62 - 16777216 = -16777154.
    return strokeWidth * 31 + borderColor
  }

  override fun toString(): String {
    // The label says strokeWidthInDp while the property is strokeWidth; both refer to the same
    // value.
    return "CircleBorderStyle(strokeWidthInDp=" + strokeWidth + ", borderColor=" + borderColor + ')'
  }

  companion object {
    /**
     * Read only when encodedBytes is null.
     */
    private var encodedShorts: ShortArray? = null
    val nameDataF: ByteArray = byteArrayOf()
    val nameKeyF: Int
    val nameDataC: ByteArray
    val nameKeyC: Int
    private var nameDataR: ByteArray
    val nameKeyR: Int
    /**
     * This key and the other Int keys are XORed with the same constant on every use, never in
     * storage.
     */
    private var indexKey: Int
    private var charKey: Int
    private var encodedBytes: ByteArray?
    private var lengthKey: Int

    // Decodes a string from encodedBytes (or encodedShorts) and stores it in out[0].
    private fun decodeString(xorByte: Byte, index: Int, charBase: Int, lengthBase: Int, charShift: Short, out: Array<Any?>) {
      val state = DecodeState()
      val sb = StringBuilder()
      // A result of -1 means the length is not given by the arguments and is instead read from the
      // encoded table.
      var length = lengthBase + (lengthKey xor 0x63cd31b1dca5e01aL.toInt())
      val lengthStored = length == -1
      if (lengthStored) {
        var bytes: ByteArray? = encodedBytes
        if (bytes != null) {
          val decoded = ByteArray(bytes.size)
          var j = 0
          val size = bytes.size
          while (j < size) {
            // This XORed copy only serves as a non-null signal; the reads below XOR encodedBytes
            // directly.
            decoded[j] = (bytes[j].toInt() xor 0x63cd31b1dca5e01aL.toInt()).toByte()
            j++
          }
          bytes = decoded
        }
        length = if (bytes != null) {
          (((encodedBytes!![index + (indexKey xor 0x63cd31b1dca5e01aL.toInt())].toInt() xor 0x63cd31b1dca5e01aL.toInt()).toByte() + (lengthKey xor 0x63cd31b1dca5e01aL.toInt())).toByte()).toInt()
        } else {
          (((encodedShorts!![index + (indexKey xor 0x63cd31b1dca5e01aL.toInt())].toInt() xor 0x63cd31b1dca5e01aL.toInt()).toShort() + (lengthKey xor 0x63cd31b1dca5e01aL.toInt())).toShort()).toInt()
        }
      }
      if (length > 0) {
        // When the length came from the table, the characters start one slot past that length
        // entry.
        val offset = if (lengthStored) 1 else 0
        // Reading runs backwards. With a stored length, positions go from index + key + length - 1
        // down to index + key + 1; without one, they go from index + key + length - 2 down to
        // index + key.
        state.position = (index + length) - 2 + (indexKey xor 0x63cd31b1dca5e01aL.toInt()) + offset
        // The first character comes from charBase alone, so a length of 1 yields a single
        // character and reads no table entries.
        state.current = (charBase + (charKey xor 0x63cd31b1dca5e01aL.toInt())).toChar()
        sb.append(state.current)
        state.previous = state.current
        var bytes2: ByteArray? = encodedBytes
        if (bytes2 != null) {
          val decoded2 = ByteArray(bytes2.size)
          var j = 0
          val size2 = bytes2.size
          while (j < size2) {
            decoded2[j] = (bytes2[j].toInt() xor 0x63cd31b1dca5e01aL.toInt()).toByte()
            j++
          }
          bytes2 = decoded2
        }
        val useBytes = bytes2 != null
        state.count = 1
        while (state.count < length) {
          // Each later character is the previous one plus ((entry XOR constant) + charShift) XOR
          // xorByte. This is a running delta, so a wrong entry corrupts every character after it.
          state.current = if (useBytes) {
            (state.previous + ((((encodedBytes!![state.position--].toInt() xor 0x63cd31b1dca5e01aL.toInt()).toByte() + charShift).toByte().toInt()) xor xorByte.toInt())).toChar()
          } else {
            (state.previous + ((((encodedShorts!![state.position--].toInt() xor 0x63cd31b1dca5e01aL.toInt()).toShort() + charShift).toShort().toInt()) xor xorByte.toInt())).toChar()
          }
          sb.append(state.current)
          state.previous = state.current
          state.count++
        }
      }
      // When the length is 0 or less, out[0] receives an empty string.
      out[0] = sb.toString()
    }

    private fun decodeNameC(seed: Byte, offset: Byte, size: Byte): String {
      val data = nameDataC
      // The first byte is seed * 32 + 82, truncated to a byte, and each next byte subtracts the
      // following table entry.
      var value = (seed * 32) + 82
      // With size 1 the name has 28 - 24 = 4 bytes; with size 0 it has 28.
      val length = 28 - (size * 24)
      // Entries are read forward, starting at offset * 3 + 4.
      var pos = (offset * 3) + 4
      val bytes = ByteArray(length)
      var n = -1
      val last = length - 1
      if (data == null) {
        value += -last
        pos++
        n = -1
      }
      while (true) {
        n++
        bytes[n] = value.toByte()
        if (n == last) {
          // ISO-8859-1 maps each byte to exactly one char, so the string length equals the byte
          // count.
          return String(bytes, Charsets.ISO_8859_1)
        }
        value += -data[pos]
        pos++
      }
    }

    private fun decodeNameF(offset: Int, seed: Byte, size: Byte): String {
      // pos is incremented before each read, so the first table entry used is at offset + 5.
      var pos = offset + 4
      var value = 99 - (seed * 26)
      // With size 1 the name has 56 - 36 = 20 bytes.
      val length = 56 - (size * 36)
      val data = nameDataF
      val bytes = ByteArray(length)
      val last = length - 1
      var n = 0
      if (data == null) {
        value = pos + last
      }
      while (true) {
        pos++
        bytes[n] = value.toByte()
        val next = n + 1
        if (n == last) {
          return String(bytes, Charsets.ISO_8859_1)
        }
        val step = data[pos]
        n = next
        // Unlike decodeNameC, each step adds the table entry to the running value.
        value = step + value
      }
    }

    private fun decodeNameR(seed: Byte, offset: Int, size: Byte, out: Array<Any?>) {
      // The first byte is seed + 97, and each next byte subtracts the table entry plus 4.
      var value = seed + 97
      var pos = offset + 4
      val data = nameDataR
      // With size 2 the name has 23 - 14 = 9 bytes; with size 3 it has 2.
      val length = 23 - (size * 7)
      val bytes = ByteArray(length)
      var n = 0
      if (data == null) {
        value = value - length - 4
        pos++
      }
      while (true) {
        bytes[n] = value.toByte()
        // The result goes to out[0] rather than being returned, matching how decodeString hands
        // back its text.
        if (++n == length) {
          out[0] = String(bytes, Charsets.ISO_8859_1)
          return
        }
        value = value - data[pos] - 4
        pos++
      }
    }


    init {
      nameKeyF = 81
      nameDataC = byteArrayOf()
      nameKeyC = 132
      nameDataR = byteArrayOf()
      nameKeyR = 52
      indexKey = -155629209
      charKey = -2013455694
      encodedBytes = byteArrayOf()
      lengthKey = -593108884
    }
  }

  /**
   * Default style: width 2 and opaque black. It is reached only through the no-argument
   * constructor.
   */
  private constructor(b: Byte) : this(2, -16777216)

  constructor(
    strokeWidthInDp: Int,
    borderColor: Int
  ) {
    strokeWidth = strokeWidthInDp
    this.borderColor = borderColor
  }

  /**
   * Routes through the private Byte constructor, so a default instance is (2, -16777216).
   */
  constructor() : this(0.toByte())
}
