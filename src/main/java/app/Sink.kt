/*
 * Okio-style byte sink that takes bytes from a Buffer, with timeout, flush and close.
 */
package app

import java.io.Closeable
import java.io.Flushable
import java.io.IOException

import okio.Buffer
import okio.Timeout

interface Sink : Closeable, Flushable {

    fun timeout(): Timeout

    @Throws(IOException::class)
    fun write(source: Buffer, byteCount: Long)

    @Throws(IOException::class)
    override fun close()

    @Throws(IOException::class)
    override fun flush()

}
