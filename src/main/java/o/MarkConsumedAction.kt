/*
 * Exposes the loader's suspending mark-consumed call to code outside this package.
 */
package o

import com.prirero.android.models.ds.SourceLoader

class MarkConsumedAction internal constructor(private val loader: SourceLoader) {
    suspend fun markConsumed() {
        loader.markConsumed()
    }
}
