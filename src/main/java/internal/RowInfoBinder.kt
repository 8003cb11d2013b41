package internal

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.models.NavEvent
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import common.NavEventDispatcher

/** A row's tap (RowClickListener): runs the row doc's "tap" events against the row's values, as app.BaseRowInflater's rows do. */
object RowInfoBinder {

    /** The views of one row, with the doc its rows belong to. */
    open class Holder(itemView: View, val navDoc: RenderableNavDoc?) : RecyclerView.ViewHolder(itemView)

    @JvmStatic
    fun handleRowClick(holder: Holder, row: BaseRowInfo) {
        NavEventDispatcher.dispatch(holder.navDoc?.navEventSpecs, NavEvent.NavEventType.Tap, row.rawData, holder.itemView.context)
    }
}
