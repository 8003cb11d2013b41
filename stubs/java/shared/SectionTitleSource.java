package shared;

/**
 * Stand-in for a fast-scroller library's section-title contract (renamed in the tree, not served): the title shown
 * for a row's section. Only what GroupedListRecyclerAdapter implements.
 */
public interface SectionTitleSource {
    String getSectionTitle(int position);
}
