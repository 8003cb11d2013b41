package app

import coil.key.Keyer as CacheKeyProvider
import coil.request.Options as RequestOptions
import java.io.File

class FileCacheKeyProvider(private val addLastModifiedToFileCacheKey: Boolean) : CacheKeyProvider<File> {
    override fun key(source: File, printer: RequestOptions): String {
        return when (addLastModifiedToFileCacheKey) {
            // The modification time changes the key when the file is rewritten.
            true -> "${source.path}:${source.lastModified()}"
            false -> source.path
        }
    }
}
