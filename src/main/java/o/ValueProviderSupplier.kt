/*
 * Value provider that, on each call, reads a converter from the first state and a value from the
 * second, then saves the value through that converter with a registry-backed filter.
 */
package o

import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.SaveableStateRegistry

internal class ValueProviderSupplier(
    private val first: State<*>,
    private val second: State<*>,
    private val pinnable: SaveableStateRegistry
) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        val responder = first.value as BringIntoViewConverter<Any?, Any>
        val value = second.value

        return responder.save(
            ValueProviderFilter(pinnable),
            value
        )
    }
}
