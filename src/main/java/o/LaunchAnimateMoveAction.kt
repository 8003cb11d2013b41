/*
 * Click callback that collapses the poll controls, then launches an AnimateMoveCoroutine in scope
 * to move the pager to targetIndex.
 */
package o

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchAnimateMoveAction(
    private val pollControls: PollControls,
    private val scope: CoroutineScope,
    private val moveAnimator: PagerState,
    private val targetIndex: Int,
) : () -> Unit {

    override fun invoke() {
        pollControls.isExpanded.value = false
        pollControls.onOptionClicked.value = false
        // Both flags are already cleared when this returns; the scroll runs later in scope.
        scope.launch(block = AnimateMoveCoroutine(moveAnimator, targetIndex))
    }
}
