/*
 * Serves the JSON "path" value through a getter that first runs a state comparison. The getter
 * reads a timestamp field named "read" on a reflectively resolved class. If that timestamp is
 * under 1859 ms old, it reuses a cached state array. Otherwise it builds a new array through a
 * reflective static call, then stores the array and the time back into those static fields. It
 * compares the first int of the array's first two elements: equal values return the path, and a
 * mismatch gathers two details and ends in an exception.
 */
package com.prirero.android.models.actions

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.AppScriptInfo
import o.AuthorityList
import o.ClassResolver
import o.ForegroundState

class LoadPreviousAction : AppScriptInfo() {

    /**
     * Jackson fills the backing field from "path", and each read of jsPath runs the check below
     * before returning it.
     */
    @field:JsonProperty("path")
    override val jsPath: String = ""
        get() {
            // Integrity state is cached on a resolved class and refreshed once it is older than 1859 ms
            val isFresh: Boolean = try {
                val cachedAt = (ClassResolver.resolveClass(
                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                    (ViewConfiguration.getScrollBarSize() shr 8) + 11,
                    TextUtils.getOffsetBefore("", 0) + 106
                ) as Class<*>).getField("read").getLong(null)
                // A value of -1 means no timestamp was ever stored. For example, a value stored at
                // 10,000 still counts as fresh at elapsedRealtime 11,859 but not at 11,860.
                cachedAt != -1L && cachedAt + 1859L >= (Class.forName("android.os.SystemClock")
                    .getDeclaredMethod("elapsedRealtime").invoke(null) as Long)
            } catch (e: Exception) {
                // A reflection failure becomes a bare RuntimeException with no cause attached, so
                // the getter throws instead of returning the path.
                throw RuntimeException()
            }

            val state: Array<*>
            // When the cache is fresh, the array the refresh branch stored earlier is reused as
            // is.
            if (isFresh) {
                val resolverChar = (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                state = (ClassResolver.resolveClass(
                    resolverChar,
                    10 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1),
                    106 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                ) as Class<*>).getField("RemoteActionCompatParcelizer").get(null) as Array<*>
            } else {
                // The application context is looked up reflectively through ActivityThread and may
                // be null.
                var context = Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    .invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // Without a context no state can be built, so the path is returned with no
                // comparison.
                if (context == null) {
                    return field
                }
                val identityHashCode = System.identityHashCode(this)
                state = try {
                    Class.forName("com.pspdfkit.internal.ui.dialog.signatures.SignatureControllerView\$\$ExternalSyntheticLambda0")
                        .getMethod("RemoteActionCompatParcelizer", Context::class.java, Int::class.java, Int::class.java)
                        .invoke(null, context, identityHashCode, 4) as Array<*>
                } catch (e: Throwable) {
                    // This unwraps the reflective invocation wrapper so that the callee's own
                    // exception propagates.
                    throw e.cause ?: e
                }
                val stateChar = (-1 - ImageFormat.getBitsPerPixel(0)).toChar()
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                (ClassResolver.resolveClass(
                    stateChar,
                    (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) + 10,
                    106 - (ViewConfiguration.getTapTimeout() shr 16)
                ) as Class<*>).getField("RemoteActionCompatParcelizer").set(null, state)
                // The timestamp is written only after the new array is stored, so calls within the
                // next 1859 ms read that array.
                val refreshedAt: Long = try {
                    Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime")
                        .invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timeChar = View.combineMeasuredStates(0, 0).toChar()
                val uptimeMillis = SystemClock.uptimeMillis()
                (ClassResolver.resolveClass(
                    timeChar,
                    (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 10,
                    106 - Color.green(0)
                ) as Class<*>).getField("read").set(null, refreshedAt)
            }

            // Both elements must be IntArrays, and only index 0 of each is compared.
            val expected = (state[1] as IntArray)[0]
            val actual = (state[0] as IntArray)[0]
            if (actual != expected) {
                val details = ArrayList<Any?>()
                val firstDetail = try {
                    (ClassResolver.resolveClass(
                        (62907 - TextUtils.indexOf("", '0', 0, 0)).toChar(),
                        View.resolveSizeAndState(0, 0, 0) + 31,
                        1006 - Gravity.getAbsoluteGravity(0, 0)
                    ) as Class<*>).getMethod("read", Array<Any>::class.java).invoke(null, state)
                } catch (e: Throwable) {
                    // This unwraps the reflective invocation wrapper, as in the call below.
                    throw e.cause ?: e
                }
                details.add(firstDetail)
                val secondDetail = try {
                    (ClassResolver.resolveClass(
                        (TextUtils.indexOf("", '0', 0) + 62909).toChar(),
                        30 - android.os.Process.getGidForName(""),
                        1006 - (KeyEvent.getMaxKeyCode() shr 16)
                    ) as Class<*>).getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                details.add(secondDetail)
                // This is built from the mismatching pair, a default state and both details just
                // before the forced failure.
                AuthorityList(actual, expected, ForegroundState.DEFAULT, details)
                // The divisor is always zero, so a mismatch ends in an ArithmeticException
                Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
            }
            return field
        }

    /**
     * The label is read from JSON "label", and its private setter leaves Jackson as the only
     * writer.
     */
    @field:JsonProperty("label")
    var label: String? = null
        private set

    companion object {
        /**
         * Fixed serialization version for this model.
         */
        private const val serialVersionUID: Long = -8099175949491140086
    }
}
