/*
 * Builds coil cache keys for files from their path.
 */
package app

import coil.key.Keyer
import coil.request.Options
import java.io.File

class FileCacheKeyProvider(private val addLastModifiedToFileCacheKey: Boolean) : Keyer<File> {
    override fun key(source: File, printer: Options): String {
        // With the flag set, /a.png last modified at 1000 yields "/a.png:1000", so editing the
        // file changes its key.
        return when (addLastModifiedToFileCacheKey) {
            true -> "${source.path}:${source.lastModified()}"
            false -> source.path
        }
    }
}
