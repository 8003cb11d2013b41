/*
 * Shows paged agenda rows in a RecyclerView: each row's rowType chooses a layout, the layout id
 * doubles as the view type and picks the view holder, and the row binds itself through
 * bindToViewHolder. A click on a master row is handled by the row with the holder's binding. Other
 * rows either open session details through Navigation when offline, or run each of their action
 * maps through FunctionParser against the fragment that owns the row view.
 */
package com.prirero.android.adapters.recyclerviews

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.acura.travelhq.R
import com.prirero.android.databinding.RowAgendaBannerBinding
import com.prirero.android.databinding.RowAgendaMasterBinding
import com.prirero.android.databinding.RowAgendaRegularBinding
import com.prirero.android.fragments.agenda.BaseAgendaRowInfoDiffUtil
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import com.prirero.android.models.agenda.MasterAgendaRowInfo
import com.prirero.android.offline.sessiondetails.SessionDetailsFragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.Navigation
import androidx.paging.PagingDataAdapter
import o.FunctionParser

/**
 * Agenda day row adapter for day fragments
 */

class AgendaDayRecyclerAdapter(
  private val isInOfflineMode: Boolean,
  private val simpleDayInfo: String
) : PagingDataAdapter<BaseAgendaRowInfo, AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder>(BaseAgendaRowInfoDiffUtil()) {

  companion object {
    /**
     * Kept in the companion object, so it takes the adapter as a parameter to read the offline
     * flag and the day text.
     */
    private fun onClickRow(holder: BaseAgendaRowViewHolder, agendaRow: BaseAgendaRowInfo, adapter: AgendaDayRecyclerAdapter, v: View) {
      when (holder) {
        is MasterAgendaViewHolder -> {
          // The cast assumes a row shown in a master holder is a MasterAgendaRowInfo; any other
          // row throws ClassCastException here.
          val masterAgendaRowInfo = agendaRow as MasterAgendaRowInfo
          masterAgendaRowInfo.onClick(holder.binding)
        }
        else -> {
          if (adapter.isInOfflineMode) {
            // The details object is stored under "ARGS_SESSION_DETAILS", and the cast throws if
            // createSessionDetails returns something that is not Parcelable.
            val bundle = Bundle().apply {
              putParcelable(
                "ARGS_SESSION_DETAILS",
                SessionDetailsFragment.createSessionDetails(agendaRow, adapter.simpleDayInfo) as Parcelable
              )
            }

            Navigation.findNavController(holder.itemView).navigate(R.id.to_fragment_session_details, bundle, null, null)
          } else {
            agendaRow.actions?.let { actions ->
              for (map in actions) {
                // Actions run in list order on a HashMap copy of each map; findFragment throws if
                // the row view is not inside a fragment, and null actions do nothing.
                FunctionParser.fromMap(HashMap(map)).build().execute(FragmentManager.findFragment(holder.itemView))
              }
            }
          }
        }
      }
    }
  }

  override fun getItemViewType(position: Int): Int {
    // The !! throws for a position whose item is not loaded yet. Example: rowType "banner" gives
    // row_agenda_banner, and any unknown type falls back to the regular layout.
    val mAgendaRow = getItem(position)!!
    return when (mAgendaRow.rowType) {
      "master" -> R.layout.row_agenda_master
      "banner" -> R.layout.row_agenda_banner
      else -> R.layout.row_agenda_regular
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAgendaRowViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    val v = inflater.inflate(viewType, parent, false)
    // Works only because getItemViewType returns layout ids, so viewType can be inflated directly.
    return when (viewType) {
      R.layout.row_agenda_master -> MasterAgendaViewHolder(v)
      R.layout.row_agenda_banner -> BannerAgendaViewHolder(v)
      else -> RegularAgendaViewHolder(v)
    }
  }

  override fun onBindViewHolder(holder: BaseAgendaRowViewHolder, position: Int) {
    val agendaRow = getItem(position)!!
    agendaRow.bindToViewHolder(holder, position, simpleDayInfo)

    // The listener captures the row bound at this moment, and rebinding the holder replaces it.
    holder.itemView.setOnClickListener { v -> onClickRow(holder, agendaRow, this, v) }
  }

  // Classes

  interface AgendaBinder {
    fun bindToViewHolder(holder: BaseAgendaRowViewHolder, position: Int, simpleDayInfo: String)
  }

  class RegularAgendaViewHolder(itemView: View) : BaseAgendaRowViewHolder(itemView) {
    val binding = RowAgendaRegularBinding.bind(itemView)
  }

  class BannerAgendaViewHolder(itemView: View) : BaseAgendaRowViewHolder(itemView) {
    val binding = RowAgendaBannerBinding.bind(itemView)
  }

  class MasterAgendaViewHolder(itemView: View) : BaseAgendaRowViewHolder(itemView) {
    val binding = RowAgendaMasterBinding.bind(itemView)
  }

  /**
   * Common supertype, so one adapter type covers all three holders, while onClickRow tells master
   * rows apart by their class.
   */
  open class BaseAgendaRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
