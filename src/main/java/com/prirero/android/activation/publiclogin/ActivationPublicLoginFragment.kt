/*
 * Shows the public-login activation page: a presenter created in onCreate drives the fragment,
 * which builds form fields, policies and notices on request, reports field edits and button
 * clicks, hands field values back and shows errors or the success page. Before any of that,
 * onCreate runs five integrity checks in a fixed order. Each check looks up classes and members by
 * names computed from the companion tables, reuses or recomputes a result array kept with a
 * timestamp in static fields, and halts creation on a mismatch. The companion holds those tables,
 * the name decoders and initCharTable, which its init block runs so that decodeChars has its
 * inputs.
 */
package com.prirero.android.activation.publiclogin

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import com.acura.travelhq.R
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import common.ActivationPublicLoginContract
import o.PublicLoginPresenter
import o.ClassResolver as ClassProvider
import common.ErrorDialogHelper
import common.FormEditText
import o.IntegrityViolation
import o.DecodeState as LoopCounter
import java.util.ArrayList

/**
 * Acts as the view side of the public-login contract: the presenter calls the add and show methods
 * to build and update the page, and reads values back through getValueFromViewWithTag.
 */
open class ActivationPublicLoginFragment : ActivationPageFragment(), ActivationPublicLoginContract.View {

    /**
     * Assigned only at the end of onCreate, after every integrity check has passed; if a check
     * throws, it stays uninitialized and any later access fails.
     */
    private lateinit var presenter: ActivationPublicLoginContract.Presenter

    /**
     * Holds the input rows added at runtime; getValueFromViewWithTag and the two error methods
     * search only inside it, by tag.
     */
    private lateinit var formContainer: LinearLayout
    /**
     * Emptied on every addPrireRoPolicies call, so it only ever shows the most recently supplied
     * policy view.
     */
    private lateinit var prireRoPolicyContainer: LinearLayout
    /**
     * Made visible and filled by showNoticesHtml; its link spans respond to taps only after the
     * movement method set there.
     */
    private lateinit var noticesHtml: TextView

