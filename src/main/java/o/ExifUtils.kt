/*
 * Decides from Coil's ExifOrientationPolicy and a MIME type whether EXIF orientation is read, and
 * classifies an ExifInfo rotation.
 */
package o

import coil.decode.ExifOrientationPolicy

object ExifUtils {
    @JvmStatic
    fun supportsExif(policy: ExifOrientationPolicy, mimeType: String?): Boolean {
        return when (policy) {
            ExifOrientationPolicy.IGNORE -> false
            ExifOrientationPolicy.RESPECT_ALL -> true
            // A null MIME type, or one outside the set below, gives false under this policy.
            ExifOrientationPolicy.RESPECT_PERFORMANCE -> mimeType != null && mimeType in exifMimeTypes
        }
    }

    @JvmStatic
    fun hasDegrees(exif: ExifInfo): Boolean {
        return exif.rotation > 0
    }

    @JvmStatic
    fun isQuarterTurned(exif: ExifInfo): Boolean {
        // Only 90 and 270 count; 0 and 180 return false.
        return exif.rotation == 90 || exif.rotation == 270
    }

    private val exifMimeTypes = setOf("image/jpeg", "image/webp", "image/heic", "image/heif")
}
