@file:OptIn(dev.chrisbanes.snapper.ExperimentalSnapperApi::class)

package o

import dev.chrisbanes.snapper.SnapperLayoutInfo

/**
 * Distance between the end and the start scroll offset of the layout.
 */
object PageOffsetLambda : (SnapperLayoutInfo) -> Float {
  override fun invoke(page: SnapperLayoutInfo): Float {
    // Converted to Float before subtracting, so the result is a Float difference.
    return page.endScrollOffset.toFloat() - page.startScrollOffset
  }
}
