/* Stand-in for Coil-internal helpers that the bundled Coil pieces in this package name (Coil keeps them internal, so the
   served Coil 2 has no public copy): a plain replacement with only the members the tree's code calls. */
package o

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import coil.size.Dimension
import coil.size.Scale
import coil.size.Size

/** Marker for a slot that holds no value. */
object NoValue

object Drawables {
    /** Vector drawables have no bitmap of their own and are rendered to one. */
    fun shouldConvertToBitmap(drawable: Drawable): Boolean =
        drawable is VectorDrawable || drawable is VectorDrawableCompat
}

object Bitmaps {
    /** Draws [drawable] into a new bitmap of [size] (its intrinsic size where a dimension is undefined). */
    fun toBitmap(drawable: Drawable, config: Bitmap.Config, colorSpace: ColorSpace?, size: Size, scale: Scale): Bitmap {
        if (drawable is BitmapDrawable && drawable.bitmap.config == config) {
            return drawable.bitmap
        }
        val width = (size.width as? Dimension.Pixels)?.px ?: drawable.intrinsicWidth.coerceAtLeast(1)
        val height = (size.height as? Dimension.Pixels)?.px ?: drawable.intrinsicHeight.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, if (config == Bitmap.Config.HARDWARE) Bitmap.Config.ARGB_8888 else config)
        val bounds = drawable.copyBounds()
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        drawable.bounds = bounds
        return bitmap
    }
}

/** What an image's EXIF header says of its orientation: the clockwise rotation in degrees. */
class ExifInfo(val rotation: Int)

object UriUtils {
    /** True for a URI that names no file on this device's file system: a network URL or an app asset. */
    fun isRemote(uri: android.net.Uri): Boolean =
        uri.scheme == "http" || uri.scheme == "https" ||
            (uri.scheme == "file" && uri.pathSegments.firstOrNull() == "android_asset")

    /** The first segment of the URI's path, or null when the path has none. */
    fun resolvePath(uri: android.net.Uri): String? = uri.pathSegments.firstOrNull()
}

object ConfigurationUtils {
    /** The part of [configuration] that changes which resource an android.resource URI gives: its night mode. */
    fun describe(configuration: android.content.res.Configuration): Int =
        configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK
}
