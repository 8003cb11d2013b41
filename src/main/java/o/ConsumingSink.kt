/*
 * Implements an okio sink that discards every written byte by skipping it from the source buffer
 * and reports no timeout.
 */
package o

import java.io.EOFException
import okio.Buffer
import okio.Sink as ByteSink
import okio.Timeout

// This is a "blackhole" Sink to consume everything.
class ConsumingSink : ByteSink {
    override fun timeout(): Timeout {
        return Timeout.NONE
    }

    @Throws(EOFException::class)
    override fun write(source: Buffer, byteCount: Long) {
        // Skipping advances the source buffer, so the caller sees the bytes as consumed.
        source.skip(byteCount)
    }

    override fun flush() = Unit
    override fun close() = Unit
}
