package o;

/** A source of breadcrumbs that hands them to the handler registered with write. */
public interface onAttachedToRecyclerView {
    void write(onBindViewHolder handler);
}
