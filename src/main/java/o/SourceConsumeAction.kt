/*
 * Ignores its argument and marks the given SourceLoader as consumed on each invocation.
 */
package o

import com.prirero.android.models.ds.SourceLoader

class SourceConsumeAction(private val loader: SourceLoader) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        loader.markConsumed()
    }
}
