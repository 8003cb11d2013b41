/*
 * Single-method interface whose implementations hand back their content as a byte array.
 */
package o

interface BytesProvider {

    fun read(): ByteArray

}
