package o

/**
 * Plain stand-in for the protector's char-table decoder (home of `CharDecoder` in core, guard, shared and o).
 * Its key tables are not part of this tree: it decodes nothing. [decode]/[prepare] hand back only the four
 * mixing chars the callers skip, so every hidden string comes out empty, as for an empty table.
 */
class CharDecoder {
    @JvmField var index: Int = 0
    @JvmField var write: Int = 0
    @JvmField var position: Int = 0
    @JvmField var offset: Int = 0
    @JvmField var key: Long = 0
    @JvmField var step: Int = 0

    companion object {
        @JvmStatic
        fun decode(key: Long, chars: CharArray, length: Int): CharArray = CharArray(4)

        @JvmStatic
        fun prepare(key: Long, chars: CharArray, length: Int): CharArray = decode(key, chars, length)
    }
}
