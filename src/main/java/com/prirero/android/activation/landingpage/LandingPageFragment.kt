/*
 * Drives the landing screen of the activation flow as the passive view of a LandingPageContract
 * presenter, and runs a chain of integrity checks before the fragment is created. Each check finds
 * classes, methods and fields by reflection, using names built by the companion's decoders from
 * byte tables and a char mixer. Each check keeps a checksum pair and a timestamp in static fields
 * so a recent result can be reused. The checks must pass, and the presenter must be assigned in
 * onCreate, before onCreateView binds the views, calls presenter.start() and wires the click
 * listeners. From then on the presenter calls the show, hide and set methods, and clicks are
 * passed back to it.
 */
package com.prirero.android.activation.landingpage

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import o.ClassResolver as ClassLookup
import o.DecodeState
import o.IntegrityViolation
import app.LandingPageContract
import o.MustacheHelper
import o.sample
import app.setThrottledClickListener
import com.acura.travelhq.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.attributions.OpenSourceDialog
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.ActivationInfo
import com.prirero.android.utils.ActivationRenderValues
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import android.net.Uri
import com.prirero.android.utils.fragments.ChromeCustomTabsNavigator
import o.LoggingSyncListener
import o.TrackingConsent
import kotlin.jvm.JvmStatic

/**
 * Fills LandingPageContract.View and adds an image area, three footer labels, a universal-login
 * label and a scan icon to the title, description, button and progress bar inherited from
 * ActivationPageFragment.
 */
class LandingPageFragment : ActivationPageFragment(), LandingPageContract.View {
    /**
     * Assigned at the very end of onCreate. onCreateView and every click lambda read it, so
     * reaching them before onCreate completes throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: LandingPageContract.Presenter

    /**
     * These lateinit views are bound only in onCreateView. The show, hide and set methods write to
     * them directly, so a presenter call made before the view exists throws.
     */
    private lateinit var backgroundImageView: ImageView
    private lateinit var universalImage: ImageView
    private lateinit var defaultAppImage: ImageView
    private lateinit var scanIconImageView: ImageView

    private lateinit var universalDescriptionTextView: TextView

    private lateinit var leftFooterTextView: TextView
    private lateinit var centerFooterTextView: TextView
    private lateinit var rightFooterTextView: TextView

    /**
     * Set to true by placeFooterInCenter(); nothing in this class sets it back to false.
     */
    private var placeFooterInCenter: Boolean = false

