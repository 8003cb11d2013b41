/*
 * A no-argument callback that, each time it is invoked, launches a coroutine in the given scope
 * that animates the pager to the stored page.
 */
package o

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PageChangeAction(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val page: Int
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            PageChangeCoroutine(pagerState, page).invoke()
        }
    }
}
