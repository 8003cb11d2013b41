/*
 * Binds paged rows to views through the inflater held by the nav doc. The nav node is resolved
 * once through ThemeHelper and cached. Because the inflater is shared, the node is set on it
 * before every create and bind. Recycled rows drop their image and any pending Glide load.
 */
package o

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.Glide
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import app.BaseRowInflater.RowHolder

class PaginatedListAdapter(
    private val navDoc: DecoratedNavDoc
) : PagingDataAdapter<BaseRowInfo, RowHolder>(RowInfoDiff) {

    /**
     * Holds the resolved nav; if resolution yields null, nav() retries on the next call.
     */
    private var cachedNav: JsonNode? = null

    private fun nav(): JsonNode? {
        var nav = cachedNav
        if (cachedNav == null) {
            nav = ThemeHelper.provider.get().navResolver().getNav(navDoc)
            cachedNav = nav
        }
        return nav
    }

    var clickHandler: RowClickHandler? = null

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        // getItem can return null for a placeholder, and that null is passed as-is to the inflater
        // and the click handler.
        val item = getItem(position)
        val inflater = navDoc.inflater
        if(inflater != null) {
            inflater.node = nav()
            inflater.bindRow(holder, item)
            inflater.applyTheme(holder, item)
        }
        // The handler is captured at bind time, so assigning clickHandler later only affects rows
        // bound after that.
        clickHandler?.let { handler ->
            holder.itemView.setOnClickListener {
                handler.onRowClick(item)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val inflater = navDoc.inflater
        inflater.node = nav()
        // A null holder from createViewHolder throws here.
        return inflater.createViewHolder(inflater.inflateRowView(parent))!!
    }

    override fun onViewRecycled(holder: RowHolder) {
        super.onViewRecycled(holder)
        // Clearing the background, the bitmap and the Glide request keeps an old image or a late
        // load from showing in the reused row.
        holder.imageView?.let {
            it.background = null
            it.setImageBitmap(null)
            Glide.with(it.context.applicationContext).clear(it) // the activity may be destroyed already (the list is dropped in onDestroyView)
        }
    }

    interface RowClickHandler {
        fun onRowClick(info: BaseRowInfo?)
    }

    /**
     * Items match by equals, and contents are never reported equal, so every matched item is
     * rebound after a diff.
     */
    object RowInfoDiff : DiffUtil.ItemCallback<BaseRowInfo>() {
        override fun areItemsTheSame(oldItem: BaseRowInfo, newItem: BaseRowInfo): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: BaseRowInfo, newItem: BaseRowInfo): Boolean {
            return false

        }
    }
}
