/*
 * Event "nav_search_evt" whose only data is a SearchProperty recording whether search mode is on;
 * it replaces the default property.
 */
package com.prirero.android.utils.analytics.events;

import common.SearchProperty;

public class SearchEvent extends Event {
    private static final String NAV_SEARCH_EVENT = "nav_search_evt";

    public SearchEvent(boolean searchMode) {
        super(NAV_SEARCH_EVENT);
        initProperties(searchMode);
    }

    private void initProperties(boolean searchMode) {
        SearchProperty properties = new SearchProperty();
        properties.setSearchMode(searchMode);
        super.setProperty(properties);
    }
}
