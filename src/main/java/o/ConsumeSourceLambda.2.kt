/*
 * Ignores its argument and calls markConsumed on the wrapped source loader.
 */
package o

import com.prirero.android.models.ds.SourceLoader

class ConsumeSourceLambda(
        private val loader: SourceLoader
) {
    suspend operator fun invoke(value: Any?) {
        loader.markConsumed()
    }
}
