/*
 * Turns layout and scroll snapshots into a deduplicated stream of keys written into state,
 * suspending for as long as it collects.
 */
package o

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Keeps [state] updated with the key of the first listed entry that is in [questionIds],
 * leaving out the entries cut off at either edge.
 */
suspend fun ValueCollectionJob(
    store: LazyListState,
    state: MutableState<String?>,
    questionIds: List<String>
) {
    snapshotFlow<String?> {
        // While a scroll runs or TaskQueue reports ready, the current value is re-emitted, so
        // state stays unchanged.
        if (store.isScrollInProgress || TaskQueue.isReady()) {
            state.value
        } else {
            val entries = store.layoutInfo.visibleItemsInfo
            val layout = store.layoutInfo
            entries.toMutableList()
                .run {
                    if (isNotEmpty()) {
                        val lastQuestion = last()
                        // With viewportStartOffset 0 and viewportEndOffset 1000, a last item at
                        // offset 900 of size 300 gives 1200 × 0.85 = 1020 > 1000 and is dropped;
                        // with size 200, 935 keeps it.
                        if (
                            (lastQuestion.offset + lastQuestion.size) * 0.85 > layout.viewportStartOffset + layout.viewportEndOffset
                        ) {
                            removeLast()
                        }

                        // With viewportStartOffset 0, any first item at a negative offset is
                        // dropped, and one at offset 0 is kept.
                        firstOrNull()?.let { firstQuestion ->
                            if (firstQuestion.offset * 0.85 < layout.viewportStartOffset) {
                                removeFirst()
                            }
                        }

                        // Yields null when no remaining key is in questionIds or the matching key
                        // is not a String.
                        firstOrNull { questionIds.contains(it.key) }?.key as? String
                    } else state.value
                }
        }
    }
        .distinctUntilChanged()
        .collect { state.value = it }
}
