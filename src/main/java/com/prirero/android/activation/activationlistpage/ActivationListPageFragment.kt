/*
 * Shows a list of activation options as buttons and passes a tap on any of them to a presenter,
 * after a chain of startup checks in onCreate. When the encodedBytes table has content, onCreate
 * runs five checks in turn. Each check reuses a result array cached in a static field while its
 * stored stamp is fresh; otherwise it rebuilds the array through reflective calls and writes back
 * both the array and a new stamp, then compares two integers inside it. Only after the checks does
 * onCreate call super.onCreate and create the presenter, which onCreateView and every button
 * listener then rely on. The companion's decoders turn positions in its byte and char tables into
 * the class, method and field names used by those reflective calls.
 */
package com.prirero.android.activation.activationlistpage

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.Toast
import com.acura.travelhq.R
import com.google.android.material.button.MaterialButton
import com.prirero.android.activation.activationpage.ActivationPageFragment
import common.ActivationListPageContract
import app.ActivationListPresenter
import o.ClassResolver
import o.DecodeState as DecoderState
import o.IntegrityViolation
import java.util.ArrayList

/**
 * Fragment that fills activationListButton with one button per addButton call. From
 * ActivationPageFragment it uses setTitleTextView, setDescriptionTextView and tintColorStateList,
 * and it implements the PageView side of ActivationListPageContract for the presenter.
 */
class ActivationListPageFragment : ActivationPageFragment(), ActivationListPageContract.PageView {

    /**
     * Container that addButton appends to. It is assigned in onCreateView, so an addButton call
     * before the view exists fails when this lateinit is read.
     */
    private lateinit var activationListButton: LinearLayout
    /**
     * Assigned at the end of onCreate. If a check throws before that, the property stays
     * uninitialized and onCreateView would fail at presenter.render().
     */
    private lateinit var presenter: ActivationListPageContract.Presenter