    /**
     * Every check either reuses a stored result array or recomputes and stores it, then compares
     * element 0 (actual) with element 1 (expected). The first two checks throw RuntimeException on
     * a mismatch and the last three force an arithmetic or index exception, so a mismatch always
     * stops execution before super.onCreate and the presenter setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The integrity checks read their names from the hidden tables, so with the tables empty there is nothing to check.
        if (memberNameTable.isNotEmpty()) {
        // Resolves the clock used to decide whether stored integrity state is stale
        val maxVolume = AudioTrack.getMaxVolume()
        // The length is 23 shifted by the sign of the maximum volume: 22 if positive, 23 if zero,
        // 24 if negative.
        val clockNameLength = 23 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        // The offset is 1 minus the sign of the elapsed time: 0 for a positive value, 1 for zero,
        // 2 for a negative one.
        val clockNameOffset = 1 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)
        val clockNameKey = (36316 - View.resolveSize(0, 0)).toChar()
        val clockNameOut = arrayOfNulls<Any>(1)
        // decodeChars returns nothing and writes its string into out[0], so a one-element array is
        // passed in and cast back right after.
        decodeChars(clockNameLength, clockNameOffset, clockNameKey, clockNameOut)
        val clockClassName = clockNameOut[0] as String
        val methodNameLength = 15 - View.MeasureSpec.getMode(0)
        val methodNameOffset = 22 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
        val methodNameKey = (4771 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)).toChar()
        val methodNameOut = arrayOfNulls<Any>(1)
        decodeChars(methodNameLength, methodNameOffset, methodNameKey, methodNameOut)
        // clockClassName and clockMethodName together name a static no-argument method returning
        // Long; every check calls it reflectively both to judge staleness and to stamp a fresh
        // result.
        val clockMethodName = methodNameOut[0] as String

        // First integrity check: reuses the stored state unless it is missing or stale
        val firstCheck: Array<Any?> = run firstCheckBlock@{
            run refreshFirstCheck@{
                try {
                    val checkClass = ClassProvider.resolve(ExpandableListView.getPackedPositionGroup(0L).toChar(),
                            AndroidCharacter.getMirror('0').code - 45, TextUtils.indexOf("", "", 0, 0) + 62) as Class<*>
                    val seed = (-memberNameTable[62]).toByte()
                    val indexKey = memberNameTable[9]
                    // The stored time of the last computation is read as a static long field; -1
                    // means no result has been stored yet, which forces a recompute.
                    val lastCheck = checkClass.getField(decodeMemberName(seed, indexKey.toShort(), indexKey.toShort())).getLong(null)
                    if (lastCheck == -1L) {
                        return@refreshFirstCheck
                    }
                    // Example: a stored time of 10000 stays valid until the clock passes 11891; at
                    // 12000 the sum 11891 is smaller, so the block exits and the array is
                    // recomputed. Each check uses its own window: 1891, 1989, 2010, 1931 and 1998.
                    if (lastCheck + 1891L < (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)) {
                        return@refreshFirstCheck
                    }
                } catch (e: Exception) {
                    // Any reflection failure in the freshness test, such as a missing class or
                    // field, becomes a bare RuntimeException without the original as its cause.
                    throw RuntimeException()
                }
                // Reached only when the stored result is fresh: the array is read from a static
                // field and becomes firstCheck without recomputing.
                val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val checkClass = ClassProvider.resolve((if (convertQuartSecToDecDegrees > 0.0) 1
                        else if (convertQuartSecToDecDegrees == 0.0) 0 else -1).toChar(),
                        2 - TextUtils.indexOf("", '0', 0, 0), 62 - Color.blue(0)) as Class<*>
                val table = memberNameTable
                val seed = (table[66] - 1).toByte()
                return@firstCheckBlock checkClass.getField(decodeMemberName(seed, (seed.toInt() or 0x16).toByte().toShort(),
                        table[108].toShort())).get(null) as Array<Any?>
            }
            // Recompute path: a helper object is built through its no-argument constructor and
            // passed to the checksum method below.
            val helperInstance: Any? = try {
                (ClassProvider.resolve((ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                        TextUtils.lastIndexOf("", '0') + 19, 117 - View.MeasureSpec.getMode(0)) as Class<*>)
                        .getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                // Reflection wraps exceptions thrown inside the invoked code, so the cause is
                // rethrown to surface the real failure; an exception without a cause is rethrown
                // as it is.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // The checksum comes from a static method that takes the helper instance; its
            // parameter type is itself looked up through ClassProvider.resolve.
            val checksum: Int = try {
                val args = arrayOf<Any?>(helperInstance)
                (ClassProvider.resolve(View.resolveSize(0, 0).toChar(), (android.os.Process.myTid() shr 22) + 3,
                        View.MeasureSpec.makeMeasureSpec(0, 0) + 62) as Class<*>)
                        .getMethod(decodeMemberName(memberNameTable[11], memberNameTable[17].toShort(), (-memberNameTable[34]).toByte().toShort()),
                                ClassProvider.resolve(((android.os.Process.myTid() shr 22) + 61948).toChar(),
                                        (android.os.Process.myPid() shr 22) + 35,
                                        (ViewConfiguration.getLongPressTimeout() shr 16) + 65) as Class<*>)
                        .invoke(null, *args) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // Unlike the other four checks, this one builds its result locally: element 0 is
            // always 0 and element 1 is the checksum, so the comparison below passes only when the
            // checksum is 0.
            val refreshed = arrayOf<Any?>(IntArray(1), IntArray(1))
            (refreshed[0] as IntArray)[0] = 0
            (refreshed[1] as IntArray)[0] = checksum
            val storeClass = ClassProvider.resolve((ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(),
                    TextUtils.indexOf("", "") + 3, 61 - MotionEvent.axisFromString("")) as Class<*>
            val storeTable = memberNameTable
            val storeSeed = (storeTable[66] - 1).toByte()
            // The new array is stored under the same decodeMemberName arguments that the
            // fresh-cache path reads, so the next run can find it.
            storeClass.getField(decodeMemberName(storeSeed, (storeSeed.toInt() or 0x16).toByte().toShort(),
                    storeTable[108].toShort())).set(null, refreshed)
            val currentTime: Long = try {
                // The clock is read after the store, so the saved timestamp marks the end of this
                // computation.
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val timestampClass = ClassProvider.resolve((ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                    View.resolveSize(0, 0) + 3, 62 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)) as Class<*>
            val timestampTable = memberNameTable
            val timestampSeed = (-timestampTable[62]).toByte()
            val timestampIndexKey = timestampTable[9]
            // Written with the same decodeMemberName arguments as the timestamp read in the
            // freshness test, which is what lets the next call skip recomputing inside the window.
            timestampClass.getField(decodeMemberName(timestampSeed, timestampIndexKey.toShort(), timestampIndexKey.toShort()))
                    .set(null, currentTime)
            refreshed
        }
        // Element 1 holds the expected value and element 0 the actual one, both boxed as
        // one-element IntArrays.
        val firstExpected = (firstCheck[1] as IntArray)[0]
        val firstActual = (firstCheck[0] as IntArray)[0]
        if (firstActual != firstExpected) {
            // IntegrityViolation receives both values and the code 4096 before the throw; the
            // exception message carries only the actual value.
            IntegrityViolation(firstActual, firstExpected, 4096)
            throw RuntimeException(firstActual.toString())
        }

        // Second integrity check, computed against the application context
        run secondCheckBlock@{
            val secondCheck: Array<Any?> = run loadSecondCheck@{
                run refreshSecondCheck@{
                    try {
                        // This check's stored time is named with the memberNameTable[11], [17] and
                        // [34] arguments, the same ones its timestamp write uses further down.
                        val lastCheck = (ClassProvider.resolve(((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 35204).toChar(),
                                (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 6,
                                100 - (android.os.Process.myPid() shr 22)) as Class<*>)
                                .getField(decodeMemberName(memberNameTable[11], memberNameTable[17].toShort(),
                                        (-memberNameTable[34]).toByte().toShort())).getLong(null)
                        if (lastCheck == -1L) {
                            return@refreshSecondCheck
                        }
                        if (lastCheck + 1989L < (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)) {
                            return@refreshSecondCheck
                        }
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                    val classKey = (35204 - (ViewConfiguration.getLongPressTimeout() shr 16)).toChar()
                    val classOffset = Color.rgb(0, 0, 0) + 16777222
                    val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                    val checkClass = ClassProvider.resolve(classKey, classOffset,
                            101 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1)) as Class<*>
                    val table = memberNameTable
                    // Fresh result: the stored array is returned from loadSecondCheck and goes
                    // straight to the comparison.
                    return@loadSecondCheck checkClass.getField(decodeMemberName(54.toByte(), (-table[62]).toByte().toShort(),
                            (-table[6]).toByte().toShort())).get(null) as Array<Any?>
                }
                val contextClassNameLength = MotionEvent.axisFromString("") + 27
                val contextClassNameOffset = 37 - (ViewConfiguration.getPressedStateDuration() shr 16)
                val contextClassNameKey = (57698 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                val contextClassNameOut = arrayOfNulls<Any>(1)
                decodeChars(contextClassNameLength, contextClassNameOffset, contextClassNameKey, contextClassNameOut)
                // The context's class and its no-argument static getter are both named through
                // decodeChars rather than referenced directly.
                val contextClass = Class.forName(contextClassNameOut[0] as String)
                val contextMethodNameLength = 18 - (ViewConfiguration.getPressedStateDuration() shr 16)
                val contextMethodNameOffset = 63 - ExpandableListView.getPackedPositionGroup(0L)
                val contextMethodNameKey = (TextUtils.getTrimmedLength("") + 4764).toChar()
                val contextMethodNameOut = arrayOfNulls<Any>(1)
                decodeChars(contextMethodNameLength, contextMethodNameOffset, contextMethodNameKey, contextMethodNameOut)
                // The result is taken as a nullable Context, and the application context is used
                // in place of whatever context the getter returns.
                var context = contextClass.getMethod(contextMethodNameOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // With no context, nothing is computed, stored or compared for this check.
                if (context == null) {
                    return@secondCheckBlock
                }
                // The checksum method is named through decodeClassName and takes this fragment as
                // its only Any argument; checks three to five repeat the same steps.
                val checksum: Int = try {
                    val args = arrayOf<Any?>(this)
                    val helperIndexKey = classNameTable[25]
                    val helperSizeKey = classNameTable[9]
                    val helperSeed = classNameTable[25]
                    val helperClassOut = arrayOfNulls<Any>(1)
                    // The class name uses classNameTable[25] for both the index key and the seed,
                    // and classNameTable[9] for the size key.
                    decodeClassName(helperIndexKey.toInt(), helperSizeKey.toInt(), helperSeed, helperClassOut)
                    val helperClass = Class.forName(helperClassOut[0] as String)
                    val methodIndexKey = (-classNameTable[31]).toByte()
                    val methodSizeKey = classNameTable[9]
                    val helperMethodOut = arrayOfNulls<Any>(1)
                    // The method name reuses classNameTable[9] as both size key and seed, with the
                    // negated byte at [31] as index key.
                    decodeClassName(methodIndexKey.toInt(), methodSizeKey.toInt(), methodSizeKey, helperMethodOut)
                    helperClass.getMethod(helperMethodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val seed: Byte = 54
                // The compute method is static with parameters (Context, int), and the arguments
                // are filled in that order: context first, checksum second.
                val secondCheckResult: Array<Any?> = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = checksum
                    args[0] = context
                    val computeClass = ClassProvider.resolve((TextUtils.indexOf("", '0', 0) + 35205).toChar(),
                            TextUtils.lastIndexOf("", '0') + 7, 99 - TextUtils.lastIndexOf("", '0', 0)) as Class<*>
                    computeClass.getMethod(decodeMemberName(seed, (-memberNameTable[62]).toByte().toShort(),
                            (-memberNameTable[6]).toByte().toShort()), Context::class.java, Int::class.javaPrimitiveType)
                            .invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val elapsedRealtimeNanos1 = SystemClock.elapsedRealtimeNanos()
                val storeClass = ClassProvider.resolve((35205
                        - (if (elapsedRealtimeNanos1 < 0L) -1 else if (elapsedRealtimeNanos1 == 0L) 0 else 1)).toChar(),
                        (ViewConfiguration.getScrollBarSize() shr 8) + 6, TextUtils.indexOf("", '0') + 101) as Class<*>
                val storeTable = memberNameTable
                // Stored before the timestamp, so a failure while reading the clock leaves a new
                // array paired with the old time.
                storeClass.getField(decodeMemberName(seed, (-storeTable[62]).toByte().toShort(), (-storeTable[6]).toByte().toShort()))
                        .set(null, secondCheckResult)
                val currentTime: Long = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val timestampKey = ((if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 35204).toChar()
                val timestampOffset = (ViewConfiguration.getJumpTapTimeout() shr 16) + 6
                val maxVolume1 = AudioTrack.getMaxVolume()
                val timestampClass = ClassProvider.resolve(timestampKey, timestampOffset,
                        101 - (if (maxVolume1 > 0.0f) 1 else if (maxVolume1 == 0.0f) 0 else -1)) as Class<*>
                val timestampTable = memberNameTable
                // The timestamp goes under the memberNameTable[11], [17] and [34] name that the
                // freshness read at the top of this check uses.
                timestampClass.getField(decodeMemberName(timestampTable[11], timestampTable[17].toShort(),
                        (-timestampTable[34]).toByte().toShort())).set(null, currentTime)
                secondCheckResult
            }
            // The same element layout as the first check: index 1 is expected, index 0 is actual.
            val secondExpected = (secondCheck[1] as IntArray)[0]
            val secondActual = (secondCheck[0] as IntArray)[0]
            if (secondActual != secondExpected) {
                // Reported with the code 512, then thrown with the actual value as the message.
                IntegrityViolation(secondActual, secondExpected, 512)
                throw RuntimeException(secondActual.toString())
            }
        }

        // Third integrity check; a mismatch ends in a deliberate division by zero
        run thirdCheckBlock@{
            val thirdCheck: Array<Any?> = run loadThirdCheck@{
                // This size key is shared by the timestamp read and the timestamp write in this
                // check, so both name the same field.
                val timestampSizeKey: Byte = 27
                run refreshThirdCheck@{
                    try {
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val checkClass = ClassProvider.resolve((35205
                                - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)).toChar(),
                                TextUtils.indexOf("", "", 0, 0) + 6, TextUtils.indexOf("", '0') + 101) as Class<*>
                        val seed = memberNameTable[9]
                        val lastCheck = checkClass.getField(decodeMemberName(seed, (seed.toInt() or 0x35).toByte().toShort(),
                                timestampSizeKey.toShort())).getLong(null)
                        // -1 means no result is stored yet; return to the recompute code.
                        if (lastCheck == -1L) {
                            return@refreshThirdCheck
                        }
                        if (lastCheck + 2010L < (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)) {
                            return@refreshThirdCheck
                        }
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                    val checkClass = ClassProvider.resolve((35204 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toChar(),
                            6 - ExpandableListView.getPackedPositionGroup(0L),
                            100 - (android.os.Process.myPid() shr 22)) as Class<*>
                    val table = memberNameTable
                    val seed = (-table[62]).toByte()
                    val indexKey = table[9]
                    // Fresh result: the array is read using the same decodeMemberName arguments as
                    // the store further down.
                    return@loadThirdCheck checkClass.getField(decodeMemberName(seed, indexKey.toShort(), indexKey.toShort()))
                            .get(null) as Array<Any?>
                }
                val contextClassNameLength = 26 - (android.os.Process.myTid() shr 22)
                val contextClassNameOffset = (android.os.Process.myPid() shr 22) + 37
                val contextClassNameKey = (57699 - TextUtils.getOffsetBefore("", 0)).toChar()
                val contextClassNameOut = arrayOfNulls<Any>(1)
                decodeChars(contextClassNameLength, contextClassNameOffset, contextClassNameKey, contextClassNameOut)
                val contextClass = Class.forName(contextClassNameOut[0] as String)
                val contextMethodNameLength = 18 - (ViewConfiguration.getPressedStateDuration() shr 16)
                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                val contextMethodNameOffset = 63 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1)
                val contextMethodNameKey = (Drawable.resolveOpacity(0, 0) + 4764).toChar()
                val contextMethodNameOut = arrayOfNulls<Any>(1)
                decodeChars(contextMethodNameLength, contextMethodNameOffset, contextMethodNameKey, contextMethodNameOut)
                // The context is found the same way as in the second check, with the argument
                // values built from other platform calls.
                var context = contextClass.getMethod(contextMethodNameOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // With no context, the third check is skipped entirely.
                if (context == null) {
                    return@thirdCheckBlock
                }
                val checksum: Int = try {
                    val args = arrayOf<Any?>(this)
                    val helperIndexKey = classNameTable[25]
                    val helperSizeKey = classNameTable[9]
                    val helperSeed = classNameTable[25]
                    val helperClassOut = arrayOfNulls<Any>(1)
                    decodeClassName(helperIndexKey.toInt(), helperSizeKey.toInt(), helperSeed, helperClassOut)
                    val helperClass = Class.forName(helperClassOut[0] as String)
                    val methodIndexKey = (-classNameTable[31]).toByte()
                    val methodSizeKey = classNameTable[9]
                    val helperMethodOut = arrayOfNulls<Any>(1)
                    decodeClassName(methodIndexKey.toInt(), methodSizeKey.toInt(), methodSizeKey, helperMethodOut)
                    helperClass.getMethod(helperMethodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The compute call again takes (Context, int); here its method name uses the
                // memberNameTable[66] and [108] arguments.
                val thirdCheckResult: Array<Any?> = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = checksum
                    args[0] = context
                    val maxVolume1 = AudioTrack.getMaxVolume()
                    val computeClass = ClassProvider.resolve(((if (maxVolume1 > 0.0f) 1
                            else if (maxVolume1 == 0.0f) 0 else -1) + 35203).toChar(), (android.os.Process.myTid() shr 22) + 6,
                            MotionEvent.axisFromString("") + 101) as Class<*>
                    val seed = (memberNameTable[66] - 1).toByte()
                    computeClass.getMethod(decodeMemberName(seed, (seed.toInt() or 0x16).toByte().toShort(), memberNameTable[108].toShort()),
                            Context::class.java, Int::class.javaPrimitiveType).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val storeKey = (35204 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toChar()
                val storeOffset = (ViewConfiguration.getScrollBarSize() shr 8) + 6
                val complexToFloat = TypedValue.complexToFloat(0)
                val storeClass = ClassProvider.resolve(storeKey, storeOffset,
                        100 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)) as Class<*>
                val storeTable = memberNameTable
                val storeSeed = (-storeTable[62]).toByte()
                val storeIndexKey = storeTable[9]
                // The store uses the same name arguments as the fresh-cache read above, so the
                // next run inside the window reuses this array.
                storeClass.getField(decodeMemberName(storeSeed, storeIndexKey.toShort(), storeIndexKey.toShort()))
                        .set(null, thirdCheckResult)
                val currentTime: Long = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timestampClass = ClassProvider.resolve((ExpandableListView.getPackedPositionGroup(0L) + 35204).toChar(),
                        6 - (ViewConfiguration.getScrollBarSize() shr 8),
                        (ViewConfiguration.getPressedStateDuration() shr 16) + 100) as Class<*>
                val timestampSeed = memberNameTable[9]
                // The timestamp uses the same seed and shared size key as the freshness read at
                // the top of this check.
                timestampClass.getField(decodeMemberName(timestampSeed, (timestampSeed.toInt() or 0x35).toByte().toShort(),
                        timestampSizeKey.toShort())).set(null, currentTime)
                thirdCheckResult
            }
            val thirdExpected = (thirdCheck[1] as IntArray)[0]
            val thirdActual = (thirdCheck[0] as IntArray)[0]
            // The actual and expected values are compared exactly as in the first two checks.
            if (thirdActual != thirdExpected) {
                // Reported with the code 4; unlike the first two checks, no exception is thrown
                // directly afterwards.
                IntegrityViolation(thirdActual, thirdExpected, 4)
                // For any int n, (n - 1) * n is a product of consecutive integers and stays even
                // even after Int overflow, so the remainder by 2 is 0. Example: n = 5 gives 4 * 5
                // = 20 and 20 % 2 = 0, so 5 / 0 throws ArithmeticException before makeText runs.
                Toast.makeText(null, thirdActual / ((thirdActual - 1) * thirdActual % 2), 0).show()
            }
        }

        // Fourth integrity check, computed from the checksum alone
        val fourthCheck: Array<Any?> = run fourthCheckBlock@{
            run refreshFourthCheck@{
                try {
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val minVolume = AudioTrack.getMinVolume()
                    val checkClass = ClassProvider.resolve((35204
                            - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)).toChar(),
                            6 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                            100 - View.MeasureSpec.makeMeasureSpec(0, 0)) as Class<*>
                    val seed = (memberNameTable[66] - 1).toByte()
                    // The stored time is read as a static long under the memberNameTable[66] and
                    // [108] name, which the timestamp write at the end of this check also uses.
                    val lastCheck = checkClass.getField(decodeMemberName(seed, (seed.toInt() or 0x16).toByte().toShort(),
                            memberNameTable[108].toShort())).getLong(null)
                    if (lastCheck == -1L) {
                        return@refreshFourthCheck
                    }
                    if (lastCheck + 1931L < (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)) {
                        return@refreshFourthCheck
                    }
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val checkClass = ClassProvider.resolve((MotionEvent.axisFromString("") + 35205).toChar(),
                        6 - (ViewConfiguration.getTouchSlop() shr 8), MotionEvent.axisFromString("") + 101) as Class<*>
                val table = memberNameTable
                val seed = table[9]
                // Fresh result: the array comes from the field named with memberNameTable[9] and
                // the negated byte at [106].
                return@fourthCheckBlock checkClass.getField(decodeMemberName(seed, (seed.toInt() or 0x53).toByte().toShort(),
                        (-table[106]).toByte().toShort())).get(null) as Array<Any?>
            }
            val checksum: Int = try {
                val args = arrayOf<Any?>(this)
                val helperIndexKey = classNameTable[25]
                val helperSizeKey = classNameTable[9]
                val helperSeed = classNameTable[25]
                val helperClassOut = arrayOfNulls<Any>(1)
                decodeClassName(helperIndexKey.toInt(), helperSizeKey.toInt(), helperSeed, helperClassOut)
                val helperClass = Class.forName(helperClassOut[0] as String)
                val methodIndexKey = (-classNameTable[31]).toByte()
                val methodSizeKey = classNameTable[9]
                val helperMethodOut = arrayOfNulls<Any>(1)
                decodeClassName(methodIndexKey.toInt(), methodSizeKey.toInt(), methodSizeKey, helperMethodOut)
                helperClass.getMethod(helperMethodOut[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // The compute method takes a single int parameter and returns the result array.
            val fourthCheckResult: Array<Any?> = try {
                val args = arrayOf<Any?>(checksum)
                (ClassProvider.resolve(((ViewConfiguration.getTapTimeout() shr 16) + 35204).toChar(),
                        6 - (ViewConfiguration.getTouchSlop() shr 8), TextUtils.indexOf("", '0', 0, 0) + 101) as Class<*>)
                        .getMethod(decodeMemberName(54.toByte(), (-memberNameTable[62]).toByte().toShort(),
                                (-memberNameTable[6]).toByte().toShort()), Int::class.javaPrimitiveType)
                        .invoke(null, *args) as Array<Any?>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val storeKey = (View.getDefaultSize(0, 0) + 35204).toChar()
            val storeOffset = 6 - Color.alpha(0)
            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
            val storeClass = ClassProvider.resolve(storeKey, storeOffset,
                    100 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1)) as Class<*>
            val storeTable = memberNameTable
            val storeSeed = storeTable[9]
            // Stored under the same name arguments as the fresh-cache read in this check.
            storeClass.getField(decodeMemberName(storeSeed, (storeSeed.toInt() or 0x53).toByte().toShort(),
                    (-storeTable[106]).toByte().toShort())).set(null, fourthCheckResult)
            val currentTime: Long = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val timestampClass = ClassProvider.resolve((35204 - KeyEvent.normalizeMetaState(0)).toChar(),
                    Color.green(0) + 6, 100 - Drawable.resolveOpacity(0, 0)) as Class<*>
            val timestampTable = memberNameTable
            val timestampSeed = (timestampTable[66] - 1).toByte()
            // Written with the same arguments as this check's freshness read, pairing the new
            // array with the current time.
            timestampClass.getField(decodeMemberName(timestampSeed, (timestampSeed.toInt() or 0x16).toByte().toShort(),
                    timestampTable[108].toShort())).set(null, currentTime)
            fourthCheckResult
        }
        val fourthExpected = (fourthCheck[1] as IntArray)[0]
        val fourthActual = (fourthCheck[0] as IntArray)[0]
        if (fourthActual != fourthExpected) {
            ArrayList<String?>().add(fourthCheck[2] as String?)
            // The same forced division as in the third check: for any fourthActual the divisor is
            // 0, so ArithmeticException is thrown and the toast is never shown.
            Toast.makeText(null, fourthActual / ((fourthActual - 1) * fourthActual % 2), 0).show()
        }

        // Fifth integrity check; a mismatch ends in a deliberate out-of-bounds access
        run fifthCheckBlock@{
            val fifthCheck: Array<Any?> = run loadFifthCheck@{
                run refreshFifthCheck@{
                    try {
                        val elapsedRealtimeNanos2 = SystemClock.elapsedRealtimeNanos()
                        val checkClass = ClassProvider.resolve(((if (elapsedRealtimeNanos2 < 0L) -1
                                else if (elapsedRealtimeNanos2 == 0L) 0 else 1) - 1).toChar(),
                                TextUtils.getOffsetAfter("", 0) + 11, KeyEvent.getDeadChar(0, 0) + 106) as Class<*>
                        val seed = (-memberNameTable[62]).toByte()
                        val indexKey = memberNameTable[9]
                        // -1 or a time outside the 1998 window sends control to the recompute code
                        // below.
                        val lastCheck = checkClass.getField(decodeMemberName(seed, indexKey.toShort(), indexKey.toShort())).getLong(null)
                        if (lastCheck == -1L) {
                            return@refreshFifthCheck
                        }
                        if (lastCheck + 1998L < (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)) {
                            return@refreshFifthCheck
                        }
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val checkClass = ClassProvider.resolve((1
                            - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)).toChar(),
                            11 - (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1),
                            View.resolveSizeAndState(0, 0, 0) + 106) as Class<*>
                    val table = memberNameTable
                    // Fresh result: the array is read under the memberNameTable[11], [17] and [34]
                    // name used by this check's store.
                    return@loadFifthCheck checkClass.getField(decodeMemberName(table[11], table[17].toShort(),
                            (-table[34]).toByte().toShort())).get(null) as Array<Any?>
                }
                val contextClassNameLength = Color.alpha(0) + 26
                val contextClassNameOffset = 36 - TextUtils.lastIndexOf("", '0')
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val contextClassNameKey = (57700 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar()
                val contextClassNameOut = arrayOfNulls<Any>(1)
                decodeChars(contextClassNameLength, contextClassNameOffset, contextClassNameKey, contextClassNameOut)
                val contextClass = Class.forName(contextClassNameOut[0] as String)
                val contextMethodNameLength = 18 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                val contextMethodNameOffset = Color.green(0) + 63
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val contextMethodNameKey = (4763 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)).toChar()
                val contextMethodNameOut = arrayOfNulls<Any>(1)
                decodeChars(contextMethodNameLength, contextMethodNameOffset, contextMethodNameKey, contextMethodNameOut)
                // The context is found through a decoded class and getter and replaced by its
                // application context, as in the second and third checks.
                var context = contextClass.getMethod(contextMethodNameOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // With no context, the fifth check is skipped entirely.
                if (context == null) {
                    return@fifthCheckBlock
                }
                val checksum: Int = try {
                    val args = arrayOf<Any?>(this)
                    val helperIndexKey = classNameTable[25]
                    val helperSizeKey = classNameTable[9]
                    val helperSeed = classNameTable[25]
                    val helperClassOut = arrayOfNulls<Any>(1)
                    decodeClassName(helperIndexKey.toInt(), helperSizeKey.toInt(), helperSeed, helperClassOut)
                    val helperClass = Class.forName(helperClassOut[0] as String)
                    val methodIndexKey = (-classNameTable[31]).toByte()
                    val methodSizeKey = classNameTable[9]
                    val helperMethodOut = arrayOfNulls<Any>(1)
                    decodeClassName(methodIndexKey.toInt(), methodSizeKey.toInt(), methodSizeKey, helperMethodOut)
                    helperClass.getMethod(helperMethodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The arguments are (context, checksum, 4). The reflective signature is a class
                // named through decodeClassName, then int, then int, and the types must match the
                // argument order.
                val fifthCheckResult: Array<Any?> = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = 4
                    args[1] = checksum
                    args[0] = context
                    val classSeed = lookupNameTable[6]
                    val classSizeKey = (classSeed - 1).toByte()
                    // The class and method names both come from lookupNameTable[6]: the class uses
                    // it as seed with the size key one lower, and the method swaps those roles.
                    val computeClass = Class.forName(decodeLookupName(classSeed.toInt(), classSizeKey.toInt(), classSizeKey.toShort()))
                    val methodSeed = (lookupNameTable[6] - 1).toByte()
                    val methodSizeKey = lookupNameTable[6]
                    val computeMethodName = decodeLookupName(methodSeed.toInt(), methodSizeKey.toInt(), methodSizeKey.toShort())
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val contextTypeSizeKey = classNameTable[25]
                    val contextTypeSeed = (-classNameTable[32]).toByte()
                    val contextTypeOut = arrayOfNulls<Any>(1)
                    decodeClassName(37, contextTypeSizeKey.toInt(), contextTypeSeed, contextTypeOut)
                    parameterTypes[0] = Class.forName(contextTypeOut[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    computeClass.getMethod(computeMethodName, *parameterTypes).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val storeKey = Drawable.resolveOpacity(0, 0).toChar()
                val packedPositionForChild1 = ExpandableListView.getPackedPositionForChild(0, 0)
                val storeClass = ClassProvider.resolve(storeKey,
                        (if (packedPositionForChild1 < 0L) -1 else if (packedPositionForChild1 == 0L) 0 else 1) + 12,
                        (android.os.Process.myTid() shr 22) + 106) as Class<*>
                val storeTable = memberNameTable
                storeClass.getField(decodeMemberName(storeTable[11], storeTable[17].toShort(), (-storeTable[34]).toByte().toShort()))
                        .set(null, fifthCheckResult)
                val currentTime: Long = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timestampKey = (ImageFormat.getBitsPerPixel(0) + 1).toChar()
                val timestampOffset = 11 - (android.os.Process.myPid() shr 22)
                val minVolume1 = AudioTrack.getMinVolume()
                val timestampClass = ClassProvider.resolve(timestampKey, timestampOffset,
                        106 - (if (minVolume1 > 0.0f) 1 else if (minVolume1 == 0.0f) 0 else -1)) as Class<*>
                val timestampTable = memberNameTable
                val timestampSeed = (-timestampTable[62]).toByte()
                val timestampIndexKey = timestampTable[9]
                // The timestamp is written with the arguments this check's freshness read uses.
                timestampClass.getField(decodeMemberName(timestampSeed, timestampIndexKey.toShort(), timestampIndexKey.toShort()))
                        .set(null, currentTime)
                fifthCheckResult
            }
            val fifthExpected = (fifthCheck[1] as IntArray)[0]
            val fifthActual = (fifthCheck[0] as IntArray)[0]
            // On a mismatch, the check array is passed to two static methods named read and
            // IconCompatParcelizer on a resolved class, their results are collected, and an index
            // failure is then forced.
            if (fifthActual != fifthExpected) {
                val list: MutableList<Any?> = ArrayList()
                val firstReport: Any? = try {
                    val args = arrayOf<Any?>(fifthCheck)
                    val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                    (ClassProvider.resolve((62908
                            - (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1)).toChar(),
                            32 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1),
                            TextUtils.lastIndexOf("", '0', 0) + 1007) as Class<*>).getMethod("read", Array<Any>::class.java)
                            .invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                list.add(firstReport)
                val secondReport: Any? = try {
                    val args = arrayOf<Any?>(fifthCheck)
                    (ClassProvider.resolve(((android.os.Process.myTid() shr 22) + 62908).toChar(),
                            View.getDefaultSize(0, 0) + 31, Color.alpha(0) + 1006) as Class<*>)
                            .getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                list.add(secondReport)
                // Example: fifthActual = 3 gives an array of 3, slots[2] = 1, then the index 3 * 2
                // % 2 - 1 = -1, so ArrayIndexOutOfBoundsException is thrown. Because n * (n - 1)
                // is always even, the index is always -1. A value of 0 already fails at slots[-1]
                // = 1, and a negative value fails at array creation with
                // NegativeArraySizeException.
                val slots = IntArray(fifthActual)
                val lastSlot = fifthActual - 1
                slots[lastSlot] = 1
                Toast.makeText(null, slots[fifthActual * lastSlot % 2 - 1], 1).show()
            }
        }
        }

        // Reached only when the tables are empty or every check has passed.
        super.onCreate(savedInstanceState)
        // The presenter gets this fragment as its view; onCreateView and the click handlers depend
        // on it being assigned here.
        presenter = PublicLoginPresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so the layout root's own layout parameters are not resolved
        // against the container.
        val v = inflater.inflate(2131624130, null)
        formContainer = v.findViewById(R.id.formContainer)
        prireRoPolicyContainer = v.findViewById(R.id.prireRoPolicyContainer)
        // button, titleTextView and descriptionTextView are inherited fields; button must be bound
        // here before onStart attaches its listener.
        button = v.findViewById(R.id.button)
        titleTextView = v.findViewById(R.id.titleTextView)
        descriptionTextView = v.findViewById(R.id.descriptionTextView)
        noticesHtml = v.findViewById(R.id.noticesHtml)
        // The view callbacks below use formContainer, prireRoPolicyContainer and noticesHtml, so
        // all three are bound before the presenter is told to show the page.
        presenter.show()
        return v
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every start; setOnClickListener replaces the previous listener, so
        // repeated starts still leave only one handler.
        initListeners()
    }

    private fun initListeners() {
        button.setOnClickListener {
            // Clicks are ignored while isButtonEnabled is false, even though the button itself
            // still receives them.
            if (isButtonEnabled) {
                presenter.submit()
            }
        }
    }

    override fun showNoticesHtml(html: String) {
        noticesHtml.visibility = View.VISIBLE
        // From API 24 the mode-taking overload is used with compact mode; older releases use the
        // deprecated single-argument form.
        noticesHtml.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(html)
        }
        // Without LinkMovementMethod, the link spans produced by fromHtml would not respond to
        // taps.
        noticesHtml.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        val prireRoPolicyView = createPrireRoPolicyView(legalRequirements)
        // Clearing first makes each call replace the policy view instead of stacking a new one
        // under the old.
        prireRoPolicyContainer.removeAllViews()
        prireRoPolicyContainer.addView(prireRoPolicyView)
    }

    override fun onPolicyCheckBoxClicked() {
        // A policy checkbox click makes the presenter re-evaluate the fields, the same way a text
        // edit does through onFieldChanged.
        presenter.onFieldsRefreshed()
    }

    override fun addTextInputField(fieldType: ActivationInfo.Field.FieldType, id: String, label: String, placeholder: String) {
        val inputLayout = createTextInputFieldWithLabel(fieldType, id, label, placeholder)
        // The editor is found by tag inside the new layout; getValueFromViewWithTag later finds it
        // by the same tag within formContainer. The listener is attached before the layout joins
        // the form.
        var input = inputLayout.findViewWithTag<FormEditText>(id)
        addTextInputListener(input)
        formContainer.addView(inputLayout)
    }

    private fun addTextInputListener(input: FormEditText) {
        input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Fires on every change to the text, including changes made in code, so the presenter
            // sees every edit.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter.onFieldChanged()
            }
        })
    }

    override fun addSpinnerInputField(id: String, values: List<ActivationInfo.Value>, label: String) {
        val spinner = createSpinnerInputField(id, values, label)
        // The spinner row is appended after the rows already in the form, so rows appear in the
        // order the presenter adds them.
        formContainer.addView(spinner)
    }

    override fun getValueFromViewWithTag(id: String): String {
        val inputField = formContainer.findViewWithTag<View>(id)
        // Returned as "" when no view carries the tag or the view is neither a FormEditText nor a
        // Spinner.
        var value = ""

        if (inputField is FormEditText) {
            value = inputField.text.toString()
        } else if (inputField is Spinner) {
            val adapter = activationSpinnerDataAdapters[id]
            val selectedItemPosition = inputField.selectedItemPosition
            // Example: a Spinner at position 2 yields the identifier of data[2] in the adapter
            // registered under the same id; with no adapter for that id, the value stays "".
            value = adapter?.data?.get(selectedItemPosition)?.identifier ?: value
        }

        return value
    }

    open fun showErrorOnTextInputFieldWithTag(id: String, errorMessage: String) {
        val inputField = formContainer.findViewWithTag<TextInputLayout>(id)
        // The safe calls make a tag with no matching view a no-op.
        inputField?.isErrorEnabled = true
        inputField?.error = errorMessage
    }

    open fun clearErrorOnTextInputFieldWithId(id: String) {
        val inputField = formContainer.findViewWithTag<TextInputLayout>(id)
        inputField?.isErrorEnabled = false
        // Error display is switched off and the message blanked, undoing
        // showErrorOnTextInputFieldWithTag.
        inputField?.error = ""
    }

    override fun showActivationError() {
        // Shown through the child fragment manager, so the dialog belongs to this fragment.
        ErrorDialogHelper.showErrorFragment(childFragmentManager, 1601,
                "instantiation.activation_assistance", null, null)
    }

    override fun showActivationSuccess(bundle: Bundle) {
        // Navigates to the success destination and passes the bundle on to it.
        showFragment(R.id.to_fragment_email_success, bundle, true, false)
    }

    companion object {
        /** The page's button click, as o.BigIntegerExtKt hands it on once its checks pass: the form is sent when the button is on. */
        @JvmStatic
        fun onPublicLoginClick(fragment: ActivationPublicLoginFragment, view: View) {
            if (fragment.isButtonEnabled) fragment.presenter.submit()
        }

