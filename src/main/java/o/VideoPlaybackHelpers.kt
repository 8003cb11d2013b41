package o

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

/** Which feed item plays its video: the first visible one that has a video or stream to play. */
object VideoPlaybackHelpers {
    /** Set when the playing item must be chosen anew (e.g. the shared player was taken over elsewhere). */
    @Volatile
    @JvmStatic
    var resetRequested: Boolean = false

    /** True once after a reset was requested; the feed then forgets its playing item. */
    @JvmStatic
    fun shouldResetPlayback(): Boolean {
        val reset = resetRequested
        resetRequested = false
        return reset
    }

    /**
     * While the list shows [blocks], keeps [playingItem] at the key of the first visible item among
     * [playableIds] (null when none is visible).
     */
    @Composable
    fun firstPlayableVisibleVideoItemId(
        listState: LazyListState,
        blocks: List<*>,
        playingItem: MutableState<String?>,
        playableIds: List<String>
    ) {
        LaunchedEffect(listState, blocks) {
            snapshotFlow { listState.layoutInfo.visibleItemsInfo.map { it.key } }
                .collect { keys -> playingItem.value = keys.firstOrNull { it in playableIds } as String? }
        }
    }
}
