package o

import android.graphics.PointF
import android.view.View
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper as SnapHelperBase
import androidx.recyclerview.widget.RecyclerView.SmoothScroller.ScrollVectorProvider

/**
 * SnapHelper that snaps to the center of collection items
 */
class CenterSnapHelper : SnapHelperBase() {
    /**
     * Set only in attachToRecyclerView. Both snap searches dereference it with !!, so they must
     * run only after a non-null RecyclerView was attached.
     */
    private var recyclerView: RecyclerView? = null
    private var orientationHelper: OrientationHelper? = null

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray{
        val out = IntArray(2)
        // Only the first entry is filled, with the distance from the list center to the target's
        // center along the helper's axis. The second entry stays 0.
        val helper = getOrientationHelper(layoutManager)
        out[0] = helper.getDecoratedStart(targetView) + helper.getDecoratedMeasurement(targetView) / 2 -
            (helper.getStartAfterPadding() + helper.getTotalSpace() / 2)
        return out
    }

    // Finds the snappable child whose center is closest to the center of the list
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        if (layoutManager == null) {
            return null
        }
        val childCount: Int = layoutManager.getChildCount()
        if (childCount == 0) {
            return null
        }
        var closestChild: View? = null
        val orientationHelper: OrientationHelper = getOrientationHelper(layoutManager)
        // For example, a start padding of 16 and a total space of 1000 give a center of 16 + 500 =
        // 516.
        val center: Int =
            orientationHelper.getStartAfterPadding() + orientationHelper.getTotalSpace() / 2
        var absClosest = Int.MAX_VALUE
        for (i in 0 until childCount) {
            val child: View = layoutManager.getChildAt(i) ?: continue

            // Children whose holder is not snappable are skipped. If none qualify, null is
            // returned.
            if(!isSnappable(recyclerView!!.findContainingViewHolder(child)))continue

            val childCenter: Int =
            orientationHelper.getDecoratedStart(child) + orientationHelper.getDecoratedMeasurement(
                child
            ) / 2
            val absDistance = Math.abs(childCenter - center)
            // Strict comparison: on a tie, the child met first in child order wins.
            if (absDistance < absClosest) {
                absClosest = absDistance
                closestChild = child
            }
        }
        return closestChild
    }

    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager?,
        velocityX: Int,
        velocityY: Int
    ): Int {
        if (layoutManager == null) {
            return RecyclerView.NO_POSITION
        }
        val itemCount: Int = layoutManager.getItemCount()
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION
        }
        val orientationHelper: OrientationHelper = getOrientationHelper(layoutManager)
        var closestChildBeforeCenter: View? = null
        // Sentinels make the first child before or after the center always replace them.
        var distanceBefore = Int.MIN_VALUE
        var closestChildAfterCenter: View? = null
        var distanceAfter = Int.MAX_VALUE

        // find the closest view before the center, and the closest view after the center
        val childCount: Int = layoutManager.getChildCount()
        val center: Int =
            orientationHelper.getStartAfterPadding() + orientationHelper.getTotalSpace() / 2
        for (i in 0 until childCount) {
            val child: View = layoutManager.getChildAt(i) ?: continue

            if(!isSnappable(recyclerView!!.findContainingViewHolder(child)))continue

            val distance: Int =
                orientationHelper.getDecoratedStart(child) + orientationHelper.getDecoratedMeasurement(
                    child
                ) / 2 - center
            // A child centered exactly (distance 0) counts as both the before and the after
            // candidate.
            if (distance <= 0 && distance > distanceBefore) {
                // child is before center and closer then the previous best
                distanceBefore = distance
                closestChildBeforeCenter = child
            }
            if (distance >= 0 && distance < distanceAfter) {
                // Child is after center and closer then previous best
                distanceAfter = distance
                closestChildAfterCenter = child
            }
        }
        // Depending on the direction of the fling, of if there's no view after (or before)
        // the center of the list, return the position of the view before or after the center.
        val forwardDirection: Boolean = if (layoutManager.canScrollHorizontally()) {
            velocityX > 0
        } else {
            velocityY > 0
        }
        var reverseLayout = false
        if (layoutManager is ScrollVectorProvider) {
            val vectorProvider: ScrollVectorProvider = layoutManager as ScrollVectorProvider
            val vectorForEnd: PointF? = vectorProvider.computeScrollVectorForPosition(itemCount - 1)
            if (vectorForEnd != null) {
                // An end vector pointing toward negative coordinates means the layout runs in
                // reverse.
                reverseLayout = vectorForEnd.x < 0 || vectorForEnd.y < 0
            }
        }
        // Prefer the visible snappable child on the side the fling is heading.
        if (forwardDirection && closestChildAfterCenter != null) {
            return layoutManager.getPosition(closestChildAfterCenter)
        } else if (!forwardDirection && closestChildBeforeCenter != null) {
            return layoutManager.getPosition(closestChildBeforeCenter)
        }

        // Otherwise only children on the opposite side exist, so the position is stepped from one
        // of them.
        val visibleView = (if (forwardDirection) closestChildBeforeCenter else closestChildAfterCenter)
            ?: // The views don't exist
            return RecyclerView.NO_POSITION

        // Step one position away from the visible view, taking the layout direction into account.
        val visiblePosition: Int = layoutManager.getPosition(visibleView)
        // Forward fling, normal layout, visible position 4 gives 5. Reversed, it gives 3.
        var snapToPosition =
            if (forwardDirection == reverseLayout) visiblePosition - 1 else visiblePosition + 1

        // Stepping past either end of the adapter gives no target.
        if (snapToPosition < 0 || snapToPosition >= itemCount){
            return RecyclerView.NO_POSITION
        }
        return snapToPosition
    }

    private fun isSnappable(holder: RecyclerView.ViewHolder?): Boolean {
        // A null holder or any other holder type is never snappable.
        return when (holder) {
            is SnapViewHolder -> true
            is ItemViewHolder -> {
                val item = holder.item
                // This checks to make sure items that declare themselves hidden do not get snapped to
                item != null && !item.isHidden
            }
            else -> false
        }
    }

    private fun getOrientationHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        // The cached helper is rebuilt whenever a different layout manager is passed in.
        if (orientationHelper == null || orientationHelper!!.layoutManager != layoutManager) {
            orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        }
        return orientationHelper!!
    }
}
