package o

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap

/** Draws a loaded drawable into a bitmap (the drawable's own size, at least 1×1). */
object DrawableBitmapConverter {

    @JvmStatic
    fun convert(drawable: Drawable): Bitmap =
        drawable.toBitmap(drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1))

    @JvmStatic
    fun toBitmap(drawable: Drawable): Bitmap = convert(drawable)
}
