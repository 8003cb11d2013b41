/*
 * A full-screen DialogFragment that lists open-source components and their licenses, and shows one
 * license as HTML in a WebView. It is the view side of OpenSourceContract. The presenter it
 * creates in onCreateView gets the back, close and item clicks, and drives the display through the
 * override methods (initAdapter, display/hide list and detail, dismissView). Before
 * super.onCreate, onCreate runs five reflective check blocks. Each block reuses a result and
 * timestamp stored in static fields while they are fresh, and otherwise recomputes and stores
 * them, then fails when two ints in the result differ. The companion object holds the byte tables
 * and the helpers that turn them into the class, method and field names those blocks look up.
 */
package com.prirero.android.attributions

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.acura.travelhq.R
import com.prirero.android.attributions.adapter.OpenSourceRecyclerAdapter
import com.prirero.android.attributions.data.Component
import com.prirero.android.attributions.data.ComponentLicense
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.utils.analytics.events.OpenSourceEvent
import com.prirero.android.utils.analytics.events.TimedEvent
import o.ClassResolver
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.DividerItemDecoration
import o.EventTracker
import o.IndexHolder
import o.IntegrityViolation as IntegrityFailure
import o.sample as MainApplication

/**
 * The view fields and presenter are lateinit and are first set during onCreateView and
 * initToolbar. Any back press, click or presenter callback that arrives before onCreateView has
 * run throws UninitializedPropertyAccessException.
 */
class OpenSourceDialog : DialogFragment(), OpenSourceContract.OpenSourceView {

    /**
     * Read once when the fragment object is constructed. It is later handed to the presenter as
     * its first constructor argument.
     */
    private val prireRoApplication = MainApplication.current()

    /**
     * Bound from the dialog_oss layout in onCreateView. The list and the WebView share the screen,
     * and the presenter switches between them with the display/hide methods.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var toolbar: Toolbar
    private lateinit var policyWebView: WebView

    /**
     * Public and reassigned on every onCreateView, so a recreated view gets a fresh presenter
     * bound to this fragment.
     */
    lateinit var presenter: OpenSourceContract.OpenSourcePresenter

