package o

@JvmField
val EMPTY_INTS: IntArray = intArrayOf()

@JvmField
val EMPTY_OBJECTS: Array<Any?> = arrayOf()

// Searches the first [size] sorted entries; a miss returns the inverted insertion point.
fun binarySearch(array: IntArray, size: Int, value: Int): Int {
    var lo = 0
    var hi = size - 1
    while (lo <= hi) {
        // Infix ushr binds looser than +, so the sum is halved unsigned and stays correct if lo +
        // hi overflows.
        val mid = lo + hi ushr 1
        val midVal = array[mid]
        when {
            midVal < value -> lo = mid + 1
            midVal > value -> hi = mid - 1
            else -> return mid
        }
    }
    // For [1, 3, 5] and value 4, lo is 2, so this returns -3. Applying inv() to the result
    // recovers the insertion point.
    return lo.inv()
}
