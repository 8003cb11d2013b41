package o

import android.content.Context
import android.net.Uri
import java.io.File

/** A file path for a chosen file's uri (a web page's photo upload): a file uri's own path, else a copy in the cache. */
object UriPathResolver {
    @JvmStatic
    fun getFilePath(context: Context, uri: Uri): String {
        if (uri.scheme == null || uri.scheme == "file") return uri.path!!
        val copy = File(context.cacheDir, "upload-" + (uri.lastPathSegment ?: "file").substringAfterLast('/'))
        context.contentResolver.openInputStream(uri)!!.use { input -> copy.outputStream().use { input.copyTo(it) } }
        return copy.path
    }
}
