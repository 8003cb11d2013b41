package o

/**
 * Stand-in for the protector's decoder state (the home of every `DecodeState` name in the tree): the
 * plain fields its decode loops keep between steps. It decodes nothing itself.
 */
class DecodeState {
    @JvmField var index: Int = 0
    @JvmField var length: Int = 0
    @JvmField var key: Int = 0
    @JvmField var rotation: Int = 0
    @JvmField var shift: Int = 0
    @JvmField var current: Char = '\u0000'
    @JvmField var value: Char = '\u0000'
    @JvmField var result: Char = '\u0000'
    @JvmField var first: Char = '\u0000'
    @JvmField var second: Char = '\u0000'
    @JvmField var firstRow: Int = 0
    @JvmField var firstColumn: Int = 0
    @JvmField var secondRow: Int = 0
    @JvmField var secondColumn: Int = 0
    @JvmField var position: Int = 0
    @JvmField var count: Int = 0
    @JvmField var previous: Char = '\u0000'
    @JvmField var readIndex: Int = 0
    @JvmField var counter: Int = 0
    @JvmField var last: Int = 0
}
