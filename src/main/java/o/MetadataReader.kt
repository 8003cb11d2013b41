package o

import android.content.Context
import android.net.Uri
import java.io.File

/** Copies a picked video into the app's storage (o.VideoMetadata.copyToAppStorage). */
object MetadataReader {

    /**
     * Copies [uri]'s bytes to [directory]/[name], making the folder first; [width] and [height] are the
     * source's, so the copy keeps them. Null when the source can't be opened.
     */
    @Suppress("UNUSED_PARAMETER")
    fun copyVideo(context: Context, uri: Uri, directory: String, name: String, width: Int, height: Int): File? {
        val input = context.contentResolver.openInputStream(uri) ?: return null
        val target = File(directory, name)
        target.parentFile?.mkdirs()
        input.use { source -> target.outputStream().use { source.copyTo(it) } }
        return target
    }
}