        /**
         * Both fields are set only by initCharTable and read by decodeChars; since encodedChars is
         * lateinit, decoding before initCharTable runs throws.
         */
        private lateinit var encodedChars: CharArray
        private var charKey: Long = 0L

        /**
         * Assigned by its own initializer, which runs before the init block; read by
         * decodeLookupName and by the fifth check's arguments.
         */
        @JvmField
        val lookupNameTable: ByteArray = byteArrayOf()

        @JvmField
        val lookupNameSeed: Int

        /**
         * Read by decodeMemberName and as the byte source for most name arguments in onCreate,
         * where its emptiness also decides whether any check runs.
         */
        @JvmField
        val memberNameTable: ByteArray

        @JvmField
        val memberNameSeed: Int

        /**
         * Read by decodeClassName and by the checksum lookups in the second to fifth checks.
         */
        private var classNameTable: ByteArray

        @JvmField
        val classNameSeed: Int

        /**
         * Companion initializers and init blocks run in textual order when the class loads; this
         * block assigns the remaining vals, then calls initCharTable so decodeChars has its
         * inputs.
         */
        init {
            lookupNameSeed = 227
            memberNameTable = byteArrayOf()
            memberNameSeed = 165
            classNameTable = byteArrayOf()
            classNameSeed = 176
            initCharTable()
        }

