package common

import android.webkit.MimeTypeMap
import coil.decode.DataSource
import java.io.File

class LocalFileFetcher(
    private val file: File
) : ResourceFetcher {
    override suspend fun fetch(): FetchOutcome {
        val path = file.toString()
        return SourceOutcome(
            FileDecodeSource(FilePaths.fromString(path, false), FileSystemProvider.DEFAULT, null, null, null) as DecodeSource,
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension),
            DataSource.DISK
        )
    }

    class Factory : ResourceFetcher.Factory {
        override fun create(data: Any, options: FetchOptions): ResourceFetcher {
            // Data must be a File; any other type throws ClassCastException.
            return LocalFileFetcher(data as File)
        }
    }
}
