package o

/**
 * Plain stand-in for the block state of the protector's string cipher. Its round keys live in the
 * protector's hidden tables, not part of this tree: it deciphers nothing ([updateKeys] leaves the keys
 * as they are, [roundFunction] hands its input back).
 */
class CipherBlock {
    @JvmField var position: Int = 0
    @JvmField var left: Int = 0
    @JvmField var right: Int = 0

    companion object {
        @JvmStatic
        fun updateKeys(keys: IntArray) {}

        @JvmStatic
        fun roundFunction(value: Int): Int = value

        /** The same steps under the names `BlockCipherState` callers use. */
        @JvmStatic
        fun advanceKey(keys: IntArray) = updateKeys(keys)

        @JvmStatic
        fun feistelRound(value: Int): Int = roundFunction(value)
    }
}
