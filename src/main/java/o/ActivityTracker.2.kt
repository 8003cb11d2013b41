/*
 * Keeps one app-wide tracker that holds a list of pending entries, the application reference and a
 * monitoring flag, and registers activity lifecycle callbacks the first time the object is used.
 * When a PrireRoActivity is stopped or saves state, it calls onPrireRoStopped. When one is
 * destroyed, it calls onPrireRoDestroyed and then empties the pending list. addPreDrawCallback
 * reports a view's height once, before the next draw. BaseLifecycleCallbacks does nothing in every
 * callback except onActivityResumed, which reads values, marks and names through reflection, using
 * strings rebuilt by the companion decoders from byte tables.
 */
package o

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewTreeObserver
import android.widget.ExpandableListView
import android.widget.Toast

import androidx.fragment.app.FragmentManager

import com.prirero.android.PrireRoActivity

import java.util.LinkedList
import o.AppLogger
import o.sample as MainApplication

object ActivityTracker {
    /**
     * Shared with callers through pending(). It is emptied when a PrireRoActivity is destroyed and
     * by clearPending, so a caller holding the list sees those removals.
     */
    private val pendingList = LinkedList<Any>()
    /**
     * Fetched once, when the object is first initialized. packageName() reads from this instance.
     */
    private val application: MainApplication = MainApplication.current()
    private val tag = "CouchTyper"
    /**
     * Read once at initialization. isRumEnabled() returns this snapshot, so later changes in
     * MonitoringConfig are not seen.
     */
    private val rumEnabled = MonitoringConfig.isEnabled()

