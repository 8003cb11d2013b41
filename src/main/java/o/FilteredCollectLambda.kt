/*
 * Collects the owner's hints through the prefetch filter; collectLatest cancels an unfinished
 * refresh when a newer hint arrives.
 */
package o

import kotlinx.coroutines.flow.collectLatest

class FilteredCollectLambda(
    val owner: LinkToLambda<*, *>,
) {
    suspend fun collect() {
        FilteringFlow(
            owner.flowSource,
            this,
        ).collectLatest { CollectLatestLambda(this@FilteredCollectLambda).invoke() }
    }
}
