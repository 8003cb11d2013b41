/*
 * Event "nav_filter_evt" that replaces the default property with a FilterProperty recording
 * whether a filter was selected and whether one was deselected.
 */
package com.prirero.android.utils.analytics.events;

import common.FilterProperty;

public class FilterEvent extends Event {

    private static final String NAV_FILTER_EVENT = "nav_filter_evt";

    public FilterEvent(boolean selected, boolean deselected) {
        super(NAV_FILTER_EVENT);
        initProperties(selected, deselected);
    }

    private void initProperties(boolean selected, boolean deselected) {

        FilterProperty properties = new FilterProperty();
        properties.setSelected(selected);
        properties.setDeselected(deselected);
        // Replaces the DefaultProperty that the Event constructor set.
        super.setProperty(properties);
    }
}