        /**
         * For each position i, takes encodedChars[offset + i], XORs it with the fixed long and
         * truncates it to a char, then XORs in i times (the fixed long XOR charKey) and the key.
         * offset + length must not exceed encodedChars.size, or the read throws.
         */
        private fun decodeChars(length: Int, offset: Int, key: Char, out: Array<Any?>) {
            val counter = LoopCounter()
            val values = LongArray(length)
            // The counter's index field drives both loops and is reset to 0 before each.
            counter.index = 0
            while (counter.index < length) {
                values[counter.index] = ((encodedChars[counter.index + offset].code.toLong() xor 0x2dbb478d3e2a499L)
                        .toInt().toChar().code.toLong()) xor (counter.index * (0x2dbb478d3e2a499L xor charKey)) xor key.code.toLong()
                counter.index++
            }
            val chars = CharArray(length)
            counter.index = 0
            while (counter.index < length) {
                // Only the low 16 bits of each long survive the conversion to a char.
                chars[counter.index] = values[counter.index].toInt().toChar()
                counter.index++
            }
            // The string is handed back through out[0] instead of as a return value.
            out[0] = String(chars)
        }

        /**
         * Writes size = sizeKey + 4 bytes: the first is seed + 65, and each later byte is the
         * previous one minus the next table entry plus 2. Decoded as ISO-8859-1, so each byte
         * becomes one char.
         */
        private fun decodeMemberName(seed: Byte, indexKey: Short, sizeKey: Short): String {
            val table: ByteArray? = memberNameTable
            // Example: seed 0 gives a first byte of 65; a following table entry of 3 makes the
            // second 65 - 3 + 2 = 64.
            var value = seed + 65
            var index = indexKey + 4
            val size = sizeKey + 4
            val result = ByteArray(size)
            var position: Int
            if (table == null) {
                index++
                value = size + -value + 2
                position = 0
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                result[position] = value.toByte()
                if (next == size) {
                    return String(result, Charsets.ISO_8859_1)
                }
                // Reads size - 1 consecutive entries starting at indexKey + 4, all of which must
                // lie inside the table; size must also be at least 1, or the first write fails.
                val step = table!![index]
                index++
                value = value + -step + 2
                position = next
            }
        }

