/*
 * Looks values up by typed key; Empty returns null for every key.
 */
package o

abstract class Extras {

    val values = mutableMapOf<Key<*>, Any?>()

    interface Key<T>

    abstract operator fun <T> get(key: Key<T>): T?

    object Empty : Extras() {
        override operator fun <T> get(key: Key<T>): T? = null
    }
}
