/*
 * Builds the fling behaviour for a snapping pager. Layout info is made from the pager's list state
 * with start-aligned snapping. Its end content padding is then set from the limit on every
 * composition. Last, the layout info, the two animation specs and the page clamp go to a
 * remembered SnapperFlingBehavior.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalPagerApi::class, ExperimentalSnapperApi::class)

package o

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.runtime.Composable
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import dev.chrisbanes.snapper.ExperimentalSnapperApi
import dev.chrisbanes.snapper.LazyListSnapperLayoutInfo
import dev.chrisbanes.snapper.SnapOffsets
import dev.chrisbanes.snapper.SnapperFlingBehavior
import dev.chrisbanes.snapper.SnapperLayoutInfo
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

  /**
   * The default clamp bounds the third argument to within one of the second, then to
   * 0..totalItemsCount-1; for example, arguments 4 and 7 with 10 items give 5.
   */
  internal val defaultPageIndexClamp: (SnapperLayoutInfo, Int, Int) -> Int = PageIndexClampLambda

  @Composable
  fun flingBehavior(
    state: PagerState,
    decaySpec: DecayAnimationSpec<Float>,
    snapSpec: AnimationSpec<Float>,
    limit: Float,
    pageIndexClamp: (SnapperLayoutInfo, Int, Int) -> Int
  ): FlingBehavior {
    val listState = state.lazyListState
    val snapOffset = SnapOffsets.Start
    // Keyed on the list state and snap offset, so the same layout info survives recompositions
    // until one of them changes.
    val layoutInfo = remember(listState, snapOffset) {
      LazyListSnapperLayoutInfo(listState, snapOffset)
    }
    // Runs outside remember, so a new limit or density reaches the remembered layout info; limit
    // is read as dp, e.g. 16 at density 2 gives 32 px.
    layoutInfo.endContentPadding = with(LocalDensity.current) { limit.dp.roundToPx() }
    // A new behaviour is built only when one of these four keys changes.
    return remember(layoutInfo, decaySpec, snapSpec, pageIndexClamp) {
      SnapperFlingBehavior(layoutInfo, decaySpec, snapSpec, pageIndexClamp)
    }
  }
}
