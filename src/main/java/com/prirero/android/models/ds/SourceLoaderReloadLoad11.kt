/*
 * Loads a POST response for an endpoint and emits it decoded with Jackson, after an integrity step
 * that always runs first. loadCached11 sends the request, then reads back from the event DAO under
 * a key of endpoint, request-body hash code and current event id. With caching on and a response
 * received, it streams every stored change; otherwise it emits at most one stored row. The
 * integrity step reuses a stored state array while a recorded timestamp is recent, and otherwise
 * rebuilds and records both; runHooks11 acts only when two counters in that array differ.
 */
package com.prirero.android.models.ds

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

import app.EventRepository
import o.ClassResolver
import o.IntegrityViolation

internal suspend fun FlowCollector<Any?>.loadCached11(
    cache: Boolean, apiClient: EventRepository, endpoint: String,
    bodyWithRequiredParams: Map<Any?, Any?>, typeRef: TypeReference<Any?>, additionalHeaders: Map<Any?, Any?>
) {
    // Integrity check runs before the load starts
    loadIntegrityState11(this)?.let { runHooks11(it) }

    // A failed request becomes null instead of throwing, so the code below falls back to whatever
    // the DAO already holds.
    val response: String? = runCatching {
        apiClient.request(
            "POST",
            endpoint,
            bodyWithRequiredParams as Map<String, Any?>,
            additionalHeaders as Map<String, String>,
            cache
        )
    }.getOrNull()

    // Both conditions are needed to subscribe; with cache off or a failed request only a single
    // stored snapshot is read, which may emit nothing.
    if (cache && response != null) {
        // Without a current event the DAO key uses an empty id.
        val userId = if (apiClient.hasEvent()) apiClient.currentEvent.appEIDPID else ""
        val typeReference = typeRef
        emitAll(
            apiClient.db.eventDao()
                .observeResponse(endpoint, bodyWithRequiredParams.hashCode(), userId)
                .distinctUntilChanged()
                .map {
                    // A missing row fails the flow with IllegalArgumentException instead of
                    // emitting null.
                    requireNotNull(it)
                    it.responseJson
                }
                .map { EventRepository.jacksonConverter.readValue(it, typeReference) }
                .flowOn(apiClient.dispatcher)
        )
        // emitAll suspends until the observed flow ends; returning then keeps the one-shot read
        // below from emitting again.
        return
    }

    val userId = if (apiClient.hasEvent()) apiClient.currentEvent.appEIDPID else ""
    apiClient.db.eventDao()
        .findResponse(endpoint, bodyWithRequiredParams.hashCode(), userId)?.let {
            emit(
                EventRepository.jacksonConverter
                    .readValue(it.responseJson, typeRef)
            )
        }
}

// True while the stored integrity state is recent enough to be reused
private fun guardReflection11(): Boolean {
    return try {
        val c = KeyEvent.normalizeMetaState(0).toChar()
        val length = PointF.length(0.0f, 0.0f)
        val holder = ClassResolver.resolve(c, (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 11, KeyEvent.keyCodeFromString("") + 106) as Class<*>
        val l = holder.getField("read").getLong(null)
        // True only when the recorded value isn't -1 and, plus 1951, still reaches the current
        // elapsedRealtime: recorded 10000 gives true at 11500 and false at 12000 (limit 11951).
        l != -1L && l + 1951L >= (Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime").invoke(null) as Long)
    } catch (e: Exception) {
        throw RuntimeException()
    }
}

// Returns the stored integrity state, refreshing it when stale; null when no application context exists
@Suppress("UNCHECKED_CAST")
private fun loadIntegrityState11(owner: Any): Array<Any?>? {
    // While the timestamp is fresh, the previously stored array is returned without rebuilding.
    if (guardReflection11()) {
        val holder = ClassResolver.resolve((KeyEvent.getMaxKeyCode() shr 16).toChar(), 11 - Color.red(0), 106 - View.MeasureSpec.getMode(0)) as Class<*>
        return holder.getField("RemoteActionCompatParcelizer").get(null) as Array<Any?>
    }
    // The application is reached through ActivityThread.currentApplication by reflection; with no
    // context the check returns null and loadCached11 skips the hooks.
    var context = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
    if (context != null) {
        context = context.applicationContext
    }
    if (context == null) return null
    val identityHashCode = System.identityHashCode(owner)
    val os = try {
        Class.forName("com.google.android.gms.internal.mlkit_vision_barcode.zzkb")
            .getMethod("AudioAttributesCompatParcelizer", Context::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            .invoke(null, context, identityHashCode, 4) as Array<Any?>
    } catch (th: Throwable) {
        // Unwraps the reflective wrapper so the builder's own exception propagates.
        throw th.cause ?: th
    }
    val complexToFloat = TypedValue.complexToFloat(0)
    (ClassResolver.resolve((if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1).toChar(), 11 - View.MeasureSpec.makeMeasureSpec(0, 0), (ViewConfiguration.getJumpTapTimeout() shr 16) + 106) as Class<*>)
        .getField("RemoteActionCompatParcelizer").set(null, os)
    // The array is stored before the time is read and recorded, so a failure here leaves the old
    // timestamp and the next call rebuilds.
    val now = try {
        Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime").invoke(null) as Long
    } catch (e: Exception) {
        throw RuntimeException()
    }
    val c = View.MeasureSpec.makeMeasureSpec(0, 0).toChar()
    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
    (ClassResolver.resolve(c, (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 10, (Process.myPid() shr 22) + 106) as Class<*>)
        .getField("read").set(null, now)
    return os
}

/**
 * Compares the first int of slot 0 with that of slot 1 and returns at once when equal; otherwise
 * two handlers found by reflection each receive the whole array in turn before an
 * IntegrityViolation is built.
 */
private fun runHooks11(os: Array<Any?>) {
    val i = (os[1] as IntArray)[0]
    val i1 = (os[0] as IntArray)[0]
    if (i1 == i) return
    val list = ArrayList<Any?>()
    // A handler failure is unwrapped and rethrown, which stops every later step.
    try { val minVolume = AudioTrack.getMinVolume(); val hookClass = ClassResolver.resolve((62908 - ExpandableListView.getPackedPositionType(0L)).toChar(), 31 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1), 1006 - (ViewConfiguration.getWindowTouchSlop() shr 8)) as Class<*>; list.add(hookClass.getMethod("read", Array<Any>::class.java).invoke(null, *arrayOf<Any?>(os))) } catch (th: Throwable) { throw th.cause ?: th }
    try { val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout(); val hookClass = ClassResolver.resolve((TextUtils.indexOf("", '0', 0, 0) + 62909).toChar(), 32 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1), 1006 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)) as Class<*>; list.add(hookClass.getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, *arrayOf<Any?>(os))) } catch (th: Throwable) { throw th.cause ?: th }
    IntegrityViolation(i1, i, 0)
    Toast.makeText(null, i1 / ((i1 - 1) * i1 % 2), Toast.LENGTH_SHORT).show()
}
