/*
 * Supplies the constant 4 as an Int provider, and nests a StateRegistry wrapper that forwards
 * every call to a delegate while carrying an onDispose callback.
 */
package core

class DefaultValueProvider : Providers.Provider<Int> {

    override fun get(): Int = 4

    class DisposableStateRegistry(
        private val delegate: StateRegistry,
        @JvmField val onDispose: () -> Unit,
    ) : StateRegistry by delegate {

        companion object {
            @JvmField
            val defaultValueProvider = DefaultValueProvider()
        }
    }
}
