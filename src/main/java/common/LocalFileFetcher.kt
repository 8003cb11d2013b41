package common

import android.webkit.MimeTypeMap
import coil.ImageLoader
import coil.decode.DataSource
import coil.decode.ImageSource as FileDecodeSource
import coil.fetch.FetchResult as FetchOutcome
import coil.fetch.Fetcher as ResourceFetcher
import coil.fetch.SourceResult as SourceOutcome
import coil.request.Options as FetchOptions
import okio.FileSystem
import okio.Path.Companion.toPath
import java.io.File

class LocalFileFetcher(
    private val file: File
) : ResourceFetcher {
    override suspend fun fetch(): FetchOutcome {
        val path = file.toString()
        return SourceOutcome(
            FileDecodeSource(path.toPath(false), FileSystem.SYSTEM, null, null, null),
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension),
            DataSource.DISK
        )
    }

    class Factory : ResourceFetcher.Factory<Any> {
        override fun create(data: Any, options: FetchOptions, imageLoader: ImageLoader): ResourceFetcher? {
            // Data must be a File; any other type returns null so other fetchers can handle it.
            return LocalFileFetcher(data as? File ?: return null)
        }
    }
}
