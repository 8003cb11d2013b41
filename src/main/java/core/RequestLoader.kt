/*
 * Declares a loader that fetches or enqueues requests and exposes its defaults, memory cache and
 * component registry, plus a Builder that creates one. The builder starts either from a Context
 * with nothing set or from an existing DefaultRequestLoader's settings. build() gives each unset
 * cache, call factory, listener factory and registry a default, then passes everything to
 * DefaultRequestLoader. Caches and the call factory are held as Lazy values, so a default one is
 * only created when its Lazy is first read.
 */
package core

import android.content.Context
import coil.memory.MemoryCache
import okhttp3.Call
import okhttp3.OkHttpClient

public interface RequestLoader {

    public fun state(): RequestDefaults

    public fun memoryCache(): MemoryCache?


    public suspend fun fetch(request: LoadRequest): LoadResult


    public fun builder(): Builder


    public fun enqueue(request: LoadRequest): Cancellable


    public fun components(): ComponentRegistry

    public class Builder {

        @JvmField
        public val applicationContext: Context
        @JvmField
        public var signalName: RequestDefaults
        /**
         * A null value here means build() substitutes a lazily created default.
         */
        private var memoryCache: Lazy<MemoryCache?>?
        @JvmField
        public var callFactory: Lazy<Call.Factory>?
        @JvmField
        public var diskCache: Lazy<DiskCache?>?
        private var listenerFactory: RequestListener.Factory?
        @JvmField
        public var components: ComponentRegistry?
        private var logger: LoaderLog.Logger?
        @JvmField
        public var options: LoaderOptions


        /**
         * Stores only the application context, so the builder does not keep the passed Context
         * itself, such as an Activity. Every optional field starts as null, so build() falls back
         * to its defaults.
         */
        public constructor(context: Context) {
            this.applicationContext = context.applicationContext
            this.signalName = LoaderDefaults.requestDefaults()
            this.memoryCache = null
            this.diskCache = null
            this.callFactory = null
            this.listenerFactory = null
            this.components = null
            this.options = LoaderOptions()
            this.logger = null
        }


        /**
         * Reuses the loader's own Lazy objects, so a loader built without changes gets the same
         * cache and call factory instances.
         */
        public constructor(loader: DefaultRequestLoader) {
            this.applicationContext = loader.context.applicationContext
            this.signalName = loader.defaults
            this.memoryCache = loader.memoryCacheLazy
            this.diskCache = loader.diskCacheLazy
            this.callFactory = loader.callFactoryLazy
            this.listenerFactory = loader.listenerFactory
            this.components = loader.components
            this.options = loader.options
            this.logger = loader.logger
        }


        public fun build(): RequestLoader {
            val context = applicationContext
            val signalName = signalName
            // The default memory cache always pairs a weak cache with a strong cache that wraps
            // it. Each of the two can be an empty variant, depending on the flags read from
            // MemoryCache.read.
            val orDefaultArg = memoryCache
                ?: lazy<MemoryCache?> {
                    val builder = MemoryCache.read(applicationContext)
                    val weakCache: WeakCache = if (builder.read) DefaultWeakCache() else EmptyWeakCache()
                    val strongCache: StrongCache = if (builder.RemoteActionCompatParcelizer) {
                        val percent = builder.IconCompatParcelizer
                        // A non-positive percentage disables the strong cache
                        val size = if (percent > 0.0) CacheSizing.sizeForPercent(builder.write, percent) else 0
                        // A size of zero or less, for example a percentage of 0.0, gives an
                        // EmptyStrongCache that still wraps the weak cache.
                        if (size > 0) DefaultStrongCache(size, weakCache) else EmptyStrongCache(weakCache)
                    } else {
                        EmptyStrongCache(weakCache)
                    }
                    DefaultMemoryCache(strongCache, weakCache)
                }
            val orDefaultArg2 = diskCache
                ?: lazy<DiskCache?> {
                    // The default disk cache comes from SharedDiskCache for the application
                    // context.
                    SharedDiskCache.get(applicationContext)
                }
            // The default call factory is a new OkHttpClient, which is built on first access.
            val orDefaultArg3 = callFactory ?: lazy<Call.Factory> { OkHttpClient() }
            val orDefaultArg4 = this.listenerFactory
                ?: RequestListener.Factory.NONE
            // If no registry was given, the built loader gets a new ComponentRegistry.
            val orDefaultArg5 = components ?: ComponentRegistry()
            val componentRegistry = options
            val logger = logger
            return DefaultRequestLoader(
                context,
                signalName,
                orDefaultArg,
                orDefaultArg2,
                orDefaultArg3,
                orDefaultArg4,
                orDefaultArg5,
                componentRegistry,
                logger
            )
        }
    }
}
