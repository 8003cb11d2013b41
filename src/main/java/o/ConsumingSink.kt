package o

import java.io.EOFException

// This is a "blackhole" Sink to consume everything.
class ConsumingSink : ByteSink {
    override fun timeout(): Encryption {
        return Encryption.NONE
    }

    @Throws(EOFException::class)
    override fun write(source: SourceBuffer, byteCount: Long) {
        // Drops byteCount bytes from the source and keeps nothing.
        source.consume(byteCount)
    }

    override fun flush() = Unit
    override fun close() = Unit
}
