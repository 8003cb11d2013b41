package com.prirero.android.adapters.listviews;

/**
 * Told when a list's filtering (its selected filters or search text) has finished, with what the filtering left.
 */
public interface FilteringFinishedListener {

    enum FilterResult {
        /** Some rows are left. */
        MATCHES,
        /** No row matches the selected filters. */
        NOTHING_MATCH_FILTERS,
        /** No row matches the search text. */
        NOTHING_MATCH_SEARCH
    }

    void onFilteringFinished(FilterResult result);
}