    /**
     * The checks run before super.onCreate on purpose: any exception they throw leaves this method
     * before the fragment's own creation and before the presenter exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Integrity checks: each one keeps its result and a stamp in static fields and
        // is run again when the stamp is missing or outdated. They read their names from the
        // hidden tables, so with the tables empty there is nothing to check.
        if (encodedBytes.isNotEmpty()) {
        // The stamp class and method names decoded here are shared by every block below. Each
        // block calls that static no-argument method and casts its result to Long to get the
        // current stamp for both its freshness test and its write-back.
        val classRotation = 7 - KeyEvent.getDeadChar(0, 0)
        val classChars = charArrayOf()
        val classOffset = 262 - ExpandableListView.getPackedPositionType(0L)
        val classLength = 21 - TextUtils.indexOf("", '0')
        val classNameOut = arrayOfNulls<Any>(1)
        // Passing true reverses the decoded characters after any rotation; the string comes back
        // through classNameOut[0] because decodeCharString returns nothing.
        decodeCharString(classRotation, classChars, true, classOffset, classLength, classNameOut)
        val stampClassName = classNameOut[0] as String
        val methodRotation = TextUtils.getOffsetBefore("", 0) + 2
        val methodChars = charArrayOf()
        val methodOffset = TextUtils.getOffsetAfter("", 0) + 266
        val methodLength = 14 - TextUtils.lastIndexOf("", '0', 0, 0)
        val methodNameOut = arrayOfNulls<Any>(1)
        decodeCharString(methodRotation, methodChars, true, methodOffset, methodLength, methodNameOut)
        val stampMethodName = methodNameOut[0] as String
        // Set to 83 inside the first block's try before its field lookup and then never changed.
        // Later blocks reuse it to build the same field name: the third block's cached result
        // field and the fifth block's stamp field. So this block has to run before those lookups.
        var primaryFieldKey: Byte = 0
        lateinit var firstResult: Array<Any?>
        // The two labels pick the path: return@l2 leaves only the inner lambda and falls through
        // to the rebuild below it, while return@l1 after the cached read skips the rebuild
        // entirely.
        run l1@{
            run l2@{
                // Any exception while reading or comparing the stamp becomes a bare
                // RuntimeException with no message or cause.
                try {
                    val holderClass = ClassResolver.resolve(
                        (-1 - TextUtils.lastIndexOf("", '0')).toChar(),
                        TextUtils.lastIndexOf("", '0') + 4,
                        62 - ExpandableListView.getPackedPositionGroup(0L)
                    ) as Class<*>
                    primaryFieldKey = 83
                    val stamp = holderClass.getField(
                        decodeString(primaryFieldKey, encodedBytes[62].toInt(), encodedBytes[106].toInt())
                    ).getLong(null)
                    // A stamp of -1 means none has been stored yet, so the result is rebuilt.
                    if (stamp == -1L) {
                        return@l2
                    }
                    // This is the staleness test. With a stamp of 10000 and a current reading of
                    // 12000, 11953 < 12000, so the cache is stale and is rebuilt. With a current
                    // reading of 11900 the cached array is used. The unit depends on the method
                    // behind stampMethodName.
                    if (stamp + 1953L < (Class.forName(stampClassName).getDeclaredMethod(stampMethodName)
                            .invoke(null) as Long)) {
                        return@l2
                    }
                } catch (e: Exception) {
                    // The original exception is dropped here, so the stack trace only shows this
                    // line.
                    throw RuntimeException()
                }
                // These two readings only feed the arguments of the resolve call below; they do
                // not affect the result array.
                val elapsedCpuTime = Process.getElapsedCpuTime()
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                val holderClass = ClassResolver.resolve(
                    (elapsedCpuTime.compareTo(0L) - 1).toChar(),
                    elapsedRealtimeNanos.compareTo(0L) + 2,
                    61 - MotionEvent.axisFromString("")
                ) as Class<*>
                val bytes = encodedBytes
                // This is the fresh-stamp path. The array stored by an earlier rebuild is read
                // back from a static field with an unchecked cast, and a non-array value would
                // throw ClassCastException here.
                firstResult = holderClass.getField(
                    decodeString(53, (bytes[55] - 1).toByte().toInt(), (-bytes[15]).toByte().toInt())
                ).get(null) as Array<Any?>
                // The cached array is in place, so the rebuild and stamp write below are skipped.
                return@l1
            }
            // The rebuild begins by creating an instance of the resolved class through its
            // no-argument constructor.
            val instance = try {
                (ClassResolver.resolve(
                    (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                    TextUtils.indexOf("", "", 0) + 18,
                    (ViewConfiguration.getEdgeSlop() shr 16) + 117
                ) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                // Reflection wraps an exception thrown inside the called code in an
                // InvocationTargetException. Rethrowing its cause lets the original exception
                // surface; a throwable without a cause is rethrown unchanged.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // The instance built above is passed to a static method found by a decoded name with a
            // single parameter type. Its Int result decides whether this check passes.
            val instanceCode = try {
                val args = arrayOf<Any?>(instance)
                (ClassResolver.resolve(
                    (ViewConfiguration.getTapTimeout() shr 16).toChar(),
                    3 - TextUtils.getCapsMode("", 0, 0),
                    62 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                ) as Class<*>).getMethod(
                    decodeString(80, encodedBytes[7].toInt(), encodedBytes[29].toInt()),
                    ClassResolver.resolve(
                        (ExpandableListView.getPackedPositionChild(0L) + 61949).toChar(),
                        Color.argb(0, 0, 0, 0) + 35,
                        TextUtils.indexOf("", '0') + 66
                    ) as Class<*>
                ).invoke(null, *args) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // Slot 0 is fixed at 0 and slot 1 holds instanceCode, so the comparison below passes
            // only when instanceCode is 0. For example, 0 gives equal slots, while 7 makes
            // firstStored 0 differ from firstComputed 7 and throws.
            firstResult = arrayOf<Any?>(IntArray(1), IntArray(1))
            (firstResult[0] as IntArray)[0] = 0
            (firstResult[1] as IntArray)[0] = instanceCode
            val maxVolume = AudioTrack.getMaxVolume()
            val resultHolder = ClassResolver.resolve(
                ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1).toChar(),
                2 - ExpandableListView.getPackedPositionChild(0L),
                62 - View.getDefaultSize(0, 0)
            ) as Class<*>
            val bytes = encodedBytes
            resultHolder.getField(
                decodeString(53, (bytes[55] - 1).toByte().toInt(), (-bytes[15]).toByte().toInt())
            ).set(null, firstResult)
            // The stamp is read only after the result is stored. A fresh stamp therefore always
            // follows a stored array, and a failure before this point leaves the old stamp, which
            // forces another rebuild.
            val currentStamp = try {
                Class.forName(stampClassName).getDeclaredMethod(stampMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val stampHolder = ClassResolver.resolve(
                (Process.myPid() shr 22).toChar(),
                Color.green(0) + 3,
                62 - ExpandableListView.getPackedPositionType(0L)
            ) as Class<*>
            val stampBytes = encodedBytes
            stampHolder.getField(
                decodeString(primaryFieldKey, stampBytes[62].toInt(), stampBytes[106].toInt())
            ).set(null, currentStamp)
        }
        // This comparison runs on both the cached and the rebuilt path, since it sits after the l1
        // block.
        val firstComputed = (firstResult[1] as IntArray)[0]
        val firstStored = (firstResult[0] as IntArray)[0]
        if (firstStored != firstComputed) {
            // The IntegrityViolation object is built and then discarded. The thrown
            // RuntimeException carries the stored value as its message.
            IntegrityViolation(firstStored, firstComputed, 4096)
            throw RuntimeException(firstStored.toString())
        }
        // Set to 80 by the second block before its stamp lookup. The fifth block reuses it for its
        // cached result field and result write-back.
        var secondaryFieldKey: Byte = 0
        // Unlike the first block, l3 also wraps the comparison. So return@l3 when no Context is
        // found skips both the rebuild and the check.
        run l3@{
            lateinit var secondResult: Array<Any?>
            run l4@{
                run l5@{
                    try {
                        val holderClass = ClassResolver.resolve(
                            (35204 - TextUtils.indexOf("", "", 0)).toChar(),
                            6 - Color.argb(0, 0, 0, 0),
                            ExpandableListView.getPackedPositionType(0L) + 100
                        ) as Class<*>
                        // The key is set before getField, so every later use of secondaryFieldKey
                        // sees 80 unless this line threw.
                        secondaryFieldKey = 80
                        val stamp = holderClass.getField(
                            decodeString(secondaryFieldKey, encodedBytes[7].toInt(), encodedBytes[29].toInt())
                        ).getLong(null)
                        // No stamp stored yet, so the result is rebuilt.
                        if (stamp == -1L) {
                            return@l5
                        }
                        // The freshness window here is 1987 stamp units; a stamp plus 1987 below
                        // the current reading sends the block to the rebuild.
                        if (stamp + 1987L < (Class.forName(stampClassName).getDeclaredMethod(stampMethodName)
                                .invoke(null) as Long)) {
                            return@l5
                        }
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    val holderClass = ClassResolver.resolve(
                        (35205 - elapsedRealtimeNanos.compareTo(0L)).toChar(),
                        6 - (KeyEvent.getMaxKeyCode() shr 16),
                        99 - TextUtils.indexOf("", '0', 0, 0)
                    ) as Class<*>
                    val bytes = encodedBytes
                    val resultKey = bytes[102]
                    secondResult = holderClass.getField(
                        decodeString(resultKey, (resultKey.toInt() or 0x14).toByte().toInt(), (bytes[106] - 1).toByte().toInt())
                    ).get(null) as Array<Any?>
                    // The cached array is used, so control jumps to the comparison after l4.
                    return@l4
                }
                // The rebuild first needs a Context. Its class name is decoded without reversal
                // (false) and its method name with reversal (true).
                val contextClassRotation = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 22
                val contextClassChars = charArrayOf()
                val contextClassOffset = TextUtils.indexOf("", '0', 0) + 263
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                val contextClassLength = zoomControlsTimeout.compareTo(0L) + 25
                val contextClassOut = arrayOfNulls<Any>(1)
                decodeCharString(contextClassRotation, contextClassChars, false, contextClassOffset, contextClassLength, contextClassOut)
                val contextClass = Class.forName(contextClassOut[0] as String)
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                val contextMethodRotation = 6 - currentThreadTimeMillis.compareTo(-1L)
                val contextMethodChars = charArrayOf()
                val contextMethodOffset = 269 - View.combineMeasuredStates(0, 0)
                val contextMethodLength = 18 - KeyEvent.getDeadChar(0, 0)
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodeCharString(contextMethodRotation, contextMethodChars, true, contextMethodOffset, contextMethodLength, contextMethodOut)
                // The decoded method is invoked as static with no arguments. A non-null result is
                // swapped for its application context, so the check does not hold on to a
                // shorter-lived Context.
                var context = contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // Without a Context the whole block, including its comparison, is skipped and
                // onCreate moves on to the third block.
                if (context == null) {
                    return@l3
                }
                // Here the code value comes from a class and method named through
                // encodedBytesThird. The method takes one Any parameter and receives this
                // fragment, unlike the first block, which passed a freshly built instance.
                val instanceCode = try {
                    val args = arrayOf<Any?>(this)
                    val seed = encodedBytesThird[25]
                    val lengthKey = encodedBytesThird[7]
                    val codeClassOut = arrayOfNulls<Any>(1)
                    decodeStringThird(seed, lengthKey.toShort(), (lengthKey.toInt() or 0x24).toByte(), codeClassOut)
                    val codeClass = Class.forName(codeClassOut[0] as String)
                    val methodSeed = encodedBytesThird[7]
                    val methodOffsetKey = encodedBytesThird[35]
                    val codeMethodOut = arrayOfNulls<Any>(1)
                    decodeStringThird(methodSeed, methodSeed.toShort(), methodOffsetKey, codeMethodOut)
                    codeClass.getMethod(codeMethodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The arguments follow the looked-up signature (Context, int): slot 0 is the
                // application Context and slot 1 is instanceCode. The order of filling the slots
                // does not matter.
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = instanceCode
                    args[0] = context
                    val checkClass = ClassResolver.resolve(
                        (35204 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar(),
                        (ViewConfiguration.getDoubleTapTimeout() shr 16) + 6,
                        (ViewConfiguration.getDoubleTapTimeout() shr 16) + 100
                    ) as Class<*>
                    val methodKey = encodedBytes[102]
                    // The method returns the whole result array, so the stored and computed values
                    // come from the called code rather than being built here as in the first
                    // block.
                    secondResult = checkClass.getMethod(
                        decodeString(methodKey, (methodKey.toInt() or 0x14).toByte().toInt(), (encodedBytes[106] - 1).toByte().toInt()),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val resultHolder = ClassResolver.resolve(
                    (35203 - ImageFormat.getBitsPerPixel(0)).toChar(),
                    -16777210 - Color.rgb(0, 0, 0),
                    100 - View.MeasureSpec.getSize(0)
                ) as Class<*>
                val bytes = encodedBytes
                val resultKey = bytes[102]
                resultHolder.getField(
                    decodeString(resultKey, (resultKey.toInt() or 0x14).toByte().toInt(), (bytes[106] - 1).toByte().toInt())
                ).set(null, secondResult)
                // As in the first block, the stamp is taken after the result is stored, so a fresh
                // stamp always has a stored array behind it.
                val currentStamp = try {
                    Class.forName(stampClassName).getDeclaredMethod(stampMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val resolveKey = (35204 - (Process.myPid() shr 22)).toChar()
                val resolveIndex = 5 - TextUtils.indexOf("", '0', 0, 0)
                val complexToFloat = TypedValue.complexToFloat(0)
                val stampHolder = ClassResolver.resolve(
                    resolveKey,
                    resolveIndex,
                    (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 100
                ) as Class<*>
                val stampBytes = encodedBytes
                stampHolder.getField(
                    decodeString(secondaryFieldKey, stampBytes[7].toInt(), stampBytes[29].toInt())
                ).set(null, currentStamp)
            }
            // The cached and rebuilt paths both reach this comparison; only the missing-Context
            // exit skips it.
            val computedValue = (secondResult[1] as IntArray)[0]
            val storedValue = (secondResult[0] as IntArray)[0]
            if (storedValue != computedValue) {
                // On a mismatch an IntegrityViolation is built with a different third argument
                // than the first block, and a RuntimeException carrying the stored value is
                // thrown.
                IntegrityViolation(storedValue, computedValue, 512)
                throw RuntimeException(storedValue.toString())
            }
        }
        // The third block has the same shape as the second: a stamp test, a cached read, and a
        // rebuild that needs a Context. Its mismatch handling differs.
        run l6@{
            lateinit var thirdResult: Array<Any?>
            run l7@{
                run l8@{
                    try {
                        val stamp = (ClassResolver.resolve(
                            (35203 - TextUtils.indexOf("", '0', 0, 0)).toChar(),
                            6 - (Process.myTid() shr 22),
                            100 - View.combineMeasuredStates(0, 0)
                        ) as Class<*>).getField(
                            decodeString((encodedBytes[106] + 1).toByte(), encodedBytes[9].toInt(), (-encodedBytes[63]).toByte().toInt())
                        ).getLong(null)
                        // No stamp stored yet, so the result is rebuilt.
                        if (stamp == -1L) {
                            return@l8
                        }
                        // The window here is 2028 stamp units.
                        if (stamp + 2028L < (Class.forName(stampClassName).getDeclaredMethod(stampMethodName)
                                .invoke(null) as Long)) {
                            return@l8
                        }
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                    val resolveKey = (35204 - ExpandableListView.getPackedPositionGroup(0L)).toChar()
                    val resolveIndex = TextUtils.indexOf("", '0') + 7
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val holderClass = ClassResolver.resolve(
                        resolveKey,
                        resolveIndex,
                        100 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
                    ) as Class<*>
                    val bytes = encodedBytes
                    // The cached array is read from a field whose name is built from the first
                    // block's primaryFieldKey and bytes 62 and 106, so this depends on the first
                    // block having set the key to 83.
                    thirdResult = holderClass.getField(
                        decodeString(primaryFieldKey, bytes[62].toInt(), bytes[106].toInt())
                    ).get(null) as Array<Any?>
                    return@l7
                }
                // This repeats the Context lookup of the second block, with different
                // platform-call terms in the decoder arguments.
                val contextClassRotation = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 22
                val contextClassChars = charArrayOf()
                val contextClassOffset = KeyEvent.getModifierMetaStateMask().toByte() + 263
                val contextClassLength = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 26
                val contextClassOut = arrayOfNulls<Any>(1)
                decodeCharString(contextClassRotation, contextClassChars, false, contextClassOffset, contextClassLength, contextClassOut)
                val contextClass = Class.forName(contextClassOut[0] as String)
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val contextMethodRotation = 4 - packedPositionForChild.compareTo(0L)
                val contextMethodChars = charArrayOf()
                val contextMethodOffset = ExpandableListView.getPackedPositionType(0L) + 269
                val contextMethodLength = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 18
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodeCharString(contextMethodRotation, contextMethodChars, true, contextMethodOffset, contextMethodLength, contextMethodOut)
                var context = contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    // Without a Context both the rebuild and the comparison of this block are
                    // skipped.
                    return@l6
                }
                // The code value is computed exactly as in the second block: a static method named
                // through encodedBytesThird, called with this fragment.
                val instanceCode = try {
                    val args = arrayOf<Any?>(this)
                    val seed = encodedBytesThird[25]
                    val lengthKey = encodedBytesThird[7]
                    val codeClassOut = arrayOfNulls<Any>(1)
                    decodeStringThird(seed, lengthKey.toShort(), (lengthKey.toInt() or 0x24).toByte(), codeClassOut)
                    val codeClass = Class.forName(codeClassOut[0] as String)
                    val methodSeed = encodedBytesThird[7]
                    val methodOffsetKey = encodedBytesThird[35]
                    val codeMethodOut = arrayOfNulls<Any>(1)
                    decodeStringThird(methodSeed, methodSeed.toShort(), methodOffsetKey, codeMethodOut)
                    codeClass.getMethod(codeMethodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The check method has the signature (Context, int). Its name is decoded with the
                // same arguments as the first block's result field name.
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = instanceCode
                    args[0] = context
                    val resolveKey = (Color.alpha(0) + 35204).toChar()
                    val resolveIndex = KeyEvent.normalizeMetaState(0) + 6
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    thirdResult = (ClassResolver.resolve(
                        resolveKey,
                        resolveIndex,
                        zoomControlsTimeout.compareTo(0L) + 99
                    ) as Class<*>).getMethod(
                        decodeString(53, (encodedBytes[55] - 1).toByte().toInt(), (-encodedBytes[15]).toByte().toInt()),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val resultHolder = ClassResolver.resolve(
                    ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 35204).toChar(),
                    ImageFormat.getBitsPerPixel(0) + 7,
                    View.combineMeasuredStates(0, 0) + 100
                ) as Class<*>
                val bytes = encodedBytes
                resultHolder.getField(
                    decodeString(primaryFieldKey, bytes[62].toInt(), bytes[106].toInt())
                ).set(null, thirdResult)
                // The stamp is read after the array is stored, keeping the same order as the
                // earlier blocks.
                val currentStamp = try {
                    Class.forName(stampClassName).getDeclaredMethod(stampMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampHolder = ClassResolver.resolve(
                    (TextUtils.getOffsetBefore("", 0) + 35204).toChar(),
                    6 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                    TextUtils.getOffsetBefore("", 0) + 100
                ) as Class<*>
                val stampBytes = encodedBytes
                stampHolder.getField(
                    decodeString((stampBytes[106] + 1).toByte(), stampBytes[9].toInt(), (-stampBytes[63]).toByte().toInt())
                ).set(null, currentStamp)
            }
            // The cached and rebuilt paths both reach this comparison.
            val computedValue = (thirdResult[1] as IntArray)[0]
            val storedValue = (thirdResult[0] as IntArray)[0]
            if (storedValue != computedValue) {
                IntegrityViolation(storedValue, computedValue, 4)
                // (n - 1) * n is always even, even after Int overflow, so the divisor is 0 and an
                // ArithmeticException is thrown before makeText runs. For stored value 5: 4 * 5 =
                // 20, 20 % 2 = 0, and 5 / 0 throws.
                Toast.makeText(null, storedValue / ((storedValue - 1) * storedValue % 2), 0).show()
            }
        }
        // Declared outside l9 because the comparison after the block reads it on both paths. This
        // block has no Context step and no early exit that skips the comparison.
        lateinit var fourthResult: Array<Any?>
        run l9@{
            var tertiaryFieldKey: Byte = 0
            run l10@{
                try {
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val holderClass = ClassResolver.resolve(
                        ((if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 35204).toChar(),
                        Color.red(0) + 6,
                        Process.getGidForName("") + 101
                    ) as Class<*>
                    tertiaryFieldKey = 53
                    val stamp = holderClass.getField(
                        decodeString(tertiaryFieldKey, (encodedBytes[55] - 1).toByte().toInt(), (-encodedBytes[15]).toByte().toInt())
                    ).getLong(null)
                    if (stamp == -1L) {
                        return@l10
                    }
                    // The window here is 1950 stamp units.
                    if (stamp + 1950L < (Class.forName(stampClassName).getDeclaredMethod(stampMethodName)
                            .invoke(null) as Long)) {
                        return@l10
                    }
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val resolveKey = (TextUtils.indexOf("", '0', 0, 0) + 35205).toChar()
                val resolveIndex = ExpandableListView.getPackedPositionChild(0L) + 7
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val holderClass = ClassResolver.resolve(
                    resolveKey,
                    resolveIndex,
                    (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 99
                ) as Class<*>
                val resultFieldKey = encodedBytes[9]
                val resultFieldSeed = resultFieldKey
                fourthResult = holderClass.getField(
                    decodeString(resultFieldKey, resultFieldSeed.toInt(), resultFieldSeed.toInt())
                ).get(null) as Array<Any?>
                // The cached array is used, so the rebuild below is skipped and control goes
                // straight to the comparison.
                return@l9
            }
            // The code value is computed as in the second block, but no Context is looked up
            // first.
            val instanceCode = try {
                val args = arrayOf<Any?>(this)
                val seed = encodedBytesThird[25]
                val lengthKey = encodedBytesThird[7]
                val codeClassOut = arrayOfNulls<Any>(1)
                decodeStringThird(seed, lengthKey.toShort(), (lengthKey.toInt() or 0x24).toByte(), codeClassOut)
                val codeClass = Class.forName(codeClassOut[0] as String)
                val methodSeed = encodedBytesThird[7]
                val methodOffsetKey = encodedBytesThird[35]
                val codeMethodOut = arrayOfNulls<Any>(1)
                decodeStringThird(methodSeed, methodSeed.toShort(), methodOffsetKey, codeMethodOut)
                codeClass.getMethod(codeMethodOut[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // This check method takes only the int code and returns the result array.
            try {
                val args = arrayOf<Any?>(instanceCode)
                val resolveKey = ((KeyEvent.getMaxKeyCode() shr 16) + 35204).toChar()
                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val checkClass = ClassResolver.resolve(
                    resolveKey,
                    6 - packedPositionForGroup.compareTo(0L),
                    99 - packedPositionForChild.compareTo(0L)
                ) as Class<*>
                val methodKey = encodedBytes[102]
                // The method name uses the same decoder arguments as the second block's check
                // method.
                fourthResult = checkClass.getMethod(
                    decodeString(methodKey, (methodKey.toInt() or 0x14).toByte().toInt(), (encodedBytes[106] - 1).toByte().toInt()),
                    Int::class.javaPrimitiveType
                ).invoke(null, *args) as Array<Any?>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // The thread-priority term only adjusts a resolve argument. As in the other blocks,
            // the holder is resolved again for the write-back.
            val resolveKey = (((Process.getThreadPriority(0) + 20) shr 6) + 35204).toChar()
            val resolveIndex = View.MeasureSpec.getSize(0) + 6
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            val resultHolder = ClassResolver.resolve(
                resolveKey,
                resolveIndex,
                101 - elapsedRealtimeNanos.compareTo(0L)
            ) as Class<*>
            val resultFieldKey = encodedBytes[9]
            val resultFieldSeed = resultFieldKey
            resultHolder.getField(
                decodeString(resultFieldKey, resultFieldSeed.toInt(), resultFieldSeed.toInt())
            ).set(null, fourthResult)
            // The stamp is taken after storing the array, as in the other blocks.
            val currentStamp = try {
                Class.forName(stampClassName).getDeclaredMethod(stampMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val stampKey = (Color.argb(0, 0, 0, 0) + 35204).toChar()
            val elapsedRealtimeNanos1 = SystemClock.elapsedRealtimeNanos()
            val minVolume = AudioTrack.getMinVolume()
            val stampHolder = ClassResolver.resolve(
                stampKey,
                7 - elapsedRealtimeNanos1.compareTo(0L),
                (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 100
            ) as Class<*>
            val bytes = encodedBytes
            stampHolder.getField(
                decodeString(tertiaryFieldKey, (bytes[55] - 1).toByte().toInt(), (-bytes[15]).toByte().toInt())
            ).set(null, currentStamp)
        }
        // This runs after every path through l9, since no exit in this block leaves onCreate
        // before here.
        val fourthComputed = (fourthResult[1] as IntArray)[0]
        val fourthStored = (fourthResult[0] as IntArray)[0]
        if (fourthStored != fourthComputed) {
            // Slot 2 is cast to String and added to a list that is then discarded. A non-String
            // value there throws ClassCastException.
            ArrayList<String>().add(fourthResult[2] as String)
            // This is the same always-zero divisor as in the third block, so an
            // ArithmeticException is thrown before any Toast is made.
            Toast.makeText(null, fourthStored / ((fourthStored - 1) * fourthStored % 2), 0).show()
        }
        // The fifth block uses a three-argument check method. On a mismatch it calls two more
        // static methods before failing.
        run l11@{
            lateinit var fifthResult: Array<Any?>
            run l12@{
                run l13@{
                    try {
                        val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        // The stamp field name reuses primaryFieldKey with bytes 62 and 106, the
                        // same name the first block uses for its stamp.
                        val stamp = (ClassResolver.resolve(
                            (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1).toChar(),
                            11 - (ViewConfiguration.getScrollBarSize() shr 8),
                            106 - TextUtils.indexOf("", "")
                        ) as Class<*>).getField(
                            decodeString(primaryFieldKey, encodedBytes[62].toInt(), encodedBytes[106].toInt())
                        ).getLong(null)
                        if (stamp == -1L) {
                            return@l13
                        }
                        // The window here is 2013 stamp units.
                        if (stamp + 2013L < (Class.forName(stampClassName).getDeclaredMethod(stampMethodName)
                                .invoke(null) as Long)) {
                            return@l13
                        }
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                    val resolveKey = (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                    val length = PointF.length(0.0f, 0.0f)
                    val minVolume = AudioTrack.getMinVolume()
                    val holderClass = ClassResolver.resolve(
                        resolveKey,
                        11 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1),
                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 106
                    ) as Class<*>
                    val bytes = encodedBytes
                    // The cached array comes from a field named with secondaryFieldKey and bytes 7
                    // and 29. That is the same name the second block uses for its stamp field, but
                    // it is looked up on the class returned by this resolve call.
                    fifthResult = holderClass.getField(
                        decodeString(secondaryFieldKey, bytes[7].toInt(), bytes[29].toInt())
                    ).get(null) as Array<Any?>
                    return@l12
                }
                // This repeats the Context lookup, with the rotation, offset and length built from
                // other platform readings.
                val uptimeMillis = SystemClock.uptimeMillis()
                val contextClassRotation = 23 - uptimeMillis.compareTo(0L)
                val contextClassChars = charArrayOf()
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                val contextClassOffset = zoomControlsTimeout.compareTo(0L) + 261
                val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val contextClassLength = 26 - (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1)
                val contextClassOut = arrayOfNulls<Any>(1)
                decodeCharString(contextClassRotation, contextClassChars, false, contextClassOffset, contextClassLength, contextClassOut)
                val contextClass = Class.forName(contextClassOut[0] as String)
                val contextMethodRotation = TextUtils.getTrimmedLength("") + 5
                val contextMethodChars = charArrayOf()
                val zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout()
                val contextMethodOffset = 270 - zoomControlsTimeout1.compareTo(0L)
                val contextMethodLength = 17 - Process.getGidForName("")
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodeCharString(contextMethodRotation, contextMethodChars, true, contextMethodOffset, contextMethodLength, contextMethodOut)
                var context = contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    // Without a Context both the rebuild and the comparison of this block are
                    // skipped.
                    return@l11
                }
                // The code value is computed as in the second block.
                val instanceCode = try {
                    val args = arrayOf<Any?>(this)
                    val seed = encodedBytesThird[25]
                    val lengthKey = encodedBytesThird[7]
                    val codeClassOut = arrayOfNulls<Any>(1)
                    decodeStringThird(seed, lengthKey.toShort(), (lengthKey.toInt() or 0x24).toByte(), codeClassOut)
                    val codeClass = Class.forName(codeClassOut[0] as String)
                    val methodSeed = encodedBytesThird[7]
                    val methodOffsetKey = encodedBytesThird[35]
                    val codeMethodOut = arrayOfNulls<Any>(1)
                    decodeStringThird(methodSeed, methodSeed.toShort(), methodOffsetKey, codeMethodOut)
                    codeClass.getMethod(codeMethodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                try {
                    // The arguments are the Context, the code and the literal 4, matching the
                    // three parameter types built below.
                    val args = arrayOfNulls<Any>(3)
                    args[2] = 4
                    args[1] = instanceCode
                    args[0] = context
                    // The class and method names both come from encodedBytesAlt, with the two
                    // table bytes swapped between offset and seed. The same two bytes therefore
                    // give two different strings.
                    val classOffsetKey = (-encodedBytesAlt[84]).toByte()
                    val classSeed = encodedBytesAlt[48]
                    val checkClass = Class.forName(decodeStringAlt(classOffsetKey.toShort(), classSeed.toInt(), classSeed.toInt()))
                    val methodOffsetKey = encodedBytesAlt[48]
                    val methodSeed = (-encodedBytesAlt[84]).toByte()
                    val checkMethodName = decodeStringAlt(methodOffsetKey.toShort(), methodSeed.toInt(), methodSeed.toInt())
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    // Only the first parameter type is looked up by a decoded name; the other two
                    // are primitive int.
                    val typeSeed = encodedBytesThird[32]
                    val typeKey = encodedBytesThird[25]
                    val typeNameOut = arrayOfNulls<Any>(1)
                    decodeStringThird(typeSeed, typeKey.toShort(), typeKey, typeNameOut)
                    parameterTypes[0] = Class.forName(typeNameOut[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    // Unlike the earlier blocks, the method here is looked up on a class named by
                    // decodeStringAlt rather than by a resolve call.
                    fifthResult = checkClass.getMethod(checkMethodName, *parameterTypes).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val minVolume = AudioTrack.getMinVolume()
                val resultHolder = ClassResolver.resolve(
                    (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar(),
                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 11,
                    106 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                ) as Class<*>
                val bytes = encodedBytes
                resultHolder.getField(
                    decodeString(secondaryFieldKey, bytes[7].toInt(), bytes[29].toInt())
                ).set(null, fifthResult)
                // The stamp is read after the array is stored.
                val currentStamp = try {
                    Class.forName(stampClassName).getDeclaredMethod(stampMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampKey = KeyEvent.normalizeMetaState(0).toChar()
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val stampHolder = ClassResolver.resolve(
                    stampKey,
                    10 - packedPositionForChild.compareTo(0L),
                    106 - TextUtils.getTrimmedLength("")
                ) as Class<*>
                val stampBytes = encodedBytes
                stampHolder.getField(
                    decodeString(primaryFieldKey, stampBytes[62].toInt(), stampBytes[106].toInt())
                ).set(null, currentStamp)
            }
            // The cached and rebuilt paths both reach this comparison.
            val computedValue = (fifthResult[1] as IntArray)[0]
            val storedValue = (fifthResult[0] as IntArray)[0]
            if (storedValue != computedValue) {
                // The list gathers the results of two static calls that each receive the whole
                // result array; nothing reads the list afterward.
                val list: MutableList<Any?> = ArrayList()
                val first = try {
                    val args = arrayOf<Any?>(fifthResult)
                    // The "read" method is looked up with a single Object-array parameter, so
                    // fifthResult is passed as that one array argument.
                    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    (ClassResolver.resolve(
                        (globalActionKeyTimeout.compareTo(0L) + 62907).toChar(),
                        KeyEvent.getDeadChar(0, 0) + 31,
                        ExpandableListView.getPackedPositionGroup(0L) + 1006
                    ) as Class<*>).getMethod("read", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                list.add(first)
                // The second call is resolved the same way but with a different method name.
                val second = try {
                    val args = arrayOf<Any?>(fifthResult)
                    val resolveKey = (62908 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar()
                    val resolveIndex = 31 - ExpandableListView.getPackedPositionGroup(0L)
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    (ClassResolver.resolve(
                        resolveKey,
                        resolveIndex,
                        1007 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                    ) as Class<*>).getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                list.add(second)
                // This always throws. For stored value 3, the array has size 3 and slot 2 is set,
                // but the index 3 * 2 % 2 - 1 is -1. Zero also ends with index -1, and a negative
                // size throws NegativeArraySizeException at creation.
                val values = IntArray(storedValue)
                val lastIndex = storedValue - 1
                values[lastIndex] = 1
                Toast.makeText(null, values[storedValue * lastIndex % 2 - 1], 1).show()
            }
        }
        }
        // This is reached when the tables are empty or every check passed or was skipped for lack
        // of a Context.
        super.onCreate(savedInstanceState)
        // The presenter gets this fragment as its PageView, which lets it call addButton back.
        presenter = ActivationListPresenter(this)
    }


    /**
     * This builds the view and fills it. It relies on presenter already being set by onCreate.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflating with a null root returns the layout's root view without LayoutParams generated
        // from a parent; the fragment framework attaches it later.
        val fragmentView = inflater.inflate(2131624078, null)
        activationListButton = fragmentView.findViewById(R.id.activationListButton)

        // The title and description views are handed to the base class before render, so anything
        // render sets on them finds them in place.
        setTitleTextView(fragmentView.findViewById(R.id.titleTextView))
        setDescriptionTextView(fragmentView.findViewById(R.id.descriptionTextView))

        // render runs after activationListButton is assigned, because addButton, which the
        // presenter can reach through PageView, appends into it.
        presenter.render()

        return fragmentView
    }

    /**
     * Adds one button per call and never removes or deduplicates, so repeated render calls add
     * repeated buttons.
     */
    override fun addButton(label: String?, activationType: String, activationPageIndex: Int) {
        val button = MaterialButton(requireContext())
        // Full width and wrap-content height, so the buttons stack vertically in the LinearLayout.
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)

