/*
 * Loads image URLs through Glide, either into an ImageView or into a sized target whose drawable
 * goes to a listener. Every public method ends in into or loadDrawable. The listener is an untyped
 * value that complete and fail match by runtime type against the LoadingListener classes,
 * ImageLoadListener and Callback. Any other type, or null, hears nothing. An empty or null URL
 * fails at once without starting Glide.
 */
package o

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target as GlideTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Loads images from URLs into image views, or as drawables for a listener, through Glide.
 * Listeners are any of the listener types below; each hears of the loaded drawable or the failure.
 */
object ImageLoader {

    /** Hears of a load; both methods do nothing unless overridden. */
    open class LoadingListener {
        open fun onLoadingComplete(drawable: Drawable?) {}
        open fun onLoadingFailed(e: Exception?) {}
    }

    /**
     * These subclasses add nothing, so each is matched and called as a LoadingListener.
     */
    open class LoadListener : LoadingListener()
    open class SimpleImageLoadingListener : LoadingListener()
    open class ImageLoadingListener : LoadingListener()
    open class LoadCallback : LoadingListener()
    open class Listener : LoadingListener()
    abstract class Target : LoadingListener()

    /** Hears of a load that gave a drawable or failed with an exception. */
    interface ImageLoadListener {
        fun onLoadingComplete(resource: Drawable)
        fun onLoadingFailed(e: Exception)
    }

    /** Hears of the drawable, or of null when the load failed. */
    interface Callback {
        fun onLoaded(drawable: Drawable?)
    }

    /**
     * Only the first matching branch runs, so a LoadingListener that also implements
     * ImageLoadListener is called once, through LoadingListener.
     */
    private fun complete(listener: Any?, drawable: Drawable) {
        when (listener) {
            is LoadingListener -> listener.onLoadingComplete(drawable)
            is ImageLoadListener -> listener.onLoadingComplete(drawable)
            is Callback -> listener.onLoaded(drawable)
        }
    }

    /**
     * A Callback gets no exception: a failure reaches it as a null drawable.
     */
    private fun fail(listener: Any?, e: Exception) {
        when (listener) {
            is LoadingListener -> listener.onLoadingFailed(e)
            is ImageLoadListener -> listener.onLoadingFailed(e)
            is Callback -> listener.onLoaded(null)
        }
    }

