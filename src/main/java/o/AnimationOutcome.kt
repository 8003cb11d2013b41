/*
 * Pairs a producer with the reason its animation ended.
 */
package o

import androidx.compose.animation.core.AnimationEndReason

class AnimationOutcome<T, V : ValueVector>(
    val producer: Producer<T, V>,
    val reason: AnimationEndReason
)
