package o

/** The protector's hidden class look-up under the name `MiscUtilsKt` (home: o.ClassResolver, which finds none). */
object MiscUtilsKt {
    @JvmStatic
    fun loadClass(length: Int, key: Char, offset: Int): Any = ClassResolver.resolve(key, length, offset)
}
