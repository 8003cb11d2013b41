package app

import coil.ImageLoader
import coil.decode.DataSource
import coil.decode.ImageSource as BufferedDecodeSource
import coil.fetch.FetchResult
import coil.fetch.Fetcher as DataFetcher
import coil.fetch.SourceResult as SourceFetchResult
import coil.request.Options as FetchOptions
import okio.Buffer as MemoryBuffer
import okio.BufferedSource as ByteSource
import java.nio.Buffer
import java.nio.ByteBuffer

class ByteBufferFetcher(
    private val buffer: ByteBuffer,
    private val options: FetchOptions
) : DataFetcher {

    override suspend fun fetch(): FetchResult {
        val changed = MemoryBuffer()
        try {
            // Copies the remaining bytes, advancing the buffer's position.
            changed.write(buffer)
        } finally {
            // Rewind so the same buffer can be read again.
            (buffer as Buffer).position(0)
        }

        val byteSource: ByteSource = changed
        val context = options.context
        return SourceFetchResult(
            BufferedDecodeSource(byteSource, CacheDirectories.forContext(context), null),
            null,
            DataSource.MEMORY
        )
    }

    class Factory : DataFetcher.Factory<Any> {
        override fun create(input: Any, options: FetchOptions, imageLoader: ImageLoader): DataFetcher? {
            // Any input that is not a ByteBuffer returns null so other fetchers can handle it.
            return ByteBufferFetcher(input as? ByteBuffer ?: return null, options)
        }
    }
}
