package shared;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for a sticky-list-headers library's adapter contract (renamed in the tree, not served): the header id of
 * a row and the header's view holder. Only what GroupedListRecyclerAdapter implements.
 */
public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {
    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T viewHolder, int position);
}
