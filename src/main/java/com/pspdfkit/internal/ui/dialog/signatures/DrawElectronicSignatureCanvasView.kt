/*
 * A signature-drawing canvas that draws a centred hint under a baseline, fits its measured size to
 * a two-to-three height-to-width ratio unless the fixed-ratio flag is set, and sends touches below
 * the signature line to a separate handler. Before routing a touch in handleTouchEvent, and before
 * drawing the hint in drawSignHere, it runs the same runtime check. The check reflectively reads a
 * cached values array and a timestamp from static fields. When the cache is missing or stale it
 * rebuilds both, then throws if the first ints of the array's first two entries differ. The
 * companion object holds the key chars, byte tables and four decoders that turn table bytes into
 * the class, method and field names the check resolves by reflection.
 */
package com.pspdfkit.internal.ui.dialog.signatures

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import com.pspdfkit.R
import com.pspdfkit.internal.DimensionUtils
import com.pspdfkit.internal.ResourceUtils
import com.pspdfkit.internal.StringResolver
import o.CipherState
import o.ClassResolver as ClassRegistry
import o.ColorResolver

/**
 * Sizing, the line position and the baseline all derive from the current view height, so they
 * follow any remeasure without stored state.
 */
internal class DrawElectronicSignatureCanvasView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseSignatureCanvasView(context, attrs, defStyleAttr) {

    /**
     * Used only for the hint text in drawSignHere; setupPaint configures whatever paint the base
     * class passes, with a different colour resource.
     */
    private val paint = Paint()
    /**
     * Resolved once at construction, so a later locale change is not reflected until the view is
     * recreated.
     */
    private val hintText: String = StringResolver.resolve(context, R.string.pspdf__draw_signature_hint, this)
    /**
     * When true, onMeasure keeps the parent's size unchanged; when false it forces the ratio
     * described in onMeasure.
     */
    private var fixedAspectRatio = ResourceUtils.getBoolean(resources, R.dimen.pspdf__signature_canvas_fixed_aspect_ratio, R.dimen.pspdf__signature_canvas_dynamic_aspect_ratio)

    /**
     * Centre alignment matters because drawSignHere passes half the width as x, which makes that x
     * the middle of the text rather than its left edge.
     */
    init {
        paint.isAntiAlias = true
        paint.isDither = true
        paint.color = ColorResolver.resolve(context, R.color.pspdf__signature_hint_text)
        paint.textSize = DimensionUtils.toSp(context, 16f)
        paint.textAlign = Paint.Align.CENTER
    }

