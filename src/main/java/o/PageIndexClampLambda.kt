@file:OptIn(dev.chrisbanes.snapper.ExperimentalSnapperApi::class)

package o

import dev.chrisbanes.snapper.SnapperLayoutInfo as SnapLayoutInfo

/**
 * Keeps the target page within one page of the current page and inside the valid page range.
 */
val PageIndexClampLambda: (SnapLayoutInfo, Int, Int) -> Int =
    { page, disposalMode, wrapIndex ->
      wrapIndex.coerceIn(
          disposalMode - 1,
          disposalMode + 1
      ).coerceIn(
          0,
          page.totalItemsCount - 1
      )
    }
