/*
 * Holds a mutable map from string keys to NavArguments values.
 */
package o

class FontAttributeCache : AttributeCacheBase() {
    val cache: MutableMap<String, NavArguments> = mutableMapOf()
}
