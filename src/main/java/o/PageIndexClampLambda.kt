package o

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
          page.itemCount() - 1
      )
    }
