package o

/**
 * Whether the home page's load waits for the configured preload delay (`ConfigurationManager.preloadDelay()`) before
 * it renders and requests anything; off until something switches delayed preloading on.
 */
open class DelayedPreloadManager {

    @Volatile
    var isPreloadEnabled: Boolean = false

    fun shouldDelay(): Boolean = isPreloadEnabled
}

object PreloadManagerProvider {

    @JvmStatic
    val instance: Any = DelayedPreloadManager()
}
