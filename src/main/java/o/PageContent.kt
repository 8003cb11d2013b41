/*
 * Composable lambda that draws one tab label: the translated tab title, and a pulsing red dot
 * under it when the tab has new content and is not the pager's current page. Compose invokes it
 * with a Composer and change flags. Because it reads pagerState.currentPage, the dot appears or
 * disappears whenever the pager settles on a different page.
 */
package o

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Intrinsics

internal class PageContent(
    private val translator: Translator,
    private val tab: PagerTab,
    private val pagerState: PagerState,
    private val index: Int
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        isFloating: Int
    ) {
        // Skips the body when the flags masked with 0xb equal 2 and the composer allows skipping.
        // For example, flags 2 or 6 skip, but 3 or 10 redraw.
        if ((isFloating and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                Intrinsics.checkNotNullParameter("com.prirero.android.ui.livestream.compose.composables.Pager.<anonymous>.<anonymous>.<anonymous>.<anonymous> (Pager.kt:94)", "")
            }
            // (compiled Box(Modifier, Alignment.TopStart) with its node emitted by hand: groups 733328855, -1323940314)
            composer.call {
                Box(Modifier) {
                    // The title gets 8dp of padding on each side and none above or below.
                    val incomingFadeOut = Modifier.padding(8.0f.dp, 0.0f.dp)
                    Text(translator.translate(tab.title), incomingFadeOut)
                    // pulsing dot on tabs with new content that are not selected
                    if (pagerState.currentPage != index && tab.hasNewContent) {
                        // The transition is only remembered while the condition holds. Selecting
                        // this tab, or clearing hasNewContent, removes both the dot and its
                        // animation.
                        val incomingFadeIn = rememberInfiniteTransition()
                        // This is a 1500 ms linear tween with reverse repeat, so alpha rises from
                        // 0 to 1 in 1.5 s and then falls back, a full pulse every 3 s.
                        val infiniteRepeatable = infiniteRepeatable<Float>(
                            tween(1500, 0, LinearEasing),
                            RepeatMode.Reverse
                        )
                        val alpha by incomingFadeIn.animateFloat(0.0f, 1.0f, infiniteRepeatable)
                        // The dot is an 8dp square pinned to the bottom centre of the label box.
                        // It is then clipped to a circle and filled red at the animated alpha.
                        val dotModifier = Modifier.align(Alignment.BottomCenter).size(8.0f.dp)
                        val shape = CircleShape
                        val clippedDot = dotModifier.clip(shape)
                        Box(clippedDot.background(Color.Red.copy(alpha = alpha), RectangleShape))
                    }
                }
            }
        }
    }
}
