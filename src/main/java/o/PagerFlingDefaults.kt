@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalPagerApi::class, ExperimentalSnapperApi::class)

package o

import androidx.compose.animation.core.AnimationSpec as SnapAnimation
import androidx.compose.animation.core.DecayAnimationSpec as DecayCurve
import androidx.compose.foundation.gestures.FlingBehavior as FlingHandler
import androidx.compose.runtime.Composable
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState as PagerScrollState
import dev.chrisbanes.snapper.ExperimentalSnapperApi
import dev.chrisbanes.snapper.LazyListSnapperLayoutInfo as ListSnapLayoutInfo
import dev.chrisbanes.snapper.SnapOffsets
import dev.chrisbanes.snapper.SnapperFlingBehavior as SnappingFlingBehavior
import dev.chrisbanes.snapper.SnapperLayoutInfo as SnapLayoutInfo
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

/**
 * Defaults for the fling behaviour of a snapping pager.
 */
object PagerFlingDefaults {

  init {
    // Loads the page offset lambda; its value is not kept.
    PageOffsetLambda
  }

  internal val defaultPageIndexClamp: (SnapLayoutInfo, Int, Int) -> Int = PageIndexClampLambda

  @Composable
  fun flingBehavior(
    state: PagerScrollState,
    decaySpec: DecayCurve<Float>,
    snapSpec: SnapAnimation<Float>,
    limit: Float,
    pageIndexClamp: (SnapLayoutInfo, Int, Int) -> Int
  ): FlingHandler {
    val listState = state.lazyListState
    val snapOffset = SnapOffsets.Start
    // Rebuilt only when the list state or the snap offset changes, so the padding write above
    // reaches the instance the fling behaviour holds.
    val layoutInfo = remember(listState, snapOffset) {
      ListSnapLayoutInfo(listState, snapOffset)
    }
    // Runs on every recomposition, so the end content padding always follows the current limit,
    // converted from dp to whole pixels at the current density.
    layoutInfo.endContentPadding = with(LocalDensity.current) { limit.dp.roundToPx() }
    return remember(layoutInfo, decaySpec, snapSpec, pageIndexClamp) {
      SnappingFlingBehavior(layoutInfo, decaySpec, snapSpec, pageIndexClamp)
    }
  }
}
