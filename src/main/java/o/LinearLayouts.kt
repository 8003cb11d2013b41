package o

import android.view.View
import android.widget.LinearLayout

/** Adds a one-pixel divider line (tagged [tag]) at the end of this layout. */
fun LinearLayout.addSeparator(tag: String) {
    addView(View(context).apply {
        this.tag = tag
        setBackgroundColor(0x1F000000)
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1)
    })
}
