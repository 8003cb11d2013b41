/*
 * When invoked, ignores its argument and calls markConsumed on the wrapped loader.
 */
package o

import com.prirero.android.models.ds.SourceLoader

class ConsumeSourceLoader(private val loader: SourceLoader) {
    suspend operator fun invoke(value: Any?) {
        loader.markConsumed()
    }
}
