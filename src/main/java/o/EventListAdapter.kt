/*
 * Keeps two lists: every row handed to setRows, and the subset now shown. setRows, the filter
 * setter and the query setter each call refilter, which rebuilds the shown list and redraws the
 * whole list. Binding reads only the shown list. Click and long-click handling go to the fragment
 * through onRowClicked and onRowLongClick.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.EventRowLongClickListener
import com.prirero.android.databinding.RowEventBinding
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.eventlist.EventListViewModel.EventTimeStatus
import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.eventlist.view.EventListFilterLayout.FilterType
import org.joda.time.format.DateTimeFormat

/**
 * The rows of the event list (row_event): installed events and invitations, narrowed by the filter bar and the search
 * text. A tap opens the row's event ([EventListFragment.openRow]); a long tap offers to remove an installed event.
 */
class EventListAdapter(private val fragment: EventListFragment) : RecyclerView.Adapter<EventListAdapter.ViewHolder>() {

    private var all: List<EventRowInfo> = emptyList()
    /**
     * Holds rows of all in their original order; getItemCount, onBindViewHolder and rows all read
     * this list.
     */
    private var shown: List<EventRowInfo> = emptyList()

    var filter: FilterType = FilterType.ALL
        set(value) {
            field = value
            refilter()
        }

    var query: String = ""
        set(value) {
            field = value
            refilter()
        }

    class ViewHolder(val binding: RowEventBinding) : RecyclerView.ViewHolder(binding.root)

    fun setRows(rows: List<EventRowInfo>) {
        all = rows
        refilter()
    }

    val rows: List<EventRowInfo> get() = shown

    private fun refilter() {
        // A row stays if its time status fits the filter and, when the query is not blank, its
        // title contains the trimmed query, ignoring case. For example, query " expo " keeps
        // "World EXPO". With a non-blank query, a row with a null title is dropped.
        shown = all.filter { row -> matches(row) && (query.isBlank() || row.title?.contains(query.trim(), ignoreCase = true) == true) }
        notifyDataSetChanged()
    }

    /**
     * The when covers every FilterType, so it needs no else. ONGOING maps to CURRENT and FUTURE to
     * UPCOMING.
     */
    private fun matches(row: EventRowInfo): Boolean = when (filter) {
        FilterType.ALL -> true
        FilterType.TESTING -> row.eventTimeStatus() == EventTimeStatus.TESTING
        FilterType.ONGOING -> row.eventTimeStatus() == EventTimeStatus.CURRENT
        FilterType.FUTURE -> row.eventTimeStatus() == EventTimeStatus.UPCOMING
        FilterType.PAST -> row.eventTimeStatus() == EventTimeStatus.PAST
    }

    override fun getItemCount(): Int = shown.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RowEventBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val row = shown[position]
        val binding = holder.binding
        binding.title.text = row.title
        binding.eventLocation.text = row.subtitle
        binding.llEventLocation.visibility = if (row.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        val dates = dates(row)
        binding.eventDates.text = dates
        binding.llEventDates.visibility = if (dates.isEmpty()) View.GONE else View.VISIBLE
        // Gives an empty name when the event, its user map or a String "name" entry is missing.
        binding.eventUsername.text = row.event?.user?.get("name") as? String ?: ""
        binding.notInstalledOverlay.visibility = if (row.type == EventRowInfo.Type.INVITATION) View.VISIBLE else View.GONE
        row.event?.imgUrl?.takeIf { it.isNotEmpty() }?.let { ImageLoader.display(it, binding.eventIcon) }
        // Each listener gets the bound position and row.
        binding.root.setOnClickListener(LogsFeature(this, position, row))
        binding.root.setOnLongClickListener(EventRowLongClickListener(this, position, row))
    }

    private fun dates(row: EventRowInfo): String {
        // Gives an empty string, which hides llEventDates, when either date is missing or the
        // status is UNKNOWN. Otherwise both medium-style dates are printed in the row's own time
        // zone.
        val start = row.startDateTime ?: return ""
        val end = row.endDateTime ?: return ""
        if (row.eventTimeStatus() == EventTimeStatus.UNKNOWN) return ""
        val format = DateTimeFormat.mediumDate().withZone(row.timeZone)
        return format.print(start) + " – " + format.print(end)
    }

    fun onRowClicked(row: EventRowInfo, view: View) {
        fragment.openRow(row)
    }

    /**
     * The fragment's answer becomes the long click's result, which tells Android whether the
     * gesture was consumed.
     */
    fun onRowLongClick(row: EventRowInfo, view: View): Boolean = fragment.offerRemoval(row)
}
