/*
 * Adapts an okio Buffer to java.io.InputStream. Reads drain bytes from the buffer, available
 * reports its size capped at Int.MAX_VALUE, and close does nothing.
 */
package o

import java.io.InputStream

import okio.Buffer

class BufferInputStream(private val source: Buffer) : InputStream() {
    override fun read(): Int {
        // Masking with 0xff keeps bytes in 0..255, so -1 only ever means the buffer is empty.
        return if (source.size > 0L) source.readByte().toInt() and 0xff else -1
    }

    override fun read(
        data: ByteArray,
        offset: Int,
        byteCount: Int,
    ): Int {
        return source.read(data, offset, byteCount)
    }

    override fun available(): Int {
        return Math.min(source.size, 0x7fffffff.toLong()).toInt()
    }

    override fun close() {
    }

    override fun toString(): String {
        return "$source.inputStream()"
    }


}
