package o

import androidx.paging.LoadType

/**
 * Viewport hint tagged with the generation it was sent for.
 */
data class GenerationalViewportHint(val generationId: Int, val hint: PresentedItemsHint) {
    /**
     * Returns presented item count from this viewport window in the load direction.
     */
    fun presentedItems(loadType: LoadType): Int {
        return when (loadType) {
            LoadType.PREPEND -> hint.prependCount
            LoadType.APPEND -> hint.appendCount
            // REFRESH has no load direction, so there is no single presented count; only PREPEND
            // or APPEND may be passed.
            LoadType.REFRESH -> throw IllegalArgumentException(
                "Cannot get presentedItems for loadType: REFRESH"
            )
        }
    }
}
