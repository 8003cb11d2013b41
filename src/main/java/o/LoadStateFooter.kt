package o

import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter

/** The footer of a paged list: a spinner while the next page loads. */
class LoadStateFooter : LoadStateAdapter<LoadingViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState) = LoadingViewHolder(parent)

    override fun onBindViewHolder(holder: LoadingViewHolder, loadState: LoadState) {
        ViewVisibility.setVisible(holder.progressBar, loadState is LoadState.Loading)
    }
}
