/*
 * Compresses bytes written to it with a java.util.zip.Deflater and passes the compressed output to
 * a buffered sink. write feeds each source segment to the deflater and calls deflate until the
 * deflater needs more input, and only then releases the segment. flush forces a sync flush, so
 * everything written so far can be decoded downstream. close finishes the stream, ends the
 * deflater and closes the sink.
 */
package o

import java.io.IOException
import java.util.zip.Deflater

class DeflaterSink constructor(sink: BufferedSink,
                               deflater: Deflater) : Sink {

    private val sink: BufferedSink

    internal val deflater: Deflater
    private var closed: Boolean = false

    /**
     * A plain Sink is wrapped in a RealBufferedSink, so deflate can write straight into the
     * segments of its buffer.
     */
    constructor(sink: Sink, deflater: Deflater) : this(RealBufferedSink(sink), deflater) {}

    init {
        this.sink = sink
        this.deflater = deflater
    }

    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) {
        Util.checkOffsetAndCount(source.size, 0L, byteCount)

        var byteCount = byteCount
        while (byteCount > 0L) {
            val head = source.head!!
            // Each pass takes at most the head segment. With byteCount 10000 and an 8192-byte
            // head, the first pass deflates 8192 bytes and the next pass 1808.
            val toDeflate = Math.min(byteCount, (head.limit - head.pos).toLong()).toInt()
            deflater.setInput(head.data, head.pos, toDeflate)
            // Deflating before advancing matters because setInput only references the segment
            // array. The segment is recycled just below, after it is fully consumed.
            this.deflate(false)
            source.size = source.size - toDeflate
            head.pos += toDeflate
            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentPool.recycle(head)
            }

            byteCount -= toDeflate.toLong()
        }

    }

    /**
     * Moves deflated output into the sink's buffer until the deflater needs more input.
     * With [syncFlush] set, pending output is flushed using [Deflater.SYNC_FLUSH].
     */
    @Throws(IOException::class)
    internal fun deflate(syncFlush: Boolean) {
        val buffer = this.sink.buffer()

        while (true) {
            val s = buffer.writableSegment(1)
            // Output goes into the free space of the buffer's last writable segment, up to its
            // 8192-byte capacity.
            val deflated = if (syncFlush) this.deflater.deflate(s.data, s.limit, 8192 - s.limit, Deflater.SYNC_FLUSH) else this.deflater.deflate(s.data, s.limit, 8192 - s.limit)
            if (deflated > 0) {
                s.limit += deflated
                buffer.size += deflated.toLong()
                // Full segments are pushed downstream, so compressed output does not pile up in
                // the buffer.
                this.sink.emitCompleteSegments()
            } else if (this.deflater.needsInput()) {
                // A segment left empty by this call is removed and recycled rather than kept in
                // the buffer.
                if (s.pos == s.limit) {
                    buffer.head = s.pop()
                    SegmentPool.recycle(s)
                }

                return
            }
        }
    }

    @Throws(IOException::class)
    override fun flush() {
        this.deflate(true)
        this.sink.flush()
    }

    /**
     * Finishes deflation, ends the deflater and closes the underlying sink.
     * The first failure is rethrown once all three steps have been attempted.
     */
    @Throws(IOException::class)
    override fun close() {
        if (!this.closed) {
            // Emit deflated data to the underlying sink, but don't close the underlying sink yet.

            var thrown: Throwable? = null
            try {
                this.deflater.finish()
                this.deflate(false)
            } catch (e: Throwable) {
                thrown = e
            }

            try {
                this.deflater.end()
            } catch (e: Throwable) {
                if (thrown == null) {
                    thrown = e
                }
            }

            try {
                this.sink.close()
            } catch (e: Throwable) {
                if (thrown == null) {
                    thrown = e
                }
            }

            // The sink is marked closed before rethrowing, so a second close does nothing even
            // after a failure.
            this.closed = true

            if (thrown != null) {
                throw thrown
            }
        }
    }

    override fun timeout(): Timeout {
        return this.sink.timeout()
    }

    override fun toString(): String {
        return "DeflaterSink($sink)"
    }
}
