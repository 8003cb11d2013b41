/*
 * Filter that accepts null items and any item the wrapped save registry reports as saveable.
 */
package o

import androidx.compose.runtime.saveable.SaveableStateRegistry

internal class ValueProviderFilter(
    private val pinnable: SaveableStateRegistry
) : BringIntoViewFilter {

    override fun test(item: Any?): Boolean =
        item == null || pinnable.canBeSaved(item)
}
