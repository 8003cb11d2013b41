/*
 * Maps an agenda row's type string to a row kind, and maps a kind back from the adapter's view
 * type. viewType doubles as the layout resource, so createViewHolder inflates it and picks the
 * matching holder.
 */
package com.prirero.android.models.agenda

import android.view.LayoutInflater
import android.view.ViewGroup
import com.acura.travelhq.R
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter

/** The kinds of agenda row (a row's `type`), each with its layout ([viewType]) and view holder. */
enum class AgendaRowType(private val typeString: String?, val viewType: Int) {
    MASTER("master", R.layout.row_agenda_master),
    BANNER("banner", R.layout.row_agenda_banner),
    REGULAR(null, R.layout.row_agenda_regular);

    fun createViewHolder(parent: ViewGroup): AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (this) {
            MASTER -> AgendaDayRecyclerAdapter.MasterAgendaViewHolder(view)
            BANNER -> AgendaDayRecyclerAdapter.BannerAgendaViewHolder(view)
            REGULAR -> AgendaDayRecyclerAdapter.RegularAgendaViewHolder(view)
        }
    }

    companion object {
        /** Any other type shows as a regular row. */
        @JvmStatic
        fun fromTypeString(type: String?): AgendaRowType = entries.firstOrNull { it.typeString != null && it.typeString == type } ?: REGULAR

        @JvmStatic
        fun fromViewType(viewType: Int): AgendaRowType = entries.firstOrNull { it.viewType == viewType } ?: REGULAR
    }
}
