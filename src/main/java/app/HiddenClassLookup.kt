package app

/** The protector's hidden class look-up under the name `write(…)` app's helpers call (home: o.ClassResolver, which finds none). */
fun write(length: Int, key: Char, offset: Int): Any = o.ClassResolver.resolve(key, length, offset)
