/*
 * Wraps a source path as a DataSource whose byte source is opened lazily through the provider,
 * buffered, and then reused. All access is guarded by the instance lock. Once close runs, source
 * and path throw IllegalStateException, and both the opened byte source and the optional extra
 * closeable are closed quietly.
 */
package app

import java.io.Closeable

internal class CloseableByteSource(
    private val sourcePath: SourcePath,
    private val strategy: SourceProvider,
    val key: String,
    private val closeable: Closeable?,
    private val itemReceiver: DataSource.Metadata
) : DataSource() {
    private var byteSource: ByteSource? = null
    private var closed = false

    override fun metadata(): DataSource.Metadata {
        return itemReceiver
    }

    // Opens the source on first use and hands out the same one afterwards.
    override fun source(): ByteSource = synchronized(this) {
        if (closed) throw IllegalStateException("closed") else byteSource ?: run {
            BufferedByteSource(strategy.openSource(sourcePath)).also {
                byteSource = it
            }
        }
    }

    override fun path(): SourcePath = synchronized(this) {
        if (closed) throw IllegalStateException("closed") else sourcePath
    }

    override fun pathOrNull(): SourcePath = path()

    override fun close(): Unit = synchronized(this) {
        // The flag is set before anything is closed, so any later source or path call fails rather
        // than reopening the source.
        closed = true
        byteSource?.run(IoUtils::closeQuietly)
        closeable?.run(IoUtils::closeQuietly)
    }
}
