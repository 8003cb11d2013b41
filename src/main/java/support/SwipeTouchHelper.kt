package support

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** Swipe handling of a list's rows: attach(list) (null detaches); resetSwipe(row) brings a swiped row back in place. */
class SwipeTouchHelper(callback: ItemTouchHelper.Callback) : ItemTouchHelper(callback) {

    private var recyclerView: RecyclerView? = null

    fun attach(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        attachToRecyclerView(recyclerView)
    }

    /** ItemTouchHelper keeps a swiped row out of place until it is attached anew. */
    fun resetSwipe(row: RecyclerView.ViewHolder) {
        val list = recyclerView ?: return
        if (row.itemView.parent !== list) return
        attachToRecyclerView(null)
        attachToRecyclerView(list)
    }
}
