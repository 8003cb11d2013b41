/*
 * Casts the value to a ByteArray and wraps that same array in a ByteBuffer, without copying.
 */
package o

import java.nio.ByteBuffer

class ByteBufferConverter : Converter {

    override fun convert(value: Any, printer: Printer): Any {
        val bytes = value as ByteArray
        return ByteBuffer.wrap(bytes)
    }
}
