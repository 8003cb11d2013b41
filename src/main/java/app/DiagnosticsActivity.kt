/*
 * Runs up to five cached integrity checks in onCreate, then hands over to a Compose diagnostics
 * screen built from DiagnosticsViewModel state. Each check reads a timestamp field through
 * reflection. While that timestamp is within its window, the check reuses a stored two-slot result
 * array; otherwise it recomputes the array through reflective static calls and writes back both
 * the array and a new timestamp. Class names come from ClassResolver and member names from the
 * companion's decode helpers, so every check depends on the companion tables. Once the checks
 * finish without throwing, the screen forwards row events to the view model as intents and reacts
 * to its one-off events with navigation, toasts or a notification reload.
 */
package app

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.prirero.android.ui.diagnostics.Destination
import com.prirero.android.ui.diagnostics.DiagnosticsKey
import core.CheckFailure
import kotlin.math.sign
import o.ClassResolver
import o.DecodeState as DecodeCursor
import o.DiagnosticsRow
import o.DiagnosticsSection
import o.DiagnosticsTheme
import o.DropdownSelectedIntent
import o.ElementClickedIntent
import o.ElementToggleIntent
import o.Navigation
import o.sample as MainApplication
import shared.DiagnosticsViewModel
import shared.MessageEvent
import shared.NotificationsEvent

/**
 * Extends FragmentActivity, which provides the supportFragmentManager that openSettings uses to
 * show a dialog.
 */
class DiagnosticsActivity : androidx.fragment.app.FragmentActivity() {

