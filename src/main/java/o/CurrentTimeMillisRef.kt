/*
 * Exposes System.currentTimeMillis as a zero-argument Kotlin function reference returning Long.
 * The reference's owner class is resolved with Class.forName when the object initializes, using a
 * name that ownerClassName rebuilds from the ENCODED_OWNER byte table. If that name does not
 * resolve, the object fails to initialize.
 */
package o

import kotlin.jvm.internal.FunctionReferenceImpl

private val ENCODED_OWNER = byteArrayOf(124, -128, -63, -87, 11, -19, 23, 53, -60, 13, -11, 9, 59,
        -35, -36, 8, 1, 17, -6)

public object CurrentTimeMillisRef : FunctionReferenceImpl(0, Class.forName(ownerClassName()), "currentTimeMillis", "currentTimeMillis()J", 0),
    () -> Long {
    @JvmField
    val ID = 81

    override fun invoke(): Long {
        return System.currentTimeMillis()
    }
}

// Decodes the owner class name of the referenced function.
private fun ownerClassName(): String {
    val seed = (ENCODED_OWNER[16] - 1).toByte()
    val offset = (-ENCODED_OWNER[16]).toByte()
    val out = arrayOfNulls<Any>(1)
    decode(seed.toShort(), seed.toInt(), offset.toInt(), out)
    return out[0] as String
}

/**
 * Builds the name one character at a time: each character is the previous value minus the next
 * table byte plus two, and the loop stops after `length` characters. ISO_8859_1 maps each byte to
 * exactly one character.
 */
private fun decode(lengthSeed: Short, valueSeed: Int, offsetSeed: Int, out: Array<Any?>) {
    val data = ENCODED_OWNER
    var index = offsetSeed + 4
    val length = 16 - lengthSeed * 3
    var value = 106 - valueSeed * 3
    val chars = ByteArray(length)
    var position = -1
    val last = length - 1
    if (data == null) {
        value = value - index + 2
        position = -1
    }
    while (true) {
        position++
        chars[position] = value.toByte()
        if (position == last) {
            out[0] = String(chars, Charsets.ISO_8859_1)
            return
        }
        index++
        value = value - data[index] + 2
    }
}
