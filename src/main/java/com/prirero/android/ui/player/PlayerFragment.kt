/*
 * Plays a stream in full screen through the app-wide player controller from AppComponents, can
 * show the fragment's own mute button, and forwards the controller's playback statistics to
 * EventTracker as LiveStreamEvent objects. Before normal creation, onCreate runs five integrity
 * checks. Each check reads a cached result and a time stamp from static fields reached by
 * reflection, recomputes the result when the stamp is missing or too old, and throws when the
 * result's two values differ. The class and member names those checks need are built at run time
 * from the companion's byte and char tables by the private decode helpers. Lifecycle order
 * matters: arguments and saved state are read in onViewCreated, views and listeners are wired in
 * every onStart and undone in onStop, and the binding is released in onDestroyView.
 */
package com.prirero.android.ui.player

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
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
import androidx.navigation.fragment.findNavController
import com.prirero.android.R
import com.prirero.android.databinding.FragmentPlayerBinding
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.ControllerListener
import com.google.android.material.snackbar.Snackbar
import core.CheckFailure
import kotlin.jvm.JvmStatic
import o.AppComponents
import o.CipherState
import o.ClassResolver
import o.EventTracker
import o.NetworkStatus
import o.PlayerEventListener

/**
 * Plays a video in full screen and reports its live stream statistics.
 */
class PlayerFragment : CoreFragment(R.layout.fragment_player), ControllerListener, PlayerEventListener {

    /**
     * Holds the view binding from onViewCreated until onDestroyView sets it back to null.
     */
    private var _binding: FragmentPlayerBinding? = null
    /**
     * Throws NullPointerException when read before onViewCreated or after onDestroyView, so only
     * view-lifecycle callbacks in that window may use it.
     */
    private val binding get() = _binding!!

