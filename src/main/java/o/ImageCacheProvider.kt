/*
 * Lazily builds a single DiskCache in the "image_cache" folder under the app cache directory.
 * Later calls reuse it, and their contexts are ignored.
 */
package o

import android.content.Context
import coil.disk.DiskCache

object ImageCacheProvider {

    fun instance(context: Context): DiskCache = synchronized(this) {
        cached ?: DiskCache.Builder()
            .directory(
                context.cacheDir.resolve(
                    "image_cache"
                )
            ).build()
        .also {
            cached = it
        }
    }

    private var cached: DiskCache? = null
}
