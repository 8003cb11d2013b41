/*
 * Invoking it calls refresher() on the owner reached through the wrapped FilteredCollectLambda.
 */
package o

class CollectLatestLambda internal constructor(
    private val filteredCollectLambda: FilteredCollectLambda,
) {
    suspend operator fun invoke() {
        filteredCollectLambda.owner.refresher()
    }
}
