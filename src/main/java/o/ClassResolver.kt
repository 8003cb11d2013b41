package o

/**
 * Stand-in for the protector's reflective class look-up (the home of every `ClassResolver` and `ClassTable` name in
 * the tree: codec, common, core, guard, integrity, internal, lib, runtime, shared, support).
 *
 * The protector resolved its hidden helper classes from a table that is not part of this tree. This
 * stand-in decodes nothing and finds no class: each look-up fails with [ClassNotFoundException], as
 * the protector's own look-up fails for a key its empty table does not hold.
 */
object ClassResolver {

    @JvmStatic
    fun resolve(key: Char, length: Int, offset: Int): Any =
        throw ClassNotFoundException("no hidden class table: ${key.code}/$length/$offset")

    @JvmStatic
    fun resolveClass(key: Char, length: Int, offset: Int): Any = resolve(key, length, offset)

    /** The same look-up with its first two arguments the other way round (o.SendCoroutine). */
    @JvmStatic
    fun resolveClass(length: Int, key: Char, offset: Int): Any = resolve(key, length, offset)

    /** The same look-up under the name `ClassTable` (core, shared, runtime …) callers use. */
    @JvmStatic
    fun lookup(key: Char, length: Int, offset: Int): Any = resolve(key, length, offset)

    /** The same look-up under the names `ClassLookup` callers use (find, findClass, loadClass). */
    @JvmStatic
    fun find(key: Char, length: Int, offset: Int): Any = resolve(key, length, offset)

    @JvmStatic
    fun findClass(key: Char, length: Int, offset: Int): Any = resolve(key, length, offset)

    @JvmStatic
    fun loadClass(key: Char, length: Int, offset: Int): Any = resolve(key, length, offset)

    /** The same look-up under the names `ClassRegistry`, `HiddenClasses`, `ClassCache` callers use (get, load). */
    @JvmStatic
    fun get(key: Char, length: Int, offset: Int): Any = resolve(key, length, offset)

    @JvmStatic
    fun load(key: Char, length: Int, offset: Int): Any = resolve(key, length, offset)
}
