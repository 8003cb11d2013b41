package o

import android.view.View
import androidx.fragment.app.Fragment

/** A segment's tap: the segment becomes the selected one of its control, then its tap targets run. */
class SegmentClickListener(
    private val segment: SegmentedControlView.Segment,
    targets: List<String>,
    fragment: Fragment?,
) : ToolbarClickListener(targets, fragment) {

    override fun onClick(view: View) {
        (segment.parent as? SegmentedControlView)?.selectSegment(segment)
        super.onClick(view)
    }
}
