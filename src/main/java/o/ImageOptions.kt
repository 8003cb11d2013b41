package o

import android.content.Context
import coil.decode.ExifOrientationPolicy
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager as StateObserver
import com.bumptech.glide.RequestManager as DefaultStateObserver
import com.bumptech.glide.manager.Lifecycle as FilterStep
import com.bumptech.glide.manager.RequestManagerRetriever
import com.bumptech.glide.manager.RequestManagerTreeNode as InsertStep

class ImageOptions(
    val addLastModifiedToFileCacheKey: Boolean,
    val networkObserverEnabled: Boolean,
    val respectCacheHeaders: Boolean,
    val bitmapFactoryMaxParallelism: Int,
    val bitmapFactoryExifOrientationPolicy: ExifOrientationPolicy,
) {
    /**
     * The marker byte is ignored; this builds the same defaults as the no-arg constructor.
     */
    private constructor(marker: Byte) : this()

    /**
     * Defaults: all three flags true, parallelism 4, RESPECT_PERFORMANCE.
     */
    constructor() : this(true, true, true, 4, ExifOrientationPolicy.RESPECT_PERFORMANCE)

    class RunnableHolder {
        var task: Runnable? = null
    }

    class Factory : RequestManagerRetriever.RequestManagerFactory {
        /**
         * Each call builds a new DefaultStateObserver.
         */
        override fun build(
            glide: Glide,
            filterStep: FilterStep,
            insertStep: InsertStep,
            context: Context,
        ): StateObserver = DefaultStateObserver(glide, filterStep, insertStep, context)
    }
}
