/*
 * Models an agenda row that groups slot rows and draws them inline, inside its own view, when
 * expanded. Binding fills the header and then, by the expanded flag set from JSON or by taps,
 * either draws the slot rows or clears them. The first expansion with no cached rows starts a
 * coroutine load, and later expansions reuse inlineRows. Each drawn slot row is bound through its
 * own row type's holder and gets a tap handler of its own. The expanded flag, the cached rows and
 * the list view's tag are the state shared by binding, taps and the asynchronous load.
 */
package com.prirero.android.models.agenda

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import com.acura.travelhq.R
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter
import com.prirero.android.databinding.RowAgendaMasterBinding
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.DataSource
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.offline.sessiondetails.SessionDetailsFragment
import com.prirero.android.utils.ObjectMapperFactory

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import o.AppLogger
import o.AppServices
import o.FunctionParser

/**
 * Jackson fills slotDs and expanded through the annotated setters below; the other fields are set
 * only at run time.
 */
class MasterAgendaRowInfo : BaseAgendaRowInfo() {

    /**
     * Kept on the model rather than the view, so a rebind of a recycled view redraws the row in
     * its last open or closed state.
     */
    private var expanded: Boolean = false

    /**
     * Cache of loaded slot rows, assigned only in loadInlineRows and never cleared, so once
     * non-null every later expansion draws at once without loading.
     */
    var inlineRows: List<BaseAgendaRowInfo>? = null
        private set
    /**
     * Must be set before any online load, since loadInlineRows dereferences it with !!.
     */
    private var slotDs: DataSource? = null
    /**
     * Day label from the last bind, passed to every slot row and to session details; an empty
     * string stands in until the row has been bound.
     */
    private var simpleDayInfo: String? = null

    /**
     * Slot datasource config.
     *
     * @param slotDs slot datasource config.
     */
    @JsonProperty(value = "in_slots_ds")
    fun setSlotDs(slotDs: DataSource?) {
        this.slotDs = slotDs
    }

