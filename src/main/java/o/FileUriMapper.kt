package o

import android.net.Uri
import coil.map.Mapper
import coil.request.Options

import java.io.File

class FileUriMapper : Mapper<Uri, File> {
    /**
     * Returns null for remote URIs, schemes other than file, relative or empty paths, and paths
     * that UriUtils cannot resolve.
     */
    override fun map(data: Uri, options: Options): File? {
        // Only file URIs (or URIs without a scheme) with an absolute path are mapped.
        var isLocalFile = true
        if (!UriUtils.isRemote(data)) {
            val s = data.scheme
            if (s == null || s == "file") {
                val path = data.path

                val ponds = path ?: ""
                if (!ponds.startsWith('/') || UriUtils.resolvePath(data) == null) {
                    isLocalFile = false
                }
            } else {
                isLocalFile = false
            }
        } else {
            isLocalFile = false
        }

        if (!isLocalFile) {
            return null
        }

        // Drops the file scheme so the File is built from the path rather than the full URI text.
        val uri = data.scheme?.let {
            data.buildUpon().scheme(null).build()
        } ?: data

        // A file URI's path is percent-decoded; a URI without a scheme is taken as a literal path.
        return File(if (data.scheme == null) uri.toString() else uri.path ?: uri.toString())
    }
}
