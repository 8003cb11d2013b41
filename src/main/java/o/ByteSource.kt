/*
 * Declares a reading interface that joins okio's Source with NIO's ReadableByteChannel, so one
 * object can be used through either API. Its methods request or require a byte count, peek, skip,
 * match the next bytes against options or a byte array, and read single values, strings, byte
 * arrays and ByteStrings. Each reading method is declared to throw IOException, so callers must
 * handle or pass on I/O failures.
 */
package o

import java.io.IOException
import java.io.InputStream
import java.nio.channels.ReadableByteChannel
import java.nio.charset.Charset
import okio.ByteString
import okio.Buffer
import okio.Options
import okio.Sink
import okio.Source

/**
 * Because it extends both Source and ReadableByteChannel, an implementer must also supply their
 * abstract members, such as read into a Buffer, timeout, read into a ByteBuffer, isOpen and close.
 */
interface ByteSource : Source, ReadableByteChannel {
    @Throws(IOException::class)
    fun select(options: Options): Int

    @Throws(IOException::class)
    fun selectBytes(bytes: ByteArray): Int

    @Throws(IOException::class)
    fun readUtf8(byteCount: Long): String

    @Throws(IOException::class)
    fun readByte(): Byte

    @Throws(IOException::class)
    fun skip(byteCount: Long)

    @Throws(IOException::class)
    fun exhausted(): Boolean

    fun inputStream(): InputStream

    @Throws(IOException::class)
    fun readString(byteCount: Long): String

    fun peek(): ByteSource

    @Throws(IOException::class)
    fun request(byteCount: Long): Boolean

    fun buffer(): Buffer

    @Throws(IOException::class)
    fun require(byteCount: Long)

    @Throws(IOException::class)
    fun readLong(): Long

    @Throws(IOException::class)
    fun readByteArray(): ByteArray

    @Throws(IOException::class)
    fun readInt(): Int

    @Throws(IOException::class)
    fun readByteString(): ByteString

    @Throws(IOException::class)
    fun readDecimalLong(): Long

    @Throws(IOException::class)
    fun readShort(): Short

    @Throws(IOException::class)
    fun readLongLe(): Long

    @Throws(IOException::class)
    fun readShortLe(): Short

    @Throws(IOException::class)
    fun readUnsignedLong(): Long

    @Throws(IOException::class)
    fun readIntLe(): Int

    @Throws(IOException::class)
    fun readString(charset: Charset): String

    @Throws(IOException::class)
    fun readByteString(byteCount: Long): ByteString

    @Throws(IOException::class)
    fun readFully(sink: Buffer, byteCount: Long)

    @Throws(IOException::class)
    fun readUtf8(): String

    @Throws(IOException::class)
    fun readFully(sink: ByteArray)

    @Throws(IOException::class)
    fun readByteArray(byteCount: Long): ByteArray

    @Throws(IOException::class)
    fun readAll(sink: Sink): Long

    @Throws(IOException::class)
    fun rangeEquals(offset: Long, bytes: ByteString): Boolean
}
