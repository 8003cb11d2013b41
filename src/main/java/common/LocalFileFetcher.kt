/*
 * Lets Coil load a local File by reading it straight from the system filesystem. It marks the
 * result as coming from disk and guesses its MIME type from the file extension.
 */
package common

import android.webkit.MimeTypeMap
import coil.ImageLoader
import coil.decode.DataSource
import coil.decode.ImageSource
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.fetch.SourceResult
import coil.request.Options
import okio.FileSystem
import okio.Path.Companion.toPath
import java.io.File

class LocalFileFetcher(
    private val file: File
) : Fetcher {
    override suspend fun fetch(): FetchResult {
        val path = file.toString()
        return SourceResult(
            ImageSource(path.toPath(false), FileSystem.SYSTEM, null, null, null),
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension),
            DataSource.DISK
        )
    }

    class Factory : Fetcher.Factory<Any> {
        override fun create(data: Any, options: Options, imageLoader: ImageLoader): Fetcher? {
            // Data must be a File; any other type returns null so other fetchers can handle it.
            return LocalFileFetcher(data as? File ?: return null)
        }
    }
}
