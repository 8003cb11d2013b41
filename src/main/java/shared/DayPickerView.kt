/*
 * A horizontal RecyclerView of calendar days. setDays replaces the list and rebinds every cell,
 * while selectedPosition keeps its value. A tap on an enabled day moves the highlight by
 * refreshing only the old and new cells, then reports the position to the listener.
 */
package shared

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.databinding.RowCalendarDayBinding
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.agenda.CalendarInfo

/**
 * The agenda's day strip (layout `fragment_agenda_base`): one cell a calendar day, the [selectedPosition] marked;
 * tapping an enabled day tells the [OnDayPickedListener].
 */
class DayPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    fun interface OnDayPickedListener {
        fun onDayPicked(position: Int)
    }

    private var days: List<CalendarInfo.Day> = emptyList()
    private var listener: OnDayPickedListener? = null

    /**
     * The selection is not checked against the list, so it can point past the end after setDays;
     * such a position just highlights no cell.
     */
    var selectedPosition: Int = 0

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = DaysAdapter()
    }

    /**
     * A null list is treated as empty, and every cell is rebound.
     */
    fun setDays(days: List<CalendarInfo.Day>?) {
        this.days = days ?: emptyList()
        adapter?.notifyDataSetChanged()
    }

    fun setListener(listener: OnDayPickedListener?) {
        this.listener = listener
    }

    /**
     * Scrolling is skipped when the selection is out of range, for example when the list is empty.
     */
    fun scrollToSelection() {
        if (selectedPosition in days.indices) {
            scrollToPosition(selectedPosition)
        }
    }

    private class DayHolder(val binding: RowCalendarDayBinding) : ViewHolder(binding.root)

    private inner class DaysAdapter : Adapter<DayHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            DayHolder(RowCalendarDayBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = days.size

        override fun onBindViewHolder(holder: DayHolder, position: Int) {
            val day = days[position]
            val colors = ContrastModeHelper.instance
            holder.binding.day.text = day.date
            holder.binding.dayOfWeek.text = day.dayOfWeek
            // Enabled days use the contrast-adjusted Foreground1 colour, falling back to dark
            // grey, and disabled days use Foreground2, falling back to light grey.
            val textColor = if (day.isEnabled) colors.adjustedColor(ContrastModeColor.Foreground1, Color.DKGRAY)
            else colors.adjustedColor(ContrastModeColor.Foreground2, Color.LTGRAY)
            holder.binding.day.setTextColor(textColor)
            holder.binding.dayOfWeek.setTextColor(textColor)
            // INVISIBLE rather than GONE keeps the marker's space, so cell sizes don't change when
            // the selection moves.
            holder.binding.selection.visibility = if (position == selectedPosition) View.VISIBLE else View.INVISIBLE
            holder.binding.selection.setBackgroundColor(colors.adjustedColor(ContrastModeColor.Primary, Color.rgb(0x1E, 0x63, 0xB4)))
            holder.itemView.isEnabled = day.isEnabled
            holder.itemView.setOnClickListener {
                // The position is read at tap time, because the bound position may be stale. A
                // holder that has been removed reports NO_POSITION.
                val picked = holder.bindingAdapterPosition
                if (picked == NO_POSITION || !days[picked].isEnabled) return@setOnClickListener
                // Only the old and new cells are rebound. For example, a tap moving the selection
                // from 2 to 5 refreshes cells 2 and 5, and then the listener receives 5, even when
                // the same day is tapped again.
                notifyItemChanged(selectedPosition)
                selectedPosition = picked
                notifyItemChanged(selectedPosition)
                listener?.onDayPicked(picked)
            }
        }
    }
}
