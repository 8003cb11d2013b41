package o

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list row that o.CenterSnapHelper always snaps to (written from its caller). */
open class SnapViewHolder(view: View) : RecyclerView.ViewHolder(view)

/** A list row showing an [item] that may declare itself hidden, which o.CenterSnapHelper then does not snap to. */
open class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var item: Item? = null

    /** A row's item. */
    interface Item {
        val isHidden: Boolean
    }
}