    init {
        // Registered inside the object initializer, so no callbacks exist until ActivityTracker is
        // first touched. The anonymous subclass overrides three callbacks and keeps the inherited
        // onActivityResumed.
        application.registerActivityLifecycleCallbacks(object : BaseLifecycleCallbacks() {
            override fun onActivityDestroyed(activity: Activity) {
                if (activity is PrireRoActivity) {
                    onPrireRoDestroyed()
                    // The list is cleared after the destroy hook, so the hook still sees the
                    // pending entries.
                    pending().clear()
                }
            }

            // Saving instance state is handled like a stop, so onPrireRoStopped can run twice for
            // one activity when both callbacks fire.
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                if (activity is PrireRoActivity) {
                    onPrireRoStopped()
                }
            }

            override fun onActivityStopped(activity: Activity) {
                if (activity is PrireRoActivity) {
                    onPrireRoStopped()
                }
            }
        })
    }

    /**
     * Receives the height measured by addPreDrawCallback during the first pre-draw pass after the
     * listener is registered.
     */
    interface HeightCallback {
        fun onHeightMeasured(height: Int)
    }

    /**
     * Removes the entries one at a time through the iterator. Any exception is passed to
     * AppLogger.report instead of being thrown.
     */
    fun clearPending(supportFragmentManager: FragmentManager) {
        try {
            val iterator = pendingList.iterator()
            while (iterator.hasNext()) {
                iterator.next()
                iterator.remove()
            }
        } catch (e: Exception) {
            AppLogger.report(e)
        }
    }

    /**
     * A null view is only logged, so in that case the callback never fires.
     */
    fun addPreDrawCallback(view: View?, callback: HeightCallback) {
        if (view == null) {
            AppLogger.log(tag, "Unable to perform action after view creation since it's null")
            return
        }
        val listener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                val height = view.height
                // The listener removes itself before calling back, so the height is reported once
                // even if the callback causes another draw.
                view.viewTreeObserver.removeOnPreDrawListener(this)
                callback.onHeightMeasured(height)
                // Returning false cancels this drawing pass; the view draws on a later pass.
                return false
            }
        }
        view.viewTreeObserver.addOnPreDrawListener(listener)
    }

    /**
     * Returns the live list, not a copy; it is the same instance that gets cleared on destroy.
     */
    fun pending(): LinkedList<Any> {
        return pendingList
    }

    fun version(): String {
        return "2.17.0+1"
    }

    fun packageName(): String {
        return application.getPackageName()
    }

    fun isRumEnabled(): Boolean {
        return rumEnabled
    }

    /**
     * Empty hook, called when a PrireRoActivity is stopped or saves its instance state.
     */
    fun onPrireRoStopped() {
    }

    /**
     * Empty hook, called before the pending list is cleared on destroy.
     */
    fun onPrireRoDestroyed() {
    }

    /**
     * Implements every ActivityLifecycleCallbacks method, all of them empty except
     * onActivityResumed, so subclasses override only the callbacks they need.
     */
    abstract class BaseLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        // Reflective integrity check: the values are reloaded when the stored mark has expired,
        // and the integer division by zero below throws when the two values differ.
        override fun onActivityResumed(activity: Activity) {
            // Both branches below assign this array before the final comparison: one reads the
            // stored static field, the other rebuilds the array through reflection.
            val values: Array<Any?>
            // Set when the stored mark is -1, or when the current value exceeds the mark plus its
            // margin.
            var refresh = false
            try {
                // The sign of getMinVolume changes the third argument to ClassResolver.resolve, so
                // this platform value affects which class is returned.
                val minVolume = AudioTrack.getMinVolume()
                val holder = ClassResolver.resolve(
                    (TextUtils.lastIndexOf("", '0', 0) + 1).toChar(),
                    11 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                    (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 106
                ) as Class<*>
                // The field name is decoded with a key taken from entry 17 of nameBytes. The
                // write-back near the end uses the same key, so both steps refer to one field.
                val markKey = (nameBytes[17] + 1).toByte()
                val mark = holder.getField(
                    decodeName(markKey.toShort(), markKey.toShort(), (-nameBytes[17]).toByte().toInt())
                ).getLong(null)
                // A mark of -1 means nothing is stored yet, which forces a reload.
                if (mark == -1L) {
                    refresh = true
                } else {
                    // Adds a fixed margin of 2019. A mark of 1000 gives a limit of 3019, so a
                    // current value of 3020 triggers a reload and 3019 does not.
                    val limit = mark + 2019L
                    val complexToFloat = TypedValue.complexToFloat(0)
                    // decipher writes its result into element 0 of this one-slot array.
                    val sourceClassName = arrayOfNulls<Any>(1)
                    decipher(
                        (ViewConfiguration.getJumpTapTimeout() shr 16).toByte(),
                        (ViewConfiguration.getScrollDefaultDelay() shr 16) - 652417206,
                        1067018233 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                        5 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                        View.MeasureSpec.getMode(0).toShort(),
                        sourceClassName
                    )
                    // The class name and method name both come from decipher. The method is
                    // invoked statically, with no arguments, and its result is cast to Long.
                    val sourceClass = Class.forName(sourceClassName[0] as String)
                    val maxVolume = AudioTrack.getMaxVolume()
                    val sourceMethodName = arrayOfNulls<Any>(1)
                    decipher(
                        (1 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toByte(),
                        -652417186 - TextUtils.lastIndexOf("", '0', 0, 0),
                        1067018237 - (ViewConfiguration.getScrollBarSize() shr 8),
                        Color.rgb(0, 0, 0) + 16777214,
                        (ViewConfiguration.getEdgeSlop() shr 16).toShort(),
                        sourceMethodName
                    )
                    // Only a current value strictly greater than the limit causes a reload.
                    if (limit < sourceClass.getDeclaredMethod(sourceMethodName[0] as String).invoke(null) as Long) {
                        refresh = true
                    }
                }
            } catch (e: Exception) {
                // Any reflective failure is replaced by a bare RuntimeException, so the original
                // cause is not kept.
                throw RuntimeException()
            }
            // On the no-refresh path, the cached array is read from the field named with the
            // negated entry-17 key. The refresh path writes to that same field.
            if (!refresh) {
                val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                val holder = ClassResolver.resolve(
                    packedPosition.compareTo(0L).toChar(),
                    TextUtils.getCapsMode("", 0, 0) + 11,
                    106 - TextUtils.indexOf("", "", 0, 0)
                ) as Class<*>
                val valuesKey = (-nameBytes[17]).toByte()
                @Suppress("UNCHECKED_CAST")
                values = holder.getField(
                    decodeName(valuesKey.toShort(), valuesKey.toShort(), (valuesKey - 1).toByte().toInt())
                ).get(null) as Array<Any?>
            } else {
                // On the refresh path, a Context comes from a decoded static method. A decoded
                // helper then receives this callbacks object and returns an Int. That Int and the
                // Context feed the call that builds the new values array.
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val contextClassName = arrayOfNulls<Any>(1)
                decipher(
                    (1 - elapsedRealtime.compareTo(0L)).toByte(),
                    -652417171 - TextUtils.getCapsMode("", 0, 0),
                    TextUtils.getCapsMode("", 0, 0) + 1067018233,
                    8 - TextUtils.indexOf("", '0'),
                    View.MeasureSpec.makeMeasureSpec(0, 0).toShort(),
                    contextClassName
                )
                val contextClass = Class.forName(contextClassName[0] as String)
                val contextMethodName = arrayOfNulls<Any>(1)
                decipher(
                    (TextUtils.indexOf("", '0') + 1).toByte(),
                    -652417147 - TextUtils.lastIndexOf("", '0'),
                    1067018235 - TextUtils.getOffsetBefore("", 0),
                    (ViewConfiguration.getTapTimeout() shr 16) + 1,
                    Drawable.resolveOpacity(0, 0).toShort(),
                    contextMethodName
                )
                var context = contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
                if (context != null) {
                    // Replaces the returned context with its application context before it is
                    // used.
                    context = context.applicationContext
                }
                // Returning here skips the final comparison, so a missing context means no check
                // runs on this resume.
                if (context == null) {
                    return
                }
                // The helper method is looked up with one Object parameter and receives this
                // callbacks object as its argument.
                val identity: Int = try {
                    val args = arrayOf<Any?>(this)
                    val helperClassName = arrayOfNulls<Any>(1)
                    decodeType(typeBytes[25], typeBytes[9].toShort(), typeBytes[25].toShort(), helperClassName)
                    val helperClass = Class.forName(helperClassName[0] as String)
                    val helperKey = typeBytes[9]
                    val helperMethodName = arrayOfNulls<Any>(1)
                    decodeType(helperKey, helperKey.toShort(), (-typeBytes[31]).toByte().toShort(), helperMethodName)
                    helperClass.getMethod(helperMethodName[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    // Unwraps wrapper exceptions, such as InvocationTargetException from
                    // Method.invoke, so the exception raised inside the called method propagates
                    // unchanged.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                @Suppress("UNCHECKED_CAST")
                values = try {
                    // The argument order matches parameterTypes: the context first, then identity,
                    // then the constant 4.
                    val args = arrayOfNulls<Any>(3)
                    args[2] = 4
                    args[1] = identity
                    args[0] = context
                    // The class name and method name both come from decodePath, with entries 75
                    // and 14 swapping places between the two calls.
                    val targetClass = Class.forName(
                        decodePath(pathBytes[75].toShort(), pathBytes[14].toInt(), pathBytes[75].toInt())
                    )
                    val targetMethod = decodePath(pathBytes[14].toShort(), pathBytes[75].toInt(), pathBytes[14].toInt())
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val typeKey = (-typeBytes[32]).toByte()
                    val typeSecond = typeBytes[25]
                    val parameterClassName = arrayOfNulls<Any>(1)
                    decodeType(
                        typeKey,
                        typeSecond.toShort(),
                        (typeSecond.toInt() or 0x25).toByte().toShort(),
                        parameterClassName
                    )
                    parameterTypes[0] = Class.forName(parameterClassName[0] as String)
                    // Both trailing parameters are primitive int, so getMethod matches a signature
                    // with two int parameters, not Integer ones.
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    targetClass.getMethod(targetMethod, *parameterTypes).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Stores the new array in the same static field that the no-refresh path reads, so
                // later resumes reuse it until the mark expires.
                val valuesHolder = ClassResolver.resolve(
                    (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                    12 - SystemClock.elapsedRealtime().compareTo(0L),
                    106 - TextUtils.getOffsetBefore("", 0)
                ) as Class<*>
                val valuesKey = (-nameBytes[17]).toByte()
                valuesHolder.getField(
                    decodeName(valuesKey.toShort(), valuesKey.toShort(), (valuesKey - 1).toByte().toInt())
                ).set(null, values)
                // Reads the current value again after the reload. This value becomes the new mark.
                val current: Long = try {
                    val currentClassName = arrayOfNulls<Any>(1)
                    decipher(
                        ExpandableListView.getPackedPositionType(0L).toByte(),
                        -652417207 - ExpandableListView.getPackedPositionChild(0L),
                        SystemClock.elapsedRealtime().compareTo(0L) + 1067018232,
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 5,
                        (SystemClock.uptimeMillis().compareTo(0L) - 1).toShort(),
                        currentClassName
                    )
                    val currentClass = Class.forName(currentClassName[0] as String)
                    val currentMethodName = arrayOfNulls<Any>(1)
                    decipher(
                        TextUtils.getOffsetAfter("", 0).toByte(),
                        -652417185 - (ViewConfiguration.getPressedStateDuration() shr 16),
                        1067018237 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                        -2 - TextUtils.indexOf("", "", 0, 0),
                        (ViewConfiguration.getPressedStateDuration() shr 16).toShort(),
                        currentMethodName
                    )
                    currentClass.getDeclaredMethod(currentMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                // Writes the new mark into the field read at the start, so the next resume
                // compares against this value.
                val markHolder = ClassResolver.resolve(
                    Color.red(0).toChar(),
                    (ViewConfiguration.getScrollBarSize() shr 8) + 11,
                    TextUtils.getTrimmedLength("") + 106
                ) as Class<*>
                val bytes = nameBytes
                val markKey = (bytes[17] + 1).toByte()
                markHolder.getField(
                    decodeName(markKey.toShort(), markKey.toShort(), (-bytes[17]).toByte().toInt())
                ).set(null, current)
            }
            // Elements 0 and 1 of values must be IntArrays, and only the first entry of each is
            // compared.
            val stored = (values[1] as IntArray)[0]
            val actual = (values[0] as IntArray)[0]
            if (actual != stored) {
                // Collects the results of two static calls on resolved classes; each call receives
                // the whole values array as its single argument.
                val results = ArrayList<Any?>()
                val first: Any? = try {
                    (ClassResolver.resolve(
                        (62908 - ExpandableListView.getPackedPositionType(0L)).toChar(),
                        31 - (ViewConfiguration.getTapTimeout() shr 16),
                        (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 1006
                    ) as Class<*>).getMethod("read", Array<Any>::class.java).invoke(null, *arrayOf<Any?>(values))
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results.add(first)
                val second: Any? = try {
                    (ClassResolver.resolve(
                        (62908 - View.MeasureSpec.getSize(0)).toChar(),
                        30 - TextUtils.indexOf("", '0', 0, 0),
                        1007 - SystemClock.elapsedRealtimeNanos().compareTo(0L)
                    ) as Class<*>).getMethod("IconCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, *arrayOf<Any?>(values))
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results.add(second)
                // Whenever actual differs from stored, (actual - 1) * actual is a product of
                // consecutive integers and so is even; its remainder mod 2 is 0. For example,
                // actual 5 gives 4 * 5 = 20 and 20 % 2 = 0, so the division throws
                // ArithmeticException before makeText runs.
                Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        /**
         * Holds the byte tables, the seeds and the masked keys used by the three decoders and by
         * onActivityResumed.
         */
        companion object {
            private val cipherShorts: ShortArray? = null
            val pathBytes = byteArrayOf()
            const val PATH_SEED = 78
            val nameBytes = byteArrayOf()
            const val NAME_SEED = 225
            private val typeBytes = byteArrayOf()
            const val TYPE_SEED = 234
            /**
             * offsetKey, charKey and lengthKey are each XORed with the same 64-bit mask and
             * truncated to Int before use; their stored values are never used directly.
             */
            private val offsetKey = -96012116
            private val charKey = 482572402
            private val cipherBytes: ByteArray? = byteArrayOf()
            private val lengthKey = -593108981

            // Decodes a string from the cipher tables into out[0].
            private fun decipher(key: Byte, offset: Int, base: Int, size: Int, delta: Short, out: Array<Any?>) {
                val state = DecodeState()
                val builder = StringBuilder()
                // length starts as size plus the unmasked lengthKey. A result of -1 means the real
                // length is read from the table at offset.
                var length = size + (lengthKey.toLong() xor 0x63cd31b1dca5e01aL).toInt()
                val adjust = if (length == -1) 1 else 0
                if (adjust != 0) {
                    var bytes = cipherBytes
                    if (bytes != null) {
                        val count = bytes.size
                        val copy = ByteArray(count)
                        for (index in 0 until count) {
                            copy[index] = (bytes[index].toLong() xor 0x63cd31b1dca5e01aL).toInt().toByte()
                        }
                        bytes = copy
                    }
                    // Reads the length from the byte table when it exists, otherwise from the
                    // short table, then unmasks that entry and adds the unmasked lengthKey.
                    length = if (bytes != null) {
                        ((cipherBytes!![offset + (offsetKey.toLong() xor 0x63cd31b1dca5e01aL).toInt()].toLong()
                                xor 0x63cd31b1dca5e01aL).toInt().toByte()
                                + (lengthKey.toLong() xor 0x63cd31b1dca5e01aL).toInt()).toByte().toInt()
                    } else {
                        ((cipherShorts!![offset + (offsetKey.toLong() xor 0x63cd31b1dca5e01aL).toInt()].toLong()
                                xor 0x63cd31b1dca5e01aL).toInt().toShort()
                                + (lengthKey.toLong() xor 0x63cd31b1dca5e01aL).toInt()).toShort().toInt()
                    }
                }
                // A length of zero or less leaves the builder empty, so out[0] becomes an empty
                // string.
                if (length > 0) {
                    // Reading starts at the last table entry for this string and walks backward.
                    // adjust moves the start by one when the length was read from the table.
                    state.index = offset + length - 2 + (offsetKey.toLong() xor 0x63cd31b1dca5e01aL).toInt() + adjust
                    // The first char comes from base alone. Each later char is the previous char
                    // plus the unmasked table entry, offset by delta and XORed with key.
                    state.current = (base + (charKey.toLong() xor 0x63cd31b1dca5e01aL).toInt()).toChar()
                    builder.append(state.current)
                    state.previous = state.current
                    var bytes = cipherBytes
                    if (bytes != null) {
                        val count = bytes.size
                        val copy = ByteArray(count)
                        for (index in 0 until count) {
                            copy[index] = (bytes[index].toLong() xor 0x63cd31b1dca5e01aL).toInt().toByte()
                        }
                        bytes = copy
                    }
                    val useBytes = if (bytes != null) 1 else 0
                    state.count = 1
                    // Runs length - 1 times, because the first char was appended before the loop.
                    while (state.count < length) {
                        if (useBytes != 0) {
                            val value = (cipherBytes!![state.index--].toLong() xor 0x63cd31b1dca5e01aL).toInt().toByte()
                            state.current = (state.previous.code + ((value + delta).toByte().toInt() xor key.toInt())).toChar()
                        } else {
                            val value = (cipherShorts!![state.index--].toLong() xor 0x63cd31b1dca5e01aL).toInt().toShort()
                            state.current = (state.previous.code + ((value + delta).toShort().toInt() xor key.toInt())).toChar()
                        }
                        builder.append(state.current)
                        state.previous = state.current
                        state.count++
                    }
                }
                out[0] = builder.toString()
            }

            // Rebuilds a string from nameBytes; each byte maps to the char of the same value.
            private fun decodeName(first: Short, second: Short, third: Int): String {
                // The output length is first * 24 + 4; for example, first = 1 gives 28 bytes. The
                // running value starts at 114 - second * 32, and each later byte adds
                // nameBytes[position].
                var position = 6 - third * 3
                val size = first * 24 + 4
                val source = nameBytes
                var value = 114 - second * 32
                val result = ByteArray(size)
                val last = size - 1
                var index: Int
                if (source == null) {
                    value += position
                    index = 0
                } else {
                    index = 0
                }
                while (true) {
                    result[index] = value.toByte()
                    position++
                    if (index == last) {
                        return String(result, Charsets.ISO_8859_1)
                    }
                    val step = source[position]
                    index++
                    value += step
                }
            }

            // Rebuilds a string from pathBytes; each byte maps to the char of the same value.
            private fun decodePath(first: Short, second: Int, third: Int): String {
                val source = pathBytes
                // The output length is second * 42 + 28. The running value starts at 99 - first *
                // 17, and each later byte subtracts pathBytes[position].
                var position = 30 - third * 27
                var value = 99 - first * 17
                val size = second * 42 + 28
                val result = ByteArray(size)
                val last = size - 1
                var index: Int
                if (source == null) {
                    value += -position
                    index = 0
                } else {
                    index = 0
                }
                while (true) {
                    // position is advanced before it is read, so the first table entry used is 31
                    // - third * 27.
                    position++
                    result[index] = value.toByte()
                    if (index == last) {
                        return String(result, Charsets.ISO_8859_1)
                    }
                    index++
                    value += -source[position]
                }
            }

            // Rebuilds a string from typeBytes into out[0]; each byte maps to the char of the same value.
            private fun decodeType(first: Byte, second: Short, third: Short, out: Array<Any?>) {
                val source = typeBytes
                // The output length is 23 - second * 7, so second must be at most 3; second = 4
                // gives -5 and array creation throws. The first table entry read is 41 - third,
                // and each step subtracts that byte and 4.
                val size = 23 - second * 7
                var value = 106 - first
                var position = 41 - third
                val result = ByteArray(size)
                var index: Int
                if (source == null) {
                    val shifted = value - position
                    position++
                    value = shifted - 4
                    index = 0
                } else {
                    index = 0
                }
                while (true) {
                    val next = index + 1
                    result[index] = value.toByte()
                    // Compares next rather than index, so the loop stops right after the last of
                    // the size slots is filled.
                    if (next == size) {
                        out[0] = String(result, Charsets.ISO_8859_1)
                        return
                    }
                    val step = source[position]
                    position++
                    value = value - step - 4
                    index = next
                }
            }
        }
    }
}
