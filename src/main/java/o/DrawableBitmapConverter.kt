package o

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.drawToBitmap
import o.sample as AppContextHolder
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream

/** Draws a loaded drawable into a bitmap (the drawable's own size, at least 1×1). */
object DrawableBitmapConverter {

    @JvmStatic
    fun convert(drawable: Drawable): Bitmap =
        drawable.toBitmap(drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1))

    @JvmStatic
    fun toBitmap(drawable: Drawable): Bitmap = convert(drawable)

    /** The picture at [uri], decoded ([mutable]: a copy that may be drawn on). */
    @JvmStatic
    fun decodeBitmap(resolver: ContentResolver, uri: Uri, mutable: Boolean): Bitmap {
        val bitmap = resolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
            ?: throw IllegalArgumentException("Not a picture: $uri")
        return if (mutable && !bitmap.isMutable) bitmap.copy(Bitmap.Config.ARGB_8888, true) else bitmap
    }

    /** What [view] shows now, as a bitmap. */
    @JvmStatic
    fun captureView(view: View): Bitmap = view.drawToBitmap()

    /** [bitmap] as JPEG bytes (quality 80). */
    @JvmStatic
    fun compressBitmap(bitmap: Bitmap): ByteArrayOutputStream =
        ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }

    /** Saves [input] in the app's cache directory as [name]; gives the file's path. */
    @JvmStatic
    fun saveToFile(input: InputStream, name: String?): String {
        val file = File(AppContextHolder.getContext().cacheDir, name ?: "image.jpg")
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file.path
    }
}
