package lib

/**
 * Plain stand-in for the protector's string decoder state (its hidden helper classes are not part of this tree).
 * It decodes nothing: [prepare] lays the encoded characters after the four-character header the callers skip, as
 * they stand, so an empty encoded string stays empty.
 */
class StringDecoder {
    @JvmField var position: Int = 0
    @JvmField var state: Long = 0L
    /** The key offset o.EventLoadCallable's decode loop hands to its hidden mixer. */
    @JvmField var offsetKey: Long = 0L

    companion object {
        @JvmStatic
        fun prepare(key: Long, encoded: CharArray, seed: Int): CharArray = CharArray(4) + encoded
    }
}
