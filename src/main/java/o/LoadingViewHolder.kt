/*
 * Supplies a RecyclerView row that shows a progress bar while content is loading.
 */
package o

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.R
import com.prirero.android.databinding.RowLoadingStateBinding

/**
 * Inflates without attaching to the parent, because RecyclerView attaches rows itself.
 */
class LoadingViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.row_loading_state, parent, false)
) {
    val progressBar: ProgressBar = RowLoadingStateBinding.bind(itemView).progressBar
}