        // it adds 30dp margin to bottom of a button
        params.setMargins(0, 0,0, Resources.getSystem().displayMetrics.density.times(30).toInt())
        // The bottom margin set just above uses the system display density rather than this
        // fragment's context. For example, density 2.75 gives 82.5, which is truncated to 82 px.
        button.layoutParams = params

        button.setTextColor(Color.WHITE)
        // The float setter interprets the value as scaled pixels (sp).
        button.textSize = 16f
        button.isAllCaps = false
        // A null label shows a visible placeholder instead of an empty button.
        button.text = label ?: "NULL TITLE!"
        button.isSingleLine = true
        // The padding is in raw pixels, not dp, so its visual size changes with screen density.
        button.setPadding(16, 0, 16, 0)
        // The tint list comes from ActivationPageFragment, so all buttons share its colors.
        button.backgroundTintList = tintColorStateList

        // The listener captures this call's type and index, so each button reports its own pair.
        addButtonListener(button, activationType, activationPageIndex)

        // Appended after any earlier buttons, so display order follows call order.
        activationListButton.addView(button)
    }

    /**
     * Forwards a tap to the presenter with the values captured for this button; the button itself
     * is not passed on.
     */
    private fun addButtonListener(button: Button, activationType: String, activationPageIndex: Int) {
        button.setOnClickListener {
            presenter.onButtonSelected(activationType, activationPageIndex)
        }
    }
    /**
     * Tables and decoders shared by every instance. The init block runs initFields when the
     * companion is initialized, so charKey is set before any decodeCharString call.
     */
    companion object {
        /**
         * Read by decodeCharString when it computes the amount subtracted from each character. The
         * value comes only from initFields.
         */
        private var charKey = 0

        @JvmField
        val encodedBytesAlt = byteArrayOf()

        @JvmField
        val encodedOffsetK = 48

        @JvmField
        val encodedBytes = byteArrayOf()

        @JvmField
        val encodedOffsetB = 39

        /**
         * Unlike the other tables it is private and a var, and it is read only by
         * decodeStringThird.
         */
        private var encodedBytesThird = byteArrayOf()

        @JvmField
        val readValue = 242

        /**
         * Runs once when the companion is initialized.
         */
        init {
            initFields()
        }

        /**
         * This assignment is what decodeCharString's subtraction depends on. It is internal, so
         * code in the same module can reset it.
         */
        internal fun initFields() {
            charKey = -1412643984
        }

        // Decodes a string from shifted characters, optionally rotated and reversed.
        private fun decodeCharString(
            rotation: Int,
            chars: CharArray,
            reverse: Boolean,
            offset: Int,
            length: Int,
            result: Array<Any?>
        ) {
            // DecoderState is only used here to hold the loop index, the current character and the
            // rotation amount.
            val state = DecoderState()
            var out = CharArray(length)
            state.index = 0
            while (state.index < length) {
                state.current = chars[state.index]
                // Each output char is the input char plus offset, minus a fixed amount derived
                // from charKey XOR a 64-bit constant truncated to Int. Char arithmetic wraps
                // within 16 bits.
                out[state.index] = state.current + offset
                out[state.index] = out[state.index] - (charKey.toLong() xor 0x67cc52a2abccc3d3L).toInt()
                state.index++
            }
            // This rotates left by rotation places: for length 5 and rotation 2, "abcde" becomes
            // "cdeab". The last two copies place copy[0..1] at the end and copy[2..4] at the
            // front.
            if (rotation > 0) {
                state.shift = rotation
                val copy = CharArray(length)
                System.arraycopy(out, 0, copy, 0, length)
                System.arraycopy(copy, 0, out, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, out, 0, length - state.shift)
            }
            // Reversing comes after rotation, so the example "cdeab" becomes "baedc".
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = out[length - state.index - 1]
                    state.index++
                }
                out = reversed
            }
            // The result goes into result[0] because the function returns nothing; callers read
            // and cast it.
            result[0] = String(out)
        }

        // Decodes a string from running byte deltas stored in encodedBytesThird.
        private fun decodeStringThird(seed: Byte, lengthKey: Short, offset: Byte, result: Array<Any?>) {
            // The length drops by 7 per unit of lengthKey: lengthKey 2 gives 9 bytes and 3 gives
            // 2. At 4 or more the size is negative and ByteArray throws.
            val length = 23 - lengthKey * 7
            // Deltas start at table index offset + 4.
            var position = offset + 4
            val table = encodedBytesThird
            // The first output byte is 106 - seed, written before any table read.
            var value = 106 - seed
            val out = ByteArray(length)
            val last = length - 1
            var index: Int
            if (table == null) {
                val next = last + position
                position++
                index = 0
                value = next - 4
            } else {
                index = 0
            }
            // Each pass writes the current value, then stops at the last index or moves on by one
            // table delta.
            while (true) {
                out[index] = value.toByte()
                val next = index + 1
                if (index == last) {
                    // ISO-8859-1 maps each byte to the char of the same unsigned value, so the
                    // bytes pass through unchanged.
                    result[0] = String(out, Charsets.ISO_8859_1)
                    return
                }
                // The delta is read before the position advances. With seed 100 the first byte is
                // 6, and a delta of 10 makes the next one 6 + 10 - 4 = 12.
                val delta = table[position]
                position++
                index = next
                value = value + delta - 4
            }
        }

        // Decodes a string from running byte deltas stored in encodedBytes.
        private fun decodeString(offset: Byte, seed: Int, lengthKey: Int): String {
            val table = encodedBytes
            // For lengthKey 30 the output is 3 bytes. A lengthKey of 33 or more gives a size of
            // zero or below, and both fail.
            val length = 33 - lengthKey
            // The position is advanced before each read, so the first delta comes from table index
            // 87 - offset.
            var position = 86 - offset
            // A seed of 0 makes the first byte 65.
            var value = seed + 65
            val out = ByteArray(length)
            val last = length - 1
            var index: Int
            if (table == null) {
                value = position + value + 2
                index = 0
            } else {
                index = 0
            }
            while (true) {
                // toByte keeps the low 8 bits, so a running value of 300 is stored as 44.
                out[index] = value.toByte()
                if (index == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                position++
                index++
                value = value + table[position] + 2
            }
        }

        // Decodes a string from running byte deltas stored in encodedBytesAlt.
        private fun decodeStringAlt(offsetKey: Short, seed: Int, lengthKey: Int): String {
            // Each unit of offsetKey moves the start 56 table entries back; offsetKey 1 starts at
            // index 4.
            var position = 60 - offsetKey * 56
            val table = encodedBytesAlt
            // Each unit of lengthKey removes 26 bytes: lengthKey 2 gives 5, and 3 or more gives a
            // negative size.
            val length = 57 - lengthKey * 26
            // Each unit of seed lowers the first byte by 34; seed 2 gives 31.
            var value = 99 - seed * 34
            val out = ByteArray(length)
            // The index starts at -1 and is incremented before each write, so the first write
            // lands at 0.
            var index = -1
            val last = length - 1
            if (table == null) {
                value = position + last + 3
                position++
                index = -1
            }
            while (true) {
                index++
                out[index] = value.toByte()
                if (index == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                // The table is read before the position advances, so the first delta comes from
                // the starting index itself. A table byte of 4 turns 31 into 38.
                value = value + table[position] + 3
                position++
            }
        }

    }

}
