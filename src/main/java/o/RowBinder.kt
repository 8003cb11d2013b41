package o

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

/** Fills a row's views ([Holder]) from its row info, with the nav doc the rows belong to. */
abstract class RowBinder<H : RowBinder.Holder, I : BaseRowInfo> {

    private var navDoc: NavDoc? = null

    fun navDoc(): NavDoc? = navDoc

    fun setNavDoc(navDoc: NavDoc?) {
        this.navDoc = navDoc
    }

    open fun bind(holder: H, info: I) {
    }

    /** The views of one row. */
    open class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