    /**
     * Both methods return false, so Glide still puts the resource or error into the target after
     * the listener is told.
     */
    private fun listening(listener: Any?) = object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: GlideTarget<Drawable>, isFirstResource: Boolean): Boolean {
            // Glide can pass a null exception; a new one naming the model is made so listeners
            // always receive a non-null exception.
            fail(listener, e ?: GlideException("Image not loaded: $model"))
            return false
        }

        override fun onResourceReady(resource: Drawable, model: Any, target: GlideTarget<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            complete(listener, resource)
            return false
        }
    }

    private fun into(
        url: String?, view: ImageView?, listener: Any?, fallbackUrl: String? = null, isThumbnail: Boolean = false,
        isAlwaysCentered: Boolean = false, cornerRadius: Number? = null, circle: Boolean = false
    ) {
        // With no view, nothing happens and no listener is called. With no URL, the listener hears
        // of a failure and the view keeps whatever it showed.
        view ?: return
        if (url.isNullOrEmpty()) {
            fail(listener, IllegalArgumentException("No image URL"))
            return
        }
        var request: RequestBuilder<Drawable> = Glide.with(view).load(url).listener(listening(listener))
        // The fallback is its own Glide request, loaded into the same view when the main URL
        // fails.
        if (!fallbackUrl.isNullOrEmpty()) request = request.error(Glide.with(view).load(fallbackUrl))
        // Decodes at half the size Glide would otherwise pick for the view.
        if (isThumbnail) request = request.sizeMultiplier(0.5f)
        // Transforms apply in list order: center-inside, then rounded corners, then circle crop. A
        // radius of 12.7 becomes 12 pixels, and null, 0 or a negative radius adds no rounding.
        val transforms = mutableListOf<Transformation<Bitmap>>()
        if (isAlwaysCentered) transforms += CenterInside()
        val radius = cornerRadius?.toInt() ?: 0
        if (radius > 0) transforms += RoundedCorners(radius)
        if (circle) transforms += CircleCrop()
        // With an empty list no transform is set, so Glide keeps the one it chooses from the
        // view's scale type.
        if (transforms.isNotEmpty()) request = request.transform(*transforms.toTypedArray())
        request.into(view)
    }

    /** Loads [url] into [view]; [iconUrl] is shown when [url] fails. */
    @JvmStatic
    @JvmOverloads
    fun load(
        url: String?, view: ImageView?, listener: Any? = null, iconUrl: String? = null,
        isAlwaysCentered: Boolean = false, cornerRadius: Number? = null
    ) = into(url, view, listener, fallbackUrl = iconUrl, isAlwaysCentered = isAlwaysCentered, cornerRadius = cornerRadius)

    /** Loads [url] into [view] with rounded corners of [cornerRadius] pixels when [rounded]. */
    @JvmStatic
    fun load(url: String?, view: ImageView?, listener: Any?, rounded: Boolean, cornerRadius: Number) =
        into(url, view, listener, cornerRadius = if (rounded) cornerRadius else null)

    /**
     * The same plain load as write: no fallback, thumbnail or shaping.
     */
    @JvmStatic
    @JvmOverloads
    fun display(url: String?, view: ImageView?, listener: Any? = null) = into(url, view, listener)

    /**
     * The same plain load as display.
     */
    @JvmStatic
    @JvmOverloads
    fun write(url: String?, view: ImageView?, listener: Any? = null) = into(url, view, listener)

    /** Loads [url] into [view], [placeholderUrl] while it loads and when it fails; round when [rounded]. */
    @JvmStatic
    @JvmOverloads
    fun displayImage(url: String?, view: ImageView?, placeholderUrl: String?, rounded: Boolean, listener: Any? = null) =
        into(url, view, listener, fallbackUrl = placeholderUrl, circle = rounded)

    /**
     * Positional fallback and thumbnail arguments go straight through. Unlike the Context
     * overload, it needs a view.
     */
    @JvmStatic
    @JvmOverloads
    fun loadImage(url: String?, view: ImageView?, listener: Any? = null, fallbackUrl: String? = null, isThumbnail: Boolean = false) =
        into(url, view, listener, fallbackUrl, isThumbnail)

    /** A round avatar from [url]; [placeholderUrl] when it fails. */
    @JvmStatic
    @JvmOverloads
    fun loadAvatar(url: String?, view: ImageView?, placeholderUrl: String? = null, isThumbnail: Boolean = false, listener: Any? = null) =
        into(url, view, listener, placeholderUrl, isThumbnail, circle = true)

    /** Loads [url] as a drawable of [width] × [height] pixels (original size when not given) for [listener]. */
    @JvmStatic
    @JvmOverloads
    fun loadDrawable(url: String?, context: Context, width: Int = GlideTarget.SIZE_ORIGINAL, height: Int = GlideTarget.SIZE_ORIGINAL, listener: Any? = null) {
        // Fails before using the context, so an empty URL never starts Glide.
        if (url.isNullOrEmpty()) {
            fail(listener, IllegalArgumentException("No image URL"))
            return
        }
        // The application context ties the load to the app rather than a screen. The target
        // requests width × height, and SIZE_ORIGINAL in either keeps the source's size.
        Glide.with(context.applicationContext).load(url).into(object : CustomTarget<Drawable>(width, height) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) = complete(listener, resource)

            override fun onLoadFailed(errorDrawable: Drawable?) = fail(listener, GlideException("Image not loaded: $url"))

            // Listeners are not told when Glide clears this target's resource.
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    /**
     * Same as loadDrawable: only the name differs.
     */
    @JvmStatic
    @JvmOverloads
    fun loadImage(url: String?, context: Context, width: Int = GlideTarget.SIZE_ORIGINAL, height: Int = GlideTarget.SIZE_ORIGINAL, listener: Any? = null) =
        loadDrawable(url, context, width, height, listener)

    /**
     * Delegates to loadDrawable, so listeners still receive a Drawable, not a Bitmap.
     */
    @JvmStatic
    @JvmOverloads
    fun loadImageAsBitmap(url: String?, context: Context, width: Int = GlideTarget.SIZE_ORIGINAL, height: Int = GlideTarget.SIZE_ORIGINAL, listener: Any? = null) =
        loadDrawable(url, context, width, height, listener)
}