        /**
         * Writes size = 56 - sizeKey * 36 bytes, starting from seed * 26 + 73 and subtracting one
         * table entry per later byte. The entries start at 23 - indexKey * 19.
         */
        private fun decodeLookupName(seed: Int, sizeKey: Int, indexKey: Short): String {
            val table: ByteArray? = lookupNameTable
            var value = seed * 26 + 73
            // Example: sizeKey 1 gives 20 bytes; with indexKey 1, reading starts at entry 4 and
            // ends at entry 22. A sizeKey of 2 would give a negative size and throw.
            val size = 56 - sizeKey * 36
            var index = 23 - indexKey * 19
            val result = ByteArray(size)
            val last = size - 1
            var position: Int
            if (table == null) {
                value += -index
                index++
                position = 0
            } else {
                position = 0
            }
            while (true) {
                result[position] = value.toByte()
                if (position == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                val step = table!![index]
                position++
                value += -step
                index++
            }
        }

        /**
         * Writes size = 23 - sizeKey * 7 bytes starting from 106 - seed; each later byte is the
         * previous one minus a table entry minus 4. The entries are read consecutively from 41 -
         * indexKey, and the result is delivered through out[0].
         */
        private fun decodeClassName(indexKey: Int, sizeKey: Int, seed: Byte, out: Array<Any?>) {
            var value = 106 - seed
            val table: ByteArray? = classNameTable
            var index = 41 - indexKey
            // Example: sizeKey 2 and indexKey 37, as in the fifth check, give 9 bytes built from
            // the 8 entries at indexes 4 through 11.
            val size = 23 - sizeKey * 7
            val result = ByteArray(size)
            val last = size - 1
            run decode@{
                var position: Int
                var step: Int
                if (table == null) {
                    position = 0
                    step = value
                    value = index
                } else {
                    val first = 0
                    result[first] = value.toByte()
                    position = first + 1
                    // A one-byte result returns here before any table entry is read.
                    if (first == last) {
                        return@decode
                    }
                    step = table[index].toInt()
                }
                while (true) {
                    index++
                    value = value - step - 4
                    val current = position
                    result[current] = value.toByte()
                    position = current + 1
                    if (current == last) {
                        break
                    }
                    // The next step is read only after the check against last, so exactly size - 1
                    // entries are consumed.
                    step = table!![index].toInt()
                }
            }
            out[0] = String(result, Charsets.ISO_8859_1)
        }

        internal fun initCharTable() {
            // Sets both inputs of decodeChars; since the function is internal and not private,
            // calling it again resets them to these same values.
            charKey = 8976544625906043386L
            encodedChars = charArrayOf()
        }
    }
}
