/*
 * Produces a blurred, half-size, lightened copy of a bitmap that Glide has loaded. transform takes
 * a half-size ARGB_8888 bitmap from Glide's pool, and applyBlur draws the source into it scaled
 * down under a translucent white wash. blur then runs a RenderScript intrinsic blur on that bitmap
 * in place.
 */
package o

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RSRuntimeException
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import java.security.MessageDigest
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

class BlurTransformation(private val context: Context) : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap? {
        // The target is half the source size, floored and raised to at least one pixel, so a 401x3
        // source gets a 200x1 bitmap and a 1x1 source stays 1x1 (0 becomes 1). The white color has
        // alpha 90, so it lightens the image without hiding it.
        return BitmapResource(applyBlur(context, toTransform, pool.get(maxOf(1, (toTransform.width * 0.5f).toInt()), maxOf(1, (toTransform.height * 0.5f).toInt()), Bitmap.Config.ARGB_8888), Color.argb(90, 255, 255, 255)),
                pool).get()
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key holds no per-instance state, so every BlurTransformation shares one cache entry
        // per source.
        messageDigest.update("blur transformation".toByteArray())
    }

    private fun applyBlur(context: Context, bitmap: Bitmap?, bitmap1: Bitmap, color: Int): Bitmap {
        // Holding the lock on this instance means concurrent decodes through it are blurred one at
        // a time.
        synchronized(this) {
            return if (bitmap != null) {
                val intermediate = bitmap1
                Canvas(intermediate).apply {
                    // Halving the canvas scale makes the full-size source, drawn at the origin,
                    // fill the half-size target, and bitmap filtering smooths the downscale.
                    scale(0.5f, 0.5f)
                    drawBitmap(bitmap, 0f, 0f, Paint().apply { flags = Paint.FILTER_BITMAP_FLAG })
                    drawColor(color)
                }
                try {
                    blur(context, intermediate)
                } catch (e: RSRuntimeException) {
                    intermediate
                }
            } else bitmap1
        }
    }

    private fun blur(context: Context, bitmap: Bitmap): Bitmap {
        var rs: RenderScript? = null
        var input: Allocation? = null
        var output: Allocation? = null
        var mScriptBlur: ScriptIntrinsicBlur? = null
        try {
            rs = RenderScript.create(context)
            rs.messageHandler = RenderScript.RSMessageHandler()
            input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT)
            output = Allocation.createTyped(rs, input.type)
            mScriptBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            with(mScriptBlur) {
                setInput(input)
                setRadius(25f)
                forEach(output)
            }
            // The blurred pixels are copied back into the pooled bitmap, which is then returned as
            // the result.
            output.copyTo(bitmap)
        } finally {
            if (rs != null) {
                rs.destroy()
            }
            if (input != null) {
                input.destroy()
            }
            if (output != null) {
                output.destroy()
            }
            if (mScriptBlur != null) {
                mScriptBlur.destroy()
            }
        }

        return bitmap
    }
}
