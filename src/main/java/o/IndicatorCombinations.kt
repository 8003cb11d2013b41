package o

import androidx.camera.core.impl.SurfaceConfig

class IndicatorCombinations {

    val results = mutableListOf<SurfaceConfig?>()

    companion object {
        // Fills arr from position k onward with distinct values below n and collects a copy of every complete arrangement.
        fun generate(list: MutableList<IntArray>, n: Int, arr: IntArray, k: Int) {
            var i: Int
            var j: Int
            if (k >= arr.size) {
                // arr is overwritten by later branches, so only a clone keeps this arrangement.
                list.add(arr.clone())
                return
            }

            // E.g. n=3 and size 2 give [0,1],[0,2],[1,0],[1,2],[2,0],[2,1]; n below size adds
            // none.
            i = 0
            while (i < n) {
                var found = false
                j = 0
                while (j < k) {
                    if (i == arr[j]) {
                        found = true
                        break
                    }
                    j++
                }

                if (!found) {
                    arr[k] = i
                    generate(list, n, arr, k + 1)
                }

                i++
            }
        }
    }
}
