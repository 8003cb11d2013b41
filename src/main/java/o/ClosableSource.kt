package o

import java.io.Closeable

abstract class ClosableSource private constructor() : Closeable {
    // Subclasses reach the private constructor through this marker overload.
    constructor(marker: Byte) : this()

    abstract fun byteSource(): ByteSource
    abstract fun error(): SourceError
    abstract fun sslError(): ByteSource
    /**
     * Returns the nested Reader type, not java.io.Reader.
     */
    abstract fun sink(): Reader

    abstract class Reader
}
