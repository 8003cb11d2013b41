/*
 * Keeps key-value pairs in two parallel arrays. hashes holds each key's hash in ascending order,
 * and array holds the matching key at slot 2i and its value at 2i+1. Lookups binary-search the
 * hashes, then scan neighbours with the same hash for an equal key; a miss yields the bitwise
 * complement of the slot where the key belongs. put uses that slot either to replace a value or to
 * grow and shift the arrays before inserting.
 */
package o

class ArrayMap2<K, V> private constructor(capacity: Int) {

    constructor(flag: Byte) : this(0)

    constructor() : this(0.toByte())

    /**
     * Sorted key hashes, one per entry; only the first size slots are live, and the rest is spare
     * capacity.
     */
    private var hashes = EMPTY_INTS
    /**
     * Interleaved keys and values, twice as long as hashes, so entry i sits at i shl 1 and (i shl
     * 1) + 1.
     */
    private var array = EMPTY_OBJECTS
    private var size = 0

    /**
     * Returns the entry index of key, or a negative value that put inverts to get the insertion
     * slot.
     */
    private fun indexOf(key: Any, hash: Int): Int {
        val N = size

        if (N == 0) {
            return -1
        }

        val index = binarySearch(hashes, N, hash)

// If the element we need has not been found, then no point
// to run additional exactness checks, we can return the index
        if (index < 0) {
            return index
        }

// If the hash is the same at the found location, then we are in a
// linear probing case, and should look for the item that matches
        if (key == array[index shl 1]) {
            return index
        }

        // Equal hashes lie next to each other, so the search scans forward and then backward
        // through that run for an equal key.
        var end = index + 1
        while (end < N && hashes[end] == hash) {
            if (key == array[end shl 1]) {
                return end
            }

            end++
        }

        var i = index - 1
        while (i >= 0 && hashes[i] == hash) {
            if (key == array[i shl 1]) {
                return i
            }

            i--
        }

        // On a miss, end is the first slot past the run of equal hashes. For example, hashes [3,
        // 5, 5, 7] and a new key hashing to 5 leave end = 3, so this returns -4 and put inserts
        // before the 7.
        return end.inv()
    }

    /**
     * Same search as indexOf, with the null key stored under hash 0.
     */
    private fun indexOfNull(): Int {
        val N = size

        if (N == 0) {
            return -1
        }

        val index = binarySearch(hashes, N, 0)

// If the element we need has not been found, then no point
// to run additional exactness checks, we can return the index
        if (index < 0) {
            return index
        }

// If the hash is the same at the found location, then we are in a
// linear probing case, and should look for the item that matches
        if (null == array[index shl 1]) {
            return index
        }

        var end = index + 1
        while (end < N && hashes[end] == 0) {
            if (null == array[end shl 1]) {
                return end
            }

            end++
        }

        var i = index - 1
        while (i >= 0 && hashes[i] == 0) {
            if (null == array[i shl 1]) {
                return i
            }

            i--
        }

        return end.inv()
    }

    operator fun get(key: K): V? {
        // A missing key and a key mapped to null both give null.
        val index = indexOf(key!!, key.hashCode())
        return when {
            index >= 0 -> array[(index shl 1) + 1] as V?
            else -> null
        }
    }

    fun put(key: K, value: V): V? {
        val N = size
        var hash: Int

        var index: Int
        when (key) {
            null -> {
                hash = 0
                index = indexOfNull()
            }
            else -> {
                hash = key.hashCode()
                index = indexOf(key, hash)
            }
        }

        // Existing key: only the value slot changes and the old value is returned, while size and
        // order stay the same.
        if (index >= 0) {
            index = (index shl 1) + 1
            val old = array[index]
            array[index] = value
            return old as V?
        }

        index = index.inv()
        if (N >= hashes.size) {
            // Fewer than 4 entries grow to 4, and 4 to 7 grow to 8. From 8 on, capacity becomes
            // one and a half times N, e.g. 8 to 12 and 12 to 18.
            val n = when {
                N >= 8 -> (N shr 1) + N
                N >= 4 -> 8
                else -> 4
            }

            hashes = hashes.copyOf(n)
            array = array.copyOf(n shl 1)

            // size is read again after copying; if it changed meanwhile, the insert is abandoned
            // with an exception.
            if (N != size) {
                throw ConcurrentModificationException()
            }
        }

        // Shifts entries from index onward up by one slot in both arrays, opening the gap that
        // keeps hashes sorted.
        if (index < N) {
            hashes.copyInto(hashes, index + 1, index, N)
            array.copyInto(array, (index + 1) shl 1, index shl 1, size shl 1)
        }

        if (N == size && index < hashes.size) {
            hashes[index] = hash
            array[index shl 1] = key
            array[(index shl 1) + 1] = value
            ++size

            return null
        }
        throw ConcurrentModificationException()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }

        if (other is ArrayMap2<*, *>) {
            try {
                if (size != other.size) {
                    return false
                }

                for (i in 0 until size) {
                    val key = array[i shl 1]
                    val value = array[(i shl 1) + 1]
                    val oIndex: Int

                    when (key) {
                        null -> oIndex = other.indexOfNull()
                        else -> oIndex = other.indexOf(key, key.hashCode())
                    }

                    val otherValue = when {
                        oIndex >= 0 -> other.array[(oIndex shl 1) + 1]
                        else -> null
                    }

                    // A null value only matches when the other map really holds the key, so a
                    // missing key is not taken for a key mapped to null.
                    when (value) {
                        null -> if (otherValue != null || oIndex < 0) {
                            return false
                        }
                        else -> if (value != otherValue) {
                            return false
                        }
                    }

                }
            } catch (ignored: NullPointerException) {
                return false
            } catch (ignored: ClassCastException) {
                return false
            }

            return true
        } else if (other is Map<*, *>) {
            try {
                if (size != other.size) {
                    return false
                }

                for (i in 0 until size) {
                    val key: K = array[i shl 1] as K
                    val value: V = array[(i shl 1) + 1] as V
                    val otherValue = other[key]
                    if (value == null) {
                        if (otherValue != null || !other.containsKey(key)) {
                            return false
                        }
                    } else if (value != otherValue) {
                        return false
                    }
                }
            } catch (ignored: NullPointerException) {
                return false
            } catch (ignored: ClassCastException) {
                return false
            }

            return true
        }

        return false
    }

    override fun hashCode(): Int {
        var result = 0

        for (i in 0 until size) {
            val value = array[(i shl 1) + 1]
            val toHashCode = when (value) {
                null -> 0
                else -> value.hashCode()
            }
            // Each entry adds its value hash xor its stored key hash, so the sum does not depend
            // on entry order.
            result += toHashCode xor hashes[i]
        }

        return result
    }

    override fun toString(): String {
        when {
            size <= 0 -> return "{}"
        }

        val buffer = StringBuilder(size * 28)
        buffer.append('{')

        for (i in 0 until size) {
            if (i > 0) {
                buffer.append(", ")
            }

            val key = array[i shl 1]
            when {
                // A key or value that is this map itself is printed as a placeholder, which keeps
                // toString from recursing into itself.
                key !== this -> buffer.append(key)
                else -> buffer.append("(this Map)")
            }

            buffer.append('=')

            val value = array[(i shl 1) + 1]
            when {
                value !== this -> buffer.append(value)
                else -> buffer.append("(this Map)")
            }
        }

        return buffer.append('}').toString()
    }

}