    companion object {
        /**
         * Both prefixes are matched case-sensitively by checkUrlIsStartingWithHttp.
         */
        private const val HTTPS_PREFIX: String = "https://"
        private const val HTTP_PREFIX: String = "http://"

        /**
         * decodeStringB reads this as a table of deltas. Indices 14 and 38 also supply the seeds
         * used in the fifth check.
         */
        @JvmField
        val cipherTable = byteArrayOf()

        /**
         * Masked with 0x1a in the fifth check: 127 and 26 gives 26, which becomes the offset seed
         * for decodeStringB.
         */
        @JvmField
        val cipherLength = 127

        /**
         * decodeStringA reads this as a table of deltas. Its entries at indices 6, 9, 12, 17, 18,
         * 30, 34, 62, 106 and 108 also act as length, value and offset seeds for the field and
         * method names the checks use.
         */
        @JvmField
        val cipherData = byteArrayOf()

        @JvmField
        val cipherSeedBase = 157

        /**
         * decodeIntoArray reads this as a table of deltas. Indices 7, 25, 31 and 32 supply its
         * seeds.
         */
        private val readTable = byteArrayOf()

        /**
         * Masked with 0x28 in the checks: 158 is binary 10011110 and 0x28 is 00101000, so the
         * result is 8, the value seed for the method name passed to decodeIntoArray.
         */
        @JvmField
        val iconMask = 158

        /**
         * Written only by initTimestamp, and mixed into every character that decodeChars produces.
         * Any change to it changes every name that decodeChars returns.
         */
        private var timestamp: Long = 0

        /**
         * Runs when the companion is first initialized, so timestamp is set before onCreate's
         * first call to decodeChars.
         */
        init {
            initTimestamp()
        }

        /**
         * Returns a new NavDirections each time, with an empty argument bundle. Its actionId
         * resolves to R.id.to_fragment_landing when it is read, so callers navigate to this screen
         * without passing arguments.
         */
        @JvmStatic
        fun navDirection(): NavDirections =
            object : NavDirections {
                private val args = Bundle(0)

                override val arguments: Bundle
                    get() = args

                override val actionId: Int
                    get() = R.id.to_fragment_landing
            }

        /**
         * Internal, so code in the same module can call it again; doing so restores the same
         * constant and leaves decoding unchanged.
         */
        internal fun initTimestamp() {
            timestamp = 6453057905679215356L
        }

        // Decodes a char table into a string, mixing each char with its position, the key and the stored seed.
        private fun decodeChars(key: Int, chars: CharArray, out: Array<Any?>) {
            // The key and the loop index live on the DecodeState object rather than in locals.
            // Both loops reset state.index to 0 before they start.
            val state = DecodeState()
            state.key = key
            val length = chars.size
            val mixed = LongArray(length)
            state.index = 0
            while (state.index < chars.size) {
                // Each char code is widened to Long and XORed with its index times the key, then
                // with the stored timestamp mixed with a fixed constant. At index 0 the index term
                // is 0, so only the code and the seed mix apply; at index 2 with key 7, the value
                // 14 is also XORed in.
                mixed[state.index] = chars[state.index].code.toLong() xor (state.index.toLong() * state.key) xor (timestamp xor 0x10e9bb375571aeebL)
                state.index++
            }
            val decoded = CharArray(length)
            state.index = 0
            while (state.index < chars.size) {
                // toInt().toChar() keeps only the low 16 bits of the mixed Long, so all higher
                // bits of the seed mix are dropped.
                decoded[state.index] = mixed[state.index].toInt().toChar()
                state.index++
            }
            // The result goes back through a one-slot array instead of a return value. Callers
            // pass a fresh arrayOfNulls(1) and cast slot 0 to String.
            out[0] = String(decoded)
        }

        // Builds a string from running differences stored in cipherData.
        private fun decodeStringA(lengthSeed: Byte, valueSeed: Byte, offsetSeed: Int): String {
            // Reading starts at offsetSeed + 4, and the first byte is 119 minus valueSeed. For
            // example, valueSeed 10 gives a first byte of 109, and a table entry of 5 makes the
            // next byte 109 - 5 + 2 = 106.
            var offset = offsetSeed + 4
            var value = 119 - valueSeed
            val table = cipherData
            // Byte arithmetic widens to Int here. A lengthSeed of 3 gives 4 bytes. A lengthSeed of
            // -4 gives an empty array, so writing out[0] throws. Anything lower makes ByteArray
            // throw NegativeArraySizeException.
            val length = lengthSeed + 4
            val out = ByteArray(length)
            val last = length - 1
            var position: Int
            if (table == null) {
                val shifted = value + -offset
                offset++
                value = shifted + 2
                position = 0
            } else {
                position = 0
            }
            while (true) {
                // toByte keeps the low 8 bits, so the running value can drift past 255 or below 0
                // and still produce one byte.
                out[position] = value.toByte()
                if (position == last) {
                    // The loop ends only after it writes the final slot. ISO_8859_1 turns each
                    // byte into exactly one char from 0 to 255, so the string has length chars.
                    return String(out, Charsets.ISO_8859_1)
                }
                position++
                val delta = table[offset]
                offset++
                value = value + -delta + 2
            }
        }

        // Builds a string from running sums stored in cipherTable.
        private fun decodeStringB(lengthSeed: Byte, offsetSeed: Byte, valueSeed: Byte): String {
            // The first byte is valueSeed*29 + 82; for example, valueSeed 2 gives 140. The length
            // is 28 - lengthSeed*5, so a lengthSeed of 5 gives 3 bytes, and a lengthSeed of 6 or
            // more gives a zero or negative size, which throws.
            var offset = offsetSeed + 4
            val table = cipherTable
            var value = valueSeed * 29 + 82
            val length = 28 - lengthSeed * 5
            val out = ByteArray(length)
            val last = length - 1
            var position: Int
            if (table == null) {
                position = 0
                value = last + value
            } else {
                position = 0
            }
            while (true) {
                // The offset advances before the byte is written and before the table read. The
                // first read is therefore at offsetSeed + 5, one entry later than the start
                // suggests.
                offset++
                out[position] = value.toByte()
                if (position == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                val delta = table[offset]
                position++
                value = delta + value
            }
        }

        // Builds a string from running differences stored in readTable and puts it into out[0].
        private fun decodeIntoArray(valueSeed: Int, offsetSeed: Int, lengthSeed: Int, out: Array<Any?>) {
            // The offset counts down from 40 as offsetSeed grows, the first byte is valueSeed +
            // 97, and the length is 23 - lengthSeed*7. A lengthSeed of 2 gives 9 bytes; a
            // lengthSeed of 4 or more gives zero or fewer and throws.
            var offset = 40 - offsetSeed
            val table = readTable
            var value = valueSeed + 97
            val length = 23 - lengthSeed * 7
            val bytes = ByteArray(length)
            val last = length - 1
            var position: Int
            if (table == null) {
                value = value + last - 4
                position = 0
            } else {
                position = 0
            }
            while (true) {
                bytes[position] = value.toByte()
                if (position == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                // The offset advances before each read, so the first entry used is 41 -
                // offsetSeed.
                offset++
                val delta = table[offset]
                position++
                value = value + delta - 4
            }
        }
    }

    /**
     * The whole check chain runs before super.onCreate, so any exception it throws escapes
     * onCreate and the fragment is never created. The presenter is assigned only after the checks.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Integrity checks: each one compares two checksums that are cached for a short time in
        // fields reached through reflection; a mismatch makes the fragment fail. They read their
        // names from the hidden tables, so with the tables empty there is nothing to check.
        if (cipherData.isNotEmpty()) {
        // The key is a constant plus a platform call whose result is fixed for that literal input,
        // so the key is the same on every run.
        val clockClassKey = TextUtils.indexOf("", '0') + 26712
        val clockClassOut = arrayOfNulls<Any>(1)
        decodeChars(clockClassKey, charArrayOf(), clockClassOut)
        val clockClassName = clockClassOut[0] as String
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // elapsedRealtime counts up from boot and is positive on a running device, so the sign
        // term is 1 and the key is 7963.
        val clockMethodKey = 7964 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
        val clockMethodOut = arrayOfNulls<Any>(1)
        decodeChars(clockMethodKey, charArrayOf(), clockMethodOut)
        val clockMethodName = clockMethodOut[0] as String

        // The Long field is a timestamp for a cached checksum pair. The cache counts as fresh only
        // if the stamp is not -1 and the stamp plus 1860 is at least the current reading of the
        // reflected clock method.
        val firstCached = try {
            val stamp = (ClassLookup.find(
                (ViewConfiguration.getTapTimeout() shr 16).toChar(),
                Color.argb(0, 0, 0, 0) + 3,
                Color.green(0) + 62
            ) as Class<*>).getField(decodeStringA(cipherData[9], cipherData[30], cipherData[9].toInt())).getLong(null)
            stamp != -1L && stamp + 1860L >=
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
        } catch (e: Exception) {
            // Every reflective failure in this block becomes a bare RuntimeException with no
            // cause, so the real error is not shown in crash logs.
            throw RuntimeException()
        }
        val firstChecksums: Array<Any?>
        // A fresh stamp means the pair stored by an earlier run is read back, skipping the
        // checksum work.
        if (firstCached) {
            val holder = ClassLookup.find(
                (Process.myPid() shr 22).toChar(),
                2 - ImageFormat.getBitsPerPixel(0),
                62 - (ViewConfiguration.getFadingEdgeLength() shr 16)
            ) as Class<*>
            firstChecksums = holder.getField(decodeStringA(cipherData[108], (cipherData[18] + 1).toByte(), 30))
                .get(null) as Array<Any?>
        } else {
            // The checksum source is built through its no-argument constructor, found by
            // reflection.
            val checksumSource = try {
                val length = PointF.length(0.0f, 0.0f)
                (ClassLookup.find(
                    (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1).toChar(),
                    18 - View.MeasureSpec.makeMeasureSpec(0, 0),
                    117 - Color.argb(0, 0, 0, 0)
                ) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                // newInstance and Method.invoke wrap a thrown exception in
                // InvocationTargetException. Rethrowing the cause passes the original exception
                // up, and other reflective errors are rethrown unchanged.
                throw e.cause ?: e
            }
            // The checksum comes from a static method that takes the instance just built, and the
            // result is cast to Int.
            val checksumValue = try {
                val maxVolume = AudioTrack.getMaxVolume()
                val complexToFloat = TypedValue.complexToFloat(0)
                (ClassLookup.find(
                    Color.argb(0, 0, 0, 0).toChar(),
                    (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 2,
                    (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 62
                ) as Class<*>).getMethod(
                    decodeStringA((-cipherData[34]).toByte(), (cipherData[12] - 1).toByte(), cipherData[17].toInt()),
                    ClassLookup.find(
                        (61948 - View.combineMeasuredStates(0, 0)).toChar(),
                        TextUtils.indexOf("", "") + 35,
                        (ViewConfiguration.getKeyRepeatDelay() shr 16) + 65
                    ) as Class<*>
                ).invoke(null, checksumSource) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // A pair is laid out as [actual, expected], each in a one-element IntArray. Here
            // actual is fixed at 0, so the first check passes only when the computed checksum is
            // also 0.
            firstChecksums = arrayOf<Any?>(IntArray(1), IntArray(1))
            (firstChecksums[0] as IntArray)[0] = 0
            (firstChecksums[1] as IntArray)[0] = checksumValue
            (ClassLookup.find(
                Drawable.resolveOpacity(0, 0).toChar(),
                MotionEvent.axisFromString("") + 4,
                62 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
            ) as Class<*>).getField(decodeStringA(cipherData[108], (cipherData[18] + 1).toByte(), 30))
                .set(null, firstChecksums)
            // The stamp is written after the array. If storing the array throws, the old stale
            // stamp stays, and the next run recomputes instead of reusing a partial cache.
            val now = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
            (ClassLookup.find(
                View.MeasureSpec.getSize(0).toChar(),
                3 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1),
                61 - Process.getGidForName("")
            ) as Class<*>).getField(decodeStringA(cipherData[9], cipherData[30], cipherData[9].toInt()))
                .set(null, now)
        }
        val firstExpected = (firstChecksums[1] as IntArray)[0]
        val firstActual = (firstChecksums[0] as IntArray)[0]
        if (firstActual != firstExpected) {
            // The IntegrityViolation object is built with the two values and a code, but nothing
            // keeps a reference to it. The RuntimeException that follows is what stops onCreate,
            // and its message is the actual value.
            IntegrityViolation(firstActual, firstExpected, 4096)
            throw RuntimeException(firstActual.toString())
        }

        // The labeled run lets return@secondCheck leave this check alone and continue with the
        // third.
        run secondCheck@{
            val secondCached = try {
                val stamp = (ClassLookup.find(
                    ((ViewConfiguration.getTouchSlop() shr 8) + 35204).toChar(),
                    (ViewConfiguration.getDoubleTapTimeout() shr 16) + 6,
                    100 - ExpandableListView.getPackedPositionGroup(0L)
                ) as Class<*>).getField(
                    decodeStringA((-cipherData[34]).toByte(), (cipherData[12] - 1).toByte(), cipherData[17].toInt())
                ).getLong(null)
                // This check allows a window of 1944 on the stamp instead of 1860. Each check has
                // its own window and its own pair of fields.
                stamp != -1L && stamp + 1944L >=
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val secondChecksums: Array<Any?>
            if (secondCached) {
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val holder = ClassLookup.find(
                    (35205 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1)).toChar(),
                    6 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                    100 - ((Process.getThreadPriority(0) + 20) shr 6)
                ) as Class<*>
                secondChecksums = holder.getField(
                    decodeStringA((-cipherData[6]).toByte(), cipherData[9], (-cipherData[62]).toByte().toInt())
                ).get(null) as Array<Any?>
            } else {
                // The key depends on the sign of PointF.length(0, 0), which is 0, so the key stays
                // 127.
                val length = PointF.length(0.0f, 0.0f)
                val providerClassKey = 127 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)
                val providerClassOut = arrayOfNulls<Any>(1)
                decodeChars(providerClassKey, charArrayOf(), providerClassOut)
                val providerClass = Class.forName(providerClassOut[0] as String)
                val providerMethodKey = 5519 - TextUtils.getTrimmedLength("")
                val providerMethodOut = arrayOfNulls<Any>(1)
                decodeChars(providerMethodKey, charArrayOf(), providerMethodOut)
                // A Context is fetched from a static method on a class whose name is decoded just
                // above. The application context is used so that no short-lived context is stored.
                var context = providerClass.getMethod(providerMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // Without a Context the checksum cannot be computed, so the check is skipped, not
                // failed.
                if (context == null) {
                    return@secondCheck
                }
                // This value comes from a static method called with this fragment as an Object
                // argument. Checks two to five feed it into their checksum calls.
                val instanceValue = try {
                    val classNameOut = arrayOfNulls<Any>(1)
                    decodeIntoArray(readTable[32].toInt(), readTable[25].toInt(), readTable[7].toInt(), classNameOut)
                    val valueClass = Class.forName(classNameOut[0] as String)
                    val methodNameOut = arrayOfNulls<Any>(1)
                    decodeIntoArray((iconMask and 0x28).toByte().toInt(), readTable[31].toInt(), readTable[7].toInt(), methodNameOut)
                    valueClass.getMethod(methodNameOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The checksum pair comes from a static method taking (Context, int) that returns
                // an Object array, which is read as [actual, expected].
                secondChecksums = try {
                    (ClassLookup.find(
                        (35204 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar(),
                        6 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                        100 - ExpandableListView.getPackedPositionType(0L)
                    ) as Class<*>).getMethod(
                        decodeStringA((-cipherData[6]).toByte(), cipherData[9], (-cipherData[62]).toByte().toInt()),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, context, instanceValue) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val elapsedCpuTime = Process.getElapsedCpuTime()
                (ClassLookup.find(
                    ((if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 35203).toChar(),
                    6 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                    Color.argb(0, 0, 0, 0) + 100
                ) as Class<*>).getField(
                    decodeStringA((-cipherData[6]).toByte(), cipherData[9], (-cipherData[62]).toByte().toInt())
                ).set(null, secondChecksums)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                (ClassLookup.find(
                    ((ViewConfiguration.getEdgeSlop() shr 16) + 35204).toChar(),
                    5 - Process.getGidForName(""),
                    99 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)
                ) as Class<*>).getField(
                    decodeStringA((-cipherData[34]).toByte(), (cipherData[12] - 1).toByte(), cipherData[17].toInt())
                ).set(null, now)
            }
            val secondExpected = (secondChecksums[1] as IntArray)[0]
            val secondActual = (secondChecksums[0] as IntArray)[0]
            // A mismatch throws, as in the first check, and the code passed to IntegrityViolation
            // is 512.
            if (secondActual != secondExpected) {
                IntegrityViolation(secondActual, secondExpected, 512)
                throw RuntimeException(secondActual.toString())
            }
        }

        run thirdCheck@{
            // The seeds are 27, then 27 shifted left by one, which is 54, then 53. In
            // decodeStringA this gives a 31-byte name whose reads start at offset 57, and the same
            // name serves as both the read and the write stamp field.
            val stampLength: Byte = 27
            val stampValue = (stampLength.toInt() shl 1).toByte()
            val stampOffset = (stampValue - 1).toByte()
            val thirdCached = try {
                val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val stamp = (ClassLookup.find(
                    ((ViewConfiguration.getJumpTapTimeout() shr 16) + 35204).toChar(),
                    Gravity.getAbsoluteGravity(0, 0) + 6,
                    (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1) + 100
                ) as Class<*>).getField(decodeStringA(stampLength, stampValue, stampOffset.toInt())).getLong(null)
                stamp != -1L && stamp + 2021L >=
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val thirdChecksums: Array<Any?>
            if (thirdCached) {
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val holder = ClassLookup.find(
                    (35204 - Color.green(0)).toChar(),
                    (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 6,
                    99 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)
                ) as Class<*>
                thirdChecksums = holder.getField(decodeStringA(cipherData[9], cipherData[30], cipherData[9].toInt()))
                    .get(null) as Array<Any?>
            } else {
                val providerClassKey = View.resolveSizeAndState(0, 0, 0) + 127
                val providerClassOut = arrayOfNulls<Any>(1)
                decodeChars(providerClassKey, charArrayOf(), providerClassOut)
                val providerClass = Class.forName(providerClassOut[0] as String)
                val providerMethodKey = (KeyEvent.getMaxKeyCode() shr 16) + 5519
                val providerMethodOut = arrayOfNulls<Any>(1)
                decodeChars(providerMethodKey, charArrayOf(), providerMethodOut)
                var context = providerClass.getMethod(providerMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@thirdCheck
                }
                val instanceValue = try {
                    val classNameOut = arrayOfNulls<Any>(1)
                    decodeIntoArray(readTable[32].toInt(), readTable[25].toInt(), readTable[7].toInt(), classNameOut)
                    val valueClass = Class.forName(classNameOut[0] as String)
                    val methodNameOut = arrayOfNulls<Any>(1)
                    decodeIntoArray((iconMask and 0x28).toByte().toInt(), readTable[31].toInt(), readTable[7].toInt(), methodNameOut)
                    valueClass.getMethod(methodNameOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                thirdChecksums = try {
                    (ClassLookup.find(
                        (TextUtils.indexOf("", '0', 0) + 35205).toChar(),
                        6 - View.MeasureSpec.getSize(0),
                        View.MeasureSpec.makeMeasureSpec(0, 0) + 100
                    ) as Class<*>).getMethod(
                        decodeStringA(cipherData[108], (cipherData[18] + 1).toByte(), 30),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, context, instanceValue) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                (ClassLookup.find(
                    (35204 - (Process.myPid() shr 22)).toChar(),
                    (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 5,
                    (ViewConfiguration.getEdgeSlop() shr 16) + 100
                ) as Class<*>).getField(decodeStringA(cipherData[9], cipherData[30], cipherData[9].toInt()))
                    .set(null, thirdChecksums)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ClassLookup.find(
                    (35204 - Color.red(0)).toChar(),
                    Color.argb(0, 0, 0, 0) + 6,
                    View.combineMeasuredStates(0, 0) + 100
                ) as Class<*>).getField(decodeStringA(stampLength, stampValue, stampOffset.toInt())).set(null, now)
            }
            val thirdExpected = (thirdChecksums[1] as IntArray)[0]
            val thirdActual = (thirdChecksums[0] as IntArray)[0]
            if (thirdActual != thirdExpected) {
                IntegrityViolation(thirdActual, thirdExpected, 4)
                // Here a mismatch fails by dividing by zero. (x-1)*x is a product of consecutive
                // integers, so it is even even after Int overflow, and % 2 gives 0. The division
                // throws ArithmeticException before Toast.makeText runs, so the null context is
                // never used.
                Toast.makeText(null, thirdActual / ((thirdActual - 1) * thirdActual % 2), 0).show()
            }
        }

        // The fourth check needs no Context. Its window is 1979, and its stamp field name uses the
        // same seeds as the first check's array field.
        val fourthCached = try {
            val uptimeMillis = SystemClock.uptimeMillis()
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            val stamp = (ClassLookup.find(
                ((if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 35203).toChar(),
                7 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1),
                (ViewConfiguration.getJumpTapTimeout() shr 16) + 100
            ) as Class<*>).getField(decodeStringA(cipherData[108], (cipherData[18] + 1).toByte(), 30)).getLong(null)
            stamp != -1L && stamp + 1979L >=
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val fourthChecksums: Array<Any?>
        if (fourthCached) {
            val maxVolume = AudioTrack.getMaxVolume()
            fourthChecksums = (ClassLookup.find(
                (35204 - TextUtils.getTrimmedLength("")).toChar(),
                7 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                100 - (ViewConfiguration.getWindowTouchSlop() shr 8)
            ) as Class<*>).getField(decodeStringA((-cipherData[106]).toByte(), 54, 83)).get(null) as Array<Any?>
        } else {
            val instanceValue = try {
                val classNameOut = arrayOfNulls<Any>(1)
                decodeIntoArray(readTable[32].toInt(), readTable[25].toInt(), readTable[7].toInt(), classNameOut)
                val valueClass = Class.forName(classNameOut[0] as String)
                val methodNameOut = arrayOfNulls<Any>(1)
                decodeIntoArray((iconMask and 0x28).toByte().toInt(), readTable[31].toInt(), readTable[7].toInt(), methodNameOut)
                valueClass.getMethod(methodNameOut[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The checksum method here takes only the int value, with no Context.
            fourthChecksums = try {
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                (ClassLookup.find(
                    (KeyEvent.normalizeMetaState(0) + 35204).toChar(),
                    5 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1),
                    100 - TextUtils.indexOf("", "", 0)
                ) as Class<*>).getMethod(
                    decodeStringA((-cipherData[6]).toByte(), cipherData[9], (-cipherData[62]).toByte().toInt()),
                    Int::class.javaPrimitiveType
                ).invoke(null, instanceValue) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            (ClassLookup.find(
                (35204 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar(),
                5 - MotionEvent.axisFromString(""),
                TextUtils.getOffsetAfter("", 0) + 100
            ) as Class<*>).getField(decodeStringA((-cipherData[106]).toByte(), 54, 83)).set(null, fourthChecksums)
            val now = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
            (ClassLookup.find(
                (35204 - (ViewConfiguration.getPressedStateDuration() shr 16)).toChar(),
                KeyEvent.getDeadChar(0, 0) + 6,
                99 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)
            ) as Class<*>).getField(decodeStringA(cipherData[108], (cipherData[18] + 1).toByte(), 30)).set(null, now)
        }
        val fourthExpected = (fourthChecksums[1] as IntArray)[0]
        val fourthActual = (fourthChecksums[0] as IntArray)[0]
        if (fourthActual != fourthExpected) {
            // On a mismatch, a third array element is read and cast to String before the forced
            // failure. A two-element array makes this line throw ArrayIndexOutOfBoundsException
            // first.
            ArrayList<String>().add(fourthChecksums[2] as String)
            // As in the third check, the divisor is always 0, so this throws ArithmeticException.
            Toast.makeText(null, fourthActual / ((fourthActual - 1) * fourthActual % 2), 0).show()
        }

        run fifthCheck@{
            val fifthCached = try {
                val stamp = (ClassLookup.find(
                    View.getDefaultSize(0, 0).toChar(),
                    10 - TextUtils.lastIndexOf("", '0'),
                    KeyEvent.getModifierMetaStateMask().toByte() + 107
                ) as Class<*>).getField(decodeStringA(cipherData[9], cipherData[30], cipherData[9].toInt())).getLong(null)
                stamp != -1L && stamp + 1996L >=
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val fifthChecksums: Array<Any?>
            if (fifthCached) {
                val elapsedCpuTime = Process.getElapsedCpuTime()
                // getElapsedCpuTime is positive for a running process, so the sign term is 1 and
                // the char is 0. The time is read twice, once for each lookup argument.
                val lookupChar = (1 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)).toChar()
                val lookupIndex = View.resolveSize(0, 0) + 11
                val laterCpuTime = Process.getElapsedCpuTime()
                val holder = ClassLookup.find(
                    lookupChar,
                    lookupIndex,
                    (if (laterCpuTime < 0L) -1 else if (laterCpuTime == 0L) 0 else 1) + 105
                ) as Class<*>
                fifthChecksums = holder.getField(
                    decodeStringA((-cipherData[34]).toByte(), (cipherData[12] - 1).toByte(), cipherData[17].toInt())
                ).get(null) as Array<Any?>
            } else {
                val providerClassKey = 126 - TextUtils.lastIndexOf("", '0', 0, 0)
                val providerClassOut = arrayOfNulls<Any>(1)
                decodeChars(providerClassKey, charArrayOf(), providerClassOut)
                val providerClass = Class.forName(providerClassOut[0] as String)
                val providerMethodKey = View.combineMeasuredStates(0, 0) + 5519
                val providerMethodOut = arrayOfNulls<Any>(1)
                decodeChars(providerMethodKey, charArrayOf(), providerMethodOut)
                var context = providerClass.getMethod(providerMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@fifthCheck
                }
                val instanceValue = try {
                    val classNameOut = arrayOfNulls<Any>(1)
                    decodeIntoArray(readTable[32].toInt(), readTable[25].toInt(), readTable[7].toInt(), classNameOut)
                    val valueClass = Class.forName(classNameOut[0] as String)
                    val methodNameOut = arrayOfNulls<Any>(1)
                    decodeIntoArray((iconMask and 0x28).toByte().toInt(), readTable[31].toInt(), readTable[7].toInt(), methodNameOut)
                    valueClass.getMethod(methodNameOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                fifthChecksums = try {
                    // In this check the checksum class and method are named through decodeStringB
                    // and cipherTable, unlike the other checks, which use ClassLookup.
                    val checksumClass = Class.forName(
                        decodeStringB(cipherTable[38], (cipherLength and 0x1a).toByte(), cipherTable[38])
                    )
                    // The method name is one byte shorter than the class name's length seed, and
                    // its value seed is its offset seed plus 1.
                    val methodLength = (cipherTable[38] - 1).toByte()
                    val methodOffset = cipherTable[14]
                    val methodName = decodeStringB(methodLength, methodOffset, (methodOffset + 1).toByte())
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val contextSeed = readTable[25]
                    val contextSeedEnd = readTable[25]
                    val contextTypeOut = arrayOfNulls<Any>(1)
                    // The same readTable[25] entry serves as value seed and length seed. Its
                    // offset seed is that entry ORed with 0x25, so bits 0, 2 and 5 are always set.
                    decodeIntoArray(
                        contextSeed.toInt(),
                        (contextSeed.toInt() or 0x25).toByte().toInt(),
                        contextSeedEnd.toInt(),
                        contextTypeOut
                    )
                    // The first parameter type is decoded rather than written as
                    // Context::class.java. The method is then looked up by reflection with the
                    // signature (decoded type, int, int).
                    parameterTypes[0] = Class.forName(contextTypeOut[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    // The trailing argument 4 fills the second int parameter.
                    checksumClass.getMethod(methodName, *parameterTypes)
                        .invoke(null, context, instanceValue, 4) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (ClassLookup.find(
                    (Process.myTid() shr 22).toChar(),
                    11 - (ViewConfiguration.getTapTimeout() shr 16),
                    View.resolveSize(0, 0) + 106
                ) as Class<*>).getField(
                    decodeStringA((-cipherData[34]).toByte(), (cipherData[12] - 1).toByte(), cipherData[17].toInt())
                ).set(null, fifthChecksums)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val lookupChar = (-1 - TextUtils.lastIndexOf("", '0', 0)).toChar()
                val lookupIndex = 11 - (ViewConfiguration.getScrollBarSize() shr 8)
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                (ClassLookup.find(
                    lookupChar,
                    lookupIndex,
                    107 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)
                ) as Class<*>).getField(decodeStringA(cipherData[9], cipherData[30], cipherData[9].toInt()))
                    .set(null, now)
            }
            val fifthExpected = (fifthChecksums[1] as IntArray)[0]
            val fifthActual = (fifthChecksums[0] as IntArray)[0]
            if (fifthActual != fifthExpected) {
                // On a mismatch, the failing pair is passed to two reflected static methods,
                // "read" and "IconCompatParcelizer". Their results go into a local list that is
                // dropped when the forced failure follows.
                val results = ArrayList<Any?>()
                val firstResult = try {
                    val maxVolume = AudioTrack.getMaxVolume()
                    (ClassLookup.find(
                        (KeyEvent.getDeadChar(0, 0) + 62908).toChar(),
                        (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 30,
                        1006 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                    ) as Class<*>).getMethod("read", Array<Any>::class.java).invoke(null, fifthChecksums)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                results.add(firstResult)
                val secondResult = try {
                    (ClassLookup.find(
                        (62907 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(),
                        (ViewConfiguration.getFadingEdgeLength() shr 16) + 31,
                        Color.rgb(0, 0, 0) + 16778222
                    ) as Class<*>).getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, fifthChecksums)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                results.add(secondResult)
                // fifthActual sets the array size. A negative size throws
                // NegativeArraySizeException, and a size of 0 makes the next write at index -1
                // throw.
                val values = IntArray(fifthActual)
                val lastIndex = fifthActual - 1
                values[lastIndex] = 1
                // fifthActual*lastIndex is a product of consecutive integers, so % 2 is 0 and the
                // index is -1. The read throws ArrayIndexOutOfBoundsException before Toast runs.
                Toast.makeText(null, values[fifthActual * lastIndex % 2 - 1], 1).show()
            }
        }

        }
        // This is reached only when every check passed or was skipped, because the tables are
        // empty or no Context was available.
        super.onCreate(savedInstanceState)
        // The presenter gets this fragment as its view. It must exist before onCreateView, which
        // calls presenter.start().
        presenter = LoggingSyncListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated with a null parent, so the container's layout params are not
        // applied to its root.
        val view = inflater.inflate(R.layout.fragment_landing_page, null)
        backgroundImageView = view.findViewById(R.id.backgroundImage)
        universalImage = view.findViewById(R.id.universalImage)
        defaultAppImage = view.findViewById(R.id.defaultAppImage)
        scanIconImageView = view.findViewById(R.id.scanIconImage)

        // titleTextView, descriptionTextView, button and progressBar are fields of
        // ActivationPageFragment, and the presenter's shared view calls can use them.
        titleTextView = view.findViewById(R.id.titleTextView)
        descriptionTextView = view.findViewById(R.id.descriptionTextView)
        button = view.findViewById(R.id.button)
        universalDescriptionTextView = view.findViewById(R.id.universalDescriptionTextView)
        progressBar = view.findViewById(R.id.progressBar)

        leftFooterTextView = view.findViewById(R.id.left_footer)
        centerFooterTextView = view.findViewById(R.id.center_footer)
        rightFooterTextView = view.findViewById(R.id.right_footer)

        // start() runs only after every view field is bound, because it may call back into the
        // set, show and hide methods right away.
        presenter.start()
        // Listeners are attached after start(), so a label written during start() exists before
        // the first click can be handled.
        initListeners()

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the listeners lets the old views drop lambdas that capture the fragment and
        // presenter, since a later onCreateView binds new views and attaches new listeners.
        button.setOnClickListener(null)
        leftFooterTextView.setOnClickListener(null)
        centerFooterTextView.setOnClickListener(null)
        rightFooterTextView.setOnClickListener(null)
        universalDescriptionTextView.setOnClickListener(null)
        scanIconImageView.setOnClickListener(null)
    }

    private fun initListeners() {
        button.setOnClickListener {
            // Clicks are ignored while the inherited isButtonEnabled() returns false, so the
            // presenter never gets a click on a disabled button.
            if (isButtonEnabled()) {
                presenter.onButtonClicked()
            }
        }
        leftFooterTextView.setThrottledClickListener {
            // An empty or blank footer label does nothing when clicked, so the presenter is called
            // only for footers that have text.
            if (leftFooterTextView.text.isNotBlank()) {
                presenter.onLeftFooterClicked()
            }
        }
        centerFooterTextView.setThrottledClickListener {
            // The center footer opens the open-source notice, and a blank label is likewise
            // ignored.
            if (centerFooterTextView.text.isNotBlank()) {
                presenter.onOpenSourceLabelClicked()
            }
        }
        rightFooterTextView.setThrottledClickListener {
            if (rightFooterTextView.text.isNotBlank()) {
                presenter.onRightFooterClicked()
            }
        }
        // The universal label and the scan icon forward every click without checking text or
        // state; the scan icon uses a plain click listener.
        universalDescriptionTextView.setThrottledClickListener { presenter.onUniversalLoginClicked() }
        scanIconImageView.setOnClickListener { presenter.onScanClicked() }
    }

    override fun setLeftFooterLabel(text: String) {
        leftFooterTextView.text = text
    }

    override fun setCenterFooterLabel(text: String) {
        centerFooterTextView.text = text
    }

    override fun setRightFooterLabel(text: String) {
        rightFooterTextView.text = text
    }

    fun placeFooterInCenter() {
        placeFooterInCenter = true
    }

    override fun showUniversalAppLabel() {
        universalDescriptionTextView.visibility = View.VISIBLE
    }

    override fun hideUniversalAppLabel() {
        universalDescriptionTextView.visibility = View.GONE
    }

    override fun showFossLibraryLabel() {
        centerFooterTextView.visibility = View.VISIBLE
    }

    override fun hideFossLibraryLabel() {
        centerFooterTextView.visibility = View.GONE
    }

    override fun setUniversalAppLabel(label: String) {
        universalDescriptionTextView.text = label
    }

    override fun createMailIntent(footer: ActivationInfo.Footer) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            // Setting the type to message/rfc822 limits the chooser to mail apps, and EXTRA_EMAIL
            // must be an array, so the single address is wrapped.
            type = "message/rfc822"
            putExtra(Intent.EXTRA_EMAIL, arrayOf(footer.email))
            // The subject is the translated footer subject followed by the user agent in
            // parentheses. A translated subject of "Help" with user agent UA gives "Help (UA)".
            putExtra(
                Intent.EXTRA_SUBJECT,
                TrackingConsent.translate(footer.subject) + " (" + sample.current().userAgent() + ')'
            )
            putExtra(Intent.EXTRA_TEXT, TrackingConsent.translate(footer.body))
        }
        // A chooser is shown with no title, and the request code 27083 comes back in
        // onActivityResult.
        startActivityForResult(Intent.createChooser(intent, null), 27083)
    }

    override fun createCustomTabsIntent(footer: ActivationInfo.Footer) {
        // The footer URL is a template filled in with ActivationRenderValues. The rendered string,
        // not footer.url, is what gets prefixed and opened.
        val url: String = MustacheHelper.render(footer.url, ActivationRenderValues())
        val startingWithHttp = checkUrlIsStartingWithHttp(url)
        // Navigation goes through the nav graph action to the custom-tab destination, which reads
        // the parsed Uri under URI_KEY.
        NavHostFragment.findNavController(this).navigate(
            R.id.to_custom_tab,
            bundleOf(ChromeCustomTabsNavigator.URI_KEY to Uri.parse(startingWithHttp)),
            null,
            null
        )
    }

    private fun checkUrlIsStartingWithHttp(url: String): String {
        return if (!url.startsWith(HTTP_PREFIX) && !url.startsWith(HTTPS_PREFIX)) {
            HTTP_PREFIX + url
        } else url
    }

    override fun showUniversalAppImage() {
        // The check matters because resources and requireContext() throw IllegalStateException
        // when the fragment is not attached. When it is not attached, the call does nothing.
        if (this.isAdded) {
            universalImage.visibility = View.VISIBLE
            backgroundImageView.visibility = View.VISIBLE

            defaultAppImage.visibility = View.GONE
            // Passing a null theme to getDrawable loads the drawable without applying any theme
            // attributes.
            backgroundImageView.setImageDrawable(
                resources.getDrawable(
                    R.drawable.ic_nuvolette,
                    null
                )
            )
            universalImage.setImageDrawable(
                resources.getDrawable(
                    R.drawable.splash_icon_prirero,
                    null
                )
            )
            // The splash animation restarts on every call, because a new Animation is loaded each
            // time.
            universalImage.startAnimation(
                AnimationUtils.loadAnimation(
                    requireContext(),
                    R.anim.activation_splash_image
                )
            )
        }
    }

    override fun themeUniversalAppImageBackgroundColor() {
        // SRC_IN draws the button color only where the background drawable is opaque, which keeps
        // the drawable's shape.
        backgroundImageView.setColorFilter(
            getButtonBackgroundColor(),
            PorterDuff.Mode.SRC_IN
        )
    }

    override fun showDefaultAppImage() {
        if (this.isAdded) {
            universalImage.visibility = View.GONE
            backgroundImageView.visibility = View.GONE

            defaultAppImage.visibility = View.VISIBLE
            // A bundled drawable is set first, then themeHelper is asked to load the "splash"
            // image into the same view using its placeholder.
            defaultAppImage.setImageDrawable(
                resources.getDrawable(
                    R.drawable.ic_activation_image,
                    null
                )
            )
            val themeHelper: ThemeHelper = this.themeHelper
            themeHelper.loadImage(
                "splash",
                null,
                defaultAppImage,
                themeHelper.placeholder,
                null
            )
            defaultAppImage.startAnimation(
                AnimationUtils.loadAnimation(
                    requireContext(),
                    R.anim.activation_splash_image
                )
            )
        }
    }

    override fun showScanIcon() {
        scanIconImageView.visibility = View.VISIBLE
    }

    override fun hideScanIcon() {
        scanIconImageView.visibility = View.GONE
    }

    override fun showOpenSourceDialog() {
        // Showing the dialog through childFragmentManager ties it to this fragment's lifecycle.
        // The tag lets it be found again.
        OpenSourceDialog().show(childFragmentManager, "open_source_dialog")
    }
}
