package o

import android.view.View

/** The filter group header's Clear label: clears the group's checked choices and shows the list again. */
class FilterClickListener(private val adapter: FilterExpandableAdapter, private val groupPosition: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.selections.remove(groupPosition)
        adapter.notifyDataSetChanged()
    }
}
