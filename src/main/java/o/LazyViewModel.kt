/*
 * Lazily obtains a ViewModel through ViewModelProvider on the first read of value and caches it
 * for every later read. Each read while the cache is empty calls the factory, store and extras
 * producers in that order, builds a provider and asks it for viewModelClass. isInitialized only
 * reports whether that first lookup has finished.
 */
package o

import kotlin.reflect.KClass
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

class LazyViewModel<VM : ViewModel> : Lazy<VM> {
    /**
     * Null means no ViewModel has been fetched yet; isInitialized reads this same field.
     */
    private var cached: VM? = null

    private val extrasProducer: () -> CreationExtras

    private val factoryProducer: () -> ViewModelProvider.Factory

    private val storeProducer: () -> ViewModelStore

    private val viewModelClass: KClass<VM>

    override val value: VM
        get() {
            var vm = this.cached

            if (vm == null) {
                // The factory is produced before the store and the extras.
                val factory = factoryProducer.invoke()
                val store = storeProducer.invoke()
                val extras = extrasProducer.invoke()
                val provider = ViewModelProvider(store, factory, extras)
                val vmc = viewModelClass.java
                // ViewModelProvider returns the instance already in the store for this class, or
                // creates one with the factory and stores it.
                vm = provider.get(vmc) as VM
                cached = vm
            }

            return vm
        }

    constructor(viewModelClass: KClass<VM>, storeProducer: () -> ViewModelStore,
                factoryProducer: () -> ViewModelProvider.Factory, extrasProducer: () -> CreationExtras) {
        this.viewModelClass = viewModelClass
        this.storeProducer = storeProducer
        this.factoryProducer = factoryProducer
        this.extrasProducer = extrasProducer
    }

    /**
     * Uses DefaultExtrasProducer, which supplies CreationExtras.Empty.
     */
    constructor(viewModelClass: KClass<VM>, storeProducer: () -> ViewModelStore,
                factoryProducer: () -> ViewModelProvider.Factory) :
            this(viewModelClass, storeProducer, factoryProducer, DefaultExtrasProducer)

    override fun isInitialized(): Boolean {
        return cached != null
    }
}
