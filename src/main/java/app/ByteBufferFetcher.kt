package app

import coil.ImageLoader
import coil.decode.DataSource
import coil.decode.ImageSource
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.fetch.SourceResult
import coil.request.Options
import okio.Buffer as MemoryBuffer
import okio.BufferedSource
import java.nio.Buffer
import java.nio.ByteBuffer

class ByteBufferFetcher(
    private val buffer: ByteBuffer,
    private val options: Options
) : Fetcher {

    override suspend fun fetch(): FetchResult {
        val changed = MemoryBuffer()
        try {
            // Copies the remaining bytes, advancing the buffer's position.
            changed.write(buffer)
        } finally {
            // Rewind so the same buffer can be read again.
            (buffer as Buffer).position(0)
        }

        val byteSource: BufferedSource = changed
        val context = options.context
        return SourceResult(
            ImageSource(byteSource, CacheDirectories.forContext(context), null),
            null,
            DataSource.MEMORY
        )
    }

    class Factory : Fetcher.Factory<Any> {
        override fun create(input: Any, options: Options, imageLoader: ImageLoader): Fetcher? {
            // Any input that is not a ByteBuffer returns null so other fetchers can handle it.
            return ByteBufferFetcher(input as? ByteBuffer ?: return null, options)
        }
    }
}
