/*
 * Forwards reads from a Source and counts the bytes. It throws IOException if the stream ends
 * before expectedBytes or passes that count. With enforceLimit, reads are clamped to the remaining
 * bytes, and -1 is returned once exactly expectedBytes have been read.
 */
package o

import java.io.IOException

import okio.Buffer
import okio.ForwardingSource
import okio.Source

class ExpectedLengthSource(size: Source, private val expectedBytes: Long, private val enforceLimit: Boolean) : ForwardingSource(size) {
    private var totalRead: Long = 0

    public override fun read(sink: Buffer, byteCount: Long): Long {
        var requested: Long = byteCount
        val readSoFar: Long = totalRead
        val expected: Long = expectedBytes
        // Already past the limit: a zero-byte read follows, and the overshoot check below then
        // throws.
        if (readSoFar > expected) {
            requested = 0
        } else if (enforceLimit) {
            val remaining = expected - readSoFar
            if (remaining == 0L) {
                return -1
            }
            // For example, expected 100 with 90 read clamps a request for 8192 to 10.
            requested = Math.min(requested, remaining)
        }
        val read = super.read(sink, requested)
        if (read != -1L) {
            totalRead += read
        }
        val newTotal: Long = totalRead
        val expectedTotal: Long = expectedBytes
        // Throws when the source ended short or the total overshot.
        if ((newTotal < expectedTotal) && read == -1L || newTotal > expectedTotal) {
            if (read > 0 && newTotal > expectedTotal) {
                // Keep only the expected bytes in the sink and drop the excess.
                val keep = sink.size - (totalRead - expectedBytes)
                val temp: Buffer = Buffer()
                temp.writeAll(sink as Source)
                sink.write(temp, keep)
                temp.skip(temp.size)
            }
            throw IOException("expected " + expectedBytes + " bytes but got " + totalRead)
        }
        return read
    }
}
