/*
 * A suspending wrapper that delegates directly to the loader's markConsumed and returns its
 * result.
 */
package o

import com.prirero.android.models.ds.SourceLoader

internal suspend fun MarkConsumedCoroutine(loader: SourceLoader) = loader.markConsumed()
