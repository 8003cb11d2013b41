/*
 * Draws section headers for a RecyclerView list and keeps the current one pinned to the top while
 * scrolling. getItemOffsets reserves the header's height above the first item of each header
 * group. onDrawOver paints each group's header over the child it belongs to. Both get header views
 * through getHeaderViewHolder, which creates, binds, measures and lays out one holder per header
 * id and keeps it in headerCache. The size found on first use is kept for that id, since the
 * holder is measured against the parent's measured size at that moment.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public final class unregisterForContextMenu extends androidx.recyclerview.widget.RecyclerView.ItemDecoration {
    private shared.StickyHeaderAdapter adapter;
    /**
     * Header holders keyed by header id. Once created, an entry is reused as is, so its bound
     * content and size stay those of the first position seen with that id.
     */
    public Map<Long, androidx.recyclerview.widget.RecyclerView.ViewHolder> headerCache;
    private boolean headerFlag;

    public unregisterForContextMenu(shared.StickyHeaderAdapter adapter) {
        this.adapter = adapter;
        headerCache = new HashMap<>();
        headerFlag = false;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, androidx.recyclerview.widget.RecyclerView parent, androidx.recyclerview.widget.RecyclerView.State state) {
        int headerHeight;
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // No space is reserved when the view has no adapter position (-1), its header id is -1, or
        // the previous item shares its header id. For example, ids [5, 5, 7] give the header
        // height to positions 0 and 2 and zero to position 1.
        if (childAdapterPosition == -1 || !(adapter.getHeaderId(childAdapterPosition) != -1) || (childAdapterPosition != 0 && adapter.getHeaderId(childAdapterPosition - 1) == adapter.getHeaderId(childAdapterPosition))) {
            headerHeight = 0;
        } else {
            headerHeight = getHeaderViewHolder(parent, childAdapterPosition).itemView.getHeight();
        }
        // Only the top inset is set, which pushes the item down so the header drawn in onDrawOver
        // fits above it.
        rect.set(0, headerHeight, 0, 0);
    }

    private androidx.recyclerview.widget.RecyclerView.ViewHolder getHeaderViewHolder(androidx.recyclerview.widget.RecyclerView parent, int i) {
        long headerId = adapter.getHeaderId(i);
        if (headerCache.containsKey(Long.valueOf(headerId))) {
            return headerCache.get(Long.valueOf(headerId));
        }
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(parent);
        View view = holder.itemView;
        adapter.onBindHeaderViewHolder(holder, i);
        // Width is exact to the parent's measured width less its horizontal padding, subject to
        // the header's layout params (1073741824 is MeasureSpec.EXACTLY). Height is unspecified
        // (0), so the header takes the height it wants. The header view needs layout params here,
        // since their width and height are read directly.
        view.measure(ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), 1073741824), parent.getPaddingLeft() + parent.getPaddingRight(), view.getLayoutParams().width), ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(parent.getMeasuredHeight(), 0), parent.getPaddingTop() + parent.getPaddingBottom(), view.getLayoutParams().height));
        // Laid out at the origin so getHeight returns the measured height; the on-screen position
        // comes only from the canvas translation in onDrawOver.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        headerCache.put(Long.valueOf(headerId), holder);
        return holder;
    }

    @Override
    public final void onDrawOver(Canvas canvas, androidx.recyclerview.widget.RecyclerView parent, androidx.recyclerview.widget.RecyclerView.State state) {
        int childCount = parent.getChildCount();
        // Holds the last drawn header id so only the first visible child of each group draws its
        // header. The starting value -1 cannot match a real group, because children with header id
        // -1 are skipped.
        long lastHeaderId = -1;
        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            int childAdapterPosition = parent.getChildAdapterPosition(childAt);
            if (childAdapterPosition != -1 && adapter.getHeaderId(childAdapterPosition) != -1) {
                long headerId = adapter.getHeaderId(childAdapterPosition);
                if (headerId != lastHeaderId) {
                    View view = getHeaderViewHolder(parent, childAdapterPosition).itemView;
                    // Saves the canvas so restore undoes the translation below before the next
                    // header draws.
                    canvas.save();
                    int left = childAt.getLeft();
                    int height = view.getHeight();
                    // The default placement puts the header's bottom edge on the child's top; e.g.
                    // child Y 120 with header height 40 gives top 80.
                    int top = ((int) childAt.getY()) - height;
                    int offset;
                    computeOffset:
                    {
                        // Only the topmost visible child gets sticky behaviour; every other header
                        // stays attached to its own child.
                        if (i == 0) {
                            // The first header sticks to the top until the next section's header pushes it up.
                            int childCount2 = parent.getChildCount();
                            long headerId2 = adapter.getHeaderId(childAdapterPosition);
                            for (int j = 1; j < childCount2; j++) {
                                View childAt2 = parent.getChildAt(j);
                                int childAdapterPosition2 = parent.getChildAdapterPosition(childAt2);
                                // Skips children still in the same group; the first child with a
                                // different header id decides whether the pinned header is being
                                // pushed up.
                                if (childAdapterPosition2 == -1 || adapter.getHeaderId(childAdapterPosition2) == headerId2) {
                                    continue;
                                }
                                // Room left between the pinned header and the next group's header;
                                // e.g. next child Y 60 with both headers 40 high gives 60 − 80 =
                                // −20.
                                offset = ((int) childAt2.getY()) - (height + getHeaderViewHolder(parent, childAdapterPosition2).itemView.getHeight());
                                if (offset < 0) {
                                    // A negative offset shifts the header up by that amount and
                                    // jumps past the assignment below, so the pushed position is
                                    // kept.
                                    break computeOffset;
                                }
                                // Only the first differing child matters; when it leaves room, the
                                // header falls back to being pinned.
                                break;
                            }
                            // Clamps the header to the top edge, so a header whose child has
                            // scrolled partly off stays at y 0 instead of following it.
                            top = Math.max(0, top);
                        }
                        offset = top;
                    }
                    canvas.translate(left, offset);
                    // Also records the drawn position on the header view's translation properties,
                    // while the drawing itself is placed by the canvas translation.
                    view.setTranslationX(left);
                    view.setTranslationY(offset);
                    view.draw(canvas);
                    canvas.restore();
                    lastHeaderId = headerId;
                }
            }
        }
    }
}
