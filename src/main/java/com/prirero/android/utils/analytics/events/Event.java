/*
 * Base analytics event holding a name and a property object. The one-argument constructor starts
 * with a fresh DefaultProperty, and subclasses replace it through setProperty. equals and hashCode
 * are left to Object.
 */
package com.prirero.android.utils.analytics.events;

import com.fasterxml.jackson.annotation.JsonProperty;

import common.AnalyticProperty;
import common.DefaultProperty;

public class Event implements AnalyticEvent {

    /**
     * Serialized under the JSON key "name" instead of the translated field name.
     */
    @JsonProperty("name") private String eventName;
    private AnalyticProperty properties;

    public Event(String eventName) {
        this(eventName, new DefaultProperty());
    }

    public Event(String eventName, DefaultProperty properties) {
        this.eventName = eventName;
        this.properties = properties;
    }

    public AnalyticProperty getProperty() {
        return properties;
    }

    public void setProperty(AnalyticProperty properties) {
        this.properties = properties;
    }

    public String getEventName() {
        return eventName;
    }
}
