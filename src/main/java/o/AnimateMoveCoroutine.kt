/*
 * Scrolls the given PagerState to targetIndex with animation, as a suspend block that finishes
 * once the page animation ends.
 */
package o

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal class AnimateMoveCoroutine(
    private val moveAnimator: PagerState,
    private val targetIndex: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        moveAnimator.animateScrollToPage(targetIndex)
    }
}
