/*
 * Coil fetcher that returns an in-memory Drawable to the image loader, turning it into a bitmap
 * when Drawables says it should. The nested Factory creates one fetcher per Drawable request.
 * fetch then either wraps the converted bitmap in a BitmapDrawable or hands back the original
 * object, and it reports a memory data source in both cases.
 */
package o

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import coil.ImageLoader
import coil.decode.DataSource
import coil.fetch.DrawableResult
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.request.Options

class DrawableFetcher(
    private val drawable: Drawable,
    private val options: Options
) : Fetcher {
    override suspend fun fetch(): FetchResult {
        val hasBitmap = Drawables.shouldConvertToBitmap(drawable)
        val resultDrawable = when (hasBitmap) {
            true -> {
                // The request's config, color space, size and scale all shape the resulting
                // bitmap.
                val mutable = Bitmaps.toBitmap(drawable, options.config, options.colorSpace, options.size, options.scale)
                val res = options.context.resources
                BitmapDrawable(res, mutable)
            }
            false -> drawable
        }

        return DrawableResult(
            drawable = resultDrawable,
            isSampled = hasBitmap,
            dataSource = DataSource.MEMORY
        )
    }

    class Factory : Fetcher.Factory<Drawable> {
        override fun create(data: Drawable, options: Options, imageLoader: ImageLoader): Fetcher =
            DrawableFetcher(data, options)
    }
}
