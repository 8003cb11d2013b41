package o

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView adapter whose list lives in an AsyncListDiffer (`differ`), as o.PaxAdapter uses it. */
abstract class DiffingListAdapter<T, VH : RecyclerView.ViewHolder>(callback: DiffUtil.ItemCallback<T>) :
    RecyclerView.Adapter<VH>() {

    val differ: AsyncListDiffer<T> = AsyncListDiffer(this, callback)

    override fun getItemCount(): Int = differ.currentList.size
}
