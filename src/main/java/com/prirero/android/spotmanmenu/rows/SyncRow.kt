/*
 * Models a row of type "sync" read from JSON, and gives it data-class style members: component
 * functions, copy, equals, hashCode and toString. The lastUpdateDate getter and equals first run
 * the same check. It keeps a state array and a timestamp in static fields of classes found through
 * reflection, and reuses the array while the timestamp is recent. Otherwise it rebuilds the array
 * through two reflected static methods and saves it with a new timestamp. It then compares two
 * ints in the array and throws on a mismatch. The companion holds the byte tables and decoders
 * that build class, method and field names at run time, and its init sets decodeKey before any
 * decoder runs.
 */
package com.prirero.android.spotmanmenu.rows

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode
import o.ClassResolver
import o.DecodeState

/**
 * Jackson maps img_url, last_update_date and row_theme_override onto these parameters, and title
 * and id bind by name. The superclass receives the fixed type "sync", the id, the theme override,
 * null and true.
 */
class SyncRow(
        val title: String,
        @JsonProperty("img_url") val imgUrl: String,
        @JsonProperty("last_update_date") lastUpdateDate: String,
        override val id: String,
        @JsonProperty("row_theme_override") override val rowThemeOverride: JsonNode) : Row("sync", id, rowThemeOverride, null, true) {

    /**
     * The constructor value is kept under a private name so that the public lastUpdateDate can
     * have a custom getter. component3, copy, equals, hashCode and toString read this field
     * directly, so none of them triggers the getter's check.
     */
    private val storedLastUpdateDate: String = lastUpdateDate

    /**
     * Every normal return yields storedLastUpdateDate unchanged. The check in between only decides
     * whether the getter returns or throws.
     */
    val lastUpdateDate: String
        get() {
            // The integrity check reads the protector's hidden tables; with them empty (as in this tree) it could only abort.
            if (fieldNameBytes.isEmpty()) return storedLastUpdateDate
            // Integrity check: the cached state is reused while its timestamp is fresh, otherwise it is recomputed
            val isCacheValid = try {
                // The three resolve arguments come from framework calls on empty or zero input,
                // plus constants. The class that ClassResolver.resolve returns holds the saved
                // timestamp field read below.
                val holderKey = TextUtils.getOffsetBefore("", 0).toChar()
                val holderLength = 11 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                val threadTime = SystemClock.currentThreadTimeMillis()
                val holderClass = ClassResolver.resolve(holderKey, holderLength,
                        107 - threadTime.compareTo(-1L)) as Class<*>
                // The field name is decoded from fieldNameBytes[17], its negation, and the
                // negation minus one. The timestamp write in the rebuild branch uses the same
                // three inputs, so the read and the write use the same field.
                val timeKey = fieldNameBytes[17]
                val timeKeyNegated = (-timeKey).toByte()
                val savedAt = holderClass.getField(decodeFieldName(timeKey.toShort(), timeKeyNegated,
                        (timeKeyNegated - 1).toByte().toShort())).getLong(null)
                // A stored value of -1 counts as no cached state, which forces the rebuild branch.
                if (savedAt == -1L) {
                    false
                } else {
                    // The cache stays valid while the time from the reflected method is at most
                    // savedAt + 1986. For example, savedAt 10000 stays valid up to a reading of
                    // 11986 and is rebuilt at 11987. equals uses a window of 1925.
                    val validUntil = savedAt + 1986L
                    val clockShift = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 21
                    val clockChars = charArrayOf()
                    val maxVolume = AudioTrack.getMaxVolume()
                    // The sign of the maximum volume (1, 0 or -1) is subtracted from 130 to form
                    // the decode offset.
                    val clockOffset = 130 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                    val clockLength = 22 - (Process.myPid() shr 22)
                    val clockClassName = arrayOfNulls<Any>(1)
                    // decodeChars leaves its result in clockClassName[0], and Class.forName then
                    // loads the class with that name.
                    decodeChars(clockShift, clockChars, false, clockOffset, clockLength, clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val methodShift = Color.red(0) + 5
                    val methodChars = charArrayOf()
                    val methodOffset = View.MeasureSpec.getSize(0) + 133
                    val methodLength = 14 - TextUtils.indexOf("", '0')
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeChars(methodShift, methodChars, true, methodOffset, methodLength, clockMethodName)
                    // invoke(null) requires the method to be static with no parameters, and its
                    // result is cast to Long for the comparison.
                    validUntil >= clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                }
            } catch (e: Exception) {
                // Any reflection or cast failure during the freshness test becomes a bare
                // RuntimeException, and the original message and cause are dropped.
                throw RuntimeException()
            }
            val integrity: Array<Any?>
            // On the cached path the array comes from a static field whose name is built from
            // nameBytes[9], nameBytes[9] - 2 and -nameBytes[17]. These inputs match the write in
            // the rebuild branch.
            if (isCacheValid) {
                val holderClass = ClassResolver.resolve((TextUtils.lastIndexOf("", '0') + 1).toChar(),
                        (ViewConfiguration.getScrollDefaultDelay() shr 16) + 11,
                        106 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)) as Class<*>
                val nameBytes = fieldNameBytes
                val stateKey = nameBytes[9]
                integrity = holderClass.getField(decodeFieldName(stateKey.toShort(), (stateKey - 2).toByte(),
                        (-nameBytes[17]).toByte().toShort())).get(null) as Array<Any?>
            } else {
                // The rebuild path first obtains a Context from a static no-argument method of a
                // decoded class, and then switches to its application context.
                val sourceShift = 6 - Color.green(0)
                val sourceChars = charArrayOf()
                val sourceOffset = (ViewConfiguration.getJumpTapTimeout() shr 16) + 129
                val conversion = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val sourceLength = 26 - (if (conversion > 0.0) 1 else if (conversion == 0.0) 0 else -1)
                val contextSourceName = arrayOfNulls<Any>(1)
                decodeChars(sourceShift, sourceChars, false, sourceOffset, sourceLength, contextSourceName)
                val contextSource = Class.forName(contextSourceName[0] as String)
                val methodShift = View.combineMeasuredStates(0, 0) + 5
                val methodChars = charArrayOf()
                val methodOffset = MotionEvent.axisFromString("") + 137
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                val methodLength = 19 - zoomControlsTimeout.compareTo(0L)
                val contextMethodName = arrayOfNulls<Any>(1)
                decodeChars(methodShift, methodChars, false, methodOffset, methodLength, contextMethodName)
                var context = contextSource.getMethod(contextMethodName[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // If neither context is available, the getter returns the stored date at once,
                // with no comparison and no state update.
                if (context == null) {
                    return storedLastUpdateDate
                }
                // The signature is an Int returned by a static method that takes one Object,
                // called with this row. Its class and method names come from decodeClassName with
                // classNameBytes[25], [31] and [7].
                val signature = try {
                    val args = arrayOf<Any?>(this)
                    val classKey = classNameBytes[25]
                    val checkerClassName = arrayOfNulls<Any>(1)
                    decodeClassName(classKey, classKey.toInt(), classKey, checkerClassName)
                    val checkerClass = Class.forName(checkerClassName[0] as String)
                    val methodStart = classNameBytes[31]
                    val methodBase = classNameBytes[7]
                    val methodCount = classNameBytes[25]
                    val checkerMethodName = arrayOfNulls<Any>(1)
                    decodeClassName(methodStart, methodBase.toInt(), methodCount, checkerMethodName)
                    checkerClass.getMethod(checkerMethodName[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The provider is called as a static method with the context, the signature and
                // the constant 4. Its declared parameter types are a decoded class, int and int,
                // and its result becomes the new integrity array.
                integrity = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = 4
                    args[1] = signature
                    args[0] = context
                    val classBase = (reflectNameBytes[14] - 1).toByte()
                    val classStart = reflectNameBytes[14]
                    val providerClass = Class.forName(decodeReflectName(classBase.toShort(), classStart.toInt(),
                            classStart.toInt()))
                    val methodKey = reflectNameBytes[14]
                    val methodStart = (methodKey - 1).toByte()
                    val providerMethod = decodeReflectName(methodKey.toShort(), methodStart.toInt(), methodStart.toInt())
                    val paramTypes = arrayOfNulls<Class<*>>(3)
                    // classNameMask and 0xf5 is 47 and 245, which gives 37, the start position
                    // passed to decodeClassName for the first parameter type.
                    val typeStart = (classNameMask and 0xf5).toByte()
                    val typeBase = classNameBytes[32]
                    val typeCount = classNameBytes[7]
                    val paramTypeName = arrayOfNulls<Any>(1)
                    decodeClassName(typeStart, typeBase.toInt(), typeCount, paramTypeName)
                    paramTypes[0] = Class.forName(paramTypeName[0] as String)
                    paramTypes[1] = Int::class.javaPrimitiveType
                    paramTypes[2] = Int::class.javaPrimitiveType
                    providerClass.getMethod(providerMethod, *paramTypes).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val length = PointF.length(0.0f, 0.0f)
                val conversion1 = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                // The new array is stored before the timestamp is computed. If the time lookup
                // then fails, the new array sits beside the old timestamp.
                val holderClass = ClassResolver.resolve(
                        (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1).toChar(),
                        (if (conversion1 > 0.0) 1 else if (conversion1 == 0.0) 0 else -1) + 11,
                        packedPositionForGroup.compareTo(0L) + 106) as Class<*>
                val nameBytes = fieldNameBytes
                val stateKey = nameBytes[9]
                holderClass.getField(decodeFieldName(stateKey.toShort(), (stateKey - 2).toByte(),
                        (-nameBytes[17]).toByte().toShort())).set(null, integrity)
                // The time is read from a second reflected static method and written to the
                // timestamp field below. This starts a new validity window for later calls.
                val now = try {
                    val clockShift = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 21
                    val clockChars = charArrayOf()
                    val clockOffset = View.resolveSize(0, 0) + 129
                    val clockLength = 22 - Color.alpha(0)
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeChars(clockShift, clockChars, false, clockOffset, clockLength, clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val nowShift = 4 - TextUtils.lastIndexOf("", '0', 0, 0)
                    val nowChars = charArrayOf()
                    val nowOffset = 132 - KeyEvent.getModifierMetaStateMask().toByte()
                    val conversion2 = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val nowLength = 15 - (if (conversion2 > 0.0) 1 else if (conversion2 == 0.0) 0 else -1)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeChars(nowShift, nowChars, true, nowOffset, nowLength, clockMethodName)
                    clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timeHolderClass = ClassResolver.resolve((ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                        10 - Process.getGidForName(""),
                        (ViewConfiguration.getEdgeSlop() shr 16) + 106) as Class<*>
                val timeKey = fieldNameBytes[17]
                val timeKeyNegated = (-timeKey).toByte()
                timeHolderClass.getField(decodeFieldName(timeKey.toShort(), timeKeyNegated,
                        (timeKeyNegated - 1).toByte().toShort())).set(null, now)
            }
            // integrity[0] and integrity[1] must each be an IntArray with at least one element, or
            // a cast or index exception is thrown. When their first elements match, the getter
            // returns normally.
            val expected = (integrity[1] as IntArray)[0]
            val actual = (integrity[0] as IntArray)[0]
            if (actual != expected) {
                // On a mismatch, the two static methods read and IconCompatParcelizer of a
                // resolved class are each passed the whole integrity array, and their results are
                // collected in order.
                val reports: MutableList<Any?> = ArrayList()
                val firstReport = try {
                    val args = arrayOf<Any?>(integrity)
                    val maxVolume = AudioTrack.getMaxVolume()
                    (ClassResolver.resolve(
                            (62909 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar(),
                            31 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                            KeyEvent.normalizeMetaState(0) + 1006) as Class<*>)
                            .getMethod("read", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                reports.add(firstReport)
                val secondReport = try {
                    val args = arrayOf<Any?>(integrity)
                    (ClassResolver.resolve(((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 62908).toChar(),
                            (ViewConfiguration.getJumpTapTimeout() shr 16) + 31,
                            KeyEvent.getDeadChar(0, 0) + 1006) as Class<*>)
                            .getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                reports.add(secondReport)
                // The divisor is always zero, so a failed check ends in an ArithmeticException
                Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
            }
            // This is reached after a passed comparison, with the cache either reused or rebuilt.
            return storedLastUpdateDate
        }

    /**
     * The component functions follow constructor order, so destructuring gives title, imgUrl, the
     * stored date, id and rowThemeOverride.
     */
    operator fun component1(): String = title

    operator fun component2(): String = imgUrl

    /**
     * This returns the stored field, so destructuring does not run the getter's check.
     */
    operator fun component3(): String = storedLastUpdateDate

    operator fun component4(): String = id

    operator fun component5(): JsonNode = rowThemeOverride

    /**
     * Each parameter defaults to this row's value. The date default reads storedLastUpdateDate, so
     * copying does not run the check, and the new row gets the same stored date unless one is
     * given.
     */
    fun copy(
            title: String = this.title,
            @JsonProperty("img_url") imgUrl: String = this.imgUrl,
            @JsonProperty("last_update_date") lastUpdateDate: String = this.storedLastUpdateDate,
            id: String = this.id,
            @JsonProperty("row_theme_override") rowThemeOverride: JsonNode = this.rowThemeOverride): SyncRow {
        return SyncRow(title, imgUrl, lastUpdateDate, id, rowThemeOverride)
    }

    /**
     * The same check runs inside a labelled run block. return@integrityCheck leaves the block and
     * continues with the field comparison, while a mismatch still throws before any comparison.
     */
    override fun equals(other: Any?): Boolean {
        run integrityCheck@{
            // As in lastUpdateDate: without the protector's tables the check could only abort.
            if (fieldNameBytes.isEmpty()) return@integrityCheck
            // The freshness test matches the getter's, but with different resolve inputs and a
            // window of 1925 added to the saved timestamp.
            val isCacheValid = try {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val holderKey = (1 - elapsedRealtime.compareTo(0L)).toChar()
                val holderLength = 10 - MotionEvent.axisFromString("")
                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val holderClass = ClassResolver.resolve(holderKey, holderLength,
                        (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 106) as Class<*>
                val timeKey = fieldNameBytes[17]
                val timeKeyNegated = (-timeKey).toByte()
                val savedAt = holderClass.getField(decodeFieldName(timeKey.toShort(), timeKeyNegated,
                        (timeKeyNegated - 1).toByte().toShort())).getLong(null)
                if (savedAt == -1L) {
                    false
                } else {
                    val validUntil = savedAt + 1925L
                    val clockShift = 69 - AndroidCharacter.getMirror('0').code
                    val clockChars = charArrayOf()
                    val elapsedCpuTime = Process.getElapsedCpuTime()
                    val clockOffset = elapsedCpuTime.compareTo(0L) + 128
                    val clockLength = View.combineMeasuredStates(0, 0) + 22
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeChars(clockShift, clockChars, false, clockOffset, clockLength, clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val methodShift = 4 - TextUtils.lastIndexOf("", '0')
                    val methodChars = charArrayOf()
                    val methodOffset = (Process.myPid() shr 22) + 133
                    val methodLength = TextUtils.getTrimmedLength("") + 15
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeChars(methodShift, methodChars, true, methodOffset, methodLength, clockMethodName)
                    validUntil >= clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                }
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val integrity: Array<Any?>
            // The cached array is read from the same state field that both the getter and this
            // method write.
            if (isCacheValid) {
                val holderClass = ClassResolver.resolve(((Process.getThreadPriority(0) + 20) shr 6).toChar(),
                        View.combineMeasuredStates(0, 0) + 11,
                        (ViewConfiguration.getPressedStateDuration() shr 16) + 106) as Class<*>
                val nameBytes = fieldNameBytes
                val stateKey = nameBytes[9]
                integrity = holderClass.getField(decodeFieldName(stateKey.toShort(), (stateKey - 2).toByte(),
                        (-nameBytes[17]).toByte().toShort())).get(null) as Array<Any?>
            } else {
                // The rebuild steps match the getter's: a context, a signature from the checker
                // method, then the provider call with the context, the signature and 4.
                val sourceShift = 6 - TextUtils.indexOf("", "")
                val sourceChars = charArrayOf()
                val sourceOffset = 129 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                val sourceLength = (ViewConfiguration.getFadingEdgeLength() shr 16) + 26
                val contextSourceName = arrayOfNulls<Any>(1)
                decodeChars(sourceShift, sourceChars, false, sourceOffset, sourceLength, contextSourceName)
                val contextSource = Class.forName(contextSourceName[0] as String)
                val methodShift = 5 - TextUtils.indexOf("", "", 0, 0)
                val methodChars = charArrayOf()
                val methodOffset = 136 - ((Process.getThreadPriority(0) + 20) shr 6)
                val methodLength = (KeyEvent.getMaxKeyCode() shr 16) + 18
                val contextMethodName = arrayOfNulls<Any>(1)
                decodeChars(methodShift, methodChars, false, methodOffset, methodLength, contextMethodName)
                var context = contextSource.getMethod(contextMethodName[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // With no context the check is skipped, and equality is decided by the field
                // comparisons alone.
                if (context == null) {
                    return@integrityCheck
                }
                val signature = try {
                    val args = arrayOf<Any?>(this)
                    val classKey = classNameBytes[25]
                    val checkerClassName = arrayOfNulls<Any>(1)
                    decodeClassName(classKey, classKey.toInt(), classKey, checkerClassName)
                    val checkerClass = Class.forName(checkerClassName[0] as String)
                    val methodStart = classNameBytes[31]
                    val methodBase = classNameBytes[7]
                    val methodCount = classNameBytes[25]
                    val checkerMethodName = arrayOfNulls<Any>(1)
                    decodeClassName(methodStart, methodBase.toInt(), methodCount, checkerMethodName)
                    checkerClass.getMethod(checkerMethodName[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                integrity = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = 4
                    args[1] = signature
                    args[0] = context
                    val classBase = (reflectNameBytes[14] - 1).toByte()
                    val classStart = reflectNameBytes[14]
                    val providerClass = Class.forName(decodeReflectName(classBase.toShort(), classStart.toInt(),
                            classStart.toInt()))
                    val methodKey = reflectNameBytes[14]
                    val methodStart = (methodKey - 1).toByte()
                    val providerMethod = decodeReflectName(methodKey.toShort(), methodStart.toInt(), methodStart.toInt())
                    val paramTypes = arrayOfNulls<Class<*>>(3)
                    val typeStart = (classNameMask and 0xf5).toByte()
                    val typeBase = classNameBytes[32]
                    val typeCount = classNameBytes[7]
                    val paramTypeName = arrayOfNulls<Any>(1)
                    decodeClassName(typeStart, typeBase.toInt(), typeCount, paramTypeName)
                    paramTypes[0] = Class.forName(paramTypeName[0] as String)
                    paramTypes[1] = Int::class.javaPrimitiveType
                    paramTypes[2] = Int::class.javaPrimitiveType
                    providerClass.getMethod(providerMethod, *paramTypes).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The new array is stored first, and then the current time from the reflected
                // clock method is saved as the new timestamp.
                val holderKey = (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
                val uptimeMillis = SystemClock.uptimeMillis()
                val holderClass = ClassResolver.resolve(holderKey, 12 - uptimeMillis.compareTo(0L),
                        Process.getGidForName("") + 107) as Class<*>
                val nameBytes = fieldNameBytes
                val stateKey = nameBytes[9]
                holderClass.getField(decodeFieldName(stateKey.toShort(), (stateKey - 2).toByte(),
                        (-nameBytes[17]).toByte().toShort())).set(null, integrity)
                val now = try {
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    val clockShift = 22 - zoomControlsTimeout.compareTo(0L)
                    val clockChars = charArrayOf()
                    val clockOffset = KeyEvent.keyCodeFromString("") + 129
                    val clockLength = ExpandableListView.getPackedPositionGroup(0L) + 22
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeChars(clockShift, clockChars, false, clockOffset, clockLength, clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val nowShift = 5 - (ViewConfiguration.getEdgeSlop() shr 16)
                    val nowChars = charArrayOf()
                    val nowOffset = (ViewConfiguration.getJumpTapTimeout() shr 16) + 133
                    val nowLength = Color.green(0) + 15
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeChars(nowShift, nowChars, true, nowOffset, nowLength, clockMethodName)
                    clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timeHolderKey = (TextUtils.lastIndexOf("", '0') + 1).toChar()
                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                val timeHolderClass = ClassResolver.resolve(timeHolderKey, 11 - packedPositionForGroup.compareTo(0L),
                        (ViewConfiguration.getKeyRepeatDelay() shr 16) + 106) as Class<*>
                val timeKey = fieldNameBytes[17]
                val timeKeyNegated = (-timeKey).toByte()
                timeHolderClass.getField(decodeFieldName(timeKey.toShort(), timeKeyNegated,
                        (timeKeyNegated - 1).toByte().toShort())).set(null, now)
            }
            // The comparison reads the first elements of integrity[1] and integrity[0], as in the
            // getter.
            val expected = (integrity[1] as IntArray)[0]
            val actual = (integrity[0] as IntArray)[0]
            if (actual != expected) {
                val reports: MutableList<Any?> = ArrayList()
                val firstReport = try {
                    val args = arrayOf<Any?>(integrity)
                    (ClassResolver.resolve((62908 - KeyEvent.keyCodeFromString("")).toChar(),
                            (ViewConfiguration.getDoubleTapTimeout() shr 16) + 31,
                            (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 1006) as Class<*>)
                            .getMethod("read", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                reports.add(firstReport)
                val secondReport = try {
                    val args = arrayOf<Any?>(integrity)
                    (ClassResolver.resolve((TextUtils.getOffsetBefore("", 0) + 62908).toChar(),
                            31 - (ViewConfiguration.getLongPressTimeout() shr 16),
                            TextUtils.getCapsMode("", 0, 0) + 1006) as Class<*>)
                            .getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                reports.add(secondReport)
                // The divisor is always zero, so a failed check ends in an ArithmeticException
                Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
            }
        }
        // Fields are compared in constructor order, stopping at the first difference. The date is
        // compared through storedLastUpdateDate, and rowThemeOverride through JsonNode.equals.
        if (this === other) {
            return true
        }
        if (other !is SyncRow) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (imgUrl != other.imgUrl) {
            return false
        }
        if (storedLastUpdateDate != other.storedLastUpdateDate) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (rowThemeOverride != other.rowThemeOverride) {
            return false
        }
        return true
    }

    /**
     * This hashes the same five fields that equals compares, so equal rows get equal hashes. Each
     * step multiplies by 31 before adding the next field's hash; for example, with title hash 1
     * and imgUrl hash 2, the first step gives 33.
     */
    override fun hashCode(): Int {
        return (((title.hashCode() * 31 + imgUrl.hashCode()) * 31 + storedLastUpdateDate.hashCode()) * 31 +
                id.hashCode()) * 31 + rowThemeOverride.hashCode()
    }

    /**
     * The date comes from the stored field, so printing a row does not run the check.
     */
    override fun toString(): String {
        return StringBuilder().append("SyncRow(title=").append(title).append(", imgUrl=").append(imgUrl)
                .append(", lastUpdateDate=").append(storedLastUpdateDate).append("").append(id)
                .append(", rowThemeOverride=").append(rowThemeOverride).append(')').toString()
    }

    companion object {

        /**
         * initDecodeKey assigns this once the companion loads. decodeChars derives the amount it
         * subtracts from each character from this value.
         */
        private var decodeKey = 0

        /**
         * This table is read only by decodeReflectName and by the integrity code at index 14.
         */
        @JvmField
        val reflectNameBytes = byteArrayOf()

        @JvmField
        val reflectNameSeed = 161

        /**
         * The integrity code guards on this table being empty. decodeFieldName reads it, and
         * indices 9 and 17 serve as decode inputs.
         */
        @JvmField
        val fieldNameBytes = byteArrayOf()

        @JvmField
        val fieldNameSeed = 84

        /**
         * This table is private and mutable. decodeClassName reads it, and indices 7, 25, 31 and
         * 32 serve as decode inputs.
         */
        private var classNameBytes = byteArrayOf()

        @JvmField
        val classNameMask = 47

        /**
         * This runs when the companion class is loaded, so decodeKey is set before any decoder can
         * be called.
         */
        init {
            initDecodeKey()
        }

        @JvmStatic
        internal fun initDecodeKey() {
            decodeKey = -1412643891
        }

        /**
         * For each of length characters, decodeChars adds offset to source[i] and subtracts the
         * key-derived int. It then rotates the result left by shift, optionally reverses it, and
         * stores the String in out[0]. source must hold at least length characters, and shift must
         * not exceed length.
         */
        @JvmStatic
        private fun decodeChars(shift: Int, source: CharArray, reverse: Boolean, offset: Int, length: Int,
                out: Array<Any?>) {
            val state = DecodeState()
            var chars = CharArray(length)
            state.index = 0
            while (state.index < length) {
                state.current = source[state.index]
                chars[state.index] = (state.current.code + offset).toChar()
                // toInt keeps the low 32 bits of the XOR. Subtraction on Char codes wraps into the
                // 16-bit range when converted back with toChar.
                chars[state.index] = (chars[state.index].code - (decodeKey.toLong() xor 0x67cc52a2abccc3d3L).toInt()).toChar()
                state.index++
            }
            // Rotates the decoded characters left by the shift
            if (shift > 0) {
                // This is a left rotation by two array copies. For example, "abcde" with shift 2
                // first copies "ab" to the end and then "cde" to the front, giving "cdeab".
                state.rotation = shift
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - state.rotation, state.rotation)
                System.arraycopy(copy, state.rotation, chars, 0, length - state.rotation)
            }
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    // This mirrors the array: index 0 takes the last character, index 1 the one
                    // before it, and so on.
                    reversed[state.index] = chars[length - state.index - 1]
                    state.index++
                }
                chars = reversed
            }
            out[0] = String(chars)
        }

        /**
         * decodeFieldName builds count * 24 + 4 bytes. The first byte is base * 32 + 82, truncated
         * to a byte, and each following byte adds table[position] to the running value, with
         * position starting at start + 5. For example, count 0 gives a 4-byte name. ISO_8859_1
         * maps each byte to exactly one character.
         */
        @JvmStatic
        private fun decodeFieldName(start: Short, base: Byte, count: Short): String {
            var value = base * 32 + 82
            val table: ByteArray? = fieldNameBytes
            val size = count * 24 + 4
            var position = start + 4
            val bytes = ByteArray(size)
            val last = size - 1
            var index: Int
            // With a null table, the first value is also offset by start + 4. Either way, the loop
            // then indexes the table.
            if (table == null) {
                index = 0
                value = position + value
            } else {
                index = 0
            }
            while (true) {
                bytes[index] = value.toByte()
                // position advances before the last-byte test, so the final byte adds no table
                // entry and the last entry read is start + 4 + size - 1.
                position++
                if (index == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                index++
                value += table!![position]
            }
        }

        /**
         * decodeReflectName builds 28 - count * 5 bytes. It starts from 111 - base * 29 and
         * subtracts table[position] for each following byte, with position starting at start * 27
         * + 4. For example, count 2 gives 18 bytes. count above 5 makes the size negative, and
         * ByteArray then throws.
         */
        @JvmStatic
        private fun decodeReflectName(base: Short, start: Int, count: Int): String {
            var position = start * 27 + 4
            val size = 28 - count * 5
            val table: ByteArray? = reflectNameBytes
            var value = 111 - base * 29
            val bytes = ByteArray(size)
            var index: Int
            if (table == null) {
                value = -value + size
                position++
                index = 0
            } else {
                index = 0
            }
            while (true) {
                bytes[index] = value.toByte()
                // The pre-increment tests the size after each write, so exactly size bytes are
                // written and size - 1 table entries are read.
                if (++index == size) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                value = -table!![position] + value
                position++
            }
        }

        /**
         * decodeClassName builds count * 7 + 16 bytes into out[0]. It starts from 106 - base and
         * adds table[position] - 4 for each following byte, with position starting at 41 - start.
         * For example, count 0 gives 16 bytes, and start 37 begins at position 4.
         */
        @JvmStatic
        private fun decodeClassName(start: Byte, base: Int, count: Byte, out: Array<Any?>) {
            var position = 41 - start
            val table: ByteArray? = classNameBytes
            val size = count * 7 + 16
            var value = 106 - base
            val bytes = ByteArray(size)
            // index starts at -1 because it is incremented before each write, so the first byte
            // lands at index 0.
            var index = -1
            val last = size - 1
            if (table == null) {
                value = position + value - 4
                position++
            }
            while (true) {
                index++
                bytes[index] = value.toByte()
                if (index == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                value = value + table!![position] - 4
                position++
            }
        }
    }
}
