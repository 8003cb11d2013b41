/*
 * A suspending wrapper that leaves marking the loader consumed to the loader itself.
 */
package core

import com.prirero.android.models.ds.SourceLoader

suspend fun markConsumed(loader: SourceLoader) {
	loader.markConsumed()
}
