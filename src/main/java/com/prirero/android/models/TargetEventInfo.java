package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The event and person a push message or notification is meant for.
 */
public class TargetEventInfo {

    @JsonProperty("event_id")
    protected String eventId;

    @JsonProperty("person_id")
    protected String personId;

    public TargetEventInfo() {
    }

    public TargetEventInfo(String eventId, String personId) {
        this.eventId = eventId;
        this.personId = personId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getPersonId() {
        return personId;
    }
}