    @JsonProperty(value = "expanded")
    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    override fun bindToViewHolder(
        holder: AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder,
        position: Int,
        simpleDayInfo: String,
    ) {
        // Holders of other types are left untouched; only the master holder has the header views
        // and the inline list.
        if (holder is AgendaDayRecyclerAdapter.MasterAgendaViewHolder) {
            this.simpleDayInfo = simpleDayInfo
            val binding = holder.binding
            binding.startTime.text = start
            binding.endTime.text = end
            binding.title.text = title
            binding.title.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            hideSubtitleIfNullOrEmpty(binding)
            // Held views are reused, so children drawn for an earlier item are cleared before
            // rebinding; the tag tells a slow slot load which row the view shows now.
            binding.list.removeAllViews()
            binding.list.tag = this
            // The arrow is set at once, not animated, so a rebound view shows its state
            // immediately; 180 marks open and 0 closed.
            if (expanded) {
                binding.expandCollapse.rotation = 180f
                displaySlotRows(inlineRows, binding)
            } else {
                binding.expandCollapse.rotation = 0f
                hideSlots(binding)
            }
            binding.progressBar.indeterminateDrawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP)
            themeForContrastMode(binding)
        }
    }

    private fun themeForContrastMode(binding: RowAgendaMasterBinding) {
        Themer.themeView(binding.rowAgendaContainer, NullNode.getInstance(), ContrastModeColor.Background1)
        Themer.themeTextView(null, binding.startTime, NullNode.getInstance(), ContrastModeColor.Foreground2)
        Themer.themeTextView(null, binding.endTime, NullNode.getInstance(), ContrastModeColor.Foreground2)
        Themer.themeTextView(null, binding.subtitle, NullNode.getInstance(), ContrastModeColor.Foreground2)
        Themer.themeTextView(null, binding.title, NullNode.getInstance(), ContrastModeColor.Foreground1)
    }

    private fun hideSubtitleIfNullOrEmpty(binding: RowAgendaMasterBinding) {
        if (TextUtils.isEmpty(subtitle)) {
            binding.subtitle.visibility = View.GONE
        } else {
            binding.subtitle.visibility = View.VISIBLE
            binding.subtitle.text = subtitle
        }
    }

    /**
     * Header tap handler. Expanding draws cached rows or starts a load. Collapsing makes the arrow
     * visible again, in case a load had hidden it, then animates it back and clears the list.
     */
    fun onClick(binding: RowAgendaMasterBinding) {
        if (!expanded) {
            expanded = true
            displaySlotRows(inlineRows, binding)
        } else {
            expanded = false
            binding.expandCollapse.visibility = View.VISIBLE
            binding.expandCollapse.animate().rotation(0f).setInterpolator(AccelerateDecelerateInterpolator())
            hideSlots(binding)
        }
    }

    private fun hideSlots(binding: RowAgendaMasterBinding) {
        binding.list.removeAllViews()
    }

    private fun displaySlotRows(agendaRows: List<BaseAgendaRowInfo>?, binding: RowAgendaMasterBinding) {
        // Null rows trigger a load; rows are drawn only once they are cached in inlineRows.
        if (agendaRows == null) {
            loadSlotsFromDs(binding)
        } else {
            val count = agendaRows.size
            binding.list.removeAllViews()
            // With three cached rows the list is cleared and gets three children, bound with
            // positions 0, 1 and 2.
            for (i in 0 until count) {
                val rowInfo = agendaRows[i]
                // The type string maps to a view type and back to an AgendaRowType, whose factory
                // builds a holder inside binding.list.
                val type = AgendaRowType.fromTypeString(rowInfo.rowType).viewType
                val holder = AgendaRowType.fromViewType(type).createViewHolder(binding.list)
                rowInfo.bindToViewHolder(holder, i, if (simpleDayInfo == null) "" else simpleDayInfo!!)

                // Nested master rows toggle in place with their own binding; other rows go through
                // the connectivity check below.
                holder.itemView.setOnClickListener { _: View ->
                    if (holder is AgendaDayRecyclerAdapter.MasterAgendaViewHolder) {
                        (rowInfo as MasterAgendaRowInfo).onClick(holder.binding)
                    } else {
                        if (!AppServices.connectivity().isConnected()) {
                            // Offline, session details are built from the row and the day label
                            // and handed to the details screen under ARGS_SESSION_DETAILS.
                            val args = Bundle()
                            val sessionDetails = SessionDetailsFragment.createSessionDetails(rowInfo, if (simpleDayInfo == null) "" else simpleDayInfo!!)
                            args.putParcelable("ARGS_SESSION_DETAILS", sessionDetails)
                            Navigation.findNavController(holder.itemView).navigate(R.id.to_fragment_session_details, args)
                        } else {
                            if (rowInfo.actions != null) {
                                // Online, each action map is copied, parsed and run against the
                                // fragment that hosts the tapped view; rows with null actions do
                                // nothing.
                                for (actionMap in rowInfo.actions!!) {
                                    FunctionParser.fromMap(HashMap(actionMap)).build().execute(FragmentManager.findFragment(holder.itemView))
                                }
                            }
                        }
                    }
                }

                binding.list.addView(holder.itemView)
            }
            // The arrow turns to open only once rows are drawn; on the load path it stays hidden
            // until the load ends.
            binding.expandCollapse.animate().rotation(180f).setInterpolator(AccelerateDecelerateInterpolator())
        }
    }

    private fun loadSlotsFromDs(binding: RowAgendaMasterBinding) {
        binding.progressBar.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the arrow's layout space while the spinner shows.
        binding.expandCollapse.visibility = View.INVISIBLE
        // Runs in the application's lifecycle scope, not the row's; the rows are drawn into the
        // binding passed here only if it still shows this row, expanded.
        ProcessLifecycleOwner.get().lifecycleScope.launch { loadInlineRows(this, binding) }
    }

    // Slot rows come from the offline agenda when not online, otherwise from the slot data source.
    private suspend fun loadInlineRows(coroutineScope: CoroutineScope, binding: RowAgendaMasterBinding) = coroutineScope.run {
        // Offline, rows are looked up in the trackSessions map under this row's id and converted
        // with Jackson. A missing map, a missing key or a non-list value gives null.
        val slotRows = if (!AppServices.connectivity().isConnected()) {
            @Suppress("UNCHECKED_CAST")
            ((AppServices.eventRepository().event.offlineAgenda["trackSessions"] as? Map<String, Any>)?.get(id) as? List<*>)?.let { offlineSlotRows ->
                ObjectMapperFactory.getMapper().convertValue<List<BaseAgendaRowInfo>>(offlineSlotRows, object : TypeReference<List<BaseAgendaRowInfo>>() {})
            }
        } else {
            // Loader errors are logged and swallowed, and firstOrNull takes the first emitted
            // list, or null if none arrives.
            SourceLoader.forDataSource(slotDs!!)
                .load<List<BaseAgendaRowInfo>>()
                .catch { AppLogger.error(it) }
                .firstOrNull()
        }

        // The spinner and arrow are restored before the null check, so a failed load leaves the
        // row tappable. With inlineRows still null, collapsing and expanding again starts a new
        // load.
        binding.progressBar.visibility = View.GONE
        binding.expandCollapse.visibility = View.VISIBLE
        // Null when the offline agenda has no entry for this id or the online load failed;
        // inlineRows stays unchanged.
        if (slotRows == null) return@run
        inlineRows = slotRows
        // The rows stay cached even when they are not drawn here, so the next expansion or bind
        // draws them straight from inlineRows.
        if (!expanded || binding.list.tag !== this) return@run

        binding.expandCollapse.animate().rotation(180f).setInterpolator(AccelerateDecelerateInterpolator())
        // inlineRows is non-null here, so displaySlotRows takes its drawing path and cannot start
        // another load.
        displaySlotRows(inlineRows, binding)
    }

    companion object {
        /**
         * Read by Java serialization as the class version; changing it makes earlier serialized
         * instances incompatible.
         */
        private const val serialVersionUID = -9032894892149478369L
    }
}
