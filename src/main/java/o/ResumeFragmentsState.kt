/*
 * ResumeFragmentsState holds layout inputs fixed at construction. Its nested IntHeap is a
 * list-backed binary max-heap where the children of index i sit at 2i+1 and 2i+2. plusAssign sifts
 * each new value up, and popMax moves the last item to the root and sifts it down.
 */
package o

class ResumeFragmentsState(val rowPolicy: RowMeasurePolicy<Any>, val value: Any?, val sizeMeasure: SizeMeasure, val sizeMode: SizeMode, val source: SourceTree.Node.Source, val pairs: MutableList<Pair<WrapWidth, RangeState<Any>>>, val itemScope: ItemScope<LazyItemCallback<Any>, FirstLayoutWaiter<Any>>) {

    // Max-heap of ints; a value equal to the top or the last item is not added again
    class IntHeap() {

        val items: MutableList<Int> = ArrayList()
        operator fun plusAssign(i: Int) {
            if (items.isNotEmpty()) {
                if (items[0] == i)
                    return
                if (items[items.size - 1] == i)  // Skip a value equal to the last item
                    return
            }

            var curr = items.size
            items.add(i)
            while (curr > 0) {
                // This is the usual (curr - 1) / 2 parent index: curr 1 and 2 map to 0, and curr 3
                // maps to 1.
                val parent = (curr + 1).ushr(1) - 1
                val currItem = items[parent]
                if (i <= currItem) {
                    break
                }
                items[curr] = currItem
                curr = parent
            }
            items[curr] = i
        }

        fun popMax(): Int {
            if (items.isEmpty()) LazyItemScopeState.fail("Set is empty")
            val max = items[0]
            // Consume duplicates
            while (!items.isEmpty() && items[0] == max) {
                // Every copy of max at the root is removed. Adding 4, 5, 3, 4 gives [5,4,3,4]: the
                // first pop returns 5, and the second returns 4 and removes both 4s, leaving [3].
                items[0] = items[items.size - 1]
                items.removeAt(items.size - 1)
                val len = items.size
                val half = len.ushr(1)
                var i = 0
                while (i < half) {
                    // Despite the names, leftI is 2i+2 and rightI is 2i+1. Since i < half, rightI
                    // is always in range.
                    val leftI = (i + 1) shl 1
                    val rightI = leftI - 1
                    val a = items[i]
                    val right = items[rightI]
                    // When the 2i+2 child is larger and still not above a, the other child is
                    // smaller too, so breaking without checking it keeps the heap order.
                    if (leftI < len && items[leftI] > right) {
                        val left = items[leftI]
                        if (left > a) {
                            items[i] = left
                            items[leftI] = a
                            i = leftI
                            continue
                        }
                    } else if (right > a) {
                        items[i] = right
                        items[rightI] = a
                        i = rightI
                        continue
                    }
                    break
                }
            }
            return max
        }
    }
}