    /**
     * The check blocks run before super.onCreate and setFullScreenDialog, so an exception thrown
     * by any block stops creation before the dialog style is ever set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Integrity checks: each result is cached in a static field together with the time it was computed. They read
        // their names from the hidden tables, so with the tables empty there is nothing to check.
        if (encodedData.isNotEmpty()) {
        // decodeChars returns its string through a one-element array. The class and method names
        // decoded here are shared by all five blocks as the clock whose long result is compared
        // with, and stored as, each cached timestamp.
        val classNameOut = arrayOfNulls<Any>(1)
        decodeChars(TextUtils.indexOf("", '0', 0) + 23, 1 - AudioTrack.getMaxVolume().compareTo(0.0f),
            (View.resolveSize(0, 0) + 9783).toChar(), classNameOut)
        val className = classNameOut[0] as String
        val methodNameOut = arrayOfNulls<Any>(1)
        decodeChars(15 - (ViewConfiguration.getJumpTapTimeout() shr 16),
            22 - ExpandableListView.getPackedPositionType(0L), (56063 - View.resolveSize(0, 0)).toChar(), methodNameOut)
        val methodName = methodNameOut[0] as String

        // Block one. It reads a cached long timestamp from a static field, with -1 meaning none
        // stored. It then either reuses the stored result array or builds a new one and writes
        // both back. A `run` block scopes its locals so the later blocks can reuse the same names.
        run {
            val useCached = try {
                val time = (ClassResolver.resolve(Gravity.getAbsoluteGravity(0, 0).toChar(),
                    TextUtils.indexOf("", "", 0, 0) + 3, 62 - TextUtils.indexOf("", "")) as Class<*>)
                    .getField(decodeFieldName(encodedData[106], encodedData[29], (-encodedData[6]).toByte()))
                    .getLong(null)
                // The cache is reused while the clock has moved at most 1971 units past the stored
                // time. For example, time 1000 and now 2500 gives 2971 >= 2500, so the cache is
                // reused. Now 3000 fails the test, so the result is recomputed.
                time != -1L && time + 1971L >= (Class.forName(className).getDeclaredMethod(methodName)
                    .invoke(null) as Long)
            } catch (e: Exception) {
                // Any lookup or invocation error, including a wrong field type, is replaced by a
                // bare RuntimeException with no cause, which ends onCreate.
                throw RuntimeException()
            }
            val result: Array<*>
            if (useCached) {
                val resolvedClass = ClassResolver.resolve((Process.myPid() shr 22).toChar(),
                    4 - SystemClock.elapsedRealtime().compareTo(0L), View.MeasureSpec.getSize(0) + 62) as Class<*>
                result = resolvedClass.getField(decodeFieldName((-encodedData[15]).toByte(), 46, encodedData[106]))
                    .get(null) as Array<*>
            } else {
                // The recompute path builds an instance of a resolved class through its no-arg
                // constructor. Catching Throwable and rethrowing e.cause unwraps reflection
                // wrappers, so the constructor's own exception reaches the caller.
                val instance = try {
                    (ClassResolver.resolve(Gravity.getAbsoluteGravity(0, 0).toChar(),
                        18 - ExpandableListView.getPackedPositionType(0L),
                        117 - ((Process.getThreadPriority(0) + 20) shr 6)) as Class<*>)
                        .getDeclaredConstructor().newInstance()
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // A static method on another resolved class takes that instance and returns an
                // Int. Its field name is derived with key | 0x20 as the start argument, the same
                // pattern blocks two and five use.
                val intValue = try {
                    val resolvedClass = ClassResolver.resolve(View.MeasureSpec.getMode(0).toChar(),
                        3 - KeyEvent.normalizeMetaState(0), (ViewConfiguration.getScrollBarSize() shr 8) + 62) as Class<*>
                    val key = encodedData[29]
                    resolvedClass.getMethod(decodeFieldName(key, (key.toInt() or 0x20).toByte(), (-encodedData[63]).toByte()),
                        ClassResolver.resolve((61947 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                            View.getDefaultSize(0, 0) + 35, 65 - View.resolveSizeAndState(0, 0, 0)) as Class<*>)
                        .invoke(null, instance) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Unlike the later blocks, this result is built locally. Slot 0 is fixed at 0 and
                // slot 1 holds intValue, so the comparison below passes only when the reflective
                // call returned 0. The array is then stored in a static field for later cache
                // hits.
                result = arrayOf<Any?>(intArrayOf(0), intArrayOf(intValue))
                (ClassResolver.resolve((Process.getGidForName("") + 1).toChar(),
                    2 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L),
                    (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 62) as Class<*>)
                    .getField(decodeFieldName((-encodedData[15]).toByte(), 46, encodedData[106])).set(null, result)
                // The timestamp is written only after the result array has been stored. If reading
                // the clock fails, the old timestamp stays, so the next run recomputes instead of
                // trusting a result paired with a stale time.
                val now = try {
                    Class.forName(className).getDeclaredMethod(methodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ClassResolver.resolve(View.MeasureSpec.getSize(0).toChar(), TextUtils.getOffsetBefore("", 0) + 3,
                    MotionEvent.axisFromString("") + 63) as Class<*>)
                    .getField(decodeFieldName(encodedData[106], encodedData[29], (-encodedData[6]).toByte()))
                    .set(null, now)
            }
            // Every block compares element 0 of result[0] with element 0 of result[1]. A result
            // whose first two entries are not IntArrays fails here with ClassCastException.
            val expected = (result[1] as IntArray)[0]
            val actual = (result[0] as IntArray)[0]
            if (actual != expected) {
                // IntegrityFailure is constructed with the two ints and a per-block code (4096
                // here, 512 and 4 in the next blocks). The object is discarded and the
                // RuntimeException carries only the actual value as its message.
                IntegrityFailure(actual, expected, 4096)
                throw RuntimeException(actual.toString())
            }
        }

        // Block two follows the same cache pattern with a window of 1934. On a recompute it also
        // needs an application Context and a check value, and asks a static method for the result
        // array instead of building it.
        run {
            val useCached = try {
                val resolvedClass = ClassResolver.resolve((35204 - TypedValue.complexToFloat(0).compareTo(0.0f)).toChar(),
                    7 - Process.getElapsedCpuTime().compareTo(0L),
                    100 - ((Process.getThreadPriority(0) + 20) shr 6)) as Class<*>
                val key = encodedData[29]
                val time = resolvedClass.getField(decodeFieldName(key, (key.toInt() or 0x20).toByte(),
                    (-encodedData[63]).toByte())).getLong(null)
                time != -1L && time + 1934L >= (Class.forName(className).getDeclaredMethod(methodName)
                    .invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val result: Array<*>
            if (useCached) {
                val resolvedClass = ClassResolver.resolve((35203 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(),
                    5 - TextUtils.indexOf("", '0'), View.MeasureSpec.getSize(0) + 100) as Class<*>
                result = resolvedClass.getField(decodeFieldName((encodedData[106] - 1).toByte(), encodedData[9],
                    (-encodedData[61]).toByte())).get(null) as Array<*>
            } else {
                // The Context comes from a static no-arg method on a class, both named by
                // decodeChars. It is widened to applicationContext whenever that method returns
                // non-null.
                val contextClassOut = arrayOfNulls<Any>(1)
                decodeChars(AudioTrack.getMaxVolume().compareTo(0.0f) + 25, 85 - AndroidCharacter.getMirror('0').code,
                    (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(), contextClassOut)
                val contextClass = Class.forName(contextClassOut[0] as String)
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodeChars(TextUtils.indexOf("", "", 0) + 18,
                    63 - TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f),
                    (ExpandableListView.getPackedPositionGroup(0L) + 50101).toChar(), contextMethodOut)
                var context = contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // Without a Context, return@run leaves only this block. Nothing is stored, no
                // comparison happens, and the following blocks still run.
                if (context == null) {
                    return@run
                }
                // The check class and method names come from decodeMethodName over encodedDataC.
                // The method takes one Any parameter, receives this fragment and returns the Int
                // that is passed on to the result method. Blocks three to five repeat this step
                // unchanged.
                val intValue = try {
                    val key = encodedDataC[9]
                    val offset = (-encodedDataC[32]).toByte()
                    val checkClassOut = arrayOfNulls<Any>(1)
                    decodeMethodName(key, (key.toInt() or 0x24).toShort(), offset.toInt(), checkClassOut)
                    val checkClass = Class.forName(checkClassOut[0] as String)
                    val methodKey = encodedDataC[9]
                    val methodOffset = (-encodedDataC[35]).toByte()
                    val methodStart = (encodedDataC[30] + 1).toByte()
                    val checkMethodOut = arrayOfNulls<Any>(1)
                    decodeMethodName(methodKey, methodOffset.toShort(), methodStart.toInt(), checkMethodOut)
                    checkClass.getMethod(checkMethodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The result array comes from a static method taking (Context, int). The same
                // derived name is used afterwards for the field that stores it, so the method and
                // the cache field share a name on two resolved classes.
                result = try {
                    (ClassResolver.resolve((Color.argb(0, 0, 0, 0) + 35204).toChar(),
                        6 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                        100 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)) as Class<*>)
                        .getMethod(decodeFieldName((encodedData[106] - 1).toByte(), encodedData[9], (-encodedData[61]).toByte()),
                            Context::class.java, Int::class.javaPrimitiveType)
                        .invoke(null, context, intValue) as Array<*>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (ClassResolver.resolve((35204 - (ViewConfiguration.getTouchSlop() shr 8)).toChar(),
                    View.MeasureSpec.makeMeasureSpec(0, 0) + 6, 100 - TextUtils.getOffsetBefore("", 0)) as Class<*>)
                    .getField(decodeFieldName((encodedData[106] - 1).toByte(), encodedData[9], (-encodedData[61]).toByte()))
                    .set(null, result)
                // As in block one, the clock is read and stored after the result, keeping the
                // timestamp no newer than the cached array.
                val now = try {
                    Class.forName(className).getDeclaredMethod(methodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timeClass = ClassResolver.resolve((TextUtils.indexOf("", '0', 0, 0) + 35205).toChar(),
                    Color.green(0) + 6, CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0) + 100) as Class<*>
                val key = encodedData[29]
                timeClass.getField(decodeFieldName(key, (key.toInt() or 0x20).toByte(), (-encodedData[63]).toByte()))
                    .set(null, now)
            }
            // A mismatch here reports code 512 and throws, exactly like block one.
            val expected = (result[1] as IntArray)[0]
            val actual = (result[0] as IntArray)[0]
            if (actual != expected) {
                IntegrityFailure(actual, expected, 512)
                throw RuntimeException(actual.toString())
            }
        }

        // Block three uses a window of 1875. It derives its timestamp field name from a single
        // byte: start is the key OR 0x34, and the offset argument is start minus 2.
        run {
            val useCached = try {
                val resolvedClass = ClassResolver.resolve((35204 - ((Process.getThreadPriority(0) + 20) shr 6)).toChar(),
                    5 - TextUtils.indexOf("", '0'), 100 - View.MeasureSpec.getMode(0)) as Class<*>
                val key = (-encodedData[63]).toByte()
                val start = (key.toInt() or 0x34).toByte()
                val time = resolvedClass.getField(decodeFieldName(key, start, (start - 2).toByte())).getLong(null)
                time != -1L && time + 1875L >= (Class.forName(className).getDeclaredMethod(methodName)
                    .invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val result: Array<*>
            if (useCached) {
                // Cache hit: the stored array is read back from the field named by the same
                // arguments that block one uses for its timestamp, here on a different resolved
                // class.
                val resolvedClass = ClassResolver.resolve(((ViewConfiguration.getJumpTapTimeout() shr 16) + 35204).toChar(),
                    5 - TextUtils.indexOf("", '0', 0), 100 - TypedValue.complexToFloat(0).compareTo(0.0f)) as Class<*>
                result = resolvedClass.getField(decodeFieldName(encodedData[106], encodedData[29],
                    (-encodedData[6]).toByte())).get(null) as Array<*>
            } else {
                val contextClassOut = arrayOfNulls<Any>(1)
                decodeChars(View.MeasureSpec.makeMeasureSpec(0, 0) + 26, TextUtils.getCapsMode("", 0, 0) + 37,
                    (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(), contextClassOut)
                val contextClass = Class.forName(contextClassOut[0] as String)
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodeChars(18 - (Process.myTid() shr 22), Color.argb(0, 0, 0, 0) + 63,
                    ((Process.myTid() shr 22) + 50101).toChar(), contextMethodOut)
                var context = contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@run
                }
                val intValue = try {
                    val key = encodedDataC[9]
                    val offset = (-encodedDataC[32]).toByte()
                    val checkClassOut = arrayOfNulls<Any>(1)
                    decodeMethodName(key, (key.toInt() or 0x24).toShort(), offset.toInt(), checkClassOut)
                    val checkClass = Class.forName(checkClassOut[0] as String)
                    val methodKey = encodedDataC[9]
                    val methodOffset = (-encodedDataC[35]).toByte()
                    val methodStart = (encodedDataC[30] + 1).toByte()
                    val checkMethodOut = arrayOfNulls<Any>(1)
                    decodeMethodName(methodKey, methodOffset.toShort(), methodStart.toInt(), checkMethodOut)
                    checkClass.getMethod(checkMethodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Same (Context, int) result call as block two, but it is looked up under a
                // different derived name.
                result = try {
                    (ClassResolver.resolve((35203 - Process.getGidForName("")).toChar(),
                        (ViewConfiguration.getScrollBarSize() shr 8) + 6, 100 - TextUtils.getTrimmedLength("")) as Class<*>)
                        .getMethod(decodeFieldName((-encodedData[15]).toByte(), 46, encodedData[106]),
                            Context::class.java, Int::class.javaPrimitiveType)
                        .invoke(null, context, intValue) as Array<*>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (ClassResolver.resolve((35204 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar(),
                    6 - PointF.length(0.0f, 0.0f).compareTo(0.0f),
                    100 - AudioTrack.getMinVolume().compareTo(0.0f)) as Class<*>)
                    .getField(decodeFieldName(encodedData[106], encodedData[29], (-encodedData[6]).toByte()))
                    .set(null, result)
                val now = try {
                    Class.forName(className).getDeclaredMethod(methodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timeClass = ClassResolver.resolve((35205 - SystemClock.elapsedRealtimeNanos().compareTo(0L)).toChar(),
                    6 - View.MeasureSpec.getMode(0), (ViewConfiguration.getDoubleTapTimeout() shr 16) + 100) as Class<*>
                val key = (-encodedData[63]).toByte()
                val start = (key.toInt() or 0x34).toByte()
                timeClass.getField(decodeFieldName(key, start, (start - 2).toByte())).set(null, now)
            }
            val expected = (result[1] as IntArray)[0]
            val actual = (result[0] as IntArray)[0]
            // On a mismatch this block does not throw directly. The divisor is the product of two
            // consecutive ints, which is always even, so % 2 yields 0 and the division throws
            // ArithmeticException before the Toast exists. For example, actual 5 gives (4 * 5) % 2
            // = 0.
            if (actual != expected) {
                IntegrityFailure(actual, expected, 4)
                Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
            }
        }

        // Block four needs no Context. Its window is 1973, and the cached result field name is
        // derived from encodedData[9] OR 0x36 and a fixed value masked from DECODE_MASK.
        run {
            val useCached = try {
                val resolvedClass = ClassResolver.resolve((35204 - ExpandableListView.getPackedPositionType(0L)).toChar(),
                    Color.blue(0) + 6, (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 100) as Class<*>
                val time = resolvedClass.getField(decodeFieldName((-encodedData[15]).toByte(), 46, encodedData[106]))
                    .getLong(null)
                time != -1L && time + 1973L >= (Class.forName(className).getDeclaredMethod(methodName)
                    .invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val result: Array<*>
            if (useCached) {
                val classKey = (Process.getElapsedCpuTime().compareTo(0L) + 35203).toChar()
                val classOffset = 6 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                val resolvedClass = ClassResolver.resolve(classKey, classOffset,
                    101 - Process.getElapsedCpuTime().compareTo(0L)) as Class<*>
                val key = encodedData[9]
                result = resolvedClass.getField(decodeFieldName(key, (key.toInt() or 0x36).toByte(),
                    (DECODE_MASK and 0x17e).toByte())).get(null) as Array<*>
            } else {
                // The same check value as in blocks two and three, again computed with this
                // fragment as the argument.
                val intValue = try {
                    val key = encodedDataC[9]
                    val offset = (-encodedDataC[32]).toByte()
                    val checkClassOut = arrayOfNulls<Any>(1)
                    decodeMethodName(key, (key.toInt() or 0x24).toShort(), offset.toInt(), checkClassOut)
                    val checkClass = Class.forName(checkClassOut[0] as String)
                    val methodKey = encodedDataC[9]
                    val methodOffset = (-encodedDataC[35]).toByte()
                    val methodStart = (encodedDataC[30] + 1).toByte()
                    val checkMethodOut = arrayOfNulls<Any>(1)
                    decodeMethodName(methodKey, methodOffset.toShort(), methodStart.toInt(), checkMethodOut)
                    checkClass.getMethod(checkMethodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // This result method takes only the int check value and no Context.
                result = try {
                    (ClassResolver.resolve((View.combineMeasuredStates(0, 0) + 35204).toChar(),
                        ImageFormat.getBitsPerPixel(0) + 7, 100 - Color.green(0)) as Class<*>)
                        .getMethod(decodeFieldName((encodedData[106] - 1).toByte(), encodedData[9], (-encodedData[61]).toByte()),
                            Int::class.javaPrimitiveType)
                        .invoke(null, intValue) as Array<*>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val storeClass = ClassResolver.resolve((Color.blue(0) + 35204).toChar(),
                    5 - TextUtils.lastIndexOf("", '0', 0), 100 - (ViewConfiguration.getWindowTouchSlop() shr 8)) as Class<*>
                val key = encodedData[9]
                storeClass.getField(decodeFieldName(key, (key.toInt() or 0x36).toByte(), (DECODE_MASK and 0x17e).toByte()))
                    .set(null, result)
                val now = try {
                    Class.forName(className).getDeclaredMethod(methodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ClassResolver.resolve((35204 - Color.blue(0)).toChar(), 5 - Process.getGidForName(""),
                    SystemClock.elapsedRealtime().compareTo(0L) + 99) as Class<*>)
                    .getField(decodeFieldName((-encodedData[15]).toByte(), 46, encodedData[106])).set(null, now)
            }
            val expected = (result[1] as IntArray)[0]
            val actual = (result[0] as IntArray)[0]
            // On a mismatch, result[2] is cast to String and added to a throwaway list, so the
            // array must have a third String entry or this line throws first. The division below
            // then throws ArithmeticException for the same even-product reason as in block three.
            if (actual != expected) {
                ArrayList<String>().add(result[2] as String)
                Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
            }
        }

        // Block five uses a window of 1913. It stores its result under the name used for block
        // two's timestamp field and its time under the name used for block one's.
        run {
            val useCached = try {
                val time = (ClassResolver.resolve(((Process.getThreadPriority(0) + 20) shr 6).toChar(),
                    (ViewConfiguration.getKeyRepeatDelay() shr 16) + 11,
                    ExpandableListView.getPackedPositionType(0L) + 106) as Class<*>)
                    .getField(decodeFieldName(encodedData[106], encodedData[29], (-encodedData[6]).toByte()))
                    .getLong(null)
                time != -1L && time + 1913L >= (Class.forName(className).getDeclaredMethod(methodName)
                    .invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val result: Array<*>
            if (useCached) {
                val resolvedClass = ClassResolver.resolve((KeyEvent.getModifierMetaStateMask().toByte() + 1).toChar(),
                    11 - View.MeasureSpec.getMode(0), (ViewConfiguration.getScrollBarSize() shr 8) + 106) as Class<*>
                val key = encodedData[29]
                result = resolvedClass.getField(decodeFieldName(key, (key.toInt() or 0x20).toByte(),
                    (-encodedData[63]).toByte())).get(null) as Array<*>
            } else {
                val contextClassOut = arrayOfNulls<Any>(1)
                decodeChars(26 - View.resolveSizeAndState(0, 0, 0), 37 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                    (ViewConfiguration.getScrollBarSize() shr 8).toChar(), contextClassOut)
                val contextClass = Class.forName(contextClassOut[0] as String)
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodeChars((ViewConfiguration.getScrollDefaultDelay() shr 16) + 18, View.resolveSize(0, 0) + 63,
                    (50101 - (Process.myPid() shr 22)).toChar(), contextMethodOut)
                var context = contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@run
                }
                val intValue = try {
                    val key = encodedDataC[9]
                    val offset = (-encodedDataC[32]).toByte()
                    val checkClassOut = arrayOfNulls<Any>(1)
                    decodeMethodName(key, (key.toInt() or 0x24).toShort(), offset.toInt(), checkClassOut)
                    val checkClass = Class.forName(checkClassOut[0] as String)
                    val methodKey = encodedDataC[9]
                    val methodOffset = (-encodedDataC[35]).toByte()
                    val methodStart = (encodedDataC[30] + 1).toByte()
                    val checkMethodOut = arrayOfNulls<Any>(1)
                    decodeMethodName(methodKey, methodOffset.toShort(), methodStart.toInt(), checkMethodOut)
                    checkClass.getMethod(checkMethodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The verifier class and method names both come from decodeClassName with the same
                // two table bytes in swapped roles. The method's signature is (a class named by
                // decodeMethodName from encodedDataC[25], int, int), and it is called with the
                // Context, the check value and 4.
                result = try {
                    val classKey = encodedDataAlt[48]
                    val classStart = encodedDataAlt[84]
                    val verifierClass = Class.forName(decodeClassName(classKey.toInt(), classStart, classStart.toInt()))
                    val nameKey = encodedDataAlt[84]
                    val nameStart = encodedDataAlt[48]
                    val verifierMethod = decodeClassName(nameKey.toInt(), nameStart, nameStart.toInt())
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val typeKey = encodedDataC[25]
                    val typeOut = arrayOfNulls<Any>(1)
                    decodeMethodName(typeKey, typeKey.toShort(), typeKey.toInt(), typeOut)
                    parameterTypes[0] = Class.forName(typeOut[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    verifierClass.getMethod(verifierMethod, *parameterTypes).invoke(null, context, intValue, 4) as Array<*>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val storeClass = ClassResolver.resolve((Process.myTid() shr 22).toChar(), (Process.myTid() shr 22) + 11,
                    106 - AudioTrack.getMinVolume().compareTo(0.0f)) as Class<*>
                val key = encodedData[29]
                storeClass.getField(decodeFieldName(key, (key.toInt() or 0x20).toByte(), (-encodedData[63]).toByte()))
                    .set(null, result)
                val now = try {
                    Class.forName(className).getDeclaredMethod(methodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ClassResolver.resolve(View.MeasureSpec.getMode(0).toChar(), 12 - SystemClock.uptimeMillis().compareTo(0L),
                    KeyEvent.keyCodeFromString("") + 106) as Class<*>)
                    .getField(decodeFieldName(encodedData[106], encodedData[29], (-encodedData[6]).toByte()))
                    .set(null, now)
            }
            val expected = (result[1] as IntArray)[0]
            val actual = (result[0] as IntArray)[0]
            // On a mismatch the static methods "read" and "IconCompatParcelizer" each receive the
            // whole result array as one argument, and their returns are collected. Then
            // values[actual * last % 2 - 1] indexes -1, because actual * (actual - 1) is even.
            // With actual 3: last is 2, 3 * 2 % 2 is 0, so the index is -1 and
            // ArrayIndexOutOfBoundsException is thrown. A negative actual already fails at
            // IntArray with NegativeArraySizeException.
            if (actual != expected) {
                val list = ArrayList<Any?>()
                val first = try {
                    (ClassResolver.resolve((62908 - (ViewConfiguration.getTapTimeout() shr 16)).toChar(),
                        31 - (Process.myTid() shr 22), 1006 - View.getDefaultSize(0, 0)) as Class<*>)
                        .getMethod("read", Array<Any>::class.java).invoke(null, result)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                list.add(first)
                val second = try {
                    (ClassResolver.resolve((62908 - Color.argb(0, 0, 0, 0)).toChar(), 31 - Gravity.getAbsoluteGravity(0, 0),
                        1007 - SystemClock.elapsedRealtime().compareTo(0L)) as Class<*>)
                        .getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, result)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                list.add(second)
                val values = IntArray(actual)
                val last = actual - 1
                values[last] = 1
                Toast.makeText(null, values[actual * last % 2 - 1], 1).show()
            }
        }
        }

        // Reached only when every block that ran either passed or returned early for lack of a
        // Context.
        super.onCreate(savedInstanceState)
        setFullScreenDialog()
    }

    /**
     * setStyle must precede onCreateDialog, which reads the style and theme. onCreate is always
     * called before onCreateDialog, so calling it from there keeps that order.
     */
    private fun setFullScreenDialog() {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_PrireRo_Fullscreen)
    }

    /**
     * `theme` is the theme id stored by setStyle. The back key goes to the presenter instead of
     * the default cancel, so the dialog closes only when the presenter calls dismissView.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                presenter.backButtonClicked()
            }
        }
    }

    /**
     * The views are bound before initToolbar and before the presenter is created, so everything
     * the presenter later drives already exists by the time onViewCreated calls viewReady.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = inflater.inflate(R.layout.dialog_oss, container, false).apply {
            recyclerView = findViewById(R.id.policiesList)
            policyWebView = findViewById(R.id.policyWebView)
        }

        initAnimations()
        initToolbar(layout)

        presenter = OpenSourcePresenterImpl(prireRoApplication, this)

        return layout
    }

    private fun initAnimations() {
        // The safe calls leave animations unset when the dialog or its window is not yet
        // available.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
    }

    private fun initToolbar(layout: View) {
        toolbar = layout.findViewById(R.id.toolbar)

        // The close drawable becomes the navigation icon before it is tinted. The tint applies to
        // that same object, so it shows on the toolbar. A missing drawable reaches themeToolbar as
        // null.
        val drawable = AppCompatResources.getDrawable(requireContext(), R.drawable.close).also {
            toolbar.navigationIcon = it
        }

        themeToolbar(drawable)
    }

    private fun themeToolbar(closeDrawable: Drawable?) {
        // The "navigation_bar" node of the default theme config feeds both Themer.applyTheme and
        // the title colour lookup, so both must stay under that key.
        val rootNode = ThemeHelper.Companion.getInstance().getThemeConfig().getDefault()

        Themer.applyTheme("navigation_bar", toolbar, rootNode)

        // The text of navigation_bar/title/font_color is passed to parseColor with Color.WHITE as
        // the second argument. The resulting colour tints both the close icon and the title.
        val titleColor = ThemeHelper.Companion.getInstance().parseColor(
            rootNode.path("navigation_bar")
                .path("title").path("font_color").asText(),
            Color.WHITE)

        // The `!!` throws NullPointerException when initToolbar could not load the close drawable.
        DrawableCompat.setTint(closeDrawable!!, titleColor)
        toolbar.setTitleTextColor(titleColor)
    }

    /**
     * Runs after onCreateView, so toolbar and presenter are set. The listener is attached before
     * viewReady so the presenter's first display already has a working close button.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initListeners()
        presenter.viewReady()
    }

    private fun initListeners() {
        toolbar.setNavigationOnClickListener { presenter.closeButtonClicked() }
    }

    override fun onStart() {
        super.onStart()
        trackEventStart()
    }

    override fun onStop() {
        super.onStop()
        trackEventStop()
    }

    /**
     * Each call builds a new OpenSourceEvent cast to TimedEvent and logs it only when the tracker
     * both accepts the event and is not disabled. The cast throws ClassCastException if
     * OpenSourceEvent is not a TimedEvent.
     */
    private fun trackEventStart() {
        EventTracker.getInstance().run {
            (OpenSourceEvent() as TimedEvent).let {
                if (shouldLog(it) && !isDisabled()) {
                    log(it)
                }
            }
        }
    }

    /**
     * Issues the same calls as trackEventStart on a fresh event. Telling a start from a stop is
     * left entirely to EventTracker.
     */
    private fun trackEventStop() {
        EventTracker.getInstance().run {
            (OpenSourceEvent() as TimedEvent).let {
                if (shouldLog(it) && !isDisabled()) {
                    log(it)
                }
            }
        }
    }

    /**
     * Besides the DialogFragment base class, this is the only place in the shown code that
     * dismisses the dialog. Back and close both go through the presenter to reach it.
     */
    override fun dismissView() {
        dismiss()
    }

    /**
     * The adapter listener forwards only the clicked Component to the presenter and ignores the
     * position. Each call adds another divider decoration to the same RecyclerView, so repeated
     * calls stack dividers.
     */
    override fun initAdapter(componentLicenses : List<ComponentLicense>) {
        val fossListener = object: OpenSourceRecyclerAdapter.OpenSourceAdapterListener {
            override fun onClick(item: Component, position: Int) {
                presenter.fossItemClicked(item)
            }
        }

        val adapter = OpenSourceRecyclerAdapter(componentLicenses, fossListener)

        recyclerView.layoutManager = LinearLayoutManager(context)
        // The 1 is DividerItemDecoration.VERTICAL, which matches the vertical LinearLayoutManager
        // set just above.
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, 1))
        recyclerView.adapter = adapter
    }

    override fun displayToolbarTitle(title : String) {
        toolbar.title = title
    }

    /**
     * Hiding the list uses INVISIBLE, which keeps its layout space, while hideFossDetail uses
     * GONE, which frees the space for the list.
     */
    override fun displayFossList() {
        recyclerView.visibility = View.VISIBLE
    }

    override fun hideFossList() {
        recyclerView.visibility = View.INVISIBLE
    }

    /**
     * The HTML string is handed straight to loadData with a UTF-8 charset in the MIME type.
     * Content is not base64-encoded, because the encoding argument is "utf-8".
     */
    override fun displayFossDetail(htmlContent: String) {
        policyWebView.run {
            visibility = View.VISIBLE

            loadData(htmlContent, "text/html; charset=utf-8", "utf-8")
        }
    }

    override fun hideFossDetail() {
        policyWebView.visibility = View.GONE
    }

    /**
     * Static state is shared by every dialog instance. Property initializers run top to bottom,
     * then the init block, so initStatics overwrites the initial seedValue and decodedChars.
     */
    companion object {

        /**
         * Starts at 0 and is set by initStatics. decodeChars mixes it into the per-character term.
         */
        private var seedValue: Long = 0L
        /**
         * The character source decodeChars reads from at offset + i. It must hold at least offset
         * + length entries, or decodeChars throws ArrayIndexOutOfBoundsException.
         */
        private var decodedChars: CharArray = charArrayOf()
        /**
         * The table read by decodeClassName.
         */
        val encodedDataAlt: ByteArray = byteArrayOf()
        const val DECODE_LIMIT = 20
        /**
         * The table read by decodeFieldName and indexed directly for its key bytes. onCreate runs
         * its checks only when this table has entries.
         */
        val encodedData: ByteArray = byteArrayOf()
        const val DECODE_MASK = 211
        /**
         * The table read by decodeMethodName and indexed directly for its key bytes.
         */
        private val encodedDataC: ByteArray = byteArrayOf()
        const val ICON_CODE = 65

        init {
            initStatics()
        }

        /**
         * For each i, the result is the char's 16-bit code XOR the low 16 bits of the constant,
         * XOR i times (constant XOR seedValue), XOR the key's code. Only the low 16 bits survive
         * toChar. At i = 0 the middle term is 0, so the first char depends only on the source
         * char, the constant and the key. The loop index lives in counter.index.
         */
        private fun decodeChars(length: Int, offset: Int, key: Char, out: Array<Any?>) {
            val counter = IndexHolder()
            val codes = LongArray(length)
            counter.index = 0
            while (counter.index < length) {
                codes[counter.index] = ((decodedChars[counter.index + offset].code.toLong() xor 0x2dbb478d3e2a499L)
                    .toInt() and 0xFFFF).toLong() xor
                    (counter.index * (0x2dbb478d3e2a499L xor seedValue)) xor key.code.toLong()
                counter.index++
            }
            val chars = CharArray(length)
            counter.index = 0
            while (counter.index < length) {
                chars[counter.index] = codes[counter.index].toInt().toChar()
                counter.index++
            }
            out[0] = String(chars)
        }

        /**
         * Builds a name of 33 - lengthKey bytes, so lengthKey must be at most 32 or ByteArray /
         * bytes[0] throws. The first byte is 119 - startKey, and each next byte adds
         * table[offsetKey + 5 + k] + 2. For example, lengthKey 30, startKey 54 and table bytes 1
         * and 3 give 65, 68, 73. Bytes wrap to 8 bits and ISO-8859-1 maps each byte to one char.
         */
        private fun decodeFieldName(lengthKey: Byte, startKey: Byte, offsetKey: Byte): String {
            val length = 33 - lengthKey
            var value = 119 - startKey
            val source = encodedData
            var index = offsetKey + 4
            val bytes = ByteArray(length)
            val last = length - 1
            var position: Int
            if (source == null) {
                position = 0
                value = last + value + 2
            } else {
                position = 0
            }
            while (true) {
                index++
                bytes[position] = value.toByte()
                val next = position + 1
                if (position == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                val step = source[index]
                position = next
                value = value + step + 2
            }
        }

        /**
         * Name length is 57 - 26 * lengthKey, so only lengthKey up to 2 gives a non-empty array (2
         * gives 5 bytes). The first byte is 34 * startKey + 65, and each next one subtracts the
         * table byte and adds 3. With offsetKey 1 the first table read is index 4, so a table byte
         * of 1 turns 65 into 67.
         */
        private fun decodeClassName(lengthKey: Int, startKey: Byte, offsetKey: Int): String {
            val length = 57 - lengthKey * 26
            var value = startKey * 34 + 65
            val source = encodedDataAlt
            var index = 59 - offsetKey * 56
            val bytes = ByteArray(length)
            var position = -1
            val last = length - 1
            if (source == null) {
                value = index + -value + 3
                position = -1
            }
            while (true) {
                position++
                index++
                bytes[position] = value.toByte()
                if (position == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                value = value + -source[index] + 3
            }
        }

        /**
         * Name length is 23 - 7 * lengthKey, so lengthKey must be at most 3 (3 gives 2 bytes). The
         * first byte is startKey + 97, and each next one subtracts the table byte read from
         * offsetKey + 4 onward, then 4 more. Unlike decodeFieldName, the first read is not
         * pre-incremented, so a table byte of 0 lowers the next value by exactly 4.
         */
        private fun decodeMethodName(lengthKey: Byte, offsetKey: Short, startKey: Int, out: Array<Any?>) {
            var index = offsetKey + 4
            var value = startKey + 97
            val source = encodedDataC
            val length = 23 - lengthKey * 7
            val bytes = ByteArray(length)
            var position: Int
            if (source == null) {
                index++
                position = 0
                value = value - length - 4
            } else {
                position = 0
            }
            while (true) {
                bytes[position] = value.toByte()
                if (++position == length) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                val step = source[index]
                index++
                value = value - step - 4
            }
        }

        /**
         * Public and repeatable. Calling it again restores the same seed and character source, so
         * every decode helper keeps yielding the same names.
         */
        fun initStatics() {
            seedValue = -1874242307866850424L
            decodedChars = charArrayOf()
        }
    }

}