    /**
     * Order matters: the checks run before super.onCreate, so any exception they throw stops
     * creation before saved state is restored or any content is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Run only when the protector's hidden tables are present: with them empty every check could only abort.
        if (memberNameData.isNotEmpty()) {
        // Decodes a class name and the name of its static no-argument method, which every check
        // uses as its clock; each decodeString result is read back from the one-element out array.
        // SystemClock.uptimeMillis() is positive, so its sign is 1 and the shift passed is 127.
        val uptimeMillis = SystemClock.uptimeMillis()
        val timeClassOut = arrayOfNulls<Any>(1)
        decodeString(null, 128 - uptimeMillis.sign, byteArrayOf(), null, timeClassOut)
        val timeClassName = timeClassOut[0] as String
        val timeMethodOut = arrayOfNulls<Any>(1)
        // This shift is the first code point of a string resource plus 55, so changing that
        // resource changes the decoded method name.
        decodeString(null, resources.getString(2132017495).substring(0, 2).codePointAt(0) + 55, byteArrayOf(), null, timeMethodOut)
        val timeMethodName = timeMethodOut[0] as String

        // Integrity checks: a cached result is reused while its timestamp is recent, otherwise it is recomputed
        // and stored together with a new timestamp. A mismatch between both result values aborts the activity.
        val primaryOffset: Byte = 83
        // primaryOffset, secondaryOffset and tertiaryOffset are reused as decodeMemberName offsets
        // across checks, so one name expression can name a timestamp field in one check and a
        // result field in another; each holder class is resolved with its own arguments.
        val firstFresh: Boolean
        try {
            // PointF.length(0, 0) is 0, so the sign expression adds 0 and the third resolver
            // argument is 62; KeyEvent.getDeadChar(0, 0) likewise yields 0 for the first argument.
            val length = PointF.length(0.0f, 0.0f)
            val holder = ClassResolver.resolve(
                KeyEvent.getDeadChar(0, 0).toChar(),
                (ViewConfiguration.getKeyRepeatDelay() shr 16) + 3,
                (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 62
            ) as Class<*>
            // Reads a static long field; -1 marks a result that was never stored.
            val timestamp = holder.getField(decodeMemberName(memberNameData[62].toInt(), primaryOffset.toInt(), memberNameData[106])).getLong(null)
            // Fresh means the stored time plus 2012 is at least the clock's current value.
            // Example: stored 10000 against now 11500 gives 12012 >= 11500, so the cached array is
            // reused; against now 12500 it is recomputed. The later checks use windows 1881, 1989,
            // 1988 and 1961 in the same way.
            firstFresh = timestamp != -1L &&
                timestamp + 2012L >= (Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            // Any reflection failure here aborts creation with a bare RuntimeException, including
            // a missing field or a clock call that does not return Long.
            throw RuntimeException()
        }
        val firstResult: Array<*>
        if (firstFresh) {
            val uptime = SystemClock.uptimeMillis()
            // Cached path: the stored value is a static array whose slot 0 holds the actual value
            // and slot 1 the expected value, each wrapped in a one-element IntArray.
            firstResult = (ClassResolver.resolve(
                (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                4 - uptime.sign,
                62 - KeyEvent.keyCodeFromString("")
            ) as Class<*>).getField(decodeMemberName(memberNameKey and 0xa, 53, (-memberNameData[15]).toByte())).get(null) as Array<*>
        } else {
            // Instantiates a resolved class through its no-argument constructor; unwrapping the
            // cause rethrows the constructor's own exception instead of the reflection wrapper.
            val checker = try {
                (ClassResolver.resolve(
                    TextUtils.getTrimmedLength("").toChar(),
                    18 - ExpandableListView.getPackedPositionGroup(0L),
                    TextUtils.indexOf("", "", 0, 0) + 117
                ) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Passes that instance to a static one-argument method whose parameter type is itself
            // resolved, and takes the Int it returns as the expected value.
            val expected = try {
                val nanos = SystemClock.elapsedRealtimeNanos()
                (ClassResolver.resolve(
                    (1 - nanos.sign).toChar(),
                    3 - TextUtils.getTrimmedLength(""),
                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 62
                ) as Class<*>).getMethod(
                    decodeMemberName(memberNameData[7].toInt(), 80, memberNameData[29]),
                    ClassResolver.resolve(
                        (61948 - ExpandableListView.getPackedPositionType(0L)).toChar(),
                        35 - View.MeasureSpec.getSize(0),
                        TextUtils.getCapsMode("", 0, 0) + 65
                    ) as Class<*>
                ).invoke(null, checker) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The rebuilt array always stores 0 as the actual value, so this check passes only
            // when the computed expected value is 0.
            firstResult = arrayOf<Any?>(IntArray(1), IntArray(1))
            (firstResult[0] as IntArray)[0] = 0
            (firstResult[1] as IntArray)[0] = expected
            (ClassResolver.resolve(
                (ViewConfiguration.getWindowTouchSlop() shr 8).toChar(),
                TextUtils.getOffsetBefore("", 0) + 3,
                62 - View.MeasureSpec.makeMeasureSpec(0, 0)
            ) as Class<*>).getField(decodeMemberName(memberNameKey and 0xa, 53, (-memberNameData[15]).toByte())).set(null, firstResult)
            // The new timestamp is taken after the array is stored and is written under the same
            // field name read at the start; a later run within 2012 of it reuses this array.
            val now = try {
                Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            (ClassResolver.resolve(
                (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                3 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                61 - TextUtils.indexOf("", '0')
            ) as Class<*>).getField(decodeMemberName(memberNameData[62].toInt(), primaryOffset.toInt(), memberNameData[106])).set(null, now)
        }
        // Both branches end in the same comparison, so cached and recomputed arrays are judged
        // identically.
        val firstExpected = (firstResult[1] as IntArray)[0]
        val firstActual = (firstResult[0] as IntArray)[0]
        if (firstActual != firstExpected) {
            // CheckFailure is constructed with both values and the code 4096 before the throw, and
            // the exception message is the actual value; the second and third checks pass 512 and
            // 4.
            CheckFailure(firstActual, firstExpected, 4096)
            throw RuntimeException(firstActual.toString())
        }

        // The run block gives this check a label, so a missing context can leave just this check
        // with return@secondCheck and go on to the next one.
        val secondaryOffset: Byte = 80
        // Skipped when no application context is available
        run secondCheck@{
            val fresh: Boolean
            try {
                val positionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val holder = ClassResolver.resolve(
                    (35204 - TextUtils.getCapsMode("", 0, 0)).toChar(),
                    5 - positionForChild.sign,
                    100 - Color.blue(0)
                ) as Class<*>
                // These name arguments also name the first check's static method and the fifth
                // check's result field.
                val timestamp = holder.getField(decodeMemberName(memberNameData[7].toInt(), secondaryOffset.toInt(), memberNameData[29])).getLong(null)
                fresh = timestamp != -1L &&
                    timestamp + 1881L >= (Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val result: Array<*>
            if (fresh) {
                result = (ClassResolver.resolve(
                    (35204 - TextUtils.getTrimmedLength("")).toChar(),
                    KeyEvent.keyCodeFromString("") + 6,
                    TextUtils.getCapsMode("", 0, 0) + 100
                ) as Class<*>).getField(decodeMemberName(54, memberNameData[102].toInt(), (memberNameKey and 0x5f).toByte())).get(null) as Array<*>
            } else {
                // Prefers the activity's base context, which is null before attachBaseContext; in
                // that case a static no-argument method named by decodeString supplies a Context
                // instead.
                var context: Context? = baseContext
                if (context == null) {
                    val classOut = arrayOfNulls<Any>(1)
                    // codePointAt(14) throws unless the package name has at least 15 characters.
                    decodeString(null, packageName.codePointAt(14) + 26, byteArrayOf(), null, classOut)
                    val holder = Class.forName(classOut[0] as String)
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeString(null, 127 - (ViewConfiguration.getJumpTapTimeout() shr 16), byteArrayOf(), null, methodOut)
                    context = holder.getMethod(methodOut[0] as String).invoke(null) as Context?
                }
                if (context != null) {
                    // Whichever context was found is replaced by its application context, and that
                    // is what the refresh method receives.
                    context = context.applicationContext
                }
                if (context == null) {
                    return@secondCheck
                }
                // Computes an Int named signature by passing the activity to a static method whose
                // class and method names come from decodeClassName; the second through fifth
                // checks all use these same arguments.
                val signature = try {
                    val classOut = arrayOfNulls<Any>(1)
                    decodeClassName(classNameData[25].toInt(), classNameData[7].toShort(), classNameData[25].toInt(), classOut)
                    val helper = Class.forName(classOut[0] as String)
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeClassName(classNameData[7].toInt(), classNameData[7].toShort(), classNameData[31].toInt(), methodOut)
                    helper.getMethod(methodOut[0] as String, Any::class.java).invoke(null, this@DiagnosticsActivity) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The refresh method takes the context and that Int and returns the new result
                // array directly, unlike the first check, which builds its array locally.
                val refreshed = try {
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val holder = ClassResolver.resolve(
                        (Color.red(0) + 35204).toChar(),
                        6 - Color.alpha(0),
                        (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 100
                    ) as Class<*>
                    holder.getMethod(
                        decodeMemberName(54, memberNameData[102].toInt(), (memberNameKey and 0x5f).toByte()),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, context, signature) as Array<*>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The array is stored first and the timestamp second, each on a holder resolved
                // with its own arguments.
                val positionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                (ClassResolver.resolve(
                    (35203 - positionForChild.sign).toChar(),
                    6 - ExpandableListView.getPackedPositionType(0L),
                    100 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                ) as Class<*>).getField(decodeMemberName(54, memberNameData[102].toInt(), (memberNameKey and 0x5f).toByte())).set(null, refreshed)
                val now = try {
                    Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val elapsedRealtime = SystemClock.elapsedRealtime()
                (ClassResolver.resolve(
                    (AndroidCharacter.getMirror('0').code + 35156).toChar(),
                    Color.alpha(0) + 6,
                    elapsedRealtime.sign + 99
                ) as Class<*>).getField(decodeMemberName(memberNameData[7].toInt(), secondaryOffset.toInt(), memberNameData[29])).set(null, now)
                result = refreshed
            }
            // Slot 1 is expected and slot 0 actual, matching the layout the first check builds; a
            // mismatch constructs CheckFailure with code 512 and then throws.
            val expected = (result[1] as IntArray)[0]
            val actual = (result[0] as IntArray)[0]
            if (actual != expected) {
                CheckFailure(actual, expected, 512)
                throw RuntimeException(actual.toString())
            }
        }

        // Skipped when no application context is available
        run thirdCheck@{
            val fresh: Boolean
            try {
                val nanos = SystemClock.elapsedRealtimeNanos()
                val holder = ClassResolver.resolve(
                    (View.resolveSize(0, 0) + 35204).toChar(),
                    7 - nanos.sign,
                    100 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                ) as Class<*>
                val seed = memberNameData[9]
                // The offset is the seed with the bits of 0x1e set, truncated to a byte; the
                // length is the negated table byte at index 63.
                val timestamp = holder.getField(decodeMemberName(seed.toInt(), (seed.toInt() or 0x1e).toByte().toInt(), (-memberNameData[63]).toByte())).getLong(null)
                fresh = timestamp != -1L &&
                    timestamp + 1989L >= (Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val result: Array<*>
            if (fresh) {
                result = (ClassResolver.resolve(
                    (35204 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar(),
                    (ViewConfiguration.getPressedStateDuration() shr 16) + 6,
                    (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 100
                ) as Class<*>).getField(decodeMemberName(memberNameData[62].toInt(), primaryOffset.toInt(), memberNameData[106])).get(null) as Array<*>
            } else {
                var context: Context? = baseContext
                if (context == null) {
                    val classOut = arrayOfNulls<Any>(1)
                    // The shift is the length of a four-character substring plus 123, so it is 127
                    // whenever the resource string has at least four characters; a shorter string
                    // makes substring throw.
                    decodeString(null, resources.getString(2132017276).substring(0, 4).length + 123, byteArrayOf(), null, classOut)
                    val holder = Class.forName(classOut[0] as String)
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeString(null, 127 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), byteArrayOf(), null, methodOut)
                    context = holder.getMethod(methodOut[0] as String).invoke(null) as Context?
                }
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@thirdCheck
                }
                val signature = try {
                    val classOut = arrayOfNulls<Any>(1)
                    decodeClassName(classNameData[25].toInt(), classNameData[7].toShort(), classNameData[25].toInt(), classOut)
                    val helper = Class.forName(classOut[0] as String)
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeClassName(classNameData[7].toInt(), classNameData[7].toShort(), classNameData[31].toInt(), methodOut)
                    helper.getMethod(methodOut[0] as String, Any::class.java).invoke(null, this@DiagnosticsActivity) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Refreshes through a static method taking the context and the Int; its name uses
                // the same arguments as the first check's result field.
                val refreshed = try {
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    (ClassResolver.resolve(
                        ((ViewConfiguration.getFadingEdgeLength() shr 16) + 35204).toChar(),
                        5 - ImageFormat.getBitsPerPixel(0),
                        zoomControlsTimeout.sign + 99
                    ) as Class<*>).getMethod(
                        decodeMemberName(memberNameKey and 0xa, 53, (-memberNameData[15]).toByte()),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, context, signature) as Array<*>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (ClassResolver.resolve(
                    (35204 - (ViewConfiguration.getPressedStateDuration() shr 16)).toChar(),
                    6 - ((Process.getThreadPriority(0) + 20) shr 6),
                    100 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                ) as Class<*>).getField(decodeMemberName(memberNameData[62].toInt(), primaryOffset.toInt(), memberNameData[106])).set(null, refreshed)
                val now = try {
                    Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                // Color.rgb(0, 0, 0) is 0xFF000000, which is -16777216 as an Int, so the second
                // argument is -16777210 minus that, which is 6.
                val holder = ClassResolver.resolve(
                    (TextUtils.indexOf("", '0', 0, 0) + 35205).toChar(),
                    -16777210 - Color.rgb(0, 0, 0),
                    (ViewConfiguration.getScrollDefaultDelay() shr 16) + 100
                ) as Class<*>
                val seed = memberNameData[9]
                holder.getField(decodeMemberName(seed.toInt(), (seed.toInt() or 0x1e).toByte().toInt(), (-memberNameData[63]).toByte())).set(null, now)
                result = refreshed
            }
            val expected = (result[1] as IntArray)[0]
            val actual = (result[0] as IntArray)[0]
            if (actual != expected) {
                // CheckFailure gets code 4. The next line then throws ArithmeticException before
                // Toast.makeText runs, because (actual - 1) * actual multiplies two consecutive
                // integers and is always even, even after Int overflow. Example: actual 5 gives 4
                // * 5 = 20, and 20 % 2 is 0.
                CheckFailure(actual, expected, 4)
                // Deliberate division by zero
                Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
            }
        }

        // The fourth check needs no context and sits directly in onCreate, outside any labeled
        // block, so it cannot be skipped.
        val tertiaryOffset: Byte = 53
        val fourthFresh: Boolean
        try {
            val length = PointF.length(0.0f, 0.0f)
            val holder = ClassResolver.resolve(
                (Process.getGidForName("") + 35205).toChar(),
                6 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1),
                99 - ImageFormat.getBitsPerPixel(0)
            ) as Class<*>
            val timestamp = holder.getField(decodeMemberName(memberNameKey and 0xa, tertiaryOffset.toInt(), (-memberNameData[15]).toByte())).getLong(null)
            fourthFresh = timestamp != -1L &&
                timestamp + 1988L >= (Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val fourthResult: Array<*>
        if (fourthFresh) {
            val holder = ClassResolver.resolve(
                ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 35204).toChar(),
                View.combineMeasuredStates(0, 0) + 6,
                TextUtils.lastIndexOf("", '0') + 101
            ) as Class<*>
            val seed = memberNameData[9]
            // Here the field name's seed, offset and length all come from the same table byte at
            // index 9.
            fourthResult = holder.getField(decodeMemberName(seed.toInt(), seed.toInt(), seed)).get(null) as Array<*>
        } else {
            // The same Int as the other checks, computed from the activity.
            val signature = try {
                val classOut = arrayOfNulls<Any>(1)
                decodeClassName(classNameData[25].toInt(), classNameData[7].toShort(), classNameData[25].toInt(), classOut)
                val helper = Class.forName(classOut[0] as String)
                val methodOut = arrayOfNulls<Any>(1)
                decodeClassName(classNameData[7].toInt(), classNameData[7].toShort(), classNameData[31].toInt(), methodOut)
                helper.getMethod(methodOut[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Unlike the other refresh calls, this static method takes only the Int and no
            // context.
            val refreshed = try {
                val threadTime = SystemClock.currentThreadTimeMillis()
                (ClassResolver.resolve(
                    (35205 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)).toChar(),
                    KeyEvent.normalizeMetaState(0) + 6,
                    TextUtils.lastIndexOf("", '0', 0, 0) + 101
                ) as Class<*>).getMethod(
                    decodeMemberName(54, memberNameData[102].toInt(), (memberNameKey and 0x5f).toByte()),
                    Int::class.javaPrimitiveType
                ).invoke(null, signature) as Array<*>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val scrollFriction = ViewConfiguration.getScrollFriction()
            // TypedValue.complexToFraction(0, 0, 0) is 0, so its sign expression adds nothing and
            // the third resolver argument is 100.
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val holder = ClassResolver.resolve(
                ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 35203).toChar(),
                6 - View.MeasureSpec.getSize(0),
                100 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)
            ) as Class<*>
            val seed = memberNameData[9]
            holder.getField(decodeMemberName(seed.toInt(), seed.toInt(), seed)).set(null, refreshed)
            val now = try {
                Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            (ClassResolver.resolve(
                (Color.green(0) + 35204).toChar(),
                TextUtils.lastIndexOf("", '0', 0) + 7,
                MotionEvent.axisFromString("") + 101
            ) as Class<*>).getField(decodeMemberName(memberNameKey and 0xa, tertiaryOffset.toInt(), (-memberNameData[15]).toByte())).set(null, now)
            fourthResult = refreshed
        }
        // The fourth result also carries a String in slot 2. On a mismatch it is cast and added to
        // a new list, so a non-String value there throws ClassCastException before the division by
        // zero. No CheckFailure is constructed for this check.
        val fourthExpected = (fourthResult[1] as IntArray)[0]
        val fourthActual = (fourthResult[0] as IntArray)[0]
        if (fourthActual != fourthExpected) {
            ArrayList<Any?>().add(fourthResult[2] as String)
            // Deliberate division by zero
            Toast.makeText(null, fourthActual / ((fourthActual - 1) * fourthActual % 2), 0).show()
        }

        // Skipped when no application context is available
        run fifthCheck@{
            val fresh: Boolean
            try {
                // Reuses the first check's timestamp field name, but on a holder resolved with
                // different arguments.
                val timestamp = (ClassResolver.resolve(
                    (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                    11 - View.resolveSize(0, 0),
                    106 - (ViewConfiguration.getEdgeSlop() shr 16)
                ) as Class<*>).getField(decodeMemberName(memberNameData[62].toInt(), primaryOffset.toInt(), memberNameData[106])).getLong(null)
                fresh = timestamp != -1L &&
                    timestamp + 1961L >= (Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val result: Array<*>
            if (fresh) {
                val uptime = SystemClock.uptimeMillis()
                val cpuTime = Process.getElapsedCpuTime()
                result = (ClassResolver.resolve(
                    (1 - uptime.sign).toChar(),
                    cpuTime.sign + 10,
                    KeyEvent.getDeadChar(0, 0) + 106
                ) as Class<*>).getField(decodeMemberName(memberNameData[7].toInt(), secondaryOffset.toInt(), memberNameData[29])).get(null) as Array<*>
            } else {
                var context: Context? = baseContext
                if (context == null) {
                    // AudioTrack.getMaxVolume() is positive, so the shift is 128 - 1 = 127.
                    val maxVolume = AudioTrack.getMaxVolume()
                    val classOut = arrayOfNulls<Any>(1)
                    decodeString(null, 128 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1), byteArrayOf(), null, classOut)
                    val holder = Class.forName(classOut[0] as String)
                    val methodOut = arrayOfNulls<Any>(1)
                    // codePointAt(10) throws unless the package name has at least 11 characters.
                    decodeString(null, packageName.codePointAt(10) + 11, byteArrayOf(), null, methodOut)
                    context = holder.getMethod(methodOut[0] as String).invoke(null) as Context?
                }
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@fifthCheck
                }
                val signature = try {
                    val classOut = arrayOfNulls<Any>(1)
                    decodeClassName(classNameData[25].toInt(), classNameData[7].toShort(), classNameData[25].toInt(), classOut)
                    val helper = Class.forName(classOut[0] as String)
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeClassName(classNameData[7].toInt(), classNameData[7].toShort(), classNameData[31].toInt(), methodOut)
                    helper.getMethod(methodOut[0] as String, Any::class.java).invoke(null, this@DiagnosticsActivity) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // This refresh goes through reflectionNameData. The class and method names use the
                // table byte at index 38 and that byte minus one, in swapped roles. The first
                // parameter type is a class decoded from classNameData.
                val refreshed = try {
                    val classSeed = reflectionNameData[38]
                    val classKey = (classSeed - 1).toByte()
                    val holder = Class.forName(decodeReflectionName(classSeed.toShort(), classKey, classKey.toInt()))
                    val methodSeed = (reflectionNameData[38] - 1).toByte()
                    val methodKey = reflectionNameData[38]
                    val methodName = decodeReflectionName(methodSeed.toShort(), methodKey, methodKey.toInt())
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val typeSeed = classNameData[32]
                    val typeKey = classNameData[25]
                    val typeOut = arrayOfNulls<Any>(1)
                    decodeClassName(typeSeed.toInt(), typeKey.toShort(), (typeKey.toInt() or 0x25).toByte().toInt(), typeOut)
                    parameterTypes[0] = Class.forName(typeOut[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    // The method takes the context, the Int and the constant 4, and returns the
                    // new array.
                    holder.getMethod(methodName, *parameterTypes).invoke(null, context, signature, 4) as Array<*>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val complexToFloat = TypedValue.complexToFloat(0)
                (ClassResolver.resolve(
                    (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1).toChar(),
                    (ViewConfiguration.getWindowTouchSlop() shr 8) + 11,
                    TextUtils.indexOf("", "", 0) + 106
                ) as Class<*>).getField(decodeMemberName(memberNameData[7].toInt(), secondaryOffset.toInt(), memberNameData[29])).set(null, refreshed)
                val now = try {
                    Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val length = PointF.length(0.0f, 0.0f)
                (ClassResolver.resolve(
                    Color.green(0).toChar(),
                    (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 11,
                    106 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)
                ) as Class<*>).getField(decodeMemberName(memberNameData[62].toInt(), primaryOffset.toInt(), memberNameData[106])).set(null, now)
                result = refreshed
            }
            val expected = (result[1] as IntArray)[0]
            val actual = (result[0] as IntArray)[0]
            // On a mismatch, two static methods on resolved classes, read and
            // IconCompatParcelizer, each receive the result array; their return values are
            // collected, and any exception they throw propagates before the access below.
            if (actual != expected) {
                val reports = ArrayList<Any?>()
                val first = try {
                    (ClassResolver.resolve(
                        (62908 - (KeyEvent.getMaxKeyCode() shr 16)).toChar(),
                        (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 31,
                        1005 - TextUtils.indexOf("", '0', 0, 0)
                    ) as Class<*>).getMethod("read", Array<Any>::class.java).invoke(null, result)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(first)
                val second = try {
                    (ClassResolver.resolve(
                        (62908 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toChar(),
                        ExpandableListView.getPackedPositionType(0L) + 31,
                        1006 - ((Process.getThreadPriority(0) + 20) shr 6)
                    ) as Class<*>).getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, result)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(second)
                // Deliberate out-of-bounds access
                val values = IntArray(actual)
                // An array of size actual is allocated, so a negative actual throws
                // NegativeArraySizeException and 0 makes values[-1] throw. Otherwise actual * last
                // is a product of consecutive integers, hence even, and the read index is -1.
                // Example: actual 3 writes values[2], then reads values[3 * 2 % 2 - 1], which is
                // values[-1].
                val last = actual - 1
                values[last] = 1
                Toast.makeText(null, values[actual * last % 2 - 1], 1).show()
            }
        }
        }

        // Reached only once every check has either passed or been skipped for lack of a context.
        super.onCreate(savedInstanceState)
        setContent {
            DiagnosticsTheme {
                // viewModel() returns the instance scoped to this activity, so it is kept across
                // recompositions and configuration changes.
                val viewModel: DiagnosticsViewModel = viewModel()
                // Keyed on the view model, the collector starts once, restarts only if a different
                // instance is supplied, and is cancelled when the composition leaves.
                LaunchedEffect(viewModel) {
                    viewModel.sharedEvents.collect { event ->
                        when (event) {
                            is Navigation -> openSettings(this@DiagnosticsActivity, event.destination)
                            is MessageEvent -> Toast.makeText(this@DiagnosticsActivity, event.message, Toast.LENGTH_SHORT).show()
                            // Each event type maps to one action; a value matching no branch does
                            // nothing, because the when is used as a statement.
                            NotificationsEvent.RELOAD -> LocalNotificationScheduler.instance.fetchNotifications()
                        }
                    }
                }
                // collectAsState turns the state flow into Compose state, so each new list of
                // sections recomposes the LazyColumn.
                val sections = viewModel.state.collectAsState().value
                LazyColumn {
                    // Each section becomes one card.
                    items(sections) { section ->
                        DiagnosticsSectionView(section, viewModel)
                    }
                }
            }
        }
    }

    /**
     * Renders one section as a full-width padded card with its rows stacked in order.
     */
    @Composable
    fun DiagnosticsSectionView(section: DiagnosticsSection, viewModel: DiagnosticsViewModel) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            elevation = 4.dp
        ) {
            Column {
                section.rows.forEach { row ->
                    row.toComposable(viewModel)
                }
            }
        }
    }

    /**
     * Picks a view for each row type and wires it so the view model receives an intent carrying
     * the row's key; any other row type renders nothing.
     */
    @Composable
    fun DiagnosticsRow.toComposable(viewModel: DiagnosticsViewModel) {
        when (this) {
            is DiagnosticsRow.ClickableRow -> ClickableRowView(this, onClick = { viewModel.handle(ElementClickedIntent(key)) })
            is DiagnosticsRow.DataRow -> DataRowView(this)
            is DiagnosticsRow.DropdownRow -> DropdownRowView(this, onSelect = { value -> viewModel.handle(DropdownSelectedIntent(key, value)) })
            is DiagnosticsRow.CheckableRow -> CheckableRowView(this, onCheckedChange = { checked -> viewModel.handle(ElementToggleIntent(key, checked)) })
            else -> {}
        }
    }

    /**
     * Shared row layout: the row is clickable only when onClick is given, so data rows ignore
     * taps, and content is laid out horizontally and centered vertically.
     */
    @Composable
    fun BaseDiagnosticsRow(
        onClick: (() -> Unit)? = null,
        content: @Composable RowScope.() -> Unit
    ) {
        Row(
            modifier = Modifier
                .clickable(enabled = onClick != null) { onClick?.invoke() }
                .padding(8.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            content()
        }
    }

    /**
     * Shows only the value; a tap passes the row key to onClick.
     */
    @Composable
    fun ClickableRowView(row: DiagnosticsRow.ClickableRow, onClick: (DiagnosticsKey) -> Unit = {}) {
        BaseDiagnosticsRow(
            onClick = { onClick(row.key) }
        ) {
            Text(text = row.value)
        }
    }

    /**
     * Title and value side by side, with no click handling.
     */
    @Composable
    fun DataRowView(row: DiagnosticsRow.DataRow) {
        BaseDiagnosticsRow {
            Text(text = row.title)
            Text(text = row.value)
        }
    }

    /**
     * The whole row toggles. The Switch has no handler of its own, so taps reach the row, which
     * reports the inverse of the current isChecked. The switch moves only once the view model
     * publishes an updated row.
     */
    @Composable
    fun CheckableRowView(row: DiagnosticsRow.CheckableRow, onCheckedChange: (Boolean) -> Unit = {}) {
        BaseDiagnosticsRow(
            onClick = { onCheckedChange(!row.isChecked) }
        ) {
            Text(text = row.value)
            Switch(checked = row.isChecked, onCheckedChange = null)
        }
    }

    /**
     * Tapping the row opens the menu. Dismissing it or choosing an option closes it, and a choice
     * then reports the selected string.
     */
    @Composable
    fun DropdownRowView(row: DiagnosticsRow.DropdownRow, onSelect: (String) -> Unit) {
        // Expanded state is remembered per row key, so a row with a different key starts closed.
        var expanded by remember(row.key) { mutableStateOf(false) }
        BaseDiagnosticsRow(
            onClick = { expanded = true }
        ) {
            Text(text = row.title)
            DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                row.possibleValues.forEach { option ->
                    DropdownItem(option) { value ->
                        expanded = false
                        onSelect(value)
                    }
                }
            }
        }
    }

    /**
     * Each option is plain clickable text that reports its own text.
     */
    @Composable
    fun DropdownItem(text: String, onSelect: (String) -> Unit) {
        Text(
            text = text,
            modifier = Modifier
                .clickable { onSelect(text) }
                .padding(8.dp)
        )
    }

    /**
     * These overrides only delegate to the superclass; getBaseContext keeps a nullable return,
     * which the checks test before falling back.
     */
    public override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
    }

    override fun getApplicationContext(): Context? {
        return super.getApplicationContext()
    }

    override fun getBaseContext(): Context? {
        return super.getBaseContext()
    }

    override fun getResources(): Resources {
        return super.getResources()
    }

    public override fun onPause() {
        super.onPause()
    }

    public override fun onResume() {
        super.onResume()
    }

    /**
     * Holds the byte tables and settings the decode helpers read, plus openSettings for the event
     * handler.
     */
    companion object {
        /**
         * reflectionNameData holds the deltas that decodeReflectionName adds; its byte at index 38
         * seeds the fifth check's refresh lookup.
         */
        @JvmField
        val reflectionNameData = byteArrayOf()

        @JvmField
        val reflectionNameKey = 77

        /**
         * memberNameData gates the checks in onCreate and supplies both the deltas and several
         * name arguments for decodeMemberName.
         */
        @JvmField
        val memberNameData = byteArrayOf()

        @JvmField
        val memberNameKey = 188

        /**
         * classNameData feeds decodeClassName and supplies its seed arguments from indices 7, 25,
         * 31 and 32.
         */
        private var classNameData = byteArrayOf()

        @JvmField
        val classNameKey = 208

        /**
         * These settings pick decodeString's index source: byte indices when useByteIndices is
         * set, else char indices when useCharIndices is set, else int indices. charTable and
         * charTableOffset are each combined with a fixed 64-bit constant before use.
         */
        private var useByteIndices = true
        private var charTable: CharArray? = charArrayOf()
        private var useCharIndices = true
        private var charTableOffset = -1342934286

        /**
         * Translates a Destination into an outside screen or a dialog.
         */
        @JvmStatic
        fun openSettings(activity: DiagnosticsActivity, destination: Destination) {
            when (destination) {
                Destination.Settings -> {
                    // Opens the system app-details settings page for the package of
                    // MainApplication.instance; this and LatestApp both use request code 27083.
                    val intent = Intent()
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    val uri = Uri.fromParts("package", MainApplication.instance.packageName, null)
                    intent.data = uri
                    activity.startActivityForResult(intent, 27083)
                }
                Destination.LatestApp -> {
                    // Opens a fixed web address with ACTION_VIEW; startActivityForResult throws
                    // ActivityNotFoundException if no activity can handle it.
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://install.example/dev")
                    )
                    activity.startActivityForResult(intent, 27083)
                }
                // Shows the dialog with null arguments under the tag ds_override_dialog; other
                // destinations do nothing.
                Destination.DsOverride -> com.prirero.android.ui.elements.DsOverrideDialog.newInstance(null, null)
                    .show(activity.supportFragmentManager, "ds_override_dialog")
                else -> {}
            }
        }

        // Decodes a string from the character table, reading the table indices in reverse order
        private fun decodeString(indexChars: CharArray?, shift: Int, indexBytes: ByteArray, indexInts: IntArray?, out: Array<Any?>) {
            // The cursor only carries the loop index and the index array's length.
            val cursor = DecodeCursor()
            // Works on a copy: each table char is XORed with the constant and only its low 16 bits
            // are kept, so charTable itself is left unchanged.
            var table: CharArray? = charTable
            if (table != null) {
                val length = table.size
                val decoded = CharArray(length)
                for (position in 0 until length) {
                    decoded[position] = (table[position].code.toLong() xor 0x4d2ab537aff472c1L).toInt().toChar()
                }
                table = decoded
            }
            // The offset subtracted from each table char is the low 32 bits of the same constant
            // XORed with charTableOffset.
            val offset = (0x4d2ab537aff472c1L xor charTableOffset.toLong()).toInt()
            // Output position i reads index length - 1 - i, so indices are consumed back to front.
            // The byte branch adds shift to each index, while the other two subtract it. Example:
            // indexBytes [3, 7] with shift 2 give char 0 from table[9] and char 1 from table[5],
            // each minus the offset.
            if (useByteIndices) {
                cursor.length = indexBytes.size
                val chars = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    // A null table throws here through !!, and an index outside the table throws
                    // ArrayIndexOutOfBoundsException; byte indices are signed, so stored values
                    // above 127 arrive negative before the shift is applied.
                    chars[cursor.index] = (table!![indexBytes[cursor.length - 1 - cursor.index] + shift].code - offset).toChar()
                    cursor.index++
                }
                out[0] = String(chars)
                return
            }
            if (useCharIndices) {
                // This branch and the last one require their index array to be non-null; a null
                // array throws through !!.
                cursor.length = indexChars!!.size
                val chars = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    chars[cursor.index] = (table!![indexChars[cursor.length - 1 - cursor.index].code - shift].code - offset).toChar()
                    cursor.index++
                }
                out[0] = String(chars)
                return
            }
            cursor.length = indexInts!!.size
            val chars = CharArray(cursor.length)
            cursor.index = 0
            while (cursor.index < cursor.length) {
                chars[cursor.index] = (table!![indexInts[cursor.length - 1 - cursor.index] - shift].code - offset).toChar()
                cursor.index++
            }
            out[0] = String(chars)
        }

        // Decodes a field or method name from memberNameData
        private fun decodeMemberName(seed: Int, offset: Int, length: Byte): String {
            // The output length is 33 - length, and table reads start at data[87 - offset]. Byte 0
            // is seed + 65, and each later byte is the previous one plus the next table byte plus
            // 2, truncated to a byte. Example: seed 0, offset 87 and length 30, with data starting
            // 1, -3, give the three bytes 65, 68, 67.
            var index = 87 - offset
            var value = 33 - length
            val data = memberNameData
            val start = seed + 65
            // length must be below 33: a value of 33 yields an empty array whose first write
            // throws, and larger values throw NegativeArraySizeException.
            val bytes = ByteArray(value)
            var step: Int
            val size: Int
            var position: Int
            if (data == null) {
                step = index
                size = value
                position = 0
            } else {
                size = value
                value = start
                position = 1
                bytes[0] = value.toByte()
                // A one-byte name returns before any table read.
                if (position == size) {
                    return java.lang.String(bytes, 0).toString()
                }
                step = data[index].toInt()
            }
            while (true) {
                index++
                value = value + step + 2
                bytes[position++] = value.toByte()
                if (position == size) {
                    break
                }
                step = data[index].toInt()
            }
            // The String(bytes, 0) constructor puts each byte in the low 8 bits of a char with a
            // zero high byte, so bytes map to chars 0 through 255.
            return java.lang.String(bytes, 0).toString()
        }

        // Decodes a class or method name from reflectionNameData
        private fun decodeReflectionName(lengthSeed: Short, indexSeed: Byte, valueSeed: Int): String {
            // The output length is 28 - lengthSeed * 5, the first byte is 111 - valueSeed * 29,
            // and each later byte adds the next table byte, starting at index 31 - indexSeed * 27.
            // Example: lengthSeed 5, valueSeed 3 and indexSeed 1 give three bytes, starting at 111
            // - 87 = 24, with deltas from data[4] and data[5].
            val data = reflectionNameData
            var value = 111 - valueSeed * 29
            val length = 28 - lengthSeed * 5
            var index = 31 - indexSeed * 27
            val bytes = ByteArray(length)
            var position: Int
            if (data == null) {
                index++
                position = 0
                value = length + value
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                bytes[position] = value.toByte()
                // The loop stops once length bytes are written, having read length - 1 table
                // bytes; a computed length of 0 or less throws on allocation or on the first
                // write.
                if (next == length) {
                    return java.lang.String(bytes, 0).toString()
                }
                val delta = data[index]
                index++
                position = next
                value += delta
            }
        }

        // Decodes a class or method name from classNameData
        private fun decodeClassName(valueSeed: Int, lengthSeed: Short, indexSeed: Int, out: Array<Any?>) {
            // The output length is 23 - lengthSeed * 7, and the first byte is 106 - valueSeed.
            // Each later byte is the previous value plus the next table byte minus 4, reading
            // upward from index 41 - indexSeed, and the result goes to out[0]. Example: lengthSeed
            // 2, valueSeed 6 and indexSeed 41 give nine bytes starting at 100, and deltas of 4
            // would keep every byte at 100.
            var index = 41 - indexSeed
            val length = 23 - lengthSeed * 7
            var value = 106 - valueSeed
            val data = classNameData
            val bytes = ByteArray(length)
            var position = -1
            val last = length - 1
            if (data == null) {
                index++
                value = last + value - 4
                position = -1
            }
            while (true) {
                position++
                bytes[position] = value.toByte()
                if (position == last) {
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                // value grows as an Int and is truncated only when stored, so large sums wrap
                // within a byte.
                val delta = data[index]
                index++
                value = value + delta - 4
            }
        }
    }
}
