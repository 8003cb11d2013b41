package o

import java.io.EOFException
import okio.Buffer as SourceBuffer
import okio.Sink as ByteSink
import okio.Timeout as Encryption

// This is a "blackhole" Sink to consume everything.
class ConsumingSink : ByteSink {
    override fun timeout(): Encryption {
        return Encryption.NONE
    }

    @Throws(EOFException::class)
    override fun write(source: SourceBuffer, byteCount: Long) {
        // Drops byteCount bytes from the source and keeps nothing.
        source.skip(byteCount)
    }

    override fun flush() = Unit
    override fun close() = Unit
}
