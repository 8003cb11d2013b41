/*
 * Holds a fixed set of image-loading options, with a no-argument constructor that supplies
 * defaults. It also has a holder for one optional Runnable and a Glide factory that builds
 * RequestManagers.
 */
package o

import android.content.Context
import coil.decode.ExifOrientationPolicy
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.RequestManagerRetriever
import com.bumptech.glide.manager.RequestManagerTreeNode

class ImageOptions(
    val addLastModifiedToFileCacheKey: Boolean,
    val networkObserverEnabled: Boolean,
    val respectCacheHeaders: Boolean,
    val bitmapFactoryMaxParallelism: Int,
    val bitmapFactoryExifOrientationPolicy: ExifOrientationPolicy,
) {
    private constructor(marker: Byte) : this()

    /**
     * Defaults are all three flags true, a BitmapFactory parallelism of 4 and the
     * RESPECT_PERFORMANCE EXIF orientation policy.
     */
    constructor() : this(true, true, true, 4, ExifOrientationPolicy.RESPECT_PERFORMANCE)

    class RunnableHolder {
        var task: Runnable? = null
    }

    class Factory : RequestManagerRetriever.RequestManagerFactory {
        /**
         * Each call builds a new RequestManager.
         */
        override fun build(
            glide: Glide,
            filterStep: Lifecycle,
            insertStep: RequestManagerTreeNode,
            context: Context,
        ): RequestManager = RequestManager(glide, filterStep, insertStep, context)
    }
}
