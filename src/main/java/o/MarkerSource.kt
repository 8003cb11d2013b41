/*
 * Wraps an Okio source and buffers its input to find a four-byte marker, then patches the
 * little-endian 16-bit value right after it. read pulls data into a private buffer through
 * request, copies bytes up to and including each marker to the sink, and rewrites the following
 * bytes when they qualify. Because the buffer lives across read calls, unconsumed bytes carry over
 * to the next call. The nested LongSparseArray is a separate sorted long-keyed map whose put
 * builds a fresh copy.
 */
package o

import java.io.IOException
import okio.ByteString
import okio.ByteString.Companion.decodeHex
import okio.Buffer as SourceBuffer
import okio.ForwardingSource

/**
 * A source that scans the stream for [MARKER] and, where the two-byte value that follows it
 * is below 2, rewrites that value to 10.
 */
class MarkerSource(delegate: ByteSource) : ForwardingSource(delegate) {
    private val buffer = SourceBuffer()

    @Throws(IOException::class)
    override fun read(sink: SourceBuffer, byteCount: Long): Long {
        // Tops the buffer up toward byteCount; a short upstream read just leaves fewer bytes
        // buffered.
        request(byteCount)

        if (buffer.size == 0L) {
            // An empty buffer after the refill means upstream is exhausted, so end of stream is
            // reported unless zero bytes were asked for.
            return if (byteCount == 0L) 0L else -1L
        }

        var bytesWritten = 0L
        while (true) {
            var index = -1L
            while (true) {
                // Scans for the marker's first byte, starting just past the previous hit, then
                // confirms that all four bytes match.
                index = buffer.indexOf(MARKER[0], index + 1L, Long.MAX_VALUE)
                if (index == -1L) break
                // If the buffer cannot be filled to a full marker length, this candidate is passed
                // over and the scan moves on.
                if (!request(MARKER.size.toLong())) continue
                if (buffer.rangeEquals(index, MARKER)) break
            }

            if (index == -1L) {
                // No further marker: pass through what is left of the request.
                if (bytesWritten < byteCount) {
                    bytesWritten += buffer.read(sink, byteCount - bytesWritten).coerceAtLeast(0L)
                }
                // Returns -1 only when nothing at all was written during this call.
                return if (bytesWritten != 0L) bytesWritten else -1L
            }

            // Write everything up to and including the 4-byte marker.
            bytesWritten += buffer.read(sink, index + 4L).coerceAtLeast(0L)

            // Needs five buffered bytes after the marker: byte 4 must be zero, and bytes 1 and 2
            // form the little-endian value. For example, 04 01 00 07 00 gives the value 1, so 04
            // 0A 00 is written, 3 bytes are skipped and 07 00 is left for the next pass.
            if (request(5L) && buffer[4L] == 0.toByte() &&
                ((buffer[2L].toUByte().toInt() shl 8) or buffer[1L].toUByte().toInt()) < 2
            ) {
                sink.writeByte(buffer[0L].toInt())
                sink.writeByte(10)
                sink.writeByte(0)
                buffer.skip(3L)
            }
        }
    }

    @Throws(IOException::class)
    private fun request(byteCount: Long): Boolean {
        // Returns true only once the buffer holds byteCount bytes; a single upstream read is tried
        // for the shortfall.
        if (buffer.size >= byteCount) return true

        val remaining = byteCount - buffer.size
        return super.read(buffer, remaining) == remaining
    }

    /**
     * Keys sorted in ascending order with their values; [put] returns a new instance.
     */
    class LongSparseArray(private var size: Int, private var keys: LongArray, var values: Array<Any?>) {

        /** Binary search for [key]; a negative result means the key is absent. */
        fun indexOfKey(key: Long): Int {
            var high = size - 1
            var low = 0
            if (high != -1) {
                if (high != 0) {
                    while (low <= high) {
                        // The unsigned shift keeps the midpoint non-negative even if low + high
                        // overflows.
                        val mid = (low + high) ushr 1
                        val diff = keys[mid] - key
                        if (diff < 0L) {
                            low = mid + 1
                        } else if (diff <= 0L) {
                            return mid
                        } else {
                            high = mid - 1
                        }
                    }
                    // An absent key returns its encoded insertion point: for keys 10, 20, 30 and
                    // key 25, low ends at 2, giving -3.
                    return -(low + 1)
                }
                val first = keys[0]
                if (first == key) return 0
                if (first > key) return -2
            }
            return -1
        }

        /** Returns a copy holding the entries with non-null values plus [key] mapped to [value]. */
        fun put(key: Long, value: Any?): LongSparseArray {
            val count = size
            var out = 0
            var nonNull = 0
            // Non-null values are counted across the whole values array, and only those entries
            // survive into the copy.
            for (element in values) {
                if (element != null) nonNull++
            }

            // Example: keys 1, 3, 5 with values a, null, c and put(4, x) give newSize 3. Key 1 is
            // copied, 3 is dropped, 4 goes in before 5 and then 5 is copied, giving 1, 4, 5.
            val newSize = nonNull + 1
            val newKeys = LongArray(newSize)
            val newValues = arrayOfNulls<Any>(newSize)
            if (newSize > 1) {
                var src = 0
                // Copies surviving entries in order until the first key greater than the new one,
                // where the new entry is placed.
                while (out < newSize && src < count) {
                    val currentKey = keys[src]
                    val currentValue = values[src]
                    if (currentKey > key) {
                        newKeys[out] = key
                        newValues[out] = value
                        out++
                        break
                    }
                    if (currentValue != null) {
                        newKeys[out] = currentKey
                        newValues[out] = currentValue
                        out++
                    }
                    src++
                }

                // No larger key was met, so the new entry goes into the last slot.
                if (src == count) {
                    newKeys[newSize - 1] = key
                    newValues[newSize - 1] = value
                } else {
                    while (out < newSize) {
                        val currentKey = keys[src]
                        val currentValue = values[src]
                        if (currentValue != null) {
                            newKeys[out] = currentKey
                            newValues[out] = currentValue
                            out++
                        }
                        src++
                    }
                }
            } else {
                newKeys[0] = key
                newValues[0] = value
            }
            return LongSparseArray(newSize, newKeys, newValues)
        }
    }

    private companion object {
        /**
         * Four-byte sequence the read loop searches for; the index + 4 in read assumes this
         * length.
         */
        val MARKER: ByteString = "0021F904".decodeHex()
    }
}
