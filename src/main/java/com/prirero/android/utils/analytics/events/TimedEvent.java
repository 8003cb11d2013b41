/*
 * Event starting with a TimedProperty whose equality and hash depend only on the event name, so
 * two timed events with the same name are equal whatever their properties. NavEvent overrides both
 * methods.
 */
package com.prirero.android.utils.analytics.events;

import java.util.Objects;

import common.TimedProperty;

public class TimedEvent extends Event implements AnalyticEvent {
    public TimedEvent(String eventName) {
        super(eventName);
        super.setProperty(new TimedProperty());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (!(obj instanceof TimedEvent)) return false;

        TimedEvent otherNavEvent = (TimedEvent) obj;
        return Objects.equals(
                this.getEventName(),
                otherNavEvent.getEventName()
        );
    }

    @Override public int hashCode() {
        // Agrees with equals: events with equal names get equal hashes.
        return getEventName().hashCode();
    }

}
