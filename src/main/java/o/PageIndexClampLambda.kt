@file:OptIn(dev.chrisbanes.snapper.ExperimentalSnapperApi::class)

package o

import dev.chrisbanes.snapper.SnapperLayoutInfo

/**
 * Keeps the target page within one page of the current page and inside the valid page range.
 */
val PageIndexClampLambda: (SnapperLayoutInfo, Int, Int) -> Int =
    { page, disposalMode, wrapIndex ->
      wrapIndex.coerceIn(
          disposalMode - 1,
          disposalMode + 1
      ).coerceIn(
          0,
          page.totalItemsCount - 1
      )
    }
