/*
 * Runnable that hands an executor and parcelizer to a Host's register call, plus a companion
 * helper that keeps composition state which can be remembered and saved. The helper works out the
 * saver and key from the defaults bitmask. It then remembers a value, which is restored from a
 * save registry or built by init whenever the inputs change. When a registry exists, it registers
 * a provider under the key through a disposable effect so the current value can be saved later.
 * Composer groups are opened and closed in strictly nested order around these steps.
 */
package o

import java.util.concurrent.Executor

class SaveableRunnable(
    @JvmField val layout: Host,
    @JvmField val executor: Executor,
    @JvmField val parcelizer: Host.Parcelizer
) : Runnable {

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> rememberSaveable(
            inputs: Array<out Any?>,
            saver: BringIntoViewAdapters<T, out Any>?,
            key: String?,
            init: () -> T,
            composer: GroupComposer,
            changed: Int,
            defaults: Int
        ): T {
            composer.startGroup(441892779)
            // Bit 2 of defaults selects the default saver and bit 4 drops the given key; for
            // example defaults = 6 does both and leaves givenKey null.
            val currentSaver: BringIntoViewAdapters<T, out Any>? =
                if (defaults and 2 != 0) AdapterDefaults.default() else saver
            val givenKey = if (defaults and 4 != 0) null else key
            val tracer = TraceSettings.hook
            if (tracer != null && tracer.isTracing()) {
                // tracing check only; no trace event for rememberSaveable (RememberSaveable.kt:65) is recorded
            }
            composer.startGroup(1059366469)
            // A null or empty key falls back to the composer's key hash written in base 36, so a
            // hash of 35 becomes "z".
            val finalKey = if (givenKey.isNullOrEmpty()) {
                CompositeKeys.keyHash(composer).toString(36)
            } else {
                givenKey
            }
            composer.endGroup()
            val adapters = currentSaver!!
            // The registry is optional; without one the value is only remembered, never restored
            // or registered.
            val registry = composer.consume(RegistryLocals.local()) as SaveRegistry?
            val keys = inputs.copyOf()
            composer.startGroup(-568225417)
            var invalid = false
            // Every input is passed to changed, and a change in any single input marks the
            // remembered value invalid.
            for (input in keys) {
                invalid = invalid or composer.changed(input)
            }
            var value: Any? = composer.rememberedValue()
            // The value is recomputed when an input changed or nothing is remembered yet. A saved
            // entry is consumed from the registry and converted back through the saver. init runs
            // only when nothing was restored, which includes restore returning null.
            if (invalid || value === GroupComposer.empty()) {
                var restored: Any? = null
                if (registry != null) {
                    val saved = registry.consume(finalKey)
                    if (saved != null) {
                        restored = (adapters as BringIntoViewAdapters<T, Any>).restore(saved)
                    }
                }
                value = restored ?: init()
                composer.updateRememberedValue(value)
            }
            composer.endGroup()
            if (registry != null) {
                // Wrapping saver and value in updated states lets the registered provider read the
                // latest ones without rerunning the effect, which is keyed only on registry and
                // finalKey.
                val saverState = UpdatedStates.rememberUpdated(adapters, composer, 0)
                val valueState = UpdatedStates.rememberUpdated(value, composer, 0)
                Effects.disposableEffect(registry, finalKey, {
                    val valueProvider: () -> Any? = ValueProviderSupplier(saverState, valueState, registry)
                    val current = valueProvider()
                    // The provider is invoked once up front so an unsavable value fails right
                    // away; null or savable values are registered, and the returned entry is
                    // unregistered when the effect is disposed.
                    if (current == null || registry.canSave(current)) {
                        val releaser = registry.register(finalKey, valueProvider)
                        BringIntoViewDisposable(releaser)
                    } else {
                        // For snapshot state, a policy outside the three built-in ones gets its
                        // own message; otherwise the message names the held value.
                        val message = if (current is MutableSnapshotState) {
                            if (current.policy() !== NeverEqualMutationPolicy &&
                                current.policy() !== StructuralMutationPolicy &&
                                current.policy() !== ReferentialMutationPolicy
                            ) {
                                "If you use a custom SnapshotMutationPolicy for your MutableState you have to write a custom Saver"
                            } else {
                                "MutableState containing ${current.value()} cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it as a stateSaver parameter to rememberSaveable()."
                            }
                        } else {
                            "$current cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable()."
                        }
                        throw IllegalArgumentException(message)
                    }
                }, composer, 0)
            }
            composer.endGroup()
            return value as T
        }
    }

    /**
     * Forwards the stored executor and parcelizer to the host's register call.
     */
    override fun run() {
        layout.register(executor, parcelizer)
    }
}
