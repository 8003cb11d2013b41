package o

import com.prirero.android.models.ds.SourceLoader

/**
 * Suspending callback that marks [loader] as consumed, whatever value it receives.
 */
internal fun consumeSourceLambda(loader: SourceLoader): suspend (Any?) -> Unit = {
    loader.markConsumed()
}
