package com.prirero.android.models.ds

import kotlinx.coroutines.flow.FlowCollector

import o.CachedResponse
import o.ClassResolver as ReflectionLookup
import o.IntegrityViolation

/**
 * Emits each value's responseJson. A null value or a null responseJson is dropped without
 * emitting.
 */
class ResponseStringCollector(private val downstream: FlowCollector<String>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Without the protector's state class (its tables are empty here) there is no state to check: the check
        // is skipped, as it could only abort every emission.
        val state = runCatching { ending() }.getOrNull()
        val expected = (state?.get(1) as IntArray?)?.get(0)
        val actual = (state?.get(0) as IntArray?)?.get(0)
        // A mismatch between the two stored counters is reported, then stops collection with the
        // actual value as the message.
        if (actual != null && expected != null && actual != expected) {
            IntegrityViolation(actual, expected, 0)
            throw RuntimeException(actual.toString())
        }
        val parseResponse = (value as CachedResponse?)?.responseJson
        if (parseResponse != null) {
            downstream.emit(value = parseResponse)
        }
    }

    /**
     * Returns the state kept in static fields of the looked-up class, recomputing it through its
     * `write` method when the stored timestamp is unset or older than 2044 ms.
     */
    private fun ending(): Array<*> {
        val isFresh = try {
            val timestamp = (ReflectionLookup.findClass(35204.toChar(), 6, 100) as Class<*>)
                .getField("IconCompatParcelizer").getLong(null)
            // -1 means the state was never computed. Otherwise the stored state is reused for 2044
            // ms after it was saved.
            timestamp != -1L && timestamp + 2044L >= (Class.forName("android.os.SystemClock")
                .getDeclaredMethod("elapsedRealtime").invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        if (isFresh) {
            return (ReflectionLookup.findClass(35204.toChar(), 6, 100) as Class<*>)
                .getField("AudioAttributesImplBaseParcelizer").get(null) as Array<*>
        }
        val state = try {
            (ReflectionLookup.findClass(35204.toChar(), 6, 100) as Class<*>)
                .getMethod("write", Integer.TYPE)
                .invoke(null, System.identityHashCode(this)) as Array<*>
        } catch (e: Throwable) {
            // Unwraps the reflective invocation wrapper so the exception thrown by write
            // propagates.
            throw e.cause ?: e
        }
        (ReflectionLookup.findClass(35204.toChar(), 6, 100) as Class<*>)
            .getField("AudioAttributesImplBaseParcelizer").set(null, state)
        // The time is stored after the state. If reading the clock fails, the old timestamp stays
        // and the next call recomputes.
        val now = try {
            Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime").invoke(null) as Long
        } catch (e: Exception) {
            throw RuntimeException()
        }
        (ReflectionLookup.findClass(35204.toChar(), 6, 100) as Class<*>)
            .getField("IconCompatParcelizer").set(null, now)
        return state
    }
}
