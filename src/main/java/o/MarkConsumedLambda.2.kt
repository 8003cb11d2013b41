/*
 * Ignores its receiver and marks the given SourceLoader consumed when invoked.
 */
package o

import com.prirero.android.models.ds.SourceLoader

class MarkConsumedLambda(
    private val loader: SourceLoader,
) {
    suspend operator fun Any?.invoke() {
        loader.markConsumed()
    }
}
