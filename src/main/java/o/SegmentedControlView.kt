package o

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/** A toolbar's segmented control: a row of segments, one of them selected. */
class SegmentedControlView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    @JvmField
    val segments: MutableList<Segment> = ArrayList()

    /** Marks [segment] selected and every other segment not. */
    fun selectSegment(segment: Segment) {
        for (each in segments) {
            each.isSelected = each === segment
        }
    }

    /** One segment: its title in [label]. */
    class Segment(context: Context, title: String?) : FrameLayout(context) {
        @JvmField
        val label: TextView = TextView(context).apply {
            text = title
            gravity = Gravity.CENTER
        }

        init {
            addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        }
    }
}
