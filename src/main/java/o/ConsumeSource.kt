/*
 * Marks the wrapped source loader's data as consumed when invoked.
 */
package o

import com.prirero.android.models.ds.SourceLoader

internal class ConsumeSource(private val loader: SourceLoader) {
    suspend fun consume() {
        loader.markConsumed()
    }
}
