/*
 * Each reading opens a MediaMetadataRetriever through retrieve, which releases it even when
 * setting the source or the read throws; pathOf goes through MediaFileHelper instead.
 */
package util

import o.sample as AppContextHolder
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri

/** A picked video's length, first frame and file path. */
object VideoUtils {

    private fun <T> retrieve(uri: Uri, read: (MediaMetadataRetriever) -> T): T {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(AppContextHolder.getContext(), uri)
            return read(retriever)
        } finally {
            retriever.release()
        }
    }

    /**
     * A missing or unparsable duration counts as 0 and is never too long; 61000 ms against a 60000
     * limit is too long.
     */
    @JvmStatic
    fun isTooLong(uri: Uri, maxLengthMillis: Long): Boolean =
        retrieve(uri) { it.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L } > maxLengthMillis

    @JvmStatic
    fun thumbnailOf(uri: Uri): Bitmap? = retrieve(uri) { it.frameAtTime }

    @JvmStatic
    fun pathOf(uri: Uri): String = MediaFileHelper.getPath(AppContextHolder.getContext(), uri)
}