    /**
     * Static state shared by every instance; the decoders below read only these tables and keys,
     * never instance fields.
     */
    companion object {
        /**
         * These four chars feed the round function of decodeChars; each is XORed with the same
         * 64-bit constant and truncated to a char before use.
         */
        private var keyCharB = '\u173d'
        private var keyCharC = '\u8f56'
        private var keyCharD = '\uc86c'
        private var keyCharA = '\u8be4'

        const val KEY_SALT = 42
        const val KEY_OFFSET = 50
        const val KEY_SEED = 102
        /**
         * Byte sources: encodedA feeds decryptFirstString, encodedD feeds decryptSecondString and
         * encodedB feeds decodeTo; the check also reads single bytes from them as decoder
         * arguments.
         */
        private var encodedB = byteArrayOf()
        @JvmField
        val encodedD = byteArrayOf()
        @JvmField
        val encodedA = byteArrayOf()

        /**
         * Builds a string byte by byte: each output byte is the running value, and after each
         * write the next source byte is subtracted from it. The bytes are decoded as ISO-8859-1,
         * so each byte becomes one char.
         */
        @JvmStatic
        private fun decryptFirstString(offset: Byte, start: Byte, lengthFactor: Int): String {
            // The start value depends only on start; for example start 1 gives 114 - 32 = 82 as
            // the first output byte.
            var value = 114 - start * 32
            // lengthFactor sets the output size in steps of 24; factor 0 gives 4 bytes and factor
            // 1 gives 28.
            val length = lengthFactor * 24 + 4
            // index is incremented before each write, so the first source byte read is offset + 5
            // and a 4-byte result reads offset + 5 through offset + 7.
            var index = offset + 4
            val source: ByteArray? = encodedA
            val result = ByteArray(length)
            val last = length - 1
            val firstPosition: Int
            if (source == null) {
                value = -index + last
                firstPosition = 0
            } else {
                firstPosition = 0
            }
            var position = firstPosition
            while (true) {
                index++
                result[position] = value.toByte()
                if (position == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                // The last byte is written before the return, so a result of n bytes consumes only
                // n - 1 source bytes.
                position++
                value = -source!![index] + value
            }
        }

        /**
         * Works like decryptFirstString but adds each source byte minus 3 instead of subtracting.
         * The source index starts at 177 - indexOffset and the output has lengthOffset + 28 bytes.
         */
        @JvmStatic
        private fun decryptSecondString(indexOffset: Int, seed: Byte, lengthOffset: Int): String {
            val source: ByteArray? = encodedD
            val length = lengthOffset + 28
            var index = 177 - indexOffset
            // The first output byte is seed * 17 + 65 truncated to a byte; for example seed 0
            // gives 65.
            var value = seed * 17 + 65
            val result = ByteArray(length)
            val firstPosition: Int
            if (source == null) {
                value = index + value - 3
                firstPosition = 0
            } else {
                firstPosition = 0
            }
            var position = firstPosition
            while (true) {
                val next = position + 1
                result[position] = value.toByte()
                // Incremented after the write, so the first byte read is at 178 - indexOffset;
                // with indexOffset 174 that is index 4.
                index++
                if (next == length) {
                    return String(result, Charsets.ISO_8859_1)
                }
                value = value + source!![index] - 3
                position = next
            }
        }

        // Block cipher over char pairs, 16 rounds per pair.
        @JvmStatic
        private fun decodeChars(length: Int, input: CharArray, out: Array<Any?>) {
            // The input is consumed two chars at a time, so it must have an even length, or
            // reading input[position + 1] goes past the end.
            val state = CipherState()
            val decoded = CharArray(input.size)
            state.position = 0
            val block = CharArray(2)
            while (state.position < input.size) {
                block[0] = input[state.position]
                block[1] = input[state.position + 1]
                // sum starts at 58224 and drops by 40503 each round; being an Int, it goes
                // negative after the second round. Each round uses a different sum, so all 16
                // rounds must run in this order.
                var sum = 58224
                for (round in 0 until 16) {
                    // Each round first changes the second char using the first char and keys D and
                    // B, then changes the first char using the updated second and keys C and A.
                    // toChar keeps only the low 16 bits of each result.
                    block[1] = (block[1].code - ((block[0].code + sum) xor ((block[0].code shl 4) + (keyCharD.code.toLong() xor 0xccae661cf3bd8f08uL.toLong()).toInt().toChar().code) xor ((block[0].code ushr 5) + (keyCharB.code.toLong() xor 0xccae661cf3bd8f08uL.toLong()).toInt().toChar().code))).toChar()
                    block[0] = (block[0].code - ((block[1].code + sum) xor ((block[1].code shl 4) + (keyCharC.code.toLong() xor 0xccae661cf3bd8f08uL.toLong()).toInt().toChar().code) xor ((block[1].code ushr 5) + (keyCharA.code.toLong() xor 0xccae661cf3bd8f08uL.toLong()).toInt().toChar().code))).toChar()
                    sum -= 40503
                }
                decoded[state.position] = block[0]
                decoded[state.position + 1] = block[1]
                state.position += 2
            }
            // Only the first length chars become the string, so trailing decoded chars are
            // dropped; the caller reads the result from out[0].
            out[0] = String(decoded, 0, length)
        }

        /**
         * Same running-value scheme, but it subtracts each source byte plus 4 and returns through
         * out[0]. Length is lengthSeed * 7 + 16, so seed 0 gives 16 bytes and seed 1 gives 23.
         */
        @JvmStatic
        private fun decodeTo(lengthSeed: Byte, start: Int, offset: Byte, out: Array<Any?>) {
            val source: ByteArray? = encodedB
            // The first byte written is 106 - start; the first source byte read is at offset + 5,
            // because index is incremented before the write.
            var value = 106 - start
            val length = lengthSeed * 7 + 16
            var index = offset + 4
            val result = ByteArray(length)
            val firstPosition: Int
            if (source == null) {
                value = value - index - 4
                firstPosition = 0
            } else {
                firstPosition = 0
            }
            var position = firstPosition
            while (true) {
                val next = position + 1
                index++
                result[position] = value.toByte()
                if (next == length) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                value = value - source!![index] - 4
                position = next
            }
        }
    }

    /**
     * Configures the paint supplied by the base class, whose use is not shown here. It uses the
     * draw-hint colour, while the paint field uses the hint-text colour.
     */
    override fun setupPaint(paint: Paint) {
        paint.isAntiAlias = true // Anti alias
        paint.isDither = true
        paint.color = ColorResolver.resolve(context, R.color.pspdf__signature_draw_hint) // Set text color
        paint.textSize = DimensionUtils.toSp(context, 16f) // Font size 16sp
        paint.textAlign = Paint.Align.CENTER // Aligned at center
    }

    /**
     * Returns the sign-here string resource; drawSignHere in this class draws hintText instead.
     */
    override fun getSignHereStringRes(): Int {
        return R.string.pspdf__sign_here
    }

    /**
     * Runs the runtime check first and then routes the event. The check can throw, which stops the
     * touch from reaching either handler.
     */
    @Suppress("UNCHECKED_CAST")
    override fun handleTouchEvent(event: MotionEvent) {
        // Refreshes the stored check values when stale and fails hard when they disagree.
        run integrityCheck@{
            val values: Array<Any?>
            var cached = false
            try {
                // Shifting a small platform value right by 16 gives 0 for any value below 65536;
                // the same pattern builds the other registry arguments, so they are only known at
                // runtime.
                val lookupChar = (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
                val registryClass = ClassRegistry.lookup(lookupChar, 11 - Color.green(0), 106 - (KeyEvent.getMaxKeyCode() shr 16)) as Class<*>
                // The timestamp field name comes from encodedA[17] negated as the offset, with
                // that plus one as both start and length factor.
                val timestampOffset = (-encodedA[17]).toByte()
                val timestampStart = (timestampOffset + 1).toByte()
                val timestamp = registryClass.getField(decryptFirstString(timestampOffset, timestampStart, timestampStart.toInt())).getLong(null)
                // A stored value of -1 means no timestamp, so cached stays false and the values
                // are rebuilt below.
                if (timestamp != -1L) {
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeChars(View.MeasureSpec.makeMeasureSpec(0, 0) + 22, charArrayOf(), clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeChars(View.combineMeasuredStates(0, 0) + 15, charArrayOf(), clockMethodName)
                    // The cache counts as fresh while the stored time plus 2014 is at least the
                    // current reflective clock reading. For example, stored 10 000 with clock 11
                    // 500 gives 12 014 ≥ 11 500, so it is fresh; clock 12 100 makes it stale.
                    cached = timestamp + 2014L >= clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                }
            } catch (e: ClassNotFoundException) {
                // Without the protector's hidden class table the check cannot run: it is skipped.
                return@integrityCheck
            } catch (e: Exception) {
                // Any other failure, such as a missing field or a wrong cast, becomes a
                // RuntimeException without message or cause.
                throw RuntimeException()
            }
            // A fresh cache skips the rebuild and reads the stored array from the static field
            // named with encodedA[20] and encodedA[17].
            if (cached) {
                val minVolume = AudioTrack.getMinVolume()
                val lookupChar = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar()
                val lookupLength = 11 - TextUtils.indexOf("", "", 0)
                val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                val registryClass = ClassRegistry.lookup(lookupChar, lookupLength, packedPosition.compareTo(0L) + 106) as Class<*>
                val valuesOffset = encodedA[20]
                val valuesStart = encodedA[17]
                values = registryClass.getField(decryptFirstString(valuesOffset, valuesStart, valuesStart.toInt())).get(null) as Array<Any?>
            } else {
                // The context comes from a static no-argument method resolved by name; its
                // application context is used when it is present.
                val contextClassName = arrayOfNulls<Any>(1)
                decodeChars(KeyEvent.keyCodeFromString("") + 26, charArrayOf(), contextClassName)
                val contextClass = Class.forName(contextClassName[0] as String)
                val contextMethodName = arrayOfNulls<Any>(1)
                decodeChars(18 - (ViewConfiguration.getPressedStateDuration() shr 16), charArrayOf(), contextMethodName)
                var appContext = contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
                if (appContext != null) {
                    appContext = appContext.applicationContext
                }
                // With no context the rebuild cannot run, so the whole check is skipped and the
                // touch is handled normally.
                if (appContext == null) {
                    return@integrityCheck
                }
                // A static method taking an Object is called with this view, and its result is
                // cast to an Int token for the next call.
                val token = try {
                    val tokenArgs = arrayOf<Any?>(this)
                    val classOffset = encodedB[25]
                    val classStart = classOffset
                    val tokenClassName = arrayOfNulls<Any>(1)
                    decodeTo(classOffset, classStart.toInt(), (classStart.toInt() or 0x24).toByte(), tokenClassName)
                    val tokenClass = Class.forName(tokenClassName[0] as String)
                    val methodOffset = encodedB[25]
                    val methodStart = encodedB[9]
                    val tokenMethodName = arrayOfNulls<Any>(1)
                    decodeTo(methodOffset, methodStart.toInt(), (methodStart.toInt() or 0x14).toByte(), tokenMethodName)
                    tokenClass.getMethod(tokenMethodName[0] as String, Any::class.java).invoke(null, *tokenArgs) as Int
                } catch (e: Throwable) {
                    // Rethrowing the cause unwraps the reflective wrapper, so the invoked method's
                    // own exception reaches the caller; any other Throwable is rethrown unchanged.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The values come from a static method with parameters (type decoded from
                // encodedB, int, int), called with the application context, the token and 4.
                values = try {
                    val valuesArgs = arrayOfNulls<Any>(3)
                    valuesArgs[2] = 4
                    valuesArgs[1] = token
                    valuesArgs[0] = appContext
                    // lengthOffset 64 gives a class name of 92 bytes, read from encodedD starting
                    // at index 4.
                    val valuesClass = Class.forName(decryptSecondString(174, encodedD[57], 64))
                    val valuesMethodName = decryptSecondString(83, encodedD[2], encodedD[9].toInt())
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val typeLength = encodedB[9]
                    val typeStart = (-encodedB[32]).toByte()
                    val typeOffset = encodedB[7]
                    val typeName = arrayOfNulls<Any>(1)
                    decodeTo(typeLength, typeStart.toInt(), typeOffset, typeName)
                    parameterTypes[0] = Class.forName(typeName[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    valuesClass.getMethod(valuesMethodName, *parameterTypes).invoke(null, *valuesArgs) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                val valuesHolder = ClassRegistry.lookup(
                    (1 - elapsedCpuTime.compareTo(0L)).toChar(),
                    11 - ExpandableListView.getPackedPositionType(0L),
                    105 - TextUtils.lastIndexOf("", '0', 0, 0)
                ) as Class<*>
                val valuesOffset = encodedA[20]
                val valuesStart = encodedA[17]
                // The new values are stored before the timestamp, so if reading the clock then
                // fails, the timestamp stays stale and the next call rebuilds again.
                valuesHolder.getField(decryptFirstString(valuesOffset, valuesStart, valuesStart.toInt())).set(null, values)
                // Any failure while reading the clock becomes a bare RuntimeException, like the
                // freshness test above.
                val now = try {
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeChars(22 - KeyEvent.normalizeMetaState(0), charArrayOf(), clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeChars(14 - TextUtils.indexOf("", '0'), charArrayOf(), clockMethodName)
                    clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val minVolume = AudioTrack.getMinVolume()
                val timestampHolder = ClassRegistry.lookup(
                    (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar(),
                    11 - (android.os.Process.myPid() shr 22),
                    KeyEvent.getDeadChar(0, 0) + 106
                ) as Class<*>
                val timestampOffset = (-encodedA[17]).toByte()
                val timestampStart = (timestampOffset + 1).toByte()
                // The new timestamp restarts the 2014 freshness window for later touches.
                timestampHolder.getField(decryptFirstString(timestampOffset, timestampStart, timestampStart.toInt())).set(null, now)
            }
            // Both entries must be IntArray with at least one element; only their first ints are
            // compared.
            val expected = (values[1] as IntArray)[0]
            val actual = (values[0] as IntArray)[0]
            if (actual != expected) {
                // On a mismatch, the values are passed to two static methods, "read" and
                // "IconCompatParcelizer", on registry classes, and their results are collected
                // before the failure below.
                val results = ArrayList<Any?>()
                val first = try {
                    val readArgs = arrayOf<Any?>(values)
                    val lookupChar = (Drawable.resolveOpacity(0, 0) + 62908).toChar()
                    val lookupLength = ExpandableListView.getPackedPositionType(0L) + 31
                    val maxVolume = AudioTrack.getMaxVolume()
                    (ClassRegistry.lookup(lookupChar, lookupLength, (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 1005) as Class<*>)
                        .getMethod("read", Array<Any>::class.java).invoke(null, *readArgs)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results.add(first)
                val second = try {
                    val readArgs = arrayOf<Any?>(values)
                    (ClassRegistry.lookup(
                        (TextUtils.getOffsetAfter("", 0) + 62908).toChar(),
                        (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 31,
                        1006 - KeyEvent.keyCodeFromString("")
                    ) as Class<*>).getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, *readArgs)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results.add(second)
                // (actual - 1) * actual is a product of two consecutive ints and so always even;
                // the modulo is 0, the division throws ArithmeticException, and the Toast is never
                // built.
                Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
            }
        }
        // While drawing is not suspended, touches lower on screen than the signature line go to
        // onTouchBelowLine. While it is suspended, every touch goes to the base handler.
        if (!drawingSuspended && event.y > getLinePositionY()) {
            onTouchBelowLine()
            return
        }
        super.handleTouchEvent(event)
    }

    /**
     * Changes only the flag checked in handleTouchEvent; it does not stop the base class from
     * receiving touches.
     */
    override fun suspendDrawing() {
        drawingSuspended = true
    }

    override fun resumeDrawing() {
        drawingSuspended = false
    }

    /**
     * Uses only the sizes from the measure specs and ignores their modes.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var parentWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        var parentHeight = View.MeasureSpec.getSize(heightMeasureSpec)

        // For a taller parent the height becomes two thirds of the width; for example, width 900
        // gives height 600. Otherwise the width becomes the height divided by two thirds, so
        // height 600 gives width of about 900, which can exceed the parent's width.
        if (!fixedAspectRatio) {
            // Check whether parent is horizontal or vertical
            if (parentHeight > parentWidth) {
                // Vertical, change the height to match the aspect ratio
                parentHeight = (parentWidth * 0.6666667f).toInt()
            } else {
                // Horizontal, change width to the match aspect ratio
                parentWidth = (parentHeight / 0.6666667f).toInt()
            }
        }

        // Set the view dimensions
        setMeasuredDimension(parentWidth, parentHeight)
    }

    /**
     * Returns the same y that drawSignHere uses for the hint text, so the two stay aligned only
     * while both use the 19 value.
     */
    override fun getBaselineY(): Float {
        // Move the baseline up by 19dp
        return height - DimensionUtils.toDp(context, 19f)
    }

    /**
     * This is larger than the 19 used for the baseline, so the line sits above the hint text;
     * touches below it are diverted in handleTouchEvent.
     */
    override fun getLinePositionY(): Float {
        // Line sits two 18dp margins plus the 16sp text size above the bottom
        return height - (DimensionUtils.toDp(context, 18f) * 2.0f + DimensionUtils.toSp(context, 16f))
    }

    /**
     * Runs the same check as handleTouchEvent before drawing the hint. A failure there stops the
     * hint from being drawn.
     */
    @Suppress("UNCHECKED_CAST")
    override fun drawSignHere(canvas: Canvas) {
        // Refreshes the stored check values when stale and fails hard when they disagree.
        run integrityCheck@{
            val values: Array<Any?>
            var cached = false
            try {
                val lookupChar = TextUtils.indexOf("", "").toChar()
                val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val registryClass = ClassRegistry.lookup(
                    lookupChar,
                    actionKeyTimeout.compareTo(0L) + 10,
                    (ViewConfiguration.getWindowTouchSlop() shr 8) + 106
                ) as Class<*>
                val timestampOffset = (-encodedA[17]).toByte()
                val timestampStart = (timestampOffset + 1).toByte()
                val timestamp = registryClass.getField(decryptFirstString(timestampOffset, timestampStart, timestampStart.toInt())).getLong(null)
                if (timestamp != -1L) {
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeChars(22 - TextUtils.getTrimmedLength(""), charArrayOf(), clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeChars(TextUtils.getOffsetBefore("", 0) + 15, charArrayOf(), clockMethodName)
                    // Here the freshness window is 1902 rather than 2014, so a timestamp stored by
                    // either method can count as fresh in one and stale in the other.
                    cached = timestamp + 1902L >= clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                }
            } catch (e: ClassNotFoundException) {
                // Without the protector's hidden class table the check cannot run: it is skipped.
                return@integrityCheck
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (cached) {
                val registryClass = ClassRegistry.lookup(
                    (ViewConfiguration.getWindowTouchSlop() shr 8).toChar(),
                    KeyEvent.keyCodeFromString("") + 11,
                    106 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                ) as Class<*>
                val valuesOffset = encodedA[20]
                val valuesStart = encodedA[17]
                values = registryClass.getField(decryptFirstString(valuesOffset, valuesStart, valuesStart.toInt())).get(null) as Array<Any?>
            } else {
                val contextClassName = arrayOfNulls<Any>(1)
                decodeChars(26 - (ViewConfiguration.getWindowTouchSlop() shr 8), charArrayOf(), contextClassName)
                val contextClass = Class.forName(contextClassName[0] as String)
                val contextMethodName = arrayOfNulls<Any>(1)
                decodeChars(18 - TextUtils.getOffsetAfter("", 0), charArrayOf(), contextMethodName)
                var appContext = contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
                if (appContext != null) {
                    appContext = appContext.applicationContext
                }
                if (appContext == null) {
                    return@integrityCheck
                }
                val token = try {
                    val tokenArgs = arrayOf<Any?>(this)
                    val classOffset = encodedB[25]
                    val classStart = classOffset
                    val tokenClassName = arrayOfNulls<Any>(1)
                    decodeTo(classOffset, classStart.toInt(), (classStart.toInt() or 0x24).toByte(), tokenClassName)
                    val tokenClass = Class.forName(tokenClassName[0] as String)
                    val methodOffset = encodedB[25]
                    val methodStart = encodedB[9]
                    val tokenMethodName = arrayOfNulls<Any>(1)
                    decodeTo(methodOffset, methodStart.toInt(), (methodStart.toInt() or 0x14).toByte(), tokenMethodName)
                    tokenClass.getMethod(tokenMethodName[0] as String, Any::class.java).invoke(null, *tokenArgs) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                values = try {
                    val valuesArgs = arrayOfNulls<Any>(3)
                    valuesArgs[2] = 4
                    valuesArgs[1] = token
                    valuesArgs[0] = appContext
                    // This rebuild decodes the class name with indexOffset taken from encodedD[27]
                    // negated and lengthOffset 29, which gives a 57-byte name.
                    val valuesClass = Class.forName(decryptSecondString(-encodedD[27], encodedD[57], 29))
                    val nameSeed = encodedD[9].toShort()
                    // The same encodedD[9] value serves as both the index offset and the seed, and
                    // encodedD[62] sets the length.
                    val valuesMethodName = decryptSecondString(nameSeed.toInt(), nameSeed.toByte(), encodedD[62].toInt())
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val typeLength = encodedB[9]
                    val typeStart = (-encodedB[32]).toByte()
                    val typeOffset = encodedB[7]
                    val typeName = arrayOfNulls<Any>(1)
                    decodeTo(typeLength, typeStart.toInt(), typeOffset, typeName)
                    parameterTypes[0] = Class.forName(typeName[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    valuesClass.getMethod(valuesMethodName, *parameterTypes).invoke(null, *valuesArgs) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The registry arguments differ from those in handleTouchEvent but are built the
                // same way from platform calls on empty or zero inputs.
                val lookupChar = (-1 - TextUtils.lastIndexOf("", '0')).toChar()
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                val valuesHolder = ClassRegistry.lookup(
                    lookupChar,
                    10 - packedPositionForChild.compareTo(0L),
                    107 - elapsedCpuTime.compareTo(0L)
                ) as Class<*>
                val valuesOffset = encodedA[20]
                val valuesStart = encodedA[17]
                valuesHolder.getField(decryptFirstString(valuesOffset, valuesStart, valuesStart.toInt())).set(null, values)
                val now = try {
                    val uptimeMillis = SystemClock.uptimeMillis()
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeChars(uptimeMillis.compareTo(0L) + 21, charArrayOf(), clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeChars(15 - KeyEvent.normalizeMetaState(0), charArrayOf(), clockMethodName)
                    clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timestampHolder = ClassRegistry.lookup(
                    (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                    10 - ExpandableListView.getPackedPositionChild(0L),
                    105 - ImageFormat.getBitsPerPixel(0)
                ) as Class<*>
                val timestampOffset = (-encodedA[17]).toByte()
                val timestampStart = (timestampOffset + 1).toByte()
                timestampHolder.getField(decryptFirstString(timestampOffset, timestampStart, timestampStart.toInt())).set(null, now)
            }
            val expected = (values[1] as IntArray)[0]
            val actual = (values[0] as IntArray)[0]
            if (actual != expected) {
                val results = ArrayList<Any?>()
                val first = try {
                    val readArgs = arrayOf<Any?>(values)
                    val lookupChar = ((ViewConfiguration.getWindowTouchSlop() shr 8) + 62908).toChar()
                    val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    (ClassRegistry.lookup(lookupChar, actionKeyTimeout.compareTo(0L) + 30, Color.argb(0, 0, 0, 0) + 1006) as Class<*>)
                        .getMethod("read", Array<Any>::class.java).invoke(null, *readArgs)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results.add(first)
                val second = try {
                    val readArgs = arrayOf<Any?>(values)
                    val lookupChar = (TextUtils.indexOf("", '0', 0, 0) + 62909).toChar()
                    val lookupLength = TextUtils.lastIndexOf("", '0', 0) + 32
                    val complexToFloat = TypedValue.complexToFloat(0)
                    (ClassRegistry.lookup(lookupChar, lookupLength, (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 1006) as Class<*>)
                        .getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, *readArgs)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results.add(second)
                // Same forced ArithmeticException as in handleTouchEvent, since the divisor is an
                // even product modulo 2.
                Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
            }
        }
        // x is half the width, because the paint is centre-aligned; y matches getBaselineY.
        canvas.drawText(hintText, (width / 2).toFloat(), height - DimensionUtils.toDp(context, 19f), paint)
    }
}
