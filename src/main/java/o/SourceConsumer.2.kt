package o

import com.prirero.android.models.ds.SourceLoader

/**
 * Mark data source as consumed.
 */
suspend fun SourceConsumer(loader: SourceLoader) {
    // Suspends while the loader marks its data source consumed.
    loader.markConsumed()
}
