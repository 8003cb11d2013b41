/*
 * Event that starts with a TimedProperty and returns the same hash code for every instance.
 * Equality is still identity, inherited from Object.
 */
package com.prirero.android.utils.analytics.events;

import common.TimedProperty;

public class PendingEvent extends Event implements AnalyticEvent {
    public PendingEvent(String eventName) {
        super(eventName);
        super.setProperty(new TimedProperty());
    }

    private static final int CONSTANT_HASH = 303543139;

    @Override public int hashCode() {
        return CONSTANT_HASH;
    }

}
