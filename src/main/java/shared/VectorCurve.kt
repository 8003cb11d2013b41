/*
 * Declares time-based sampling and rate queries over animation vectors, each defined from an
 * initial vector and a delta, plus threshold, duration and target lookups.
 */
package shared

import androidx.compose.animation.core.AnimationVector

interface VectorCurve<V : AnimationVector> {
    fun sampleAt(time: Long, initial: V, delta: V): V

    fun threshold(): Float

    fun durationOf(initial: V, delta: V): Long

    fun rateAt(time: Long, initial: V, delta: V): V

    fun target(initial: V, delta: V): V
}
