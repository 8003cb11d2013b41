/*
 * Declares a pair of functions that map a value to an AnimationVector and back.
 */
package common

import androidx.compose.animation.core.AnimationVector

interface TwoWayConverter<T, V: AnimationVector> {
    fun convertToVector(): (T) -> V
    fun convertFromVector(): (V) -> T
}
