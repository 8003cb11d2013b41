/*
 * Reads a video's size, duration and thumbnail through MediaMetadataRetriever and the content
 * resolver, and copies videos into app movie storage. Each call gets its context from
 * HostActivity.currentActivity(), so a current activity must exist.
 */
package o

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Size
import java.io.File

/**
 * Utilities for getting video metadata.
 */
object VideoMetadata {

    /**
     * Copies the video to "SampleApp/Videos"/file.mp4 under the movies directory at its own width
     * and height. It returns null when no file results, and errors from videoSize propagate.
     */
    fun copyToAppStorage(uri: Uri): String? {
        val context = HostActivity.currentActivity()
        val destinationDir =
            File(
                context.baseContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES),
                "SampleApp/Videos"
            )
        val size = videoSize(uri)
        val file = MetadataReader.copyVideo(context,
            uri,
            destinationDir.path,
            "file.mp4",
            size.width,
            size.height)
        return file?.absolutePath
    }

    /**
     * Reads the thumbnail from a video
     */
    fun thumbnail(uri: Uri): Bitmap? {
        return try {
            // When the API flag is set, the thumbnail is loaded at the video's own size; otherwise
            // the deprecated MINI_KIND path is used. Any exception returns null.
            if (PluginContextUpdater.isThumbnailApiAvailable) {
                val size = videoSize(uri)
                HostActivity.currentActivity().contentResolver.loadThumbnail(uri, size, null)
            } else {
                val filePath = UriPathResolver.getFilePath(HostActivity.currentActivity(), uri)
                @Suppress("DEPRECATION")
                ThumbnailUtils.createVideoThumbnail(
                    filePath, MediaStore.Images.Thumbnails.MINI_KIND
                )
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns whether a video is longer than [length]
     */
    @Throws(Exception::class)
    fun isLongerThan(uri: Uri, length: Long): Boolean {
        val context = HostActivity.currentActivity()
        val metaRetriever = MediaMetadataRetriever()
        // finally releases the retriever whether parsing succeeds or not. The duration is in
        // milliseconds, so 15000 against a length of 10000 gives true, and equal values give
        // false.
        val duration = try {
            metaRetriever.setDataSource(context, uri)

            java.lang.Long.parseLong(
                metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            )
        } finally {
            metaRetriever.release()
        }
        return duration > length
    }

    private fun videoSize(uri: Uri) : Size {
        val metaRetriever = MediaMetadataRetriever()
        // On a setDataSource failure, the retriever is released before the exception is rethrown.
        try {
            metaRetriever.setDataSource(HostActivity.currentActivity(), uri)
        } catch (e: Exception) {
            metaRetriever.release()
            throw e
        }
        // A missing height or width falls back to "0", so a video with neither gives Size(0, 0).
        val height =
            metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) ?: "0"
        val width =
            metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) ?: "0"
        metaRetriever.release()
        return Size(width.toInt(), height.toInt())
    }
}
