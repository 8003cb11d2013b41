package o

import android.content.Context
import coil.disk.DiskCache as ImageDiskCache

object ImageCacheProvider {

    /**
     * Synchronized so that concurrent first calls build only one cache. Later calls return it and
     * ignore context.
     */
    fun instance(context: Context): ImageDiskCache = synchronized(this) {
        cached ?: ImageDiskCache.Builder()
            .directory(
                context.cacheDir.resolve(
                    "image_cache"
                )
            ).build()
        .also {
            cached = it
        }
    }

    private var cached: ImageDiskCache? = null
}