    /**
     * Video address, taken from saved state first and from arguments second; initViews loads it
     * into the controller again on every onStart.
     */
    private var uri: String? = null
    /**
     * Tracking id of the video; while it is null, sendStatistics returns without logging anything.
     */
    private var videoId: String? = null
    /**
     * When true, the fragment's own mute button is shown and the player view's mute button is
     * hidden.
     */
    private var showSoundControls = false
    /**
     * Dismissed and cleared in onDestroyView so no snackbar outlives the view.
     */
    private var snackbar: Snackbar? = null
    /**
     * Mute state captured when the fragment was first created; onStop puts the controller back
     * into this state when the user leaves for good.
     */
    private var initialMutedValue: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Integrity checks, run only when the protector's hidden tables are present (with them empty they could
        // only abort).
        if (memberNameData.isNotEmpty()) {
        // Class and method that supply the current stamp of the integrity checks
        val classNameOut = arrayOfNulls<Any>(1)
        // decodePairs reports its result through the one-slot array, so the decoded class name is
        // read back from slot 0 right after the call.
        decodePairs((117 - TextUtils.indexOf("", '0', 0, 0)).toByte(), charArrayOf(),
            23 - SystemClock.currentThreadTimeMillis().compareTo(-1L), classNameOut)
        val sourceClassName = classNameOut[0] as String
        val methodNameOut = arrayOfNulls<Any>(1)
        decodePairs((106 - SystemClock.uptimeMillis().compareTo(0L)).toByte(), charArrayOf(),
            ExpandableListView.getPackedPositionChild(0L) + 16, methodNameOut)
        // Together with sourceClassName this names a static, parameterless method returning Long;
        // currentStamp calls it to get the clock value that every check compares its cached stamp
        // against.
        val sourceMethodName = methodNameOut[0] as String

        // Integrity check 1: a cached result is reused until its stamp expires
        val firstExpired = try {
            // Reads the cached stamp of check 1 from a static long field of a class returned by
            // ClassResolver; the field name is decoded from memberNameData.
            val stamp = (ClassResolver.resolve((Process.myTid() shr 22).toChar(),
                signOf(PointF.length(0f, 0f)) + 3,
                signOf(TypedValue.complexToFraction(0, 0f, 0f)) + 62) as Class<*>)
                .getField(decodeMemberName(memberNameData[106].toShort(), (-memberNameData[6]).toByte().toInt(),
                    memberNameData[62].toShort()))
                .getLong(null)
            // A stamp of -1 means no result was cached yet; otherwise the cache expires once more
            // than 1936 units pass. For example, a stamp of 1000 stays valid until the current
            // stamp exceeds 2936.
            stamp == -1L || stamp + 1936L < currentStamp(sourceClassName, sourceMethodName)
        } catch (e: Exception) {
            // Any reflection failure while reading the stamp becomes a bare RuntimeException, so
            // the original cause and message are dropped.
            throw RuntimeException()
        }
        val firstCheck: Array<Any?>
        // Fresh stamp: the result array computed earlier is reused from a static field instead of
        // being recomputed.
        if (!firstExpired) {
            val holder = ClassResolver.resolve((ViewConfiguration.getTouchSlop() shr 8).toChar(),
                KeyEvent.getDeadChar(0, 0) + 3,
                ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 61) as Class<*>
            val nameLength = (-memberNameData[15]).toByte()
            val nameOffset = memberNameData[106]
            @Suppress("UNCHECKED_CAST")
            firstCheck = holder.getField(decodeMemberName(nameLength.toShort(), nameOffset.toInt(),
                (nameOffset.toInt() and 0x2a).toShort())).get(null) as Array<Any?>
        } else {
            // Expired stamp: a new instance of a resolved class is created through its public
            // no-argument constructor for the computation below.
            val instance = try {
                (ClassResolver.resolve(TextUtils.getTrimmedLength("").toChar(),
                    (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 18,
                    117 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)) as Class<*>)
                    .getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                // Reflective calls wrap failures in InvocationTargetException, so rethrowing the
                // cause surfaces the exception raised inside the called code.
                throw e.cause ?: e
            }
            // Calls a static method of a resolved class with the new instance as its only
            // argument; its Int result becomes the expected value.
            val expected = try {
                (ClassResolver.resolve(View.MeasureSpec.getMode(0).toChar(),
                    (ViewConfiguration.getTouchSlop() shr 8) + 3,
                    TextUtils.indexOf("", "", 0, 0) + 62) as Class<*>)
                    .getMethod(decodeMemberName(memberNameData[29].toShort(), (-memberNameData[63]).toByte().toInt(),
                        memberNameData[7].toShort()),
                        ClassResolver.resolve((61948 - TextUtils.getCapsMode("", 0, 0)).toChar(),
                            (ViewConfiguration.getLongPressTimeout() shr 16) + 35,
                            (Process.myPid() shr 22) + 65) as Class<*>)
                    .invoke(null, instance) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Result layout shared by every check: slot 0 holds a one-element IntArray with the
            // actual value, and slot 1 holds one with the expected value. Here the actual value is
            // fixed at 0, so check 1 passes only when the computed value is also 0.
            firstCheck = arrayOf<Any?>(IntArray(1), IntArray(1))
            (firstCheck[0] as IntArray)[0] = 0
            (firstCheck[1] as IntArray)[0] = expected
            // Caches the new result in the same static field the fresh-stamp branch reads, so
            // calls within the time window skip the computation.
            val holder = ClassResolver.resolve(KeyEvent.keyCodeFromString("").toChar(),
                3 - TextUtils.getTrimmedLength(""), 62 - View.resolveSizeAndState(0, 0, 0)) as Class<*>
            val nameLength = (-memberNameData[15]).toByte()
            val nameOffset = memberNameData[106]
            holder.getField(decodeMemberName(nameLength.toShort(), nameOffset.toInt(),
                (nameOffset.toInt() and 0x2a).toShort())).set(null, firstCheck)
            val now = try {
                currentStamp(sourceClassName, sourceMethodName)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // The stamp is written only after the result array, so a failure before this point
            // leaves the old stamp in place and the next call recomputes.
            val stampHolder = ClassResolver.resolve((ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                3 - TextUtils.getTrimmedLength(""), 62 - TextUtils.getCapsMode("", 0, 0)) as Class<*>
            stampHolder.getField(decodeMemberName(memberNameData[106].toShort(), (-memberNameData[6]).toByte().toInt(),
                memberNameData[62].toShort())).set(null, now)
        }
        val firstExpectedValue = (firstCheck[1] as IntArray)[0]
        val firstActualValue = (firstCheck[0] as IntArray)[0]
        // A mismatch builds a CheckFailure with code 4096 and then throws a RuntimeException whose
        // message is the actual value, which ends onCreate before super.onCreate runs.
        if (firstActualValue != firstExpectedValue) {
            CheckFailure(firstActualValue, firstExpectedValue, 4096)
            throw RuntimeException(firstActualValue.toString())
        }

        // Integrity check 2: skipped when no application context is available
        run check2@{
            // Check 2 follows the same cache-then-compute pattern with its own fields and a window
            // of 1993; returning from this block skips the rest of it, including the comparison.
            val secondExpired = try {
                val stamp = (ClassResolver.resolve((Color.red(0) + 35204).toChar(),
                    6 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                    signOf(ViewConfiguration.getScrollFriction()) + 99) as Class<*>)
                    .getField(decodeMemberName(memberNameData[29].toShort(), (-memberNameData[63]).toByte().toInt(),
                        memberNameData[7].toShort()))
                    .getLong(null)
                stamp == -1L || stamp + 1993L < currentStamp(sourceClassName, sourceMethodName)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val secondCheck: Array<Any?>
            if (!secondExpired) {
                // Fresh stamp: reuses the cached result of check 2 from its static field.
                val holder = ClassResolver.resolve(
                    (ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 35205).toChar(),
                    6 - (Process.myTid() shr 22), 100 - View.MeasureSpec.getSize(0)) as Class<*>
                val nameLength = (MEMBER_NAME_SEED and 0x3c).toByte()
                val nameOffset = memberNameData[3]
                @Suppress("UNCHECKED_CAST")
                secondCheck = holder.getField(decodeMemberName(nameLength.toShort(), nameOffset.toInt(),
                    (nameOffset.toInt() or 6).toShort())).get(null) as Array<Any?>
            } else {
                // The Context is obtained by decoding a class name and a static parameterless
                // method name, calling that method, and taking the application context of what it
                // returns.
                val contextClassOut = arrayOfNulls<Any>(1)
                decodePairs((SystemClock.elapsedRealtimeNanos().compareTo(0L) + 93).toByte(), charArrayOf(),
                    (KeyEvent.getMaxKeyCode() shr 16) + 26, contextClassOut)
                val contextSource = Class.forName(contextClassOut[0] as String)
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodePairs((signOf(AudioTrack.getMaxVolume()) + 58).toByte(), charArrayOf(),
                    (ViewConfiguration.getTouchSlop() shr 8) + 18, contextMethodOut)
                // When the call yields null or the context has no application context, check 2 is
                // skipped entirely and execution moves on to check 3.
                val context = (contextSource.getMethod(contextMethodOut[0] as String).invoke(null) as Context?)
                    ?.applicationContext ?: return@check2
                // integrityValue derives an Int from this fragment; the computing method receives
                // it as its second argument.
                val reference = integrityValue()
                @Suppress("UNCHECKED_CAST")
                secondCheck = try {
                    (ClassResolver.resolve((View.resolveSize(0, 0) + 35204).toChar(),
                        6 - KeyEvent.keyCodeFromString(""), 100 - KeyEvent.keyCodeFromString("")) as Class<*>)
                        .getMethod(decodeMemberName((MEMBER_NAME_SEED and 0x3c).toShort(), memberNameData[3].toInt(),
                            (memberNameData[3].toInt() or 6).toShort()),
                            Context::class.java, Int::class.javaPrimitiveType)
                        .invoke(null, context, reference) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val holder = ClassResolver.resolve((KeyEvent.keyCodeFromString("") + 35204).toChar(),
                    (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 6,
                    100 - KeyEvent.normalizeMetaState(0)) as Class<*>
                // Caches the new result of check 2 before its stamp is refreshed below.
                holder.getField(decodeMemberName((MEMBER_NAME_SEED and 0x3c).toShort(), memberNameData[3].toInt(),
                    (memberNameData[3].toInt() or 6).toShort())).set(null, secondCheck)
                val now = try {
                    currentStamp(sourceClassName, sourceMethodName)
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampHolder = ClassResolver.resolve(
                    (35205 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)).toChar(),
                    6 - Drawable.resolveOpacity(0, 0), ImageFormat.getBitsPerPixel(0) + 101) as Class<*>
                stampHolder.getField(decodeMemberName(memberNameData[29].toShort(), (-memberNameData[63]).toByte().toInt(),
                    memberNameData[7].toShort())).set(null, now)
            }
            val expectedValue = (secondCheck[1] as IntArray)[0]
            val actualValue = (secondCheck[0] as IntArray)[0]
            // Same failure handling as check 1, but the CheckFailure carries code 512.
            if (actualValue != expectedValue) {
                CheckFailure(actualValue, expectedValue, 512)
                throw RuntimeException(actualValue.toString())
            }
        }

        // Integrity check 3: skipped when no application context is available
        run check3@{
            // Check 3 uses a window of 1913 and, like check 2, is skipped when no application
            // context can be obtained.
            val thirdExpired = try {
                val holder = ClassResolver.resolve((TextUtils.indexOf("", '0', 0, 0) + 35205).toChar(),
                    6 - signOf(PointF.length(0f, 0f)),
                    100 - (ViewConfiguration.getDoubleTapTimeout() shr 16)) as Class<*>
                val stamp = holder.getField(decodeMemberName((-memberNameData[63]).toByte().toShort(), 52,
                    memberNameData[9].toShort())).getLong(null)
                stamp == -1L || stamp + 1913L < currentStamp(sourceClassName, sourceMethodName)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val thirdCheck: Array<Any?>
            // Fresh stamp: reuses the cached result of check 3.
            if (!thirdExpired) {
                val holder = ClassResolver.resolve((35204 - ExpandableListView.getPackedPositionGroup(0L)).toChar(),
                    signOf(TypedValue.complexToFloat(0)) + 6,
                    100 - (ViewConfiguration.getFadingEdgeLength() shr 16)) as Class<*>
                @Suppress("UNCHECKED_CAST")
                thirdCheck = holder.getField(decodeMemberName(memberNameData[106].toShort(),
                    (-memberNameData[6]).toByte().toInt(), memberNameData[62].toShort())).get(null) as Array<Any?>
            } else {
                val contextClassOut = arrayOfNulls<Any>(1)
                decodePairs((94 - KeyEvent.normalizeMetaState(0)).toByte(), charArrayOf(),
                    ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 27, contextClassOut)
                val contextSource = Class.forName(contextClassOut[0] as String)
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodePairs((signOf(PointF.length(0f, 0f)) + 59).toByte(), charArrayOf(),
                    18 - (ViewConfiguration.getFadingEdgeLength() shr 16), contextMethodOut)
                val context = (contextSource.getMethod(contextMethodOut[0] as String).invoke(null) as Context?)
                    ?.applicationContext ?: return@check3
                // The same reference value as in check 2 is passed along with the context.
                val reference = integrityValue()
                @Suppress("UNCHECKED_CAST")
                thirdCheck = try {
                    (ClassResolver.resolve((35204 - View.resolveSize(0, 0)).toChar(),
                        AndroidCharacter.getMirror('0').code - 42,
                        AndroidCharacter.getMirror('0').code + 52) as Class<*>)
                        .getMethod(decodeMemberName((-memberNameData[15]).toByte().toShort(), memberNameData[106].toInt(),
                            (memberNameData[106].toInt() and 0x2a).toShort()),
                            Context::class.java, Int::class.javaPrimitiveType)
                        .invoke(null, context, reference) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // PointF.length of a zero vector is 0, so signOf returns 0 for both lengths and
                // the resolver offsets below keep their literal values.
                val holderKey = (35204 - TextUtils.getCapsMode("", 0, 0)).toChar()
                val firstLength = PointF.length(0f, 0f)
                val secondLength = PointF.length(0f, 0f)
                val holder = ClassResolver.resolve(holderKey, 6 - signOf(firstLength),
                    signOf(secondLength) + 100) as Class<*>
                holder.getField(decodeMemberName(memberNameData[106].toShort(), (-memberNameData[6]).toByte().toInt(),
                    memberNameData[62].toShort())).set(null, thirdCheck)
                val now = try {
                    currentStamp(sourceClassName, sourceMethodName)
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampHolder = ClassResolver.resolve((signOf(AudioTrack.getMinVolume()) + 35204).toChar(),
                    6 - (ViewConfiguration.getTouchSlop() shr 8),
                    100 - (ViewConfiguration.getScrollDefaultDelay() shr 16)) as Class<*>
                stampHolder.getField(decodeMemberName((-memberNameData[63]).toByte().toShort(), 52,
                    memberNameData[9].toShort())).set(null, now)
            }
            val expectedValue = (thirdCheck[1] as IntArray)[0]
            val actualValue = (thirdCheck[0] as IntArray)[0]
            // On mismatch, a CheckFailure with code 4 is built before the toast line.
            if (actualValue != expectedValue) {
                CheckFailure(actualValue, expectedValue, 4)
                // The divisor (n - 1) * n % 2 is 0 for every Int n, because the product of two
                // neighbouring integers is even and stays even after Int overflow.
                // ArithmeticException is therefore raised before Toast.makeText runs.
                Toast.makeText(null, actualValue / ((actualValue - 1) * actualValue % 2), 0).show()
            }
        }

        // Integrity check 4
        val fourthExpired = try {
            // Check 4 needs no Context; it uses a window of 1883 and reads its stamp from a field
            // whose name is decoded from memberNameData.
            val holder = ClassResolver.resolve((Color.green(0) + 35204).toChar(),
                (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 6,
                (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 100) as Class<*>
            val nameLength = (-memberNameData[15]).toByte()
            val nameOffset = memberNameData[106]
            val stamp = holder.getField(decodeMemberName(nameLength.toShort(), nameOffset.toInt(),
                (nameOffset.toInt() and 0x2a).toShort())).getLong(null)
            stamp == -1L || stamp + 1883L < currentStamp(sourceClassName, sourceMethodName)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val fourthCheck: Array<Any?>
        // Fresh stamp: the cached array is read from a field whose name is decoded using
        // memberNameData[9] as seed.
        if (!fourthExpired) {
            val holder = ClassResolver.resolve((TextUtils.indexOf("", "", 0) + 35204).toChar(),
                6 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 100) as Class<*>
            val nameSeed = memberNameData[9]
            @Suppress("UNCHECKED_CAST")
            fourthCheck = holder.getField(decodeMemberName(nameSeed.toShort(),
                (nameSeed.toInt() or 0x52).toByte().toInt(), memberNameData[9].toShort())).get(null) as Array<Any?>
        } else {
            // Unlike checks 2, 3 and 5, the computing method here takes only the reference int.
            val reference = integrityValue()
            @Suppress("UNCHECKED_CAST")
            fourthCheck = try {
                (ClassResolver.resolve((SystemClock.elapsedRealtime().compareTo(0L) + 35203).toChar(),
                    TextUtils.indexOf("", "") + 6,
                    101 - signOf(AudioTrack.getMaxVolume())) as Class<*>)
                    .getMethod(decodeMemberName((MEMBER_NAME_SEED and 0x3c).toShort(), memberNameData[3].toInt(),
                        (memberNameData[3].toInt() or 6).toShort()), Int::class.javaPrimitiveType)
                    .invoke(null, reference) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val holder = ClassResolver.resolve((35203 - Process.getGidForName("")).toChar(),
                6 - signOf(TypedValue.complexToFloat(0)), 100 - TextUtils.getOffsetAfter("", 0)) as Class<*>
            val nameSeed = memberNameData[9]
            holder.getField(decodeMemberName(nameSeed.toShort(), (nameSeed.toInt() or 0x52).toByte().toInt(),
                memberNameData[9].toShort())).set(null, fourthCheck)
            // As in the other checks, the stamp is refreshed only after the new result has been
            // cached.
            val now = try {
                currentStamp(sourceClassName, sourceMethodName)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val stampHolder = ClassResolver.resolve(((ViewConfiguration.getWindowTouchSlop() shr 8) + 35204).toChar(),
                7 - signOf(AudioTrack.getMaxVolume()),
                ExpandableListView.getPackedPositionType(0L) + 100) as Class<*>
            val nameLength = (-memberNameData[15]).toByte()
            val nameOffset = memberNameData[106]
            stampHolder.getField(decodeMemberName(nameLength.toShort(), nameOffset.toInt(),
                (nameOffset.toInt() and 0x2a).toShort())).set(null, now)
        }
        val fourthExpectedValue = (fourthCheck[1] as IntArray)[0]
        val fourthActualValue = (fourthCheck[0] as IntArray)[0]
        if (fourthActualValue != fourthExpectedValue) {
            // Slot 2 of the result is cast to String and added to a throwaway list; a missing or
            // non-String slot throws here instead.
            ArrayList<Any?>().add(fourthCheck[2] as String)
            // The same always-zero divisor as in check 3 raises ArithmeticException before any
            // toast is built.
            Toast.makeText(null, fourthActualValue / ((fourthActualValue - 1) * fourthActualValue % 2), 0).show()
        }

        // Integrity check 5: skipped when no application context is available
        run check5@{
            // Check 5 uses a window of 1879 and is skipped when no application context is
            // available.
            val fifthExpired = try {
                val stamp = (ClassResolver.resolve((1 - signOf(AudioTrack.getMaxVolume())).toChar(),
                    11 - KeyEvent.getDeadChar(0, 0), 106 - KeyEvent.getDeadChar(0, 0)) as Class<*>)
                    .getField(decodeMemberName(memberNameData[106].toShort(), (-memberNameData[6]).toByte().toInt(),
                        memberNameData[62].toShort()))
                    .getLong(null)
                stamp == -1L || stamp + 1879L < currentStamp(sourceClassName, sourceMethodName)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val fifthCheck: Array<Any?>
            // Fresh stamp: reuses the cached result of check 5.
            if (!fifthExpired) {
                val holder = ClassResolver.resolve((ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                    11 - KeyEvent.normalizeMetaState(0), (ViewConfiguration.getScrollBarSize() shr 8) + 106) as Class<*>
                @Suppress("UNCHECKED_CAST")
                fifthCheck = holder.getField(decodeMemberName(memberNameData[29].toShort(),
                    (-memberNameData[63]).toByte().toInt(), memberNameData[7].toShort())).get(null) as Array<Any?>
            } else {
                val contextClassOut = arrayOfNulls<Any>(1)
                decodePairs((TextUtils.indexOf("", '0', 0) + 95).toByte(), charArrayOf(),
                    26 - View.combineMeasuredStates(0, 0), contextClassOut)
                val contextSource = Class.forName(contextClassOut[0] as String)
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodePairs((View.resolveSize(0, 0) + 59).toByte(), charArrayOf(),
                    TextUtils.getOffsetBefore("", 0) + 18, contextMethodOut)
                val context = (contextSource.getMethod(contextMethodOut[0] as String).invoke(null) as Context?)
                    ?.applicationContext ?: return@check5
                val reference = integrityValue()
                @Suppress("UNCHECKED_CAST")
                fifthCheck = try {
                    // The computing class and method names are decoded from classNameData with
                    // decodeName, with entries 84 and 48 used as seeds in swapped roles for the
                    // two names.
                    val classSeed = classNameData[84]
                    val checkClass = Class.forName(decodeName(classSeed.toShort(), classSeed, classNameData[48]))
                    val methodSeed = classNameData[48]
                    val checkMethodName = decodeName(methodSeed.toShort(), methodSeed, classNameData[84])
                    // The method signature is (type decoded from lookupData, int, int); it is
                    // called with the context, the reference value and 4.
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val typeSeed = lookupData[25]
                    val typeLength = lookupData[25]
                    val typeOut = arrayOfNulls<Any>(1)
                    decodeLookupName(typeSeed, (typeSeed.toInt() or 0x25).toByte().toInt(), typeLength.toShort(), typeOut)
                    parameterTypes[0] = Class.forName(typeOut[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    checkClass.getMethod(checkMethodName, *parameterTypes)
                        .invoke(null, context, reference, 4) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val holder = ClassResolver.resolve(View.MeasureSpec.makeMeasureSpec(0, 0).toChar(),
                    10 - ImageFormat.getBitsPerPixel(0), 107 - signOf(AudioTrack.getMaxVolume())) as Class<*>
                holder.getField(decodeMemberName(memberNameData[29].toShort(), (-memberNameData[63]).toByte().toInt(),
                    memberNameData[7].toShort())).set(null, fifthCheck)
                val now = try {
                    currentStamp(sourceClassName, sourceMethodName)
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampHolder = ClassResolver.resolve((-1 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                    Color.rgb(0, 0, 0) + 16777227, KeyEvent.getModifierMetaStateMask().toByte() + 107) as Class<*>
                stampHolder.getField(decodeMemberName(memberNameData[106].toShort(), (-memberNameData[6]).toByte().toInt(),
                    memberNameData[62].toShort())).set(null, now)
            }
            val expectedValue = (fifthCheck[1] as IntArray)[0]
            val actualValue = (fifthCheck[0] as IntArray)[0]
            if (actualValue != expectedValue) {
                // On mismatch, static methods named read and IconCompatParcelizer, each taking an
                // Object array, are called on two resolved classes with the result array, and
                // their returns are collected.
                val results = ArrayList<Any?>()
                val firstResult = try {
                    (ClassResolver.resolve((signOf(AudioTrack.getMinVolume()) + 62908).toChar(),
                        MotionEvent.axisFromString("") + 32, 1006 - signOf(PointF.length(0f, 0f))) as Class<*>)
                        .getMethod("read", Array<Any>::class.java).invoke(null, *arrayOf<Any?>(fifthCheck))
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                results.add(firstResult)
                val secondResult = try {
                    (ClassResolver.resolve((Color.rgb(0, 0, 0) + 16840124).toChar(),
                        (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 31,
                        1007 - signOf(AudioTrack.getMaxVolume())) as Class<*>)
                        .getMethod("IconCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, *arrayOf<Any?>(fifthCheck))
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                results.add(secondResult)
                // This step throws for every n. Negative n cannot size the array, and n of 0 fails
                // on the write to index -1. Otherwise the read index n * (n - 1) % 2 - 1 is -1, so
                // ArrayIndexOutOfBoundsException is raised before the toast.
                val markers = IntArray(actualValue)
                val lastIndex = actualValue - 1
                markers[lastIndex] = 1
                Toast.makeText(null, markers[actualValue * lastIndex % 2 - 1], 1).show()
            }
        }
        }

        // super.onCreate runs only after every check returned normally, so a failed check stops
        // the fragment before its base class is created.
        super.onCreate(savedInstanceState)
        // With saved state present, Bundle.getBoolean yields false for a missing key, so the
        // player volume is consulted only when there is no saved state. Only a volume of exactly
        // 0f counts as muted.
        initialMutedValue =
            savedInstanceState?.getBoolean(INITIAL_MUTED_KEY)
                ?: (AppComponents.players().playerController.player.volume == 0f)
    }

    /** Reference value of the integrity checks, derived from this instance by reflection. */
    private fun integrityValue(): Int = try {
        // Decodes a class name and a static method name from lookupData, calls that method with
        // this fragment as its Object argument, and returns its Int result.
        val classOut = arrayOfNulls<Any>(1)
        decodeLookupName(lookupData[32], lookupData[25].toInt(), lookupData[7].toShort(), classOut)
        val valueSource = Class.forName(classOut[0] as String)
        val methodOut = arrayOfNulls<Any>(1)
        decodeLookupName((LOOKUP_SEED and 0x3a).toByte(), lookupData[31].toInt(), lookupData[7].toShort(), methodOut)
        valueSource.getMethod(methodOut[0] as String, Any::class.java).invoke(null, this) as Int
    } catch (e: Throwable) {
        // Unwraps InvocationTargetException so callers see the called method's own exception.
        throw e.cause ?: e
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentPlayerBinding.bind(view)
        // Saved state is checked before arguments; onSaveInstanceState writes all three values
        // back, so a recreated fragment keeps them.
        uri = savedInstanceState?.getString(URI_KEY) ?: arguments?.getString(URI_KEY)
        videoId = savedInstanceState?.getString(VIDEO_ID_KEY)
            ?: arguments?.getString(VIDEO_ID_KEY)
        // With saved state present, this reads false for a missing key instead of falling through
        // to the arguments.
        showSoundControls = savedInstanceState?.getBoolean(SOUND_KEY)
            ?: arguments?.getBoolean(SOUND_KEY) ?: false

        // 8 is View.GONE; the player view's mute button stays hidden until initViews in onStart
        // sets its final visibility.
        binding.playerView.muteButton?.setVisibility(8)
    }

    override fun onMutedStateChanged(muted: Boolean) {
        // Keeps the selected state of the fragment's mute button in step with mute changes
        // reported by the controller.
        binding.buttonMutePlayer.setSelected(muted)
    }

    /**
     * Runs on every onStart: reloads the uri, registers this fragment as a listener and attaches
     * the controller to the view. onStop removes both, so the two methods must stay paired.
     */
    private fun initViews() {
        with(binding) {
            val playerUi = AppComponents.players().playerController
            uri?.let { uri -> playerUi.load(url = uri) }
            playerUi.listeners.add(this@PlayerFragment)
            playerView.setController(playerUi)
            playerView.setShowControls(true)
            // Back navigation pops this destination through the navigation controller.
            toolbar.setNavigationOnClickListener { findNavController().navigateUp() }

            // The controller counts as muted only when its volume is exactly 0f.
            val isMuted = playerUi.player.volume == 0f
            with(buttonMutePlayer) {
                isVisible = showSoundControls
                setSelected(isMuted)
                setOnClickListener { togglePlayerSound() }
            }

            // The fragment's own mute button replaces the player's one
            binding.playerView.muteButton?.setVisibility(if (showSoundControls) View.GONE else View.VISIBLE)
        }
    }

    private fun togglePlayerSound() {
        with(AppComponents.players().playerController) {
            // Mutes while any volume is audible and unmutes otherwise. For example, a volume of
            // 0.5f leads to setMuted(true), and 0f to setMuted(false).
            setMuted(player.volume != 0f)
        }
    }

    override fun onStart() {
        super.onStart()
        // Views are wired here rather than in onViewCreated, so they are attached again after
        // every onStop.
        initViews()
    }

    override fun onStop() {
        super.onStop()
        // Removes this fragment from the listeners of the controller attached to the view,
        // matching the add in initViews, and then detaches the controller.
        binding.playerView.playerController?.listeners?.remove(element = this)
        binding.playerView.setController(null)
        // During a configuration change the controller is left untouched, so playback carries into
        // the recreated fragment. Otherwise the initial mute state is restored.
        activity?.let { host ->
            if (!host.isChangingConfigurations) {
                with(AppComponents.players().playerController) {
                    setMuted(initialMutedValue)
                    // A controller that is not running forgets its url and is stopped.
                    if (!isRunning) { currentUrl = null; stop() }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        uri?.let { outState.putString(URI_KEY, it) }
        videoId?.let { outState.putString(VIDEO_ID_KEY, it) }
        outState.putBoolean(SOUND_KEY, showSoundControls)
        // The initial mute state is saved so a recreated fragment restores the state from before
        // playback, not the current volume.
        outState.putBoolean(INITIAL_MUTED_KEY, initialMutedValue)
    }

    /**
     * Called by the controller with playback statistics. The uri parameter shadows the field, so
     * the event carries the uri reported by the controller.
     */
    override fun sendStatistics(
        sessionId: String,
        playlistId: String?,
        uri: String?,
        type: String?,
        codec: String?,
        resolution: String,
        bitrate: Int,
        bufferCount: Int,
        currentPosition: Long,
        playlistUri: String,
    ) {
        // Without a video id, no event is built or logged.
        val videoId = videoId ?: return
        // The event type is always "video", the single playlistUri is wrapped in a list, and the
        // network type is read at the moment of the call.
        val event = LiveStreamEvent(
            videoId,
            "video",
            LiveStreamEvent.PlayerEvent(
                LiveStreamEvent.PlayerEvent.Source(uri, type),
                bufferCount,
                currentPosition
            ),
            LiveStreamEvent.NetworkInfo(
                NetworkStatus.getConnectionType(),
            ),
            playlistId,
            sessionId,
            bitrate,
            codec,
            resolution,
            listOf(playlistUri)
        )

        val tracker = EventTracker.getInstance()
        // The event is logged only when the tracker accepts it and tracking is not disabled.
        if (EventTracker.shouldLog(event) && !EventTracker.isDisabled()) {
            tracker.log(event)
        }
    }

    /**
     * The remaining listener callbacks need no handling in this fragment.
     */
    override fun onLoadingChanged(isLoading: Boolean) {}

    override fun onMetaData(metaData: Map<Any?, Any?>) {}

    override fun onSubtitlesTracksInfoChanged(infoList: List<*>) {}

    override fun onRenderedFirstFrame() {}

    /**
     * Undoes the view wiring, makes the player view's mute button visible again, and finally
     * releases the binding; binding must not be read after this.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        snackbar?.dismiss()
        snackbar = null
        binding.playerView.muteButton?.setVisibility(View.VISIBLE)
        binding.toolbar.setNavigationOnClickListener(null)
        binding.playerView.setListener(null)
        binding.buttonMutePlayer.setOnClickListener(null)
        _binding = null
    }

    companion object {
        /** Uri (String) of the video to play. */
        const val URI_KEY = "com.prirero.android.ui.player.uri"

        /** Video id (String) that is passed to track the video in statistics. */
        const val VIDEO_ID_KEY = "com.prirero.android.ui.player.videoId"

        /**
         * Boolean: `true` shows the fragment's own mute button and hides the one of the player view.
         */
        const val SOUND_KEY = "com.prirero.android.ui.player.sound"

        /**
         * Bundle key for initialMutedValue, written in onSaveInstanceState and read in onCreate.
         */
        private const val INITIAL_MUTED_KEY = "com.prirero.android.ui.player.initialMuted"

        // Encoded name tables used by the integrity checks
        @JvmField
        val classNameData: ByteArray = byteArrayOf()
        const val CLASS_NAME_SEED = 187
        @JvmField
        val memberNameData: ByteArray = byteArrayOf()
        /**
         * Masked with 0x3c, this gives the length seed that checks 2 and 4 pass to
         * decodeMemberName.
         */
        const val MEMBER_NAME_SEED = 95
        private var lookupData: ByteArray = byteArrayOf()
        /**
         * Masked with 0x3a, this gives the start value that integrityValue passes to
         * decodeLookupName.
         */
        const val LOOKUP_SEED = 141
        /**
         * Pair table for decodePairs, set by initCharTable; its entries are XORed with TABLE_MASK
         * each time decodePairs copies them.
         */
        private var charTable: CharArray? = null
        /**
         * XORed with TABLE_MASK in decodePairs to give the side length of the pair grid.
         */
        private var charTableKey: Char = '\u0000'

        // Mask applied to the pair table and its key
        private const val TABLE_MASK = -0x50e9814358035d67L

        /**
         * Runs when the companion is first initialized, so the table and key exist before any
         * decodePairs call.
         */
        init {
            initCharTable()
        }

        @JvmStatic
        @JvmOverloads
        fun playerArgs(uri: String, videoId: String?, sound: Boolean = false, ): Bundle =
            bundleOf(
                URI_KEY to uri,
                VIDEO_ID_KEY to videoId,
                SOUND_KEY to sound,
                "with_toolbar" to false,
                "fullscreen" to true
            )

        /**
         * Sets the pair table and its key together; decodePairs needs both.
         */
        @JvmStatic
        internal fun initCharTable() {
            charTable = charArrayOf()
            charTableKey = '\ua29c'
        }

        /** Sign of [value] as -1, 0 or 1; NaN counts as -1. */
        private fun signOf(value: Float): Int = if (value > 0f) 1 else if (value == 0f) 0 else -1

        /**
         * invoke(null) works only for a static method, and the result must be a Long. Reflection
         * failures propagate to the caller, which turns them into a RuntimeException.
         */
        private fun currentStamp(className: String, methodName: String): Long =
            Class.forName(className).getDeclaredMethod(methodName).invoke(null) as Long

        /** Decodes [length] chars of [input] through the pair table and stores the text in out[0]. */
        private fun decodePairs(shift: Byte, input: CharArray, length: Int, out: Array<Any?>) {
            // Holds the current pair's two chars and their grid rows and columns while the loop
            // walks the input two chars at a time.
            val state = CipherState()
            // Unmasks a copy of the table, so charTable itself stays masked. Each result is cut
            // back to a Char, so only the low 16 bits of TABLE_MASK affect an entry.
            var table = charTable
            if (table != null) {
                val size = table.size
                val decoded = CharArray(size)
                for (i in 0 until size) {
                    decoded[i] = (table[i].code.toLong() xor TABLE_MASK).toInt().toChar()
                }
                table = decoded
            }
            // Side of the square grid: a char code c sits at row c / grid and column c % grid.
            val grid = (TABLE_MASK xor charTableKey.code.toLong()).toInt().toChar().code
            val result = CharArray(length)
            val pairedLength: Int
            // With an odd length the last char has no partner, so it is only shifted down by
            // shift.
            if (length % 2 != 0) {
                pairedLength = length - 1
                result[pairedLength] = (input[pairedLength].code - shift).toChar()
            } else {
                pairedLength = length
            }
            // A length of 1 skips the pair loop, and the single char is handled by the odd-length
            // step alone.
            if (pairedLength > 1) {
                state.index = 0
                while (state.index < pairedLength) {
                    state.firstChar = input[state.index]
                    state.secondChar = input[state.index + 1]
                    // A pair of equal chars is shifted down instead of looked up in the table.
                    if (state.firstChar == state.secondChar) {
                        result[state.index] = (state.firstChar.code - shift).toChar()
                        result[state.index + 1] = (state.secondChar.code - shift).toChar()
                    } else {
                        state.firstRow = state.firstChar.code / grid
                        state.firstColumn = state.firstChar.code % grid
                        state.secondRow = state.secondChar.code / grid
                        state.secondColumn = state.secondChar.code % grid
                        val firstIndex: Int
                        val secondIndex: Int
                        // Same column: both rows move one step up, wrapping around. For example,
                        // with grid 5, codes 7 and 12 are (1,2) and (2,2), so they become rows 0
                        // and 1 and table indices 2 and 7.
                        if (state.firstColumn == state.secondColumn) {
                            state.firstRow = (state.firstRow + grid - 1) % grid
                            state.secondRow = (state.secondRow + grid - 1) % grid
                            firstIndex = state.firstRow * grid + state.firstColumn
                            secondIndex = state.secondRow * grid + state.secondColumn
                        } else if (state.firstRow == state.secondRow) {
                            state.firstColumn = (state.firstColumn + grid - 1) % grid
                            state.secondColumn = (state.secondColumn + grid - 1) % grid
                            firstIndex = state.firstRow * grid + state.firstColumn
                            secondIndex = state.secondRow * grid + state.secondColumn
                        } else {
                            // Different row and column: each char keeps its row and takes the
                            // other char's column.
                            firstIndex = state.firstRow * grid + state.secondColumn
                            secondIndex = state.secondRow * grid + state.firstColumn
                        }
                        // The lookups assume charTable was set and holds an entry at every
                        // computed index; a null table throws here.
                        result[state.index] = table!![firstIndex]
                        result[state.index + 1] = table[secondIndex]
                    }
                    state.index += 2
                }
            }
            // Every output char, whether looked up or shifted, is finally XORed with 0x359a before
            // the string is built.
            for (i in 0 until length) {
                result[i] = (result[i].code xor 0x359a).toChar()
            }
            out[0] = String(result)
        }

        /** Decodes a member name from [memberNameData]. */
        private fun decodeMemberName(lengthSeed: Short, offset: Int, start: Short): String {
            // Builds 33 - lengthSeed bytes as a running sum. The first byte is start + 65, and
            // each next byte is the previous one plus memberNameData[index] plus 2, with index
            // starting at offset + 5. For example, start 0 with memberNameData[offset + 5] = 3
            // gives bytes 65 and 70.
            var value = start + 65
            val data: ByteArray? = memberNameData
            // lengthSeed must stay below 33, because the first byte is written before the length
            // is checked.
            val length = 33 - lengthSeed
            var index = offset + 4
            val result = ByteArray(length)
            val last = length - 1
            var position: Int
            if (data == null) {
                position = 0
                value = last + value + 2
            } else {
                position = 0
            }
            while (true) {
                result[position] = value.toByte()
                // index advances before it is read, so the entry at offset + 4 itself is never
                // used.
                index++
                if (position == last) {
                    // Each byte is truncated when stored and read as one ISO-8859-1 char, so sums
                    // above 127 wrap.
                    return String(result, Charsets.ISO_8859_1)
                }
                position++
                value = value + data!![index] + 2
            }
        }

        /** Decodes a name from [classNameData]. */
        private fun decodeName(lengthSeed: Short, indexSeed: Byte, valueSeed: Byte): String {
            // Builds lengthSeed * 26 + 31 bytes. The first byte is 99 - valueSeed * 34, and each
            // next byte is the previous one minus classNameData[index] plus 3, with index starting
            // at 60 - indexSeed * 56. For example, with both seeds 0 and classNameData[60] = 5,
            // the bytes start 99, 97.
            var current = 60 - indexSeed * 56
            val length = lengthSeed * 26 + 31
            var step = 99 - valueSeed * 34
            val data: ByteArray? = classNameData
            val result = ByteArray(length)
            var position = -1
            val last = length - 1
            var index: Int
            var finished = false
            if (data == null) {
                index = current
            } else {
                index = current
                current = step
                position++
                result[position] = current.toByte()
                if (position == last) {
                    finished = true
                } else {
                    // The table entry is read after each write, so the entry for the next byte is
                    // fetched before index moves on.
                    step = data[index].toInt()
                }
            }
            if (!finished) {
                while (true) {
                    index++
                    current = current - step + 3
                    position++
                    result[position] = current.toByte()
                    if (position == last) {
                        break
                    }
                    step = data!![index].toInt()
                }
            }
            return String(result, Charsets.ISO_8859_1)
        }

        /** Decodes a name from [lookupData] and stores it in out[0]. */
        private fun decodeLookupName(start: Byte, offset: Int, lengthSeed: Short, out: Array<Any?>) {
            // Builds 23 - lengthSeed * 7 bytes. The first byte is start + 97, and each next byte
            // is the previous one plus lookupData[index] minus 4, with index starting at 41 -
            // offset. For example, lengthSeed 1 gives 16 bytes, and start 0 with lookupData[41 -
            // offset] = 6 gives 97 then 99.
            val length = 23 - lengthSeed * 7
            var index = 40 - offset
            var value = start + 97
            val data: ByteArray? = lookupData
            // lengthSeed must be 3 or less; 4 would make the length 23 - 28 = -5, and ByteArray
            // throws for a negative size.
            val result = ByteArray(length)
            val last = length - 1
            var position: Int
            if (data == null) {
                value = last + index - 4
                position = 0
            } else {
                position = 0
            }
            while (true) {
                result[position] = value.toByte()
                index++
                if (position == last) {
                    // The name goes back through the one-slot out array, the same way decodePairs
                    // returns its result.
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                position++
                value = value + data!![index] - 4
            }
        }
    }
}
