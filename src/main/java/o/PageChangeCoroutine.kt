/*
 * Suspends while it animates the pager to the stored page, so it must be called from a coroutine.
 */
package o

import androidx.compose.foundation.pager.PagerState

internal class PageChangeCoroutine(
    private val pagerState: PagerState,
    private val page: Int
) {
    suspend operator fun invoke() {
        pagerState.animateScrollToPage(page)
    }
}
